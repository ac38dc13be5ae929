/*
 * Builds Toast objects that show text in the custom composite_sdk_toast layout instead of the
 * system default. makeToast inflates the layout and sets the text without showing it.
 * makeSingleToast keeps the last toast in a static field and cancels it before creating the next,
 * so consecutive calls replace rather than queue. Those toasts are built with the application
 * context so the static field does not keep an activity alive.
 */
package us.renbenix.old.mix.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import us.renbenix.pat360.obverio.mix.R;

/*
 * 工具类
 */

public class MixToast {

    /**
     * The most recent toast from makeSingleToast or null; cancel() and each new single toast clear
     * it.
     */
    private static Toast sToast;

    /**
     * 生成Toast
     */
    public static Toast makeToast(Context context, int resId, int duration) {
        // Resolves the string resource with the given context, then delegates to the text
        // overload.
        return makeToast(context, context.getString(resId), duration);
    }

    /**
     * 生成Toast
     */
    public static Toast makeToast(Context context, String text, int duration) {
        Toast toast = new Toast(context);
        toast.setDuration(duration);

        // Inflated without a parent, so no root layout parameters are applied to it.
        ViewGroup rootView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.composite_sdk_toast, null, false);
        toast.setView(rootView);
        TextView textView = (TextView) rootView.findViewById(R.id.text);
        textView.setText(text);
        return toast;
    }

    /**
     * Cancels the previous single toast first, so only the newest one is on screen.
     */
    public static Toast makeSingleToast(Context context, int resId, int duration) {
        if (sToast != null) {
            sToast.cancel();
            sToast = null;
        }
        sToast = makeToast(context.getApplicationContext(), context.getString(resId), duration);
        return sToast;
    }

    public static Toast makeSingleToast(Context context, String text, int duration) {
        if (sToast != null) {
            sToast.cancel();
            sToast = null;
        }
        sToast = makeToast(context.getApplicationContext(), text, duration);
        return sToast;
    }

    /**
     * Cancels and forgets the shared toast; calling it when none exists does nothing.
     */
    public static void cancel() {
        if(sToast != null){
            sToast.cancel();
            sToast = null;
        }
    }
}
