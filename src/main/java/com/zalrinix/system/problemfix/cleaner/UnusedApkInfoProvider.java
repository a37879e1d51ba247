/*
 * Selects APK files on storage that the package manager can parse and whose package name passes
 * PackageInfoUtil.isValidPackageName with GET_ACTIVITIES. The constructor gives the base provider
 * a filter that admits directories and names ending in .apk. isFilteredFile then checks each
 * candidate by reading its package info.
 */
package com.zalrinix.system.problemfix.cleaner;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.zalrinix.system.problemfix.util.PackageInfoUtil;

import java.io.File;
import java.io.FileFilter;

public class UnusedApkInfoProvider extends TypedFileInfoProvider {
    PackageManager pm;
    Context context;

    public UnusedApkInfoProvider(File rootFile, Context context) {
        super(rootFile);
        this.context = context;
        pm = context.getPackageManager();
        setFileFilter(new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                return pathname.isDirectory() || pathname.getName().endsWith(".apk");
            }
        });
    }

    @Override
    public boolean isFilteredFile(File file) {
        // Only readable regular files ending in .apk are parsed. A file whose package info cannot
        // be read yields null and is rejected.
        if (file.canRead() && file.isFile()
            && file.getName().endsWith(".apk")) {
            PackageInfo pkgInfo = PackageInfoUtil.getApkPackageInfo(pm, file);
            if (pkgInfo != null) {
                return PackageInfoUtil.isValidPackageName(pm, pkgInfo.packageName,
                    PackageManager.GET_ACTIVITIES);
            }
        }
        return false;
    }
}
