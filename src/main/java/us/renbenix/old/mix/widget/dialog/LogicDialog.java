/*
 * A two-button dialog whose button handlers are set before show() and attached in onCreate; a
 * button with no handler just dismisses. The text comes from mTitle built by DialogBase.onCreate.
 */
package us.renbenix.old.mix.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;

import us.renbenix.pat360.obverio.mix.R;

/**
 * 带有取消确认选择的弹出框
 */
class LogicDialog extends DialogBase {

    private View.OnClickListener mPositiveBtnClickListener;

    private View.OnClickListener mNegativeBtnClickListener;


    LogicDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.composite_sdk_dialog_logic);
        // The local named cancel holds the confirm_btn view and confirm holds cancel_btn; the
        // positive handler goes on confirm_btn, the negative one on cancel_btn.
        TextView cancel = (TextView) findViewById(R.id.confirm_btn);
        TextView confirm = (TextView) findViewById(R.id.cancel_btn);
        if (mNegativeBtnClickListener != null) {
            // A custom handler replaces the default dismiss, so it must dismiss the dialog itself,
            // as DialogManager's handlers do.
            confirm.setOnClickListener(mNegativeBtnClickListener);
        } else {
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    dismiss();
                }
            });
        }
        if (mPositiveBtnClickListener != null) {
            cancel.setOnClickListener(mPositiveBtnClickListener);
        } else {
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    dismiss();
                }
            });
        }

        ((TextView) findViewById(R.id.dialog_tv)).setText(mTitle);
    }


    /**
     * Must be called before show(), since the listener is read only in onCreate during the first
     * show.
     */
    public void setPositiveBtn(View.OnClickListener listener) {
        mPositiveBtnClickListener = listener;
    }

    public void setNegativeBtn(View.OnClickListener listener) {
        mNegativeBtnClickListener = listener;
    }
}
