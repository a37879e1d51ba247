package com.zalrinix.system.problemfix.util;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.File;

public class PackageInfoUtil {

    /** Reads the package info from an APK file; null when the file does not parse. */
    public static PackageInfo getApkPackageInfo(PackageManager pm, File apkFile) {
        return pm.getPackageArchiveInfo(apkFile.getPath(), 0);
    }

    /** True when a package with this name is installed. */
    public static boolean isValidPackageName(PackageManager pm, String packageName, int flags) {
        try {
            pm.getPackageInfo(packageName, flags);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
