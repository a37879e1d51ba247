/*
 * Holds one app's row data, with size as a nullable Double, timestamps as longs and the icon as a
 * String.
 */
package com.zalrinix.system.problemfix.model;

public class AppManagerDataNew {
    public Double appSize;
    public long lastUpdateApp;
    public long installedApp;
    public String apkName;
    public String appIcon;
    public String appPackageName;
    public String apkSourceDir;
    /**
     * Starts at 0, so a new row begins unselected.
     */
    public int isSelected = 0;
    public int appVersionCode;
}
