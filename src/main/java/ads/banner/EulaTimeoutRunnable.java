/*
 * When the timeout fires, it stops late-arriving content from touching the UI and shows the
 * offline files instead.
 */
package ads.banner;

class EulaTimeoutRunnable implements Runnable {
    final EulaLoadTask task;

    EulaTimeoutRunnable(EulaLoadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // With handleUI false, EulaContentReceiver skips loadWebViews if the fetch still
        // completes.
        task.activity.handleUI = false;
        task.activity.showOfflineFiles(true);
    }
}
