package com.zalrinix.system.problemfix.listeners;

/**
 * Callback for a change in one package's status; the second argument is the broadcast action.
 */
public interface PackageListener {
    public void onPackageStatusChanged(String packName, String action);

}
