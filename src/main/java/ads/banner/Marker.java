package ads.banner;

/**
 * Marker Interface
 */
public interface Marker {
}
