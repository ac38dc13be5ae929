/*
 * Builds bottom-anchored toasts from a resource ID or a string without showing them; callers must
 * call show.
 */
package app.ui.dialog2;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtils {

    public static Toast makeAppToast(Context context, int message, int duration) {
        // Creates the toast from the application context rather than the given one, while the text
        // is still resolved through the given context.
        Toast toast = Toast.makeText(context.getApplicationContext(), "", duration);
        toast.setText(context.getString(message));
        toast.setGravity(Gravity.BOTTOM, 0, 0);
        return toast;
    }

    public static Toast makeToast(Context context, int message, int duration) {
        return makeToastWithMessage(context, context.getString(message), duration);
    }

    public static Toast makeToastWithMessage(Context context, String message, int duration) {
        Toast toast = Toast.makeText(context, "", duration);
        toast.setText(message);
        toast.setGravity(Gravity.BOTTOM, 0, 0);
        return toast;
    }
}
