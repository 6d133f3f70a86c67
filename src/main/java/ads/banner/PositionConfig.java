package ads.banner;

import android.content.SharedPreferences;
import android.util.Log;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Maps each in-app ad placement to the corner it is drawn in; after create or fromPreferences
 * every placement in InAppAdType has an entry.
 */
public class PositionConfig implements JsonConfigurable {
    protected final static String DEFAULT_POSITION_NAME = AdPosition.BOTTOM_LEFT.name();
    protected HashMap<InAppAdType, AdPosition> positions = new HashMap<InAppAdType, AdPosition>();

    private PositionConfig() {
    }

    public static PositionConfig createDefault() {
        return create(null);
    }

    public static PositionConfig fromPreferences(SharedPreferences pref) {
        PositionConfig p = new PositionConfig();
        for (InAppAdType placement : InAppAdType.values()) {
            // Keys are "Positions." plus the placement name; a placement never written falls back
            // to BOTTOM_LEFT by name.
            p.setPosition(placement, AdPosition.fromName(pref.getString("Positions." + placement.name(), DEFAULT_POSITION_NAME)));
        }

        return p;
    }

    public static PositionConfig create(JSONObject values) {
        PositionConfig p = new PositionConfig();

        // Fill every placement before parsing so getPosition never returns null even when values
        // is null.
        resetAll(p);

        if (values != null) {
            p.fromJson(values);
        }

        return p;
    }

    public static void resetAll(PositionConfig self) {
        for (InAppAdType placement : InAppAdType.values()) {
            self.positions.put(placement, AdPosition.BOTTOM_LEFT);
        }
    }

    public AdPosition getPosition(InAppAdType placement) {
        return positions.get(placement);
    }

    public void writeTo(SharedPreferences.Editor e) {
        for (InAppAdType placement : InAppAdType.values()) {
            // Throws NullPointerException if a placement has no position, so call only on an
            // instance built by a factory here.
            e.putString("Positions." + placement.name(), getPosition(placement).name());
        }
    }

    protected void setPosition(InAppAdType placement, AdPosition position) {
        positions.put(placement, position);

    }

    @Override
    public void fromJson(JSONObject positions) {
        try {
            Logger.log(Log.DEBUG, "========= Positioins ========");

            for (InAppAdType placement : InAppAdType.values()) {
                // Every placement name is mandatory in the JSON; one missing key aborts the whole
                // parse, leaving earlier placements already overwritten.
                setPosition(placement, AdPosition.fromName(positions.getString(placement.name())));
                Logger.log(Log.DEBUG, "Placement: [" + placement + "] = Position: [" + getPosition(placement) + "]");
            }

            Logger.log(Log.DEBUG, "========= End of Positions ========");
        } catch (JSONException e) {
            // Wrapped as unchecked so callers of create need no JSONException handling.
            throw new IllegalArgumentException("Cannot find mandatory propreties of AdInfromation Positions in MetaData", e);
        }
    }
}
