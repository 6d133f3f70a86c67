package ads.banner;

/**
 * Load ad state.
 */
public enum LoadState {
    /**
     * The order goes from not yet loaded, to loading, to ready for use.
     */
    UN_INITIALIZED,
    PROCESSING,
    READY
}
