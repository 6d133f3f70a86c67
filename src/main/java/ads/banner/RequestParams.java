/*
 * Builds the ad request's parameters in a fixed order and joins them into an encoded query string.
 * getRequestString calls getNameValueMap each time, so screen metrics and the token are read again
 * for every request.
 */
package ads.banner;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * The query of an ad server request: the manifest's ids, placement,
 * screen, and the installed-apps token while SimpleToken is active.
 */
public class RequestParams implements NameValueSource {
	private final Context context;
	private final InAppAdType placement;
	/**
	 * -1 means no index was set; "index" is sent only when it is 0 or more.
	 */
	private int index = -1;

	public RequestParams(Context context, AdPreferences adPreferences, InAppAdType placement) {
		this.context = context;
		this.placement = placement;
	}

	void setIndex(int index) {
		this.index = index;
	}

	@Override
	public List<NameValue> getNameValueMap() throws RequestException {
		List<NameValue> params = new ArrayList<NameValue>();
		params.add(new NameValue("publisherId", SdkUtils.getDevId(context)));
		params.add(new NameValue("productId", SdkUtils.getAppId(context)));
		// A null placement leaves the parameter out; otherwise the enum constant's name is sent.
		if (placement != null) {
			params.add(new NameValue("placement", placement.name()));
		}
		if (index >= 0) {
			params.add(new NameValue("index", String.valueOf(index)));
		}
		params.add(new NameValue("packageName", context.getPackageName()));
		DisplayMetricsInfo metrics = SdkUtils.getDisplayMetrics(context);
		params.add(new NameValue("width", String.valueOf(metrics.widthPixels)));
		params.add(new NameValue("height", String.valueOf(metrics.heightPixels)));
		params.add(new NameValue("density", String.valueOf(metrics.density)));
		// The token is added only while the stored SimpleToken says it is active.
		if (SimpleToken.fromPreferences(MetaDataLoader.getStore(context)).isActive(context)) {
			params.add(new NameValue("token", new TokenManager().createToken(context)));
		}
		return params;
	}

	/** "?name=value&..." of the parameters that have a value. */
	public String getRequestString() throws RequestException {
		StringBuilder query = new StringBuilder();
		try {
			for (NameValue param : getNameValueMap()) {
				// Null values are skipped; the first kept parameter opens with '?' and later ones
				// with '&'. For example, publisherId "a b" and productId "7" give
				// "?publisherId=a+b&productId=7".
				if (param.getValue() != null) {
					query.append(query.length() == 0 ? '?' : '&').append(param.getName()).append('=')
							.append(URLEncoder.encode(param.getValue(), "UTF-8"));
				}
			}
		} catch (UnsupportedEncodingException e) {
			throw new RequestException("Could not encode the request", e);
		}
		return query.toString();
	}
}
