package ads.banner;

/**
 * Runnable that only calls Preloader.init(true), for posting to another thread or handler.
 */
public final class MobileCoreStarter implements Runnable {
    @Override
    public final void run() {
        Preloader.init(true);
    }
}
