/*
 * Timer task whose only job is to hand each tick over to the banner's own thread.
 */
package ads.banner;

import java.util.TimerTask;

class RefreshTimerTask extends TimerTask {
    final HtmlBannerView banner;

    RefreshTimerTask(HtmlBannerView banner) {
        this.banner = banner;
    }

    @Override // java.util.TimerTask, java.lang.Runnable
    public void run() {
        // Timer tasks run on the Timer's background thread, so the reload is posted to the view
        // rather than called here.
        this.banner.post(new RefreshRunnable(this));
    }
}
