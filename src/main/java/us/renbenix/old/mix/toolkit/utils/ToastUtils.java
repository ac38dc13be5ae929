/*
 * Thin wrappers that build a Toast through MixToast, either from a string resource id or from
 * literal text, with the given duration.
 */
package us.renbenix.old.mix.toolkit.utils;

import android.content.Context;
import android.widget.Toast;

import us.renbenix.old.mix.widget.MixToast;

public class ToastUtils {

    /**
     * 产生一个Mix自定义的Toast
     * 
     */
    public static Toast makeText(Context context, int resId, int duration) {
        // Passes the resource id and duration through unchanged and returns whatever Toast
        // MixToast builds.
        return MixToast.makeToast(context, resId, duration);
    }

    /**
     * 产生一个Mix自定义的Toast
     * 
     */
    public static Toast makeText(Context context, String text, int duration) {
        return MixToast.makeToast(context, text, duration);
    }

}
