package ads.banner;

import android.app.Activity;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Forwards offer events to the Stickee panel and sends reports through OfferUtils.
 */
public final class OfferEventHandler implements OfferListener {
	static final String EXTRA_TIMER = "com.ironsource.mobilecore.MobileCoreReport_extra_timer";

		final Stickee panel;
		final Activity activity;
		private boolean closed;
		
		public OfferEventHandler(Stickee panel, Activity activity) {
			this.panel = panel;
			this.activity = activity;
			this.closed = false;
		}
		
		@Override
		public final void onLoad(JSONObject json) {
			this.panel.runOffer(this.activity, json, this.panel.flowType);
		}
		
		@Override
		public final void onQuit() {
			// The closed flag keeps repeated quit events from sending more than one QUIT report.
			if (!this.closed) {
				this.closed = true;
				OfferUtils.reportFlowAction(
           		 						 AdManager.getAppContext(),
           		 						 this.panel.flow,
           		 						 this.panel.flowType,
           		 						 ReportAction.REPORT_ACTION_QUIT, null, null);
				this.panel.close();
		          }
		}
		
		@Override
		public final void onClick() {
			this.panel.log("onHandleClick");
			// The state is set before reporting, so the panel counts as showing offers from this
			// point on.
			this.panel.state = PanelState.STATE_SHOWING_OFFERS;
			
			// Milliseconds since openedAt. For example, openedAt = 1000 and now = 4000 gives 3000.
			final long timerValue = System.currentTimeMillis() - this.panel.openedAt;
			
			JSONObject wdef = new JSONObject();
			try {
				wdef.put("timeSinceShow", timerValue);
				
			} catch (JSONException e) {
			}
		    
		    // The click goes out with the "_handle" suffix on flow, and the timer is added as an
		    // extra.
		    final Intent realtimeOffer = OfferUtils.flowActionReport(
		    							 											  AdManager.getAppContext(),
		    							 											  this.panel.flow + "_handle",
		    							 											  this.panel.flowType,
		    							 											  ReportAction.REPORT_ACTION_CLICK, null, null);
		    
		    realtimeOffer.putExtra("com.ironsource.mobilecore.MobileCoreReport_extra_timer", timerValue);
		    
		    OfferUtils.sendReport(AdManager.getAppContext(), realtimeOffer);
		}
		
		@Override
		public final void onReport(JSONObject report) {
			// Runs the report task through OfferUtils.
			OfferUtils.execute(new ReportImpressionTask(this, report));
		}
		
		@Override
		public final void onClose() {
			this.panel.dismiss();
		}
	}
