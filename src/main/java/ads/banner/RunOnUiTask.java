/*
 * Runnable that posts a FinishActivityTask to the activity's UI thread, where the ad is closed
 * through close().
 */
package ads.banner;

class RunOnUiTask implements Runnable {

	final AdActivity activity;

	RunOnUiTask(AdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.getActivity().runOnUiThread(new FinishActivityTask(this));
	}

}
