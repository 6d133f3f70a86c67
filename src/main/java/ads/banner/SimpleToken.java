package ads.banner;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Flag set by remote config, which the user can override through a separate stored preference.
 */
public class SimpleToken implements JsonConfigurable {
    // Only one property: enabled
    private boolean enabled = true;

    private SimpleToken() {
    }

    public static SimpleToken createDefault() {
        return create(null);
    }

    public static SimpleToken fromPreferences(SharedPreferences pref) {
        SimpleToken s = new SimpleToken();

        // Missing preference means enabled.
        s.setEnabled(pref.getBoolean("SimpleToken.enabled", true));

        return s;
    }

    public static SimpleToken create(JSONObject values) {
        SimpleToken s = new SimpleToken();

        if (values != null) {
            s.fromJson(values);
        }

        return s;
    }

    /**
     * Stored inverted under its own key so it survives a new config being written.
     */
    public void setUserDisabled(Context context, boolean enabled) {
        Preferences.putBoolean(context, "userDisabledSimpleToken", !enabled);
    }

    public void writeTo(SharedPreferences.Editor e) {
        e.putBoolean("SimpleToken.enabled", this.isEnabled());
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isActive(Context context) {
        // Active only when the user has not disabled it and the config enables it.
        return !Preferences.getBoolean(context, "userDisabledSimpleToken", false) && isEnabled();
    }

    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public void fromJson(JSONObject values) {
        try {
            Logger.log(Log.DEBUG, "========= SimpleTokenConfig ========");

            // Unlike fromPreferences, JSON must carry "enabled"; no default is applied.
            setEnabled(values.getBoolean("enabled"));
            Logger.log(Log.DEBUG, "Enabled: [" + isEnabled() + "]");

            Logger.log(Log.DEBUG, "========= End of SimpleTokenConfig ========");
        } catch (JSONException e) {
            throw new IllegalArgumentException("Cannot find mandatory propreties of SimpleToken in MetaData", e);
        }
    }
}
