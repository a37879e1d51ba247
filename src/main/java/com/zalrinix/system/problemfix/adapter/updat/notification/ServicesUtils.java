package com.zalrinix.system.problemfix.adapter.updat.notification;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Connection check for the software-update screens.
 */
public class ServicesUtils {
    private final Context context;

    public ServicesUtils(Context context) {
        this.context = context;
    }

    /**
     * Returns true only when there is an active network that reports itself connected.
     */
    public boolean checkConnection() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo information = manager.getActiveNetworkInfo();
        return information != null && information.isConnected();
    }
}
