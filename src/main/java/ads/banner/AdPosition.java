/*
 * Corner positions for an ad. Each carries a numeric id, the RelativeLayout alignment rules that
 * pin a view to that corner, and a side value of -1 for the left corners or 1 for the right ones.
 */
package ads.banner;

import android.widget.RelativeLayout;

public enum AdPosition {
    TOP_LEFT(1, new int[]{RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.ALIGN_PARENT_LEFT}, -1),
    TOP_RIGHT(2, new int[]{RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.ALIGN_PARENT_RIGHT}, 1),
    BOTTOM_LEFT(3, new int[]{RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.ALIGN_PARENT_LEFT}, -1),
    BOTTOM_RIGHT(4, new int[]{RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.ALIGN_PARENT_RIGHT}, 1);

    private int[] rules;
    private int side;
    private int id;

    AdPosition(int id, int[] rules, int side) {
        this.rules = rules;
        this.side = side;
        this.id = id;
    }

    /**
     * Returns the constant whose id equals the given value, defaulting to BOTTOM_LEFT. For
     * example, 2 gives TOP_RIGHT, and 0 or 9 gives BOTTOM_LEFT. AdSettings uses this to turn the
     * id it reads from a Parcel back into a position.
     */
    public static AdPosition fromId(long id) {
        AdPosition position = BOTTOM_LEFT;

        AdPosition[] positions = values();
        for (int i = 0; i < positions.length; i++) {
            if (positions[i].getId() == id) {
                position = positions[i];
            }
        }
        return position;
    }

    /**
     * Case-insensitive name lookup with the same BOTTOM_LEFT fallback, so an unknown name never
     * fails. A null name throws on toLowerCase.
     */
    public static AdPosition fromName(String name) {
        AdPosition position = BOTTOM_LEFT;

        AdPosition[] positions = values();
        for (int i = 0; i < positions.length; i++) {
            if (positions[i].name().toLowerCase().compareTo(name.toLowerCase()) == 0) {
                position = positions[i];
            }
        }
        return position;
    }

    public int getId() {
        return id;
    }

    /**
     * Each rule is added without an anchor, so the params align the view to the matching edges of
     * its parent.
     */
    public void applyRules(RelativeLayout.LayoutParams params) {
        for (int i = 0; i < rules.length; i++) {
            params.addRule(rules[i]);
        }
    }

    public int getSide() {
        return side;
    }
}
