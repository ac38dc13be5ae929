/*
 * Shows a full-screen dialog that asks for a new name for a composite effect, prefilled with the
 * current name. On confirm, the trimmed input must be non-empty and must not equal the name of any
 * composite effect returned by the presenter. Only then does the caller's confirm listener run,
 * and it can read the result through getName. Every dismiss first tries to hide the soft keyboard.
 */
package ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import java.util.List;

import app.ui.dialog2.ToastUtils;
import us.renbenix.mix.effects.model.entity.CompositeEffect;
import us.renbenix.mix.modules.beauty.presenter.EffectEditPresenter;
import us.renbenix.pat360.obverio.mix.R;

public class CompositeRenameDialog extends Dialog {

    private Activity activity;
    private String initialName;
    private EditText nameInput;
    private View.OnClickListener confirmListener;

    public CompositeRenameDialog(Activity activity, String initialName) {
        super(activity, R.style.CompositeSDKFullScreenResizeDialog);
        this.activity = activity;
        this.initialName = initialName;
    }

    /**
     * Trims the same way as the confirm check, so the value read here is the one that passed
     * validation; it is usable only after onCreate has set nameInput.
     */
    public String getName() {
        return nameInput.getText().toString().trim();
    }

    @Override
    public void dismiss() {
        hideKeyboard(nameInput);
        super.dismiss();
    }

    /**
     * Any failure, such as a null input when dismiss runs before onCreate, is printed and
     * swallowed, so dismissing still proceeds.
     */
    public void hideKeyboard(EditText input) {
        try {
            InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(input.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setConfirmListener(View.OnClickListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.composite_rename_layout);
        setCanceledOnTouchOutside(false);
        // Fetched once when the dialog is created, so duplicate checks compare against this
        // snapshot, not against effects added later.
        List<CompositeEffect> effects = EffectEditPresenter.getCompositeEffects(activity);
        View confirmBtn = findViewById(R.id.positive_btn);
        View cancelBtn = findViewById(R.id.negative_btn);
        nameInput = (EditText) findViewById(R.id.personal_nick_name);
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = nameInput.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.makeToast(activity, R.string.edit_rename_null, Toast.LENGTH_SHORT).show();
                    return;
                }

                // The comparison is exact and case-sensitive; with an existing effect named
                // "Warm", "warm" passes while " Warm " is rejected after trimming.
                for (CompositeEffect effect : effects) {
                    if (name.equals(effect.name)) {
                        ToastUtils.makeToastWithMessage(activity, getContext().getResources().getString(R.string.edit_rename_repeat, name), Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                // The dialog does not dismiss itself here; closing it is left to the confirm
                // listener.
                confirmListener.onClick(v);
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        nameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only input is cleared entirely, so "   " becomes empty, the confirm
                // button is disabled and it gets the alternate background.
                if (TextUtils.isEmpty(s.toString().trim())) {
                    s.clear();
                    confirmBtn.setEnabled(false);
                    confirmBtn.setBackground(getContext().getDrawable(R.drawable.cm_filter_btn_right_enabled_bg_f));
                } else {
                    confirmBtn.setEnabled(true);
                    confirmBtn.setBackground(getContext().getDrawable(R.drawable.cm_filter_btn_right_enabled_bg));
                }
            }
        });

        // Set after the watcher is attached, so the watcher runs and the confirm button's state
        // matches the initial name; an empty name starts it disabled.
        nameInput.setText(initialName);
        nameInput.selectAll();
        nameInput.requestFocus();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A down touch that reaches the dialog's own handler, meaning no view consumed it,
        // dismisses the dialog while a focused view is attached to a window.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                dismiss();
            }
        }
        return super.onTouchEvent(event);
    }
}
