/*
 * Delegates unchanged to app.ui.dialog2.ToastUtils.makeToast and returns the Toast it builds.
 */
package app.bitmap;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    public static Toast makeToast(Context context, int resId, int duration) {
        return app.ui.dialog2.ToastUtils.makeToast(context, resId, duration);
    }
}
