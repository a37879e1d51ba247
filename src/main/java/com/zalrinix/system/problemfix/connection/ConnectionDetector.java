package com.zalrinix.system.problemfix.connection;

import android.content.Context;

import com.zalrinix.system.problemfix.adapter.updat.notification.ServicesUtils;

public class ConnectionDetector {
    private final Context context;

    public ConnectionDetector(Context context) {
        this.context = context;
    }

    /** True when a network connection is up. */
    public boolean isConnectingToInternet() {
        return new ServicesUtils(context).checkConnection();
    }
}
