/*
 * Static helpers for an Android app: reading an integer from an asset, converting dp to pixels,
 * building view and launch intents for files and installed apps, checking whether packages exist,
 * and splitting strings on a literal separator. encodeString and decodeString form a reversible
 * pair that adds and subtracts key bytes. They share the lazily cached key (string 201) and
 * pattern (string 202), both read through ResourceUtil with AdManager.appContext, so that context
 * must be set before either is first called.
 */
package com.melnelix.sdk13.ja.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.melnelix.sdk13.core.AdManager;
import com.melnelix.sdk13.core.constants.StringConstants;
import com.melnelix.sdk13.ja.util.Logger;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppUtils {

    /**
     * Loaded on first use by encodeString or decodeString and kept for the process, so both
     * directions use the same key bytes.
     */
    private static String key;
    /**
     * Compiled once from string 202; decodeString uses its matches, in order, as the numbers to
     * turn back into bytes.
     */
    private static Pattern pattern;

    public static int readDefaultAssetInt(Context context) {
        // Falls back to 100061 when the default asset is missing or unreadable.
        return readAssetInt(context, StringConstants.defaultAssetName, 100061);
    }

    /**
     * Multiplies by the screen density and adds 0.5 so the cast rounds to the nearest pixel, e.g.
     * 10 dp at density 2.75 gives 27.5 + 0.5 = 28.
     */
    public static int dip2px(Context context, int i) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return (int) ((i * metrics.density) + 0.5F);
    }

    /**
     * Only the first line of the asset is parsed. Any failure returns defValue unchanged: a
     * missing asset, an empty file (readLine gives null and Integer.valueOf throws), or text that
     * is not a plain integer.
     */
    public static int readAssetInt(Context context, String assetName, int defValue) {
        BufferedReader reader = null;
        try {
            AssetManager assets = context.getAssets();
            reader = new BufferedReader(new InputStreamReader(assets.open(assetName, AssetManager.ACCESS_BUFFER)));
            defValue = Integer.valueOf(reader.readLine());
        } catch (Exception exception) {

        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {

                }
            }
        }
        return defValue;
    }

    public static Intent createViewIntent(Context context, File file) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setDataAndType(Uri.fromFile(file), StringConstants.mimeType);
        // NEW_TASK lets the intent be started from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    // Each UTF-8 byte is shifted by the matching key byte and written as "%<number>".
    public static String encodeString(String value) {
        if (key == null) {
            key = ResourceUtil.getString(AdManager.appContext, 201);
        }
        try {
            // The & 0xff makes both bytes unsigned before adding, so each sum is 0 to 510. For
            // example, a byte 65 with a key byte 100 becomes "%165", and a UTF-8 byte 0xC3 counts
            // as 195, not -61. The key repeats through i % chars.length.
            byte[] bytes = value.getBytes("utf-8");
            byte[] chars = key.getBytes();
            StringBuilder buffer = new StringBuilder();
            for (int i = 0; i < bytes.length; i++) {
                buffer.append("%" + ((bytes[i] & 0xff) + (chars[i % chars.length] & 0xff)));
            }
            return buffer.toString();
        } catch (UnsupportedEncodingException e) {
            Logger.logError(e);
        }
        // Only reached when UTF-8 is reported unsupported; the input is then returned as is.
        return value;
    }

    /**
     * Returns "" if the conversion throws instead of propagating the error.
     */
    public static String bytesToString(byte[] bytes) {
        String value = "";
        try {
            value = new String(bytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        return value;
    }

    public static String decode(byte[] bytes) {
        return bytesToString(bytes);
    }

    public static void openFile(Context context, String path, String packageName) {
        // Nothing happens when either argument is null or empty.
        if (path == null || "".equals(path)) {
            return;
        }
        if (packageName == null || "".equals(packageName)) {
            return;
        }
        try {
            // Files under a private data directory are made readable (644), before the viewer
            // starts, so the viewing app can open them. If the chmod call throws, the file is not
            // opened.
            if (path.contains("data/data")) {
                Process chmod = Runtime.getRuntime().exec(new String[]{"chmod", "644", new File(path).getAbsolutePath()});
                // Waiting for chmod to finish makes sure the new mode is in place before the
                // viewer is started.
                chmod.waitFor();
                chmod.destroy();
            }
        } catch (Exception e) {
            return;
        }
        Intent intent = createViewIntent(context, new File(path));
        // No handler is checked first, so startActivity throws if no app accepts the file's type.
        context.startActivity(intent);
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        PackageManager manager = context.getPackageManager();
        boolean installed = false;
        try {
            // packageName must not be null, because trim() is called on it. Unlike
            // isPackageExisting, there is no null check.
            manager.getPackageInfo(packageName.trim(), PackageManager.GET_GIDS);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {

        }
        return installed;
    }

    /**
     * Splits on the separator as a literal string, not a regex. Empty fields between adjacent
     * separators are kept, but a trailing one is dropped. For example, split("a,,b,", ",") gives
     * ["a", "", "b"], and ",a" gives ["", "a"]. Returns null, not an empty array, for null or
     * empty text or separator.
     */
    public static String[] split(String text, String separator) {
        if (text == null || text.equals("") || separator == null || separator.equals("")) {
            return null;
        }
        List<String> list = new ArrayList<String>();
        int i = 0;
        for (int j = 0; (j = text.indexOf(separator, i)) != -1; ) {
            list.add(text.substring(i, j));
            i = j + separator.length();
        }
        if (text.length() > i) {
            list.add(text.substring(i));
        }
        String[] str = new String[list.size()];
        int k = 0;
        for (Iterator<String> iterator = list.listIterator(); iterator.hasNext(); k++) {
            str[k] = iterator.next();
        }
        return str;
    }

    // Reverses encodeString.
    public static String decodeString(String string) {
        // Non-empty output of encodeString always contains '%', so strings without one are
        // returned untouched.
        if (string == null || string.length() == 0 || !string.contains("%")) {
            return string;
        }
        if (key == null) {
            key = ResourceUtil.getString(AdManager.appContext, 201);
        }
        if (pattern == null) {
            pattern = Pattern.compile(ResourceUtil.getString(AdManager.appContext, 202));
        }
        Matcher matcher = pattern.matcher(string);
        List<Integer> nums = new ArrayList<Integer>();
        while (matcher.find()) {
            try {
                nums.add(Integer.valueOf(matcher.group()));
            } catch (Exception exception) {
                Logger.logError(exception);
                // If any match is not an integer, the whole input is returned undecoded.
                return string;
            }
        }
        if (nums.size() > 0) {
            try {
                byte[] bytes = new byte[nums.size()];
                byte[] keyBytes = key.getBytes();
                for (int i = 0; i < bytes.length; ++i) {
                    // The i-th number is paired with the i-th key byte, mirroring encodeString.
                    // For example, 295 - 100 = 195, and the cast to byte keeps the low 8 bits
                    // (-61), which restores a multi-byte UTF-8 sequence.
                    bytes[i] = (byte) (nums.get(i) - (keyBytes[i % keyBytes.length] & 0xFF));
                }
                return new String(bytes, "utf-8");
            } catch (UnsupportedEncodingException unsupportedEncodingException) {
                Logger.logError(unsupportedEncodingException);
            }
        }
        // Reached when the pattern found no numbers, or when UTF-8 is reported unsupported.
        return string;
    }

    /**
     * Checks the calling app's own ApplicationInfo, not another package.
     */
    public static boolean isSystemApp(Context context) {
        boolean system = false;
        ApplicationInfo info = context.getApplicationInfo();
        if ((info.flags & ApplicationInfo.FLAG_SYSTEM) > 0) {
            system = true;
        }
        return system;
    }

    /**
     * Returns true only when a matching launcher activity was found. Exceptions from startActivity
     * are not caught.
     */
    public static boolean launchApp(Context context, String packageName) {
        Intent intent = getLaunchIntent(context, packageName);
        if (intent != null) {
            context.startActivity(intent);
            return true;
        } else {
            return false;
        }
    }

    public static int getScreenWidth(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        // Width in pixels of the default display in its current orientation.
        return display.getWidth();
    }

    public static Intent getLaunchIntent(Context context, String packageName) {
        Intent intent = null;
        // The blank check trims, but the later comparison uses packageName as given, so
        // surrounding spaces make the lookup fail.
        if (packageName == null || packageName.trim().equals("")) {
            return intent;
        } else {
            PackageManager packageManager = context.getPackageManager();
            intent = new Intent(Intent.ACTION_MAIN, null);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            // Scans all launcher activities; the first one whose package equals packageName wins.
            List<ResolveInfo> resolveList = packageManager.queryIntentActivities(intent, 0);
            ResolveInfo info = null;
            if ((resolveList != null) && (resolveList.size() > 0)) {
                for (int i = 0, size = resolveList.size(); i < size; i++) {
                    info = resolveList.get(i);
                    if (packageName.equals(info.activityInfo.packageName)) {
                        break;
                    }
                    // Reset on every miss, so after the loop info is non-null only when a match
                    // was found.
                    info = null;
                }
            }
            if (info == null) {
                return null;
            } else {
                // An explicit component targets exactly that launcher activity. NEW_TASK allows
                // starting it from a non-Activity context.
                ComponentName component = new ComponentName(packageName, info.activityInfo.name);
                intent = new Intent();
                intent.setComponent(component);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                return intent;
            }
        }
    }

    public static boolean isPackageExisting(Context context, String packageName) {
        boolean existing = false;
        // Unlike isAppInstalled, a null or empty name returns false instead of throwing.
        if (packageName != null && packageName.length() != 0) {
            PackageManager packageManager = context.getPackageManager();
            try {
                packageManager.getPackageInfo(packageName.trim(), PackageManager.GET_GIDS);
                existing = true;
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        return existing;
    }
}
