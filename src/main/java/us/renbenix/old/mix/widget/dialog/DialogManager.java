/*
 * Builds and shows the package's dialogs on a stored Context, keeping at most one AlertDialog and
 * one LogicDialog referenced so that a new request of either kind first dismisses the previous one
 * if it is still showing. Button callbacks are wrapped so the dialog closes before the caller's
 * OnLogicListener runs, and that listener receives the context cast to Activity. With the
 * no-argument constructor, setContext must be called before any show method.
 */
package us.renbenix.old.mix.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;

import us.renbenix.mix.widget.CompositeSDKDialog;
import us.renbenix.pat360.obverio.mix.R;

@SuppressWarnings("UnusedDeclaration")
public class DialogManager {

    private LogicDialog mLogicDialog;

    private AlertDialog mAlertDialog;

    private Context mContext;

    public DialogManager() {
    }

    public DialogManager(Context context) {
        mContext = context;
    }

    public void setContext(Context context) {
        this.mContext = context;
    }

    /**
     * 显示ALert Dialog,简单弹出框(按钮为取消)
     *
     * @param message 内容文字
     */
    public void showAlertDialog(int message, String extraMessage) {
        dismissAlertDialog();
        mAlertDialog = new AlertDialog(mContext);
        // Not cancelable, so the back key does nothing and the cancel button is the only way to
        // close it.
        mAlertDialog.setCancelable(false);
        mAlertDialog.setCanceledOnTouchOutside(false);
        // Both values must be set before show(), because DialogBase.onCreate reads them during the
        // first show.
        mAlertDialog.setMessage(message);
        mAlertDialog.setExtraMessage(extraMessage);
        mAlertDialog.show();
        VdsAgent.showDialog((Dialog) mAlertDialog);
    }

    private void dismissAlertDialog() {
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            mAlertDialog.dismiss();
        }
    }


    /**
     * 显示LogicDialog,按钮有选择的弹出框
     *
     * @param message          内容文字
     * @param positiveListener 确认按钮事件
     * @param negativeListener 取消按钮事件
     */
    public void showLogicDialog(int message, String extraMessage,
                                final OnLogicListener positiveListener,
                                final OnLogicListener negativeListener) {
        dismissLogicDialog();
        mLogicDialog = new LogicDialog(mContext);
        mLogicDialog.setMessage(message);
        mLogicDialog.setExtraMessage(extraMessage);
        mLogicDialog.setNegativeBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                mLogicDialog.dismiss();
                if (negativeListener != null) {
                    // The cast throws ClassCastException if the stored context is not an Activity.
                    negativeListener.onConfirm((Activity) mContext);
                }
            }
        });
        // Unlike the alert, this dialog stays cancelable, so the back key still closes it and then
        // neither listener is called.
        mLogicDialog.setCanceledOnTouchOutside(false);
        mLogicDialog.setPositiveBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                mLogicDialog.dismiss();
                if (positiveListener != null) {
                    positiveListener.onConfirm((Activity) mContext);
                }
            }
        });
        mLogicDialog.show();
        VdsAgent.showDialog((Dialog) mLogicDialog);
    }

    private void dismissLogicDialog() {
        if (mLogicDialog != null && mLogicDialog.isShowing()) {
            mLogicDialog.dismiss();
        }
    }

    /**
     * 显示 更新失败dialog
     *
     * @param message          内容文字
     * @param positiveListener 确认按钮事件
     */
    public void showUpdateDataFailDialog(String message, final OnLogicListener positiveListener) {
        // This dialog is not kept in a field, so a later call does not dismiss it and several can
        // stack.
        final CompositeSDKDialog dialog = new CompositeSDKDialog(mContext);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setMessage(message);
        dialog.setPositiveButton(0, R.string.composite_sdk_ok, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dialog.dismiss();
                if (positiveListener != null) {
                    positiveListener.onConfirm((Activity) mContext);
                }
            }
        });
        dialog.show();
    }


    /**
     * Callback fired after a dialog button has closed the dialog, receiving the manager's context
     * as the Activity.
     */
    public interface OnLogicListener {
        void onConfirm(Activity activity);
    }

}
