/*
 * Converts between dp, sp and pixel sizes using the display's density factors, caching the dp
 * density in a static field that every dp method shares.
 */
package us.renbenix.mix.toolkit.utils;

import android.content.Context;
import android.util.DisplayMetrics;

import us.renbenix.pat360.obverio.MainApplication;

public class UiUtils {
    /**
     * Stays -1 until first read; both getDensity overloads fill it, so whichever runs first fixes
     * the value for all later calls.
     */
    private static float mDensity = -1f;

    public static float dpToPixel(float dp) {
        return dp * getDensity();
    }

    /**
     * Divides by the cached density and rounds to the nearest int: 45 px at density 2.0 gives
     * 22.5, which becomes 23.
     */
    public static int pixelTodp(int px) {
        return Math.round(px / getDensity());
    }

    public static float getDensity() {
        if (mDensity == -1) {
            DisplayMetrics m =  MainApplication.Companion.getAppContext().getResources().getDisplayMetrics();
            mDensity = m.density;
        }
        return mDensity;
    }

    public static float dpToPixel(Context context, float dp) {
        return getDensity(context) * dp;
    }

    public static float getDensity(Context context) {
        if (mDensity == -1) {
            DisplayMetrics m =  context.getResources().getDisplayMetrics();
            mDensity = m.density;
        }
        return mDensity;
    }

    public static int sp2px(float spValue) {
        final float scale =  MainApplication.Companion.getAppContext().getResources().getDisplayMetrics().scaledDensity;
        // The scale is read on every call, not cached, and adding 0.5 before the cast rounds
        // positive results: 15 sp at scale 1.5 gives 22.5 + 0.5, cast to 23.
        return (int) (spValue * scale + 0.5f);
    }
}
