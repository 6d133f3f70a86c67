/*
 * Runnable that finishes the Activity behind an AdActivity directly, without going through
 * close().
 */
package ads.banner;

class FinishRunnable implements Runnable {

	final AdActivity activity;

	FinishRunnable(AdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.getActivity().finish();
	}

}
