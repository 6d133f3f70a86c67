/*
 * Tracks whether an offered package becomes installed, using a chain of scheduled checks. Each
 * broadcast is handled on a new thread via InstallIntentRunnable; a check reports success and
 * stops as soon as the package is found. Otherwise it schedules the next check through OfferUtils
 * with a bumped tracker id, until the last step of trackingDelays reports failure. A per-package
 * SharedPreferences flag keeps a second chain from starting while one is running.
 */
package ads.banner;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;

public class InstallationTracker extends BroadcastReceiver
{

    // The extras of the check's broadcast, which OfferUtils puts in when it schedules one
    static final String EXTRA_PACKAGE = "s#ge1%dms#ga1%dns#g_s#ges#ggs#ga1%dks#gcs#ga1%dps#g_s#ga1%dr1%dt1%dxs#ge";
    static final String EXTRA_OFFER = "qoxwbiexgwilvwa.vhoevclpm_0237_extra_offer";
    static final String EXTRA_FLOW_TYPE = "qoxwbiexgwilvwa.vhoevclpm_0237_extra_flow_type";
    static final String EXTRA_DOWNLOAD_FILENAME = "com.ironsource.mobilcore.extra_download_filename";
    static final String EXTRA_FLOW = "com.ironsource.mobilecore.MobileCoreReport_extra_flow";
    static final String EXTRA_TRACKER_ID = "com.ironsource.mobilecore.prefs_tracker_id";

    /**
     * Loaded lazily on first use by the tracked-flag helpers and then reused.
     */
    private SharedPreferences               prefs;
    /**
     * Set by InstallIntentRunnable just before handleInstallIntent runs; every helper here reads
     * it.
     */
    Context             context;
    // Cumulative check times; the gap between neighbours is the delay before the next check
    protected static final int[]    trackingDelays = new int[] {0, 1, 2, 5, 8, 10, 15, 20, 30, 45, 60, 120, 240};

    @SuppressLint("InlinedApi")
    @Override
    public void onReceive(Context context, Intent intent)
    {
        // A new thread per broadcast keeps the SharedPreferences commits and PackageManager lookup
        // off the receiver's main-thread call.
        new Thread(new InstallIntentRunnable(this, context, intent)).start();
    }

    protected final void handleInstallIntent(Intent intent)
    {

        final String pacakgeName = intent.getStringExtra(EXTRA_PACKAGE);
        final String offer = intent.getStringExtra(EXTRA_OFFER);
        final String flowType = intent.getStringExtra(EXTRA_FLOW_TYPE);
        final String downloadFileName = intent.getStringExtra(EXTRA_DOWNLOAD_FILENAME);
        final String flow = intent.getStringExtra(EXTRA_FLOW);
        // A missing extra reads as 0, which skips the first-time branch below and is treated as
        // step 0 of the chain.
        int trackerId = intent.getIntExtra(EXTRA_TRACKER_ID, 0);

        OffersLog.log("InstallationTracker | Got package name: " + pacakgeName, 55);

        // Only the first broadcast of a chain, with id -1, checks and sets the tracked flag; later
        // steps skip it, since the flag is already theirs.
        if (trackerId == -1)// first time
        {
            boolean isInstallationTracked = isInstallationTracked(context, pacakgeName);

            // A chain for this package is already running, so this one ends here without reporting
            // or scheduling.
            if (isInstallationTracked)
            {
                OffersLog.log("InstallationTracker | not monitoring market install", 55);
                return;
            }
            else
            {
                setInstallationTracked(context, pacakgeName, true);
                OffersLog.log("InstallationTracker | monitoring market install", 55);
            }
        }

        boolean isPackageInstalled = isPackageInstalled(pacakgeName);

        if (isPackageInstalled)
        {
            // On success the chain ends: the result is reported, the download file is deleted and
            // the flag is cleared so a later offer can track the package again.
            reportResult(flow, flowType, offer, "+");
            OffersLog.log("InstallationTracker | MMM Market inst successful " + pacakgeName, 55);
            if (downloadFileName != null)
            {
                boolean fileDeleted = context.deleteFile(downloadFileName);
                OffersLog.log("InstallationTracker | MMM Making sure deletion of: " + downloadFileName + ". result: " + fileDeleted, 55);
            }
            setInstallationTracked(context, pacakgeName, false);
        }
        else
        {
            // The last index of trackingDelays is 12, so the check that arrives with id 12 is the
            // final one and reports failure.
            if (trackerId == (trackingDelays.length - 1))// reached limit, do
                // not try again
            {
                OffersLog.log("InstallationTracker | Reporting install failure!", 55);
                reportResult(flow, flowType, offer, "S-");
                if (downloadFileName != null)
                {
                    boolean fileDeleted = context.deleteFile(downloadFileName);
                    OffersLog.log("InstallationTracker | Making sure deletion of: " + downloadFileName + ". result: " + fileDeleted, 55);
                }
                OffersLog.log("InstallationTracker | Market inst unsuccessful" + pacakgeName, 55);
                setInstallationTracked(context, pacakgeName, false);
            }
            else
            {
                // Worked steps: id -1 becomes 0 and both values are trackingDelays[0], so the
                // delay is 0; id 0 becomes 1, giving 1 - 0 = 1; id 4 becomes 5, giving 10 - 8 = 2;
                // id 11 becomes 12, giving 240 - 120 = 120, and the check with id 12 then fails.
                trackerId++;
                int trackingCount = trackingDelays[0];
                if (trackerId > 1)
                {
                    trackingCount = trackingDelays[trackerId - 1];
                }
                int newTrackingCount = trackingDelays[trackerId];

                OffersLog.log("InstallationTracker | TrackInstallationFromMarket | trackingCount = " + trackingCount + " next check will come in " + (newTrackingCount - trackingCount), 55);

                OffersLog.log("InstallationTracker | Report failure false setting check time to " + newTrackingCount, 55);
                // The bumped id travels with the scheduled broadcast, which is how the next check
                // knows its place in trackingDelays.
                OfferUtils.scheduleInstallCheck(this.context, flowType, pacakgeName, offer, (newTrackingCount - trackingCount), flow, trackerId);
            }
        }
    }

