/*
 * Keeps a message id and an extra string, both set before show(), which onCreate turns into mTitle
 * for subclasses to display.
 */
package us.renbenix.old.mix.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import us.renbenix.pat360.obverio.mix.R;

/**
 * 弹出框的基类
 */
class DialogBase extends Dialog {

    private int mMessage;
    protected String mTitle;
    private String mExtraMessage;
    DialogBase(Context context) {
        super(context, R.style.CompositeSDKFullScreenDialog);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitle ="";
        // A nonzero id is a format string that takes the extra as its argument; with id 0 the
        // extra is used as is, possibly null.
        if (mMessage != 0) {
            mTitle = getContext().getString(mMessage, mExtraMessage);
        }else{
            mTitle = mExtraMessage;
        }

    }

    void setExtraMessage(String extraMessage) {
        mExtraMessage = extraMessage;
    }

    public void setMessage(int messageId) {
        mMessage = messageId;
    }
}
