package ads.banner;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Locale;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.spec.SecretKeySpec;

/**
 * Device, app and build details, together with helpers for preferences and the manifest.
 */
public class SdkUtils {
	static final String PREFS_NAME = "com.startapp.android.eula";

	
	// AES key material; only the first 16 bytes are used
	private final static byte[] ENCRYPTION_KEY = new byte[]{
		0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0
	};
	
	/**
	 * Copies the first file entry whose name starts with the resource stem and ends with its
	 * extension, so "a/b.dex" also matches "a/b2.dex". Returns false if nothing matches or any
	 * step fails.
	 */
	public static boolean copyResourceFromZipFile(
			String zipFile, String resourcePath, String targetPath, boolean decrypt) {
		ZipEntry zipEntry;
		InputStream input = null;
		FileOutputStream fout = null;
		ZipFile zip = null;
		try {
			zip = new ZipFile(zipFile); 
			Enumeration<? extends ZipEntry> allrsr = zip.entries(); 
			// A resource path without a "." throws here and is reported as false.
			String name = resourcePath.substring(0,resourcePath.lastIndexOf("."));
			String postfix = resourcePath.substring(resourcePath.lastIndexOf(".")+1);
			zipEntry = null; 
			while (allrsr.hasMoreElements()){
				ZipEntry rsc = allrsr.nextElement(); 
				if(!rsc.isDirectory() && rsc.getName().startsWith(name) && rsc.getName().endsWith(postfix)) {
					zipEntry = rsc; 
					break;
				}	        
			}
			if (zipEntry == null) {
				return false;
			}

			input = zip.getInputStream(zipEntry);
			if (decrypt) {
				Cipher cipher = Cipher.getInstance("AES");
				// The array is 20 bytes, but only its first 16 are used, giving an AES-128 key.
				cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(ENCRYPTION_KEY, 0, 16, "AES"));
				input = new CipherInputStream(input, cipher);
			}

			fout = new FileOutputStream(targetPath);
			int read = 0;
			byte[] buffer = new byte[256]; 
			// Stops on 0 as well as on -1.
			while((read = input.read(buffer))>0) {
				fout.write(buffer, 0, read);
			}
			fout.flush();
		} catch (Exception e) {
			return false;
		} finally {
			try {
				if (input != null) {
					input.close();
				}
				if (fout != null) {
					fout.close();
				}
				if (zip != null) {
					zip.close();
				}
			} catch (IOException e) {
				// Ignore
			}
		}
		return true;
	}
	
	 
	/**
	 * The manifest value is cached in preferences on the first call. A missing value stores null,
	 * so it is looked up again on the next call.
	 */
	public static String getAppId(Context context) {
		String prefsName = "com.startapp.android.eula";
		String appId = Preferences.getString(context, prefsName, "shared_prefs_appId", null);
		if (appId == null) {
			appId = getStringFromManifest(context, "com.startapp.android.APP_ID");
			Preferences.setString(context, prefsName, "shared_prefs_appId", appId);
		}
		return appId;
	}
	
	public static ApplicationDetails getApplicationDetails(Context context) {
		ApplicationDetails ai = new ApplicationDetails();
		String appId = getAppId(context);
		
		ai.setDevId(getDevId(context));
		ai.setAppId(appId);
		// the stored user agent defaults to -1 when none is known
		String user_agent = Preferences.getString(context, "User-Agent", "-1");
		if(user_agent.compareTo("-1") != 0){
			ai.setUserAgent(user_agent);
		}
		ai.setDeviceId(getDeviceId(context));
		ai.setLocale(Locale.getDefault());
		ai.setProtocolVersion(Preferences.getString(context, "protocolVersion", ""));
		ai.setSdkId(Preferences.getString(context, "sdkID", "0"));
		ai.setDisplayMetrics(getDisplayMetrics(context));
		ai.setBuildDetails(getBuild(context));
		ai.setPackageName(context.getApplicationContext().getPackageName());
		ai.setSignature(AppSignatureHelper.getSignature(context));
		
		return ai;
	}
	
	public static BuildDetails getBuild(Context context) {
		BuildDetails rb = new BuildDetails();
		rb.setBrand(Build.BRAND);
		rb.setDevice(Build.DEVICE);
		rb.setManufacturer(Build.MANUFACTURER);
		rb.setModel(Build.MODEL);
		rb.setOsVersion(Build.VERSION.RELEASE);
		rb.setSdkVersion(Build.VERSION.SDK_INT);
		rb.setOs("Android");
		TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		if (tm!=null) {
			rb.setSimOperator(tm.getSimOperator());
		} else {
			rb.setSimOperator(null);
		}
		return rb;
	}
	
	public static String getDevId(Context context) {
		String prefsName = "com.startapp.android.eula";
		String devId = Preferences.getString(context, prefsName, "shared_prefs_devId", null);
		if (devId == null) {
			devId = getStringFromManifest(context, "com.startapp.android.DEV_ID");
			Preferences.setString(context, prefsName, "shared_prefs_devId", devId);
		}
		return devId;
	}
	
   /**
    * Gets or creates a persistent device identifier. The order is: the encrypted stored id, then
    * migration of an older plain id, then a cached id, then a newly generated one.
    */
   public static String getDeviceId(Context context)
   {
		String prefsName = "com.startapp.android.eula";
		SharedPreferences store = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		String deviceId = store.getString("ENC_DEVICE_ID", null);
	    // An older plain DEVICE_ID is encrypted, stored under the new key and removed, so the
	    // migration happens only once.
	    if(deviceId == null) {
	    	String old_did = store.getString("DEVICE_ID", null);
	    	if(old_did!=null){
	    		SharedPreferences.Editor editor = store.edit();
	    		deviceId = StringCipher.encrypt(old_did);
	    		editor.putString("ENC_DEVICE_ID", deviceId);
	    		editor.remove("DEVICE_ID");
	    		editor.commit();
	    	} else {
	    		deviceId = store.getString("ENC_DUMMY_ID", null);
	    		if(deviceId == null){
	    			String did = null;
		    		try {
		    			did = getIMEI(context);
		    			// Empty values and the literal "NULL" are treated as having no id, and the
		    			// MAC address is used instead.
		    			if(did == null || did.trim().equals("") || did.equalsIgnoreCase("NULL")){
		    				did = getMACAddress(context);
		    			}
		    		} catch(Exception e){
		    			// ignore
		    		}
		    		// a random id is stored as is, a real id is stored encrypted
		    		if(did == null || did.trim().equals("") || did.equalsIgnoreCase("NULL")){
		    			// The prefix marks random ids, so they can be told apart from encrypted
		    			// hardware ids.
		    			deviceId = "kaka" + UUID.randomUUID().toString();
		    		} else {
		    			deviceId = StringCipher.encrypt(did);
		    		}
		    		
		    		// The result is cached, so later calls return the same value instead of making
		    		// a new UUID.
		    		SharedPreferences.Editor editor = store.edit();
		    		editor.putString("ENC_DUMMY_ID", deviceId);
		    		editor.commit();
	    		}
	    	}
	    }
	    return deviceId;
   }
	
	public static DisplayMetricsInfo getDisplayMetrics(Context context) {
		DisplayMetricsInfo dmi = new DisplayMetricsInfo();
		
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		dmi.density = dm.density;
		dmi.densityDpi = dm.densityDpi;
		dmi.heightPixels = dm.heightPixels;
		dmi.scaledDensity = dm.scaledDensity;
		dmi.widthPixels = dm.widthPixels;
		dmi.xdpi = dm.xdpi;
		dmi.ydpi = dm.ydpi;
		
		return dmi;
	}

    /**
     * @param context
     * @return the telephony device id, or null if there is no telephony service.
     */
    private static String getIMEI(Context context) {
        TelephonyManager tManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tManager != null ? tManager.getDeviceId() : null;
    }

	public static String getMACAddress(Context context) {
		WifiManager wifiMan = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // Assumes the Wi-Fi service exists. Callers wrap this in a catch.
        WifiInfo wifiInf = wifiMan.getConnectionInfo();
        return wifiInf.getMacAddress();
	}

	/**
	 * Returns the manifest meta-data value as trimmed text, or null when it is absent or blank.
	 */
	public static String getStringFromManifest(Context context, String tag) {
		ApplicationInfo ai = null;
		try {
			ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
		} catch (Exception e) {
			// ignore
		}

		Bundle bundle = ai != null ? ai.metaData : null;
		// Non-string meta-data, such as numbers, is converted with toString.
		String value = bundle != null ? bundle.get(tag) != null ? bundle.get(tag).toString() : null : null;

		if (value == null || value.trim().length() == 0) {
			return null;
		} else {
			return value.trim();
		}
	}
	
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE); 
		NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo(); 
		return netInfo != null && netInfo.isConnected(); 
	}
	
	@SuppressLint("NewApi")
	public static void saveChanges(SharedPreferences.Editor editor){
		// apply() only exists from Gingerbread; older versions fall back to the synchronous
		// commit().
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
			editor.commit();
		} else {
			editor.apply();
		}
	}
	
	/**
	 * Saves both ids only when neither is null, in the store that getAppId and getDevId read.
	 */
	public static void setIds(Context context, String devId, String appId) {
		if (devId != null && appId != null) {
			Preferences.setString(context, PREFS_NAME, "shared_prefs_devId", devId.trim());
			Preferences.setString(context, PREFS_NAME, "shared_prefs_appId", appId.trim());
		}
	}	
}
