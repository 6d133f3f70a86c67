package ads.banner;

/**
 * Closes the ad of the enclosing task through its mode's close(), as the back key does; posted to
 * the UI thread by RunOnUiTask.
 */
class FinishActivityTask implements Runnable {

	final RunOnUiTask outer;

	FinishActivityTask(RunOnUiTask outer) {
		this.outer = outer;
	}

	@Override
	public void run() {
		outer.activity.close();
	}

}
