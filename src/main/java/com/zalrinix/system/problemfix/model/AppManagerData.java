/*
 * Holds one installed app's display fields and offers two comparators for sorting lists of them.
 */
package com.zalrinix.system.problemfix.model;

import android.graphics.drawable.Drawable;

import java.util.Comparator;

public class AppManagerData {

    /**
     * This compares apkName as a case-sensitive String, so uppercase names sort before lowercase
     * ones, and a null apkName throws NullPointerException.
     */
    public static Comparator<AppManagerData> COMPARE_BY_APPNAME = new Comparator<AppManagerData>() {
        public int compare(AppManagerData one, AppManagerData other) {
            return one.apkName.compareTo(other.apkName);
        }
    };
    /**
     * appsDate is compared as text, not parsed, so "10" sorts before "9". Dates only sort in time
     * order if their format has fixed width with the largest unit first.
     */
    public static Comparator<AppManagerData> COMPARE_BY_APPDATE = new Comparator<AppManagerData>() {
        public int compare(AppManagerData one, AppManagerData other) {
            return one.appsDate.compareTo(other.appsDate);
        }
    };
    public String apkName;
    public String appSize;
    public String appsDate;
    public Drawable icons;
    public String appPackageName;
    public String apkSourceDir;
    public int isSelected;
    public int appVersionCode;
}
