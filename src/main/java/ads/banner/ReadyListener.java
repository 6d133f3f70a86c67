/*
 * Callback with one method, receiving the ad unit it is told is ready.
 */
package ads.banner;

public interface ReadyListener {
    void onReady(AdUnit unit);
}
