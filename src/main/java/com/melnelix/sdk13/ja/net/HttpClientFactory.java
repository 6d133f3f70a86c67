/*
 * Builds an Apache HttpClient suited to the device's current connection, or gives null when no
 * network is active. create first calls getNetworkType as a connectivity test. It then calls
 * isWapNetwork to choose between a client routed through a fixed proxy and a plain default client.
 * Both paths set 30-second connect and read timeouts.
 */
package com.melnelix.sdk13.ja.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.apache.http.HttpHost;
import org.apache.http.client.HttpClient;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

import com.melnelix.sdk13.ja.util.ResourceUtil;

public class HttpClientFactory {

	/**
	 * Callers must check for null, which is returned when there is no active network. On a WAP
	 * connection the proxy host comes from string resource 40, and the port is fixed at 80.
	 */
	public static HttpClient create(Context context) {
		HttpClient client = null;
		String networkType = getNetworkType(context);
		if (networkType == null) {
			return client;
		}
		if (isWapNetwork(context)) {
			HttpParams params = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(params, 30 * 1000);
			HttpConnectionParams.setSoTimeout(params, 30 * 1000);
			HttpConnectionParams.setSocketBufferSize(params, 100 * 1024);
			HttpClientParams.setRedirecting(params, true);
			HttpHost host = new HttpHost(ResourceUtil.getString(context, 40), 80);
			params.setParameter(ConnRoutePNames.DEFAULT_PROXY, host);
			client = new DefaultHttpClient(params);
		} else {
			// Here the client keeps its default parameters, and only the two timeouts are
			// overridden in place.
			client = new DefaultHttpClient();
			HttpParams params = client.getParams();
			params.setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 30 * 1000);
			params.setParameter(CoreConnectionPNames.SO_TIMEOUT, 30 * 1000);
		}
		return client;
	}

	/**
	 * Gives the active network's extra info, or its type name when the extra info is null or
	 * empty, and null when no network is active.
	 */
	public static String getNetworkType(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		if (info == null) {
			return null;
		}
		String extraInfo = info.getExtraInfo();
		if ((extraInfo == null) || (extraInfo.length() <= 0)) {
			extraInfo = info.getTypeName();
		}
		return extraInfo;
	}

	private static boolean isWapNetwork(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// The active network is not null-checked here, so this relies on create having
		// found one just before.
		String extraInfo = info.getExtraInfo();
		if (extraInfo != null) {
			// Matching ignores case, so "CMWAP" also selects the proxy client.
			if (("cmwap".equalsIgnoreCase(extraInfo)) || ("3gwap".equalsIgnoreCase(extraInfo))
			 || ("uniwap".equalsIgnoreCase(extraInfo))) {
				return true;
			}
		}
		return false;
	}
}
