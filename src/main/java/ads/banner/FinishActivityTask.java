package ads.banner;

/**
 * Finishes the activity held by the enclosing task; posted to the UI thread by RunOnUiTask.
 */
class FinishActivityTask implements Runnable {

	final RunOnUiTask outer;

	FinishActivityTask(RunOnUiTask outer) {
		this.outer = outer;
	}

	@Override
	public void run() {
		outer.activity.getActivity().finish();
	}

}
