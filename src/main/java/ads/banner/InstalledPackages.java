/*
 * Lists the package names of installed apps that carry neither the system flag nor the
 * updated-system flag, capped at 100. getPackageNames filters the package manager's list, trims it
 * in limitPackages, and then copies each name out in order.
 */
package ads.banner;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class InstalledPackages {

	public static List<String> getPackageNames(Context context) {
		List<PackageInfo> packages = getNonSystemPackages(context);
		List<String> ret = new ArrayList<String>();
		List<PackageInfo> limits = limitPackages(packages);

		for (PackageInfo pi : limits) {
			ret.add(pi.packageName);
		}
		return ret;
	}

	/*
	 * sort packages by firstInstallTime and keep the first 100 if
	 * packages.size() > 100.
	 */
	private static List<PackageInfo> limitPackages(List<PackageInfo> packages) {
		List<PackageInfo> ret = packages;
		if (packages.size() > 100) {
			// Below Gingerbread the list is left unsorted, so the 100 packages kept follow the
			// package manager's own order.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
				Collections.sort(packages, new InstallTimeComparator());
			}
			// subList returns a view backed by the sorted list, not a separate copy.
			ret = packages.subList(0, 100);
		}
		return ret;
	}

	/*
	 * check flag FLAG_SYSTEM and FLAG_UPDATED_SYSTEM_APP.
	 */
	private static boolean isSystemPackage(PackageInfo pkgInfo) {
		// A package counts as a system package if either flag bit is set in applicationInfo.flags.
		return ((pkgInfo.applicationInfo.flags & android.content.pm.ApplicationInfo.FLAG_SYSTEM) != 0)
				| ((pkgInfo.applicationInfo.flags & android.content.pm.ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0);
	}

	/*
	 * get all installed apps that are not system apps
	 */
	private static List<PackageInfo> getNonSystemPackages(Context context) {
		PackageManager pm = context.getPackageManager();
		// Flag value 0 asks for no extra package details; only packageName and applicationInfo are
		// read afterwards.
		List<PackageInfo> packArray = pm.getInstalledPackages(0);
		List<PackageInfo> ret = new ArrayList<PackageInfo>();
		for (PackageInfo pi : packArray) {
			if (isSystemPackage(pi) == false) {
				ret.add(pi);
			}
		}
		return ret;
	}
}
