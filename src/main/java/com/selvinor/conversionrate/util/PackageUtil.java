/*
 * Reads this app's own package info for its version code and name, falling back to 0 and an empty
 * string when the lookup fails. It also checks whether an archive file can be read as an app
 * package.
 */
package com.selvinor.conversionrate.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class PackageUtil {

    public static int getVersionCode(Context context) {
        PackageInfo info = getInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * Whether the package manager can read the archive at the path as an app package.
     */
    public static boolean getUninatllApkInfo(Context context, String apkPath) {
        // A null result means the package manager could not read the file as a package; the
        // activity list it asks for is only used for this null test.
        return context.getPackageManager().getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES) != null;
    }

    private static PackageInfo getInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
