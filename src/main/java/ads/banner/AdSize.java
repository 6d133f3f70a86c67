/*
 * Pairs each ad size with its regular and extended info sizes. SMALL maps to 17 by 14 and 88 by
 * 14, and LARGE maps to 25 by 21 and 130 by 21.
 */
package ads.banner;

public enum AdSize {
    SMALL(AdInfoSize.INFO_S, AdInfoSize.INFO_EX_S),
    LARGE(AdInfoSize.INFO_L, AdInfoSize.INFO_EX_L);

    private AdInfoSize infoSize;
    private AdInfoSize infoSizeExtended;

    AdSize(AdInfoSize infoSize, AdInfoSize infoSizeExtended) {
        this.infoSize = infoSize;
        this.infoSizeExtended = infoSizeExtended;
    }

    public AdInfoSize getInfoSize() {
        return infoSize;
    }

    public AdInfoSize getInfoSizeExtended() {
        return infoSizeExtended;
    }
}
