/*
 * Stand-in for the app's ad controller (banner and interstitial ads). An ad service is not rebuilt here:
 * both calls show no ad, start nothing and never throw, so the screens that call them run as they would
 * with no ad to show.
 */
package com.zalrinix.system.problemfix.AdsController;

import android.app.Activity;

public final class AdsController {

    private AdsController() {
    }

    /** Would load a banner ad into the activity; shows none. */
    public static void LoadAdmobBan(Activity activity) {
    }

    /** Would show an interstitial ad over the activity; shows none. */
    public static void showInterestial(Activity activity) {
    }
}
