package com.zalrinix.system.problemfix.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.zalrinix.system.problemfix.model.AppManagerDataNew;

import java.util.ArrayList;

/**
 * Holds the three app lists shown by the app manager tabs. reloadData assigns new list objects, so
 * a list already handed to a tab is not cleared by a reload.
 */
public class ReloadApp {
    public static ArrayList<AppManagerDataNew> movableAppListData = new ArrayList<>();
    public static ArrayList<AppManagerDataNew> sdCardAppListData = new ArrayList<>();
    public static ArrayList<AppManagerDataNew> phoneOnlyAppListData = new ArrayList<>();

    /**
     * Scans the installed packages: non-system apps on external storage go to the SD card list,
     * other non-system apps with install location auto to the movable list, and apps with no
     * install location and a launcher entry to the phone list.
     */
    public void reloadData(Context context) {
        PackageManager pm = context.getPackageManager();
        ArrayList<AppManagerDataNew> movable = new ArrayList<>();
        ArrayList<AppManagerDataNew> sdCard = new ArrayList<>();
        ArrayList<AppManagerDataNew> phoneOnly = new ArrayList<>();
        for (PackageInfo packageInfo : pm.getInstalledPackages(0)) {
            ApplicationInfo info = packageInfo.applicationInfo;
            boolean system = (info.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
            ArrayList<AppManagerDataNew> target;
            if (!system && (info.flags & ApplicationInfo.FLAG_EXTERNAL_STORAGE) != 0) {
                target = sdCard;
            } else if (!system && packageInfo.installLocation == PackageInfo.INSTALL_LOCATION_AUTO) {
                target = movable;
            } else if (packageInfo.installLocation == PackageInfo.INSTALL_LOCATION_UNSPECIFIED
                    && pm.getLaunchIntentForPackage(packageInfo.packageName) != null) {
                target = phoneOnly;
            } else {
                continue;
            }
            AppManagerDataNew app = new AppManagerDataNew();
            app.apkName = info.loadLabel(pm).toString();
            app.appPackageName = packageInfo.packageName;
            app.apkSourceDir = info.sourceDir;
            app.appIcon = ImageUtil.convert(ImageUtil.drawableToBitmap(info.loadIcon(pm)));
            app.appSize = AppSize.getSize(info.sourceDir);
            app.installedApp = packageInfo.firstInstallTime;
            app.lastUpdateApp = packageInfo.lastUpdateTime;
            app.appVersionCode = packageInfo.versionCode;
            target.add(app);
        }
        movableAppListData = movable;
        sdCardAppListData = sdCard;
        phoneOnlyAppListData = phoneOnly;
    }
}
