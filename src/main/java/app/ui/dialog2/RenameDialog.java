/*
 * Shows a rename dialog prefilled with a given name and validates the entered name before handing
 * the click to a caller-supplied listener. onCreate wires the buttons and the text field, and the
 * confirm handler rejects an empty trimmed name or one equal to the name of any composite effect
 * loaded when the dialog was created. Dismissing always hides the soft keyboard first, and a touch
 * down that reaches the dialog's own touch handler while a view has focus dismisses it.
 */
package app.ui.dialog2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import java.util.List;

import us.renbenix.mix.effects.model.entity.CompositeEffect;
import us.renbenix.mix.modules.beauty.presenter.EffectEditPresenter;
import us.renbenix.pat360.obverio.mix.R;

public class RenameDialog extends Dialog {
    private View.OnClickListener confirmListener;
    private Activity activity;
    private String name;
    private EditText nameInput;

    public RenameDialog(Activity activity, String name) {
        super(activity, R.style.CompositeSDKFullScreenResizeDialog);
        this.activity = activity;
        this.name = name;
    }

    /**
     * Returns the trimmed text, the same value the confirm handler validated; it needs onCreate to
     * have run, since nameInput is only assigned there.
     */
    public String getInputText() {
        return nameInput.getText().toString().trim();
    }

    @Override
    public void dismiss() {
        //检测到当页面消失时去自动隐藏键盘
        hideKeyboard(nameInput);
        super.dismiss();
    }

    /**
     * Any exception from the input method call is caught and printed, so a failure to hide the
     * keyboard does not stop dismiss from reaching super.dismiss.
     */
    public void hideKeyboard(EditText nameInput) {
        try {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(nameInput.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.composite_rename_layout);
        setCanceledOnTouchOutside(false);
        // The effect list is read once here, so names added after the dialog is created are not
        // seen by the duplicate check.
        final List<CompositeEffect> list = EffectEditPresenter.getCompositeEffects(activity);
        findViewById(R.id.positive_btn).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String input = nameInput.getText().toString().trim();
                if (TextUtils.isEmpty(input)) {
                    ToastUtils.makeToast(activity, R.string.edit_rename_null, Toast.LENGTH_SHORT).show();
                    return;
                }
                for (CompositeEffect effect : list) {
                    if (input.equals(effect.name)) {
                        ToastUtils.makeToastWithMessage(activity, getContext().getResources().getString(R.string.edit_rename_repeat, input), Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                // Only reached when the name passes both checks; this handler does not dismiss the
                // dialog itself.
                confirmListener.onClick(v);
            }
        });

        findViewById(R.id.negative_btn).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });

        nameInput = (EditText) findViewById(R.id.personal_nick_name);
        nameInput.setText(name);
        nameInput.selectAll();
        nameInput.requestFocus();
    }

    public void setConfirmListener(View.OnClickListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null) {
                if (getCurrentFocus().getWindowToken() != null) {
                    dismiss();
                }
            }
        }

        return super.onTouchEvent(event);
    }
}
