/*
 * Holds lookup tables from enum ordinals to small case numbers, one for VisibilityState and one
 * for OfferType, filled once in the static initializer.
 */
package ads.banner;

final class OfferTypeSwitchMap {

	/**
	 * Indexed by ordinal: VISIBLE gives 1, HIDDEN 2, SHOWING 3; unset slots read 0.
	 */
	static final int[] $SwitchMap$ads$banner$VisibilityState = new int[VisibilityState.values().length];
	static final int[] $SwitchMap$ads$banner$OfferType;

    static {
        // Each assignment has its own NoSuchFieldError catch, so a missing constant leaves only
        // its slot at 0.
        try {
            $SwitchMap$ads$banner$VisibilityState[VisibilityState.VISIBLE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$ads$banner$VisibilityState[VisibilityState.HIDDEN.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$ads$banner$VisibilityState[VisibilityState.SHOWING.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        // Sized from OfferType.values(), so constants beyond MARKET, CPC and APK_DOWNLOAD read as
        // 0.
        $SwitchMap$ads$banner$OfferType = new int[OfferType.values().length];
        try {
            $SwitchMap$ads$banner$OfferType[OfferType.OFFER_TYPE_MARKET.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$ads$banner$OfferType[OfferType.OFFER_TYPE_CPC.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$ads$banner$OfferType[OfferType.OFFER_TYPE_APK_DOWNLOAD.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
    }
	
}
