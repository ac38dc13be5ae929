/*
 * Shows a dialog with one text view and one button that only dismisses it; the text comes from
 * mTitle, which DialogBase.onCreate resolves from the message id and extra message set before
 * show().
 */
package us.renbenix.old.mix.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;

import us.renbenix.pat360.obverio.mix.R;

public class AlertDialog extends DialogBase {

    public AlertDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs first so mTitle is filled before the text view below reads it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.composite_sdk_dialog_alert);
        findViewById(R.id.dialog_cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });
        ((TextView) findViewById(R.id.dialog_tv)).setText(mTitle);
    }


}
