package com.zalrinix.system.problemfix.listeners;

/**
 * Callback for a change in one package's status; the icon arrives as a String, not a Drawable.
 */
public interface PackageListener {
    public void onPackageStatusChanged(String packName, String icon);

}
