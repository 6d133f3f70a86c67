/*
 * ReportLogger whose methods all do nothing. logMessage, logFlag, logJson and logJsonEvent are
 * final, while logCode and logError can still be overridden by subclasses.
 */
package ads.banner;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class NoOpReportLogger implements ReportLogger {
    public final void logMessage(String message) {
    }

    public final void logFlag(String message, boolean onOff) {
    }

    public void logCode(String message, int code) {
    }

    public void logError(String message, Exception exception) {
    }

    public final void logJson(JSONObject json) throws JSONException {
    }

    public final void logJsonEvent(JSONObject json, String eventName, boolean isSilent) {
    }
}
