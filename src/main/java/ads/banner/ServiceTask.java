package ads.banner;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/** One report: the intent's fields on the device's record, posted as JSON to the report server. */
public class ServiceTask {
	static final String REPORT_URL = "http://www.offers.example/offers/report";

	final Context context;
	final Intent intent;

	ServiceTask(Context context, Intent intent) {
		this.context = context;
		this.intent = intent;
	}

	/** Builds the report and sends it; a failure is logged and the report dropped. */
	void send() {
		Bundle extras = intent.getExtras();
		ReportingEvent event = new ReportingEvent(EventReporter.template(context));
		event.time = String.valueOf(System.currentTimeMillis());
		event.setComponent(extras.getString("component"));
		event.setEvent(extras.getString("event"));
		event.setAction(extras.getString("action"));
		try {
			JSONObject params = new JSONObject();
			for (String key : extras.keySet()) {
				if (!key.equals("component") && !key.equals("event") && !key.equals("action")) {
					params.putOpt(key, extras.get(key));
				}
			}
			event.setAdditionalParamsJson(params.toString());
			HttpPost post = new HttpPost(REPORT_URL);
			post.setEntity(new StringEntity(event.toJson().toString(), "UTF-8"));
			post.setHeader("Content-Type", "application/json");
			HttpResponse response = OfferUtils.newHttpClient().execute(post);
			EntityUtils.consume(response.getEntity());
			OffersLog.log("ReportService | report " + extras.getString("action") + ": " + response.getStatusLine().getStatusCode(), 55);
		} catch (Exception e) {
			OffersLog.log("ReportService | report not sent: " + e, 2);
		}
	}
}
