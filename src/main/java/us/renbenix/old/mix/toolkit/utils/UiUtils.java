/*
 * Converts between dp, pixels and sp using the display metrics of the app context or a given
 * context, and caches the density in one static field that every density-based method shares.
 */
package us.renbenix.old.mix.toolkit.utils;

import android.content.Context;

import us.renbenix.pat360.obverio.MainApplication;

public class UiUtils {
    /**
     * A value of -1 means the density has not been read yet. The first call to either getDensity
     * overload fills it, and later calls reuse it whatever context they pass.
     */
    private static float mDensity = -1f;

    public static float dpToPixel(float dp) {
        return dp * getDensity();
    }

    public static int pixelTodp(int pixel) {
        // Rounds to the nearest whole number: 10 px at density 3 gives 3.33, so 3.
        return Math.round(pixel / getDensity());
    }

    public static float getDensity() {
        if (mDensity == -1) {
            mDensity = MainApplication.Companion.getAppContext().getResources().getDisplayMetrics().density;
        }

        return mDensity;
    }

    public static float dpToPixel(Context context, float dp) { 
        return dp  * getDensity(context);
    }

    public static float getDensity(Context context) {
        if (mDensity == -1) {
            mDensity = context.getResources().getDisplayMetrics().density;
        }

        return mDensity;
    }

    /**
     * sp转px，使用DisplayMetrics类中属性scaledDensity
     */
    public static int sp2px(float spVal) {
        final float scale = MainApplication.Companion.getAppContext().getResources().getDisplayMetrics().scaledDensity;
        return (int) (spVal * scale + 0.5f);
    }
}
