/*
 * Prepares the bundled offline EULA pages in the background. When asked, it loads them into the
 * activity's web views, or closes the activity if they are unavailable. Copies already in app
 * storage are reused. Otherwise eula.zip is extracted from the installed APK, and from it the
 * footer and the body entry named by the offlineEulaFile preference.
 */
package ads.banner;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

final class OfflineFilesTask extends AsyncTask {
    final EulaActivity activity;

    String bodyFile = null;
    String footerFile = null;
    /**
     * False when the fetched content arrived but must not drive the UI; the files are still
     * prepared, but nothing is shown.
     */
    boolean showWebViews;

    OfflineFilesTask(EulaActivity eulaActivity, boolean showWebViews) {
        this.activity = eulaActivity;
        this.showWebViews = showWebViews;
    }

    protected Boolean checkOfflineFiles(Void... params) {
        boolean result = false;

        if (activity.getFileStreamPath("offline_eula_body.html").exists()
                && activity.getFileStreamPath("offline_eula_footer.html").exists()) {

            bodyFile = "offline_eula_body.html";
            footerFile = "offline_eula_footer.html";

            // Files from an earlier run are reused without extracting them again.
            return true;

        } else {

            String dir = activity.getFilesDir().getPath();
            String offlineHtmlFile = dir + "/offline_eula_body.html";
            String offlineFooterFile = dir + "/offline_eula_footer.html";
            String zipFile = dir + "/eula.zip";

            boolean bodyFileCreated = false;
            boolean footerFileCreated = false;

            ApplicationInfo info = null;
            try {
                info = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), 0);

                // First copies the eula.zip entry from the APK at sourceDir into app storage; the
                // two pages are then read from that copy.
                if (SdkUtils.copyResourceFromZipFile(info.sourceDir, "eula.zip", zipFile, false) == true) {
                    footerFileCreated = SdkUtils.copyResourceFromZipFile(zipFile, "offline_eula_footer.html", offlineFooterFile, true);

                    // If the preference is unset, the empty default is passed as the entry name.
                    bodyFileCreated = SdkUtils.copyResourceFromZipFile(zipFile, Preferences.getString(activity, "offlineEulaFile", ""), offlineHtmlFile, true);

                    // The names are set even if extraction failed; the result computed below
                    // decides whether they are used.
                    bodyFile = "offline_eula_body.html";
                    footerFile = "offline_eula_footer.html";

                    // The temporary zip is removed once the pages have been read out of it.
                    activity.deleteFile("eula.zip");

                }
            } catch (PackageManager.NameNotFoundException e) {
            }

            // Both extractions must succeed; a NameNotFoundException leaves both flags false.
            result = footerFileCreated && bodyFileCreated;
        }
        return result;
    }

    protected void onOfflineChecked(Boolean result) {
        super.onPostExecute(result);
        if (showWebViews) {
            if (result == true) {
                activity.loadWebViews(bodyFile, footerFile);
            } else {
                // With no pages to show, the activity is closed.
                activity.finish();
            }
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return checkOfflineFiles((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        onOfflineChecked((Boolean) result);
    }
}
