/*
 * Holds the text fields for one app record, all as Strings.
 */
package com.zalrinix.system.problemfix.model;

public class AppUninstalledData {
    public String apkName, appSize, appsDate, appIcon, appPackageName;
    public String apkSourceDir;
    public int appVersionCode;
}
