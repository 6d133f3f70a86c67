/*
 * Carries a JavaScript button press onto the activity's handler and passes the two bookmark
 * strings and the flag to processEula.
 */
package ads.banner;

class ProcessEulaRunnable implements Runnable {
    final EulaJsBridge bridge;
    final String footer;
    final String body;
    final boolean closeAfter;

    /**
     * EulaJsBridge passes its bookmarkEulaNeeded as body and its bookmarkFooterNeeded as footer.
     */
    ProcessEulaRunnable(EulaJsBridge eulaJsBridge, String body, String footer, boolean closeAfter) {
        bridge = eulaJsBridge;
        this.body = body;
        this.footer = footer;
        this.closeAfter = closeAfter;
    }

    @Override
    public void run() {
        bridge.activity.processEula(body, footer, closeAfter);
    }
}
