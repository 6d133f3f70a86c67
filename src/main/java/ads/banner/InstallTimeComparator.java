/*
 * Orders PackageInfo objects by firstInstallTime, descending, for use by
 * InstalledPackages.limitPackages.
 */
package ads.banner;

import android.content.pm.PackageInfo;

import java.util.Comparator;

/**
 * sort packages by {@link android.content.pm.PackageInfo#firstInstallTime},
 * newest first.
 */
final class InstallTimeComparator implements Comparator {

	public int compareInstallTime(PackageInfo pi1, PackageInfo pi2) {
		int rc = 0;
		long t1 = pi1.firstInstallTime;
		long t2 = pi2.firstInstallTime;
		// The later install time yields -1 and sorts first. For example, 200 against 100 gives -1.
		if (t1 > t2)
			rc = -1;
		else if (t1 == t2)
			rc = 0;
		else
			rc = 1;
		return rc;
	}

	@Override
	public int compare(Object o1, Object o2) {
		// Comparator is raw, so any element that is not a PackageInfo throws ClassCastException
		// here.
		return compareInstallTime((PackageInfo) o1, (PackageInfo) o2);
	}
}
