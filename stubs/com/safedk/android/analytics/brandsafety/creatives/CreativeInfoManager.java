/*
 * Stand-in for SafeDK's creative-info manager (SafeDK is not served by any registry). It watches no
 * ad creatives: it hands back the stream it was given, so file writes go on as without SafeDK.
 */
package com.safedk.android.analytics.brandsafety.creatives;

import java.io.FileOutputStream;

public final class CreativeInfoManager {

    private CreativeInfoManager() {
    }

    public static FileOutputStream a(String sdkPackage, String path, FileOutputStream stream) {
        return stream;
    }
}
