/*
 * Report record that adds component, event and action fields and optional extra JSON parameters.
 * addFields puts the three strings into the map before the inherited fields are added. toJson
 * nests the parsed parameters under AdditionalParams.
 */
package ads.banner;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class ReportingEvent extends ReportRecord {
    private String component;
    private String event;
    private String action;
    private JSONObject additionalParams;

    public ReportingEvent() {
    }

    /**
     * The time is not copied from the template.
     */
    public ReportingEvent(ReportRecord template) {
	// Copies the template's sixteen app, device and network fields.
	this.appPackage = template.appPackage;
	this.appVersion = template.appVersion;
	this.sdkVersion = template.sdkVersion;
	this.uniqueId = template.uniqueId;
	this.platform = template.platform;
	this.osVersion = template.osVersion;
	this.deviceModel = template.deviceModel;
	this.deviceMaker = template.deviceMaker;
	this.language = template.language;
	this.country = template.country;
	this.connection = template.connection;
	this.density = template.density;
	this.screenWidth = template.screenWidth;
	this.screenHeight = template.screenHeight;
	this.operator = template.operator;
	this.installer = template.installer;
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
     * Invalid JSON is ignored, leaving any earlier additionalParams in place.
     */
    public final void setAdditionalParamsJson(String additionalParams) {
	try {
	    this.additionalParams = new JSONObject(additionalParams);
	} catch (JSONException e) {
	}
    }

    @Override
    protected final HashMap<String, String> addFields(HashMap<String, String> map) {
	// putField returns the map, so each result is reassigned before the next call.
	map = putField(map, "Component", this.component);
	map = putField(map, "Event", this.event);
	map = putField(map, "Action", this.action);
	return super.addFields(map);
    }

    @Override
    public final JSONObject toJson() {
	JSONObject parameters = super.toJson();
	// AdditionalParams appears only after a parseable JSON string has been set.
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
