/*
 * Marker interface that declares no members.
 */
package ads.banner;

public interface InlineBannerMarker {
}
