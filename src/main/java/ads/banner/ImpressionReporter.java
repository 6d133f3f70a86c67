package ads.banner;

import android.os.AsyncTask;

import org.json.JSONArray;
import org.json.JSONException;

/** Reports the impressions of the offers that the wall's page shows, given as a JSON array. */
final class ImpressionReporter extends AsyncTask<Object, Object, String> {
	final OfferwallController.Reporter reporter;

	ImpressionReporter(OfferwallController.Reporter reporter) {
		this.reporter = reporter;
	}

	@Override
	protected String doInBackground(Object... offers) {
		try {
			return OfferClicks.reportText(new JSONArray((String) offers[0]));
		} catch (JSONException e) {
			OfferUtils.reportError(AdManager.getAppContext(), ImpressionReporter.class.getName(), e);
			return null;
		}
	}

	@Override
	protected void onPostExecute(String offers) {
		if (offers != null) {
			reporter.report(ReportAction.REPORT_ACTION_IMPRESSION, offers);
		}
	}
}
