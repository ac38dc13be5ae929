/*
 * Both overloads pass straight to MixToast.makeToast, one with a string resource id and one with
 * text, and return the Toast it builds.
 */
package us.renbenix.mix.toolkit.utils;

import android.content.Context;
import android.widget.Toast;

import us.renbenix.mix.widget.MixToast;

public class ToastUtils {

    public static Toast makeText(Context context, int resId, int duration) {

        return MixToast.makeToast(context, resId, duration);
    }

    public static Toast makeText(Context context, String text, int duration) {

        return MixToast.makeToast(context, text, duration);
    }
}
