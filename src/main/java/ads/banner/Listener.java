/*
 * Single-method callback with no arguments, invoked when some work is done.
 */
package ads.banner;

public interface Listener {
    void onDone();
}
