/*
 * Takes a context and does nothing with it; the class keeps no state and has no methods.
 */
package com.zalrinix.system.problemfix.connection;

import android.content.Context;

public class ConnectionDetector {
    public ConnectionDetector(Context context) {
    }
}
