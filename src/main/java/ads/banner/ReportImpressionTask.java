package ads.banner;

import android.os.AsyncTask;

import org.json.JSONObject;

/**
 * Runs the OfferClicks.recordImpression step on the payload in the background, then sends an impression report on the main
 * thread.
 */
final class ReportImpressionTask extends AsyncTask {
		final OfferEventHandler handler;
		final JSONObject payload;
		
		ReportImpressionTask(OfferEventHandler handler, JSONObject payload) {
			this.handler = handler;
			this.payload = payload;
		}
		
		@Override
		protected final Object doInBackground(Object[] params) {
			OfferClicks.recordImpression(this.payload);
			return true;
		}
		
		@Override
		protected final void onPostExecute(Object result) {
			// This part runs after doInBackground has finished.
			OfferUtils.reportFlowAction(
	           		 						 AdManager.getAppContext(),
	           		 						 this.handler.panel.flow,
	           		 						 this.handler.panel.flowType,
	           		 						 ReportAction.REPORT_ACTION_IMPRESSION,
	           		 						 OfferClicks.reportText(this.payload), null);
	      }
	}
