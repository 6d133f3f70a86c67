/*
 * Offer event callbacks: onLoad and onReport take JSON, while onQuit, onClick and onClose take
 * nothing.
 */
package ads.banner;

import org.json.JSONObject;

public abstract interface OfferListener {
	
	public abstract void onLoad(JSONObject offer);
	
	public abstract void onQuit();

	public abstract void onClick();
	
	public abstract void onReport(JSONObject offer);

	public abstract void onClose();

}
