/*
 * Holds one app's package name and icon, both set once in the constructor;
 * SystemInfoUtil.getFilterRunningApps creates one for each running non-system package it lists.
 */
package com.zalrinix.system.problemfix.util;

import android.graphics.drawable.Drawable;

/**
 * One running app: its package name and launcher icon.
 */
public class AppUsage {
    private final String appPackageName;
    private final Drawable appIcon;

    public AppUsage(String appPackageName, Drawable appIcon) {
        this.appPackageName = appPackageName;
        this.appIcon = appIcon;
    }

    public String getAppPackageName() {
        return appPackageName;
    }

    public Drawable getAppIcon() {
        return appIcon;
    }
}
