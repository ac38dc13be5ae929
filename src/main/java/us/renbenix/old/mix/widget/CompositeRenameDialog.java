/*
 * Full-screen dialog that asks for a new composite effect name, prefilled with the current one. On
 * OK it rejects, with a toast, an empty name or one already used by an effect in the list read
 * from BeautyModelFacade at creation. An accepted name is passed on through the listener given to
 * setOnClickListener, and the caller reads it through getName. OK is disabled while the field
 * holds only whitespace, and dismissing hides the soft keyboard first.
 */
package us.renbenix.old.mix.widget;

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

import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.List;

import us.renbenix.old.mix.effects.model.entity.CompositeEffect;
import us.renbenix.old.mix.modules.beauty.presenter.BeautyModelFacade;
import us.renbenix.pat360.obverio.mix.R;

public class CompositeRenameDialog extends Dialog {

    private EditText mNickname;
    private View.OnClickListener mListener;
    private Activity mActivity;
    private String mName;

    public CompositeRenameDialog(Activity activity, String name) {
        super(activity, R.style.CompositeSDKFullScreenResizeDialog);
        mActivity = activity;
        mName = name;
    }

    /**
     * Must be set before the user can confirm a name, since OK calls it without a null check. It
     * receives the OK button view, and the dialog does not dismiss itself on acceptance.
     */
    public void setOnClickListener(View.OnClickListener listener) {
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.composite_rename_layout);
        setCanceledOnTouchOutside(false);
        // The list is read once here, so effects added while the dialog is open are not checked
        // against.
        final List<CompositeEffect> list = BeautyModelFacade.getCompositeEffectList(mActivity);

        final View ok = findViewById(R.id.positive_btn);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                String titleContent = mNickname.getText().toString().trim();
                if (TextUtils.isEmpty(titleContent)) {
                    Toast toast = MixToast.makeToast(mActivity, R.string.edit_rename_null, Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                } else {
                    boolean isRename = false;
                    // The comparison is exact and case-sensitive on the trimmed text. If the
                    // constructor's name is itself in the list, confirming it unchanged is
                    // rejected as a repeat.
                    for (CompositeEffect effect : list) {
                        if (titleContent.equals(effect.name)) {
                            Toast toast = MixToast.makeToast(mActivity, getContext().getResources().getString(R.string.edit_rename_repeat, titleContent), Toast.LENGTH_SHORT);
                            toast.show();
                            VdsAgent.showToast(toast);
                            isRename = true;
                            break;
                        }
                    }
                    if (!isRename) {
                        mListener.onClick(view);
                    }
                }
            }
        });
        findViewById(R.id.negative_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();

            }
        });
        mNickname = (EditText) findViewById(R.id.personal_nick_name);
        mNickname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Whitespace-only input is cleared so the field returns to empty. The clear fires
                // this watcher again, which takes the same branch.
                if (TextUtils.isEmpty(editable.toString().trim())) {
                    editable.clear();
                    ok.setEnabled(false);
                    ok.setBackground(getContext().getDrawable(R.drawable.cm_filter_btn_right_enabled_bg_f));
                } else {
                    ok.setEnabled(true);
                    ok.setBackground(getContext().getDrawable(R.drawable.cm_filter_btn_right_enabled_bg));
                }

            }
        });
        // The watcher is attached before this text is set, so the initial name already decides
        // whether OK starts enabled. selectAll lets typing replace the whole name.
        mNickname.setText(mName);
        mNickname.selectAll();
        mNickname.requestFocus();
    }

    /**
     * Errors are swallowed, including a null field when dismiss runs before onCreate has found it.
     */
    public void hideSoftwareKeyboard(EditText editText) {
        try {
            InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dismiss() {
        // Hidden before super.dismiss, while the field still has the window token this call needs.
        hideSoftwareKeyboard(mNickname);
        super.dismiss();
    }

    /**
     * Returns the same trimmed text that OK validated.
     */
    public String getName() {
        return mNickname.getText().toString().trim();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A down touch that reaches the dialog itself, not a child view, dismisses it while a
        // focused view is attached to a window.
        if (event.getAction() == MotionEvent.ACTION_DOWN && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                dismiss();
            }
        }

        return super.onTouchEvent(event);
    }
}
