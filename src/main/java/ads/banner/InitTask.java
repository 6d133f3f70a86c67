package ads.banner;

import android.content.Context;
import android.os.AsyncTask;

/**
 * Fires a single request to path in the background; RequestException is swallowed, so failures are
 * silent.
 */
class InitTask extends AsyncTask<Void, Void, Void> {
	final ImageLoader owner;
	final Context context;
	final String path;

	InitTask(ImageLoader owner, Context context, String path) {
		super();
		this.owner = owner;
		this.context = context;
		this.path = path;
	}

	protected Void runInBackground(Void... params) {
		try {
			HttpRequestSender.sendUrl(context, path, null);
		} catch (RequestException e) {
		}
		return null;
	}

	@Override
	protected Void doInBackground(Void... params) {
		return runInBackground(params);
	}
}
