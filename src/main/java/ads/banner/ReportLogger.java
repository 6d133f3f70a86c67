/*
 * Logging contract covering messages, flags, numeric codes, errors with exceptions, JSON payloads
 * and named JSON events with a silent flag. logJson may throw JSONException.
 */
package ads.banner;

import org.json.JSONException;
import org.json.JSONObject;

public interface ReportLogger {
    void logCode(String message, int code);

    void logError(String message, Exception exception);

    void logFlag(String message, boolean onOff);

    void logJson(JSONObject json) throws JSONException;

    void logJsonEvent(JSONObject json, String eventName, boolean isSilent);

    void logMessage(String message);
}
