/*
 * Holds one installed app's display data in plain fields, set and read through accessors that do
 * no checks. Each field stays null, or zero for the length, until its setter runs.
 */
package com.zalrinix.system.problemfix.adapter.updat.outfour;

import android.graphics.drawable.Drawable;

/**
 * One row of the software-update lists: an installed app's icon, label, install date, APK size
 * (raw and readable), package name and version name.
 */
public class AppDetail {
    private Drawable image;
    /**
     * A CharSequence rather than a String, so a label from the package manager can be stored as it
     * is given.
     */
    private CharSequence appName;
    private String installDate;
    /**
     * The raw APK length has a setter but no getter; only appSize, its readable form, can be read
     * back.
     */
    private long apklength;
    private String appSize;
    private String pkgName;
    private String version;

    public Drawable getImage() {
        return image;
    }

    public void setImage(Drawable image) {
        this.image = image;
    }

    public CharSequence getAppName() {
        return appName;
    }

    public void setAppName(CharSequence appName) {
        this.appName = appName;
    }

    public String getInstallDate() {
        return installDate;
    }

    public void setInstallDate(String installDate) {
        this.installDate = installDate;
    }

    public void setApklength(long apklength) {
        this.apklength = apklength;
    }

    public String getAppSize() {
        return appSize;
    }

    public void setAppSize(String appSize) {
        this.appSize = appSize;
    }

    public String getPkgName() {
        return pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
