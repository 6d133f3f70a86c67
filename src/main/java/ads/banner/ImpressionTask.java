/*
 * Records one impression of an offer off the main thread, then reports the impression action for
 * the banner manager's flow.
 */
package ads.banner;

import android.os.AsyncTask;

import org.json.JSONObject;

final class ImpressionTask extends AsyncTask {

	final InlineAppBanner banner;
	final JSONObject offer;
	
	ImpressionTask(InlineAppBanner banner, JSONObject offer) {
		this.banner = banner;
		this.offer = offer;
	}
	
	@Override
	protected final Object doInBackground(final Object... arg0) {
		OfferClicks.recordImpression(offer);
		return null;
	}
	
	@Override
	protected final void onPostExecute(Object o) {
		// onPostExecute runs on the main thread after doInBackground returns, so the report
		// follows the recorded impression.
		OfferUtils.reportFlowAction(AdManager.getAppContext(), banner.manager.getFlow(), banner.manager.getFlowName(), ReportAction.REPORT_ACTION_IMPRESSION, OfferClicks.reportText(offer), null);
	}
	
}
