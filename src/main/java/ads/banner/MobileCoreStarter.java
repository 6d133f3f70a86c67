/*
 * Task that only calls j.a with true when run.
 */
package ads.banner;

public final class MobileCoreStarter implements Runnable {
    @Override
    public final void run() {
        j.a(true);
    }
}
