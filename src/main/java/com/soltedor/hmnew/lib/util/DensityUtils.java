/*
 * Static helpers that scale density-independent and scale-independent sizes to whole pixel counts
 * for code that sizes views at runtime.
 */
package com.soltedor.hmnew.lib.util;

import android.content.Context;
import android.util.TypedValue;

/**
 * Converts dp and sp to pixels with the context's display metrics.
 */
public final class DensityUtils {

    /**
     * Private, so this holder of static helpers is never instantiated.
     */
    private DensityUtils() {
    }

    public static int dpToPx(int dp, Context context) {
        // applyDimension multiplies dp by the display density, and Math.round rounds half up: at
        // density 1.5, 10 dp gives 15 px and 3 dp gives 4.5, rounded to 5.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }

    public static int spToPx(int sp, Context context) {
        // sp also follows the user's font scale, so 10 sp at density 2 with font scale 1.15 comes
        // to about 23 px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                context.getResources().getDisplayMetrics()));
    }
}
