/*
 * Fixed width and height pairs for ad info labels, looked up by constant name.
 */
package ads.banner;

public enum AdInfoSize {
    INFO_S(17, 14),
    INFO_EX_S(88, 14),
    INFO_L(25,21),
    INFO_EX_L(130, 21);

    private int width;
    private int height;

    AdInfoSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Compares case-insensitively against every constant and falls back to INFO_S when nothing
     * matches. For example, "info_ex_l" gives 130 by 21, while "medium" gives INFO_S. A null name
     * throws on toLowerCase.
     */
    public static AdInfoSize fromName(String name) {
        AdInfoSize result = INFO_S;

        AdInfoSize[] sizes = values();
        for (int i = 0; i < sizes.length; i++) {
            if (sizes[i].name().toLowerCase().compareTo(name.toLowerCase()) == 0) {
                result = sizes[i];
            }
        }
        return result;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
