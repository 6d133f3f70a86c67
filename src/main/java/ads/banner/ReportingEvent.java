/*
 * Reporting event built on m that adds component, event and action strings to the map form and an
 * optional AdditionalParams object to the JSON form; the copy constructor starts it from an
 * existing m's field values.
 */
package ads.banner;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class ReportingEvent extends m {
    private String component;
    private String event;
    private String action;
    private JSONObject additionalParams;

    public ReportingEvent() {
    }

    public ReportingEvent(m template) {
	this.a = template.a;
	this.b = template.b;
	this.c = template.c;
	this.e = template.e;
	this.f = template.f;
	this.g = template.g;
	this.h = template.h;
	this.i = template.i;
	this.j = template.j;
	this.k = template.k;
	this.l = template.l;
	this.m = template.m;
	this.n = template.n;
	this.o = template.o;
	this.p = template.p;
	this.q = template.q;
    }

    public final void setComponent(String component) {
	this.component = component;
    }

    public final void setEvent(String event) {
	this.event = event;
    }

    public final void setAction(String action) {
	this.action = action;
    }

    /**
     * Text that fails to parse is ignored, and any earlier additionalParams stays.
     */
    public final void setAdditionalParamsJson(String additionalParams) {
	try {
	    this.additionalParams = new JSONObject(additionalParams);
	} catch (JSONException e) {
	}
    }

    @Override
    protected final HashMap<String, String> a(HashMap<String, String> map) {
	map = a(map, "Component", this.component);
	map = a(map, "Event", this.event);
	map = a(map, "Action", this.action);
	return super.a(map);
    }

    @Override
    public final JSONObject a() {
	JSONObject parameters = super.a();
	// AdditionalParams is nested as an object, not a string, and only when set.
	if (this.additionalParams != null) {
	    try {
		parameters.put("AdditionalParams", this.additionalParams);
	    } catch (JSONException e) {
		e.printStackTrace();
	    }
	}
	return parameters;
    }
}
