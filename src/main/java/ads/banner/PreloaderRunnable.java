package ads.banner;

import com.ironsource.mobilcore.aC;
import com.ironsource.mobilcore.j;

/**
 * The preload runs only when either check passes. Its failures are reported instead of thrown.
 */
public final class PreloaderRunnable implements Runnable {
    @Override
    public final void run() {
        if (j.access$1100("preloader.zip") || j.access$1500()) {
            try {
                j.access$1700();
            } catch (Exception e) {
                aC.a(AdManager.getAppContext(), this.getClass().getName(), e);
            }
        }
    }
}
