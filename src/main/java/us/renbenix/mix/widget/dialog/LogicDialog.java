/*
 * Confirm-and-cancel dialog built on the base dialog. onCreate inflates the layout and wires each
 * button either to the caller's listener or, if none was set, to one that only dismisses. It then
 * shows the title the base class computed. The listeners are read only in onCreate, so they must
 * be set before the dialog is first shown.
 */
package us.renbenix.mix.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;

import us.renbenix.pat360.obverio.mix.R;

/**
 * @description: 带确认按钮跟取消按钮（可关闭的）的对话框
 */
class LogicDialog extends DialogBase {
    private View.OnClickListener mPositiveBtnClickListener;
    private View.OnClickListener mNegativeBtnClickListener;


    LogicDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base onCreate must run first so that mTitle is filled before it is put on the text
        // view at the end.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.composite_sdk_dialog_logic);
        TextView confirm_btn = (TextView) findViewById(R.id.confirm_btn);
        TextView cancel_btn = (TextView) findViewById(R.id.cancel_btn);
        // A caller-supplied listener replaces the default entirely, so it has to dismiss the
        // dialog itself if that is wanted.
        if (mNegativeBtnClickListener != null) {
            cancel_btn.setOnClickListener(mNegativeBtnClickListener);
        } else {
            cancel_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    dismiss();
                }
            });
        }

        if (mPositiveBtnClickListener != null) {
            confirm_btn.setOnClickListener(mPositiveBtnClickListener);
        } else {
            confirm_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    dismiss();
                }
            });
        }
        TextView textView = (TextView) findViewById(R.id.dialog_tv);
        textView.setText(mTitle);
    }

    /**
     * 设置确认按钮的监听
     */
    public void setPositiveBtn(View.OnClickListener listener) {
        mPositiveBtnClickListener = listener;
    }

    /**
     * 设置取消按钮的监听
     */
    public void setNegativeBtn(View.OnClickListener listener) {
        mNegativeBtnClickListener = listener;
    }
}
