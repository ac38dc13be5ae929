/*
 * Dialog in the full-screen style whose message text is worked out only in onCreate: it is a
 * string resource formatted with formatArgs when messageResId is non-zero, and formatArgs itself
 * otherwise.
 */
package us.renbenix.mix.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import us.renbenix.pat360.obverio.mix.R;

/**
 * 提示Dialog
 */
class MessageDialog extends Dialog {
    /**
     * Dialog的信息<br>
     * <b>备注:</b>该信息在onCreate中才被赋值
     */
    protected String message;

    /**
     * Dialog信息资源id
     */
    private int messageResId;

    /**
     * 格式化Dialog信息的参数
     */
    private String formatArgs;

    MessageDialog(Context context) {
        super(context, R.style.CompositeSDKFullScreenDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        message = "";
        if (0 != messageResId) {
            // formatArgs is passed as a single format argument, so the resource string can fill
            // only one placeholder from it.
            message = getContext().getString(messageResId, formatArgs);
        } else {
            message = formatArgs;
        }

    }
}
