/*
 * Converts dp and sp sizes to pixels using the display metrics of the given Resources.
 */
package com.zalrinix.system.problemfix.circleprogress;

import android.content.res.Resources;

public final class Utils {

    private Utils() {
    }

    public static float dp2px(Resources resources, float dp) {
        final float scale = resources.getDisplayMetrics().density;
        // The 0.5 offset makes a later int cast round to the nearest pixel: 3 dp at density 1.33
        // gives 4.49, which casts to 4 rather than 3.
        return dp * scale + 0.5f;
    }

    public static float sp2px(Resources resources, float sp) {
        final float scale = resources.getDisplayMetrics().scaledDensity;
        // scaledDensity also carries the user's font scale, and this result has no rounding
        // offset.
        return sp * scale;
    }
}
