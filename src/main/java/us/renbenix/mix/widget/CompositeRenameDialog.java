/*
 * Asks the user for a new composite effect name in an edit field prefilled with the current name.
 * On confirm, the trimmed text must be non-blank and must differ from every name in the effect
 * list loaded in onCreate; only then is the caller's listener invoked, and the caller reads the
 * result through getName. Dismissing always tries to hide the soft keyboard first. A down touch on
 * the dialog body while a view holds focus also dismisses it.
 */
package us.renbenix.mix.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.List;

import us.renbenix.mix.effects.model.entity.CompositeEffect;
import us.renbenix.mix.modules.beauty.presenter.BeautyModelFacade;
import us.renbenix.pat360.obverio.mix.R;

public class CompositeRenameDialog extends Dialog {

    private Activity mActivity;
    private String mName;
    /**
     * Called only after validation passes; there is no null check before the call.
     */
    private View.OnClickListener mListener;
    private EditText mNickname;

    public CompositeRenameDialog(Activity activity, String name) {
        super(activity, R.style.CompositeSDKFullScreenResizeDialog);
        mActivity = activity;
        mName = name;
    }

    public void setOnClickListener(View.OnClickListener listener) {
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.composite_rename_layout);
        setCanceledOnTouchOutside(false);
        // Loaded once when the dialog is created, so names saved after it opens are not checked
        // for duplicates.
        final List<CompositeEffect> list = BeautyModelFacade.getCompositeEffectList(mActivity);
        findViewById(R.id.positive_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                String nickname = mNickname.getText().toString().trim();
                if(TextUtils.isEmpty(nickname)){
                    Toast toast = MixToast.makeToast(mActivity, R.string.edit_rename_null, Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                    return;
                }else{
                    // The comparison is exact and case-sensitive against the trimmed input, so
                    // "Warm" and "warm" count as different names.
                    for(CompositeEffect temp : list){
                        if(nickname.equals(temp.name)){
                            Toast toast = MixToast.makeToast(mActivity, getContext().getResources().getString(R.string.edit_rename_repeat, nickname), Toast.LENGTH_SHORT);
                            toast.show();
                            VdsAgent.showToast(toast);
                            return;
                        }
                    }
                }
                // Reached only with a non-blank, unused name. setOnClickListener must have been
                // called before the user confirms, and the listener can read the value through
                // getName.
                mListener.onClick(v);
            }
        });
        findViewById(R.id.negative_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });


        // Looked up after the click listeners are attached, which works because they read it only
        // when clicked. Selecting all the text lets typing replace the old name at once.
        mNickname = (EditText) findViewById(R.id.personal_nick_name);
        mNickname.setText(mName);
        mNickname.selectAll();
        mNickname.requestFocus();
    }

    /**
     * Any exception is caught and printed, including the one from a null edit field when dismiss
     * runs before onCreate, so dismissal still proceeds.
     */
    public void hideSoftwareKeyboard(EditText editText) {
        try {
            InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(mActivity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void dismiss() {
        hideSoftwareKeyboard(mNickname);
        super.dismiss();
    }

    /**
     * Valid only after onCreate has assigned the edit field; returns the trimmed text.
     */
    public String getName(){
        return mNickname.getText().toString().trim();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Dialog.onTouchEvent sees only touches that no child view consumed. A down touch there
        // closes the dialog if a focused view with a window token exists.
        if(event.getAction() == MotionEvent.ACTION_DOWN){
            if (getCurrentFocus() != null
                    && getCurrentFocus().getWindowToken() != null) {
                dismiss();
            }
        }
        return super.onTouchEvent(event);
    }

}
