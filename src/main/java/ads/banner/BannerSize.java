/*
 * Lists the fixed banner sizes, each holding one Coordinates pair that is set by the constructor
 * and returned by getDimensions.
 */
package ads.banner;

public enum BannerSize {
    XXSMALL(new Coordinates(280, 50)),
    XSMALL(new Coordinates(300, 50)),
    SMALL(new Coordinates(320, 50)),
    MEDIUM(new Coordinates(468, 60)),
    LARGE(new Coordinates(728, 90)),
    XLARGE(new Coordinates(1024, 90));

    private Coordinates fallbackDimensions = null;

    private Coordinates dimensions;

    BannerSize(Coordinates dimensions) {
        this.dimensions = dimensions;
    }

    /**
     * Returns the same instance each time it is called, so every caller of this constant shares
     * one object.
     */
    public Coordinates getDimensions() {
        return dimensions;
    }
}
