/*
 * Forwards package-removal broadcasts to the PackageListener set on it, passing the last
 * ':'-separated part of the intent's data string and the broadcast action. register and unregister
 * add and remove a dynamic registration for ACTION_PACKAGE_REMOVED on the "package" scheme, and
 * isRegistered keeps repeated calls from registering twice or unregistering when nothing is
 * registered.
 */
package com.zalrinix.system.problemfix.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.zalrinix.system.problemfix.listeners.PackageListener;

public class UninstallReceiver extends BroadcastReceiver {
    public PackageListener packageListener;
    private boolean isRegistered;

    @Override
    public void onReceive(Context context, Intent intent) {
        System.out.println("ding ping uninstall_onreceive");
        String action = intent.getAction();
        if (intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED) && packageListener != null) {
            String dataString = intent.getData().toString();
            // For data "package:com.example.app" the split gives ["package", "com.example.app"],
            // and the last element is the package name.
            String[] dataParts = dataString.split(":");
            packageListener.onPackageStatusChanged(dataParts[dataParts.length - 1], action);
        }
    }

    public void setPackageListener(PackageListener packageListener) {
        this.packageListener = packageListener;
    }

    public void register(final Context context) {
        System.out.println("ding ping _register_");


        if (!isRegistered) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
            // Package broadcasts carry a package: URI, so without this scheme the filter would
            // match none of them.
            intentFilter.addDataScheme("package");
            context.registerReceiver(this, intentFilter);
            isRegistered = true;
        }
    }

    public void unregister(final Context context) {
        if (isRegistered) {
            context.unregisterReceiver(this);
            isRegistered = false;
        }
    }

}