    /**
     * Any exception from the lookup, including the not-found exception, counts as not installed.
     */
    private boolean isPackageInstalled(String pkgName)
    {
        PackageManager pm = context.getPackageManager();

        boolean installed = true;
        try
        {
            pm.getPackageInfo(pkgName, PackageManager.GET_ACTIVITIES);
        }
        catch (Exception e)
        {
            installed = false;
        }

        return installed;
    }

    private boolean isInstallationTracked(Context context, String pkgName)
    {
        boolean res = false;

        String keyToUse = "tracked_package_" + pkgName;
        if (prefs == null)
        {
            prefs = getPrefs(context);
        }

        // A missing key reads as false, so a package that was never tracked counts as untracked.
        if (prefs.getBoolean(keyToUse, false))
        {
            res = true;
            OffersLog.log("InstallationTracker | isInstallationTracked true", 55);
        }
        else
        {
            OffersLog.log("InstallationTracker | isInstallationTracked false", 55);
        }
        return res;
    }

    private void setInstallationTracked(Context context, String pkgName, boolean isTracked)
    {
        String keyToUse = "tracked_package_" + pkgName;
        if (prefs == null)
        {
            prefs = getPrefs(context);
        }

        if (isTracked)
        {
            // commit writes synchronously, which is acceptable because this runs on the worker
            // thread.
            prefs.edit().putBoolean(keyToUse, isTracked).commit();
            OffersLog.log("InstallationTracker | adding instTracking sPref of " + pkgName, 55);
        }
        else
        {
            // Only an existing true entry is removed; otherwise nothing is written and the call
            // just logs.
            if (prefs.getBoolean(keyToUse, false))
            {
                prefs.edit().remove(keyToUse).commit();
                OffersLog.log("InstallationTracker | removing instTracking sPref of " + pkgName, 55);
            }
            else
            {
                OffersLog.log("InstallationTracker | cannot remove instTracking sPref of " + pkgName + ". It doesn't exist.", 55);
            }
        }

    }

    // isSuccessful should be "+" or "S-"
    private void reportResult(String flow, String flowType, String offer, String isSuccessful)
    {
        OfferUtils.reportInstall(context, flow, flowType, isSuccessful, offer);
    }

    @SuppressLint("InlinedApi")
    private static SharedPreferences getPrefs(Context context)
    {
        // On API 9 and up MODE_MULTI_PROCESS is used so that another process's writes to the file
        // are picked up; older versions fall back to MODE_PRIVATE.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD ? context.getSharedPreferences("inst_tracker_spref_file_name", Context.MODE_MULTI_PROCESS) : context.getSharedPreferences("inst_tracker_spref_file_name", Context.MODE_PRIVATE);
    }
}
