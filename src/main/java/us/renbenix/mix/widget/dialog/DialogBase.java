/*
 * Base full-screen dialog that builds its display text in onCreate: a nonzero string resource id
 * is formatted with the extra text, otherwise the extra text alone is used. Both setters must
 * therefore run before the dialog is first created.
 */
package us.renbenix.mix.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import us.renbenix.pat360.obverio.mix.R;

/**
 * Dialog基类
 */
class DialogBase extends Dialog {
    private int mMessage;
    private String mExtraMessage;
    protected String mTitle;

    DialogBase(Context context) {
        super(context, R.style.CompositeSDKFullScreenDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitle = "";
        if (mMessage != 0) {
            mTitle = getContext().getString(mMessage, mExtraMessage);
        } else {
            // With no resource id and no extra text set, the title stays null.
            mTitle = mExtraMessage;
        }
    }

    void setExtraMessage(String extra) {
        mExtraMessage = extra;
    }

    public void setMessage(int message) {
        mMessage = message;
    }
}
