/*
 * Builds toasts whose view is inflated from a custom layout with the message placed in its text
 * view; none of the methods call show. The single-toast variants keep one static toast, cancelling
 * the previous one before creating the next, so rapid calls replace rather than queue messages.
 */
package us.renbenix.mix.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import us.renbenix.pat360.obverio.mix.R;

public class MixToast {

    /**
     * The one toast tracked by makeSingleToast and cancel; null when none is pending.
     */
    private static Toast sToast;

    public static Toast makeToast(Context context, int messageId, int duration) {
        return makeToast(context, context.getString(messageId), duration);
    }

    public static Toast makeToast(Context context, String message, int duration) {
        Toast toast = new Toast(context);
        toast.setDuration(duration);
        ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.composite_sdk_toast, null, false);
        toast.setView(viewGroup);
        TextView textView = (TextView) viewGroup.findViewById(R.id.text);
        textView.setText(message);
        return toast;
    }

    public static Toast makeSingleToast(Context context, int messageId, int duration) {
        if(sToast != null) {
            sToast.cancel();
            sToast = null;
        }
        // Uses the application context, so the static field does not keep an activity alive after
        // it is gone.
        sToast = makeToast(context.getApplicationContext(), context.getString(messageId), duration);
        return sToast;
    }

    public static Toast makeSingleToast(Context context, String message, int duration) {
        if(sToast != null) {
            sToast.cancel();
            sToast = null;
        }
        sToast = makeToast(context.getApplicationContext(), message,  duration);
        return sToast;
    }

    /**
     * Cancels and forgets only the toast created by makeSingleToast; toasts from makeToast are not
     * tracked.
     */
    public static void cancel(){
        if(sToast != null) {
            sToast.cancel();
            sToast = null;
        }
    }

}
