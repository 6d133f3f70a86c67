/*
 * Reloads the task's banner only when the banner is shown, so a banner that is hidden or inside a
 * hidden parent skips that refresh.
 */
package ads.banner;

import android.util.Log;

class RefreshRunnable implements Runnable {
    final RefreshTimerTask task;

    RefreshRunnable(RefreshTimerTask refreshTimerTask) {
        this.task = refreshTimerTask;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (this.task.banner.isShown()) {
            Logger.log(Log.DEBUG, "StartAppWall.BannerHtmlREFRESH");
            this.task.banner.reload();
        }
    }
}
