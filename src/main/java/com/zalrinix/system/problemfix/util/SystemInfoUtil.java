/*
 * Lists running non-system apps for the booster screens and tells whether the screen is in the
 * small size class. getFilterRunningApps walks the package list of each running process, asks
 * PackageManager about each package once, and wraps each non-system one with its icon in an
 * AppUsage, in the order first met.
 */
package com.zalrinix.system.problemfix.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Running-app listing and screen-size check for the booster screens.
 */
public class SystemInfoUtil {
    private final Context context;

    public SystemInfoUtil(Context context) {
        // Keeps the application context, so an instance does not hold on to an activity passed in.
        this.context = context.getApplicationContext();
    }

    /** Running apps that are not system apps, one entry per package (built anew on each call). */
    public ArrayList<AppUsage> getFilterRunningApps() {
        ArrayList<AppUsage> apps = new ArrayList<AppUsage>();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        PackageManager pm = context.getPackageManager();
        // Package names already looked up; a package shared by several processes is listed once.
        HashSet<String> seen = new HashSet<String>();
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            for (String pkg : process.pkgList) {
                // add returns false for a repeat; system packages are recorded too, so they are
                // not looked up again.
                if (!seen.add(pkg)) {
                    continue;
                }
                try {
                    ApplicationInfo info = pm.getApplicationInfo(pkg, 0);
                    // Apps with FLAG_SYSTEM set are left out.
                    if ((info.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                        apps.add(new AppUsage(pkg, pm.getApplicationIcon(info)));
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    // A process whose package is not installed is left out.
                }
            }
        }
        return apps;
    }

    public boolean isSmalldevice(Context context) {
        // The mask keeps only the size bits of screenLayout, so normal, large, xlarge and
        // undefined all give false; the context passed in is used, not the stored one.
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size == Configuration.SCREENLAYOUT_SIZE_SMALL;
    }
}
