/*
 * Dialog that names a composite filter and then either saves it from the current photo or
 * downloads a shared one, depending on which constructor built it. Both constructors hand the work
 * to a SaveShareLogic and route its result to an OnSaveListener. The listener gets onStart when
 * saving begins, onFinish with the file path on success, and onEnd after success, failure or a
 * missing network. Confirming a name that SaveShareLogic reports as taken switches to a second
 * pane asking whether to replace it. Every save first dismisses the dialog, which hides the
 * keyboard and deletes any share files SaveShareLogic points to.
 */
package us.renbenix.old.mix.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import app.file.FileUtils;

import java.io.File;
import com.renbenix.Camera360Lib.utils.SystemUtils;

import us.renbenix.old.mix.effects.model.entity.CompositeEffect;
import us.renbenix.old.mix.modules.saveshare.SaveShareLogic;
import us.renbenix.old.mix.renderer.model.MakePhotoModel;
import us.renbenix.old.mix.toolkit.utils.ToastUtils;
import us.renbenix.pat360.obverio.mix.R;

public class CompositeSaveDialog extends Dialog {

    /**
     * Does the save or download and reports back through the listener set in each constructor. Its
     * share paths are deleted on dismiss.
     */
    private SaveShareLogic mSaveShareLogic;
    private EditText mNickname;
    private TextView mOkView;
    private View mSaveLayout;
    private View mInfoLayout;
    /**
     * Set by setIsEdit; it only changes which success toast the photo-save constructor shows.
     */
    private boolean mIsEdit;
    private Activity mActivity;
    /**
     * Text line in the replace pane, filled when a name clash is found.
     */
    private TextView mRepeatMessage;
    /**
     * Non-null only when built by the download constructor; this is what selects download mode
     * throughout.
     */
    private CompositeEffect mCompositeEffect;
    private String mOrgPath;
    private String mEffectPath;
    private String mName;
    private String mWorkId;
    private OnSaveListener mFinishListener;

    /**
     * Photo-save mode: the models, original bitmap, paths and type go straight to SaveShareLogic,
     * and the effect stays null.
     */
    public CompositeSaveDialog(Activity activity, MakePhotoModel[] finalModels, Bitmap orgBitmap, String mCurrentPath, String mBasePathStr, int type) {
        super(activity, R.style.CompositeSDKFullScreenResizeDialog);
        mActivity = activity;
        mSaveShareLogic = new SaveShareLogic(mActivity);


        mSaveShareLogic.setSaveFilterData(finalModels, orgBitmap, mCurrentPath, mBasePathStr, type);
        mSaveShareLogic.setOnSaveListener(new SaveShareLogic.OnSaveListener() {
            @Override
            public void onSuccess(String shareFilePath) {
                if (mActivity != null) {
                    // mIsEdit is read only here, when the save succeeds, so setIsEdit takes effect
                    // any time before then.
                    if (mIsEdit) {
                        Toast toast = ToastUtils.makeText(mActivity, R.string.save_filter_succeed, Toast.LENGTH_LONG);
                        toast.show();
                        VdsAgent.showToast(toast);
                    } else {
                        Toast toast = ToastUtils.makeText(mActivity, R.string.photo_save_filter_succeed, Toast.LENGTH_LONG);
                        toast.show();
                        VdsAgent.showToast(toast);
                    }
                }
                // onFinish gets the saved path, and then onEnd follows, as it also does on
                // failure.
                if (mFinishListener != null) {
                    mFinishListener.onFinish(shareFilePath);
                    mFinishListener.onEnd();
                }
            }

            @Override
            public void onFail() {
                if (mActivity != null) {
                    Toast toast = MixToast.makeToast(mActivity, R.string.save_filter_failed, Toast.LENGTH_LONG);
                    toast.show();
                    VdsAgent.showToast(toast);
                }
                if (mFinishListener != null) {
                    mFinishListener.onEnd();
                }
            }
        });
    }

    /**
     * Download mode: the effect is rebuilt from its JSON and stamped with the current time and the
     * given key and root key.
     */
    public CompositeSaveDialog(Activity activity, String name, String workId,
                               String originalJson, String originalPath, String effectPath, String key, String rootKey, int version) {

        super(activity, R.style.CompositeSDKFullScreenResizeDialog);
        mActivity = activity;
        mCompositeEffect = CompositeEffect.loadFromJsonStr(originalJson);
        mCompositeEffect.lastModifyTime = System.currentTimeMillis();
        mCompositeEffect.key = key;
        mCompositeEffect.rootKey = rootKey;
        // Zero or a negative value keeps the version loaded from the JSON; 3 sets it to 3.
        if (version > 0) {
            mCompositeEffect.version =  version;
        }

        mName = name;
        mWorkId = workId;
        mOrgPath = originalPath;
        mEffectPath = effectPath;

        mSaveShareLogic = new SaveShareLogic(mActivity);

        mSaveShareLogic.setOnSaveListener(new SaveShareLogic.OnSaveListener() {
            @Override
            public void onSuccess(String shareFilePath) {
                if (mActivity != null) {
                    // Download success shows its own toast regardless of mIsEdit.
                    Toast toast = ToastUtils.makeText(mActivity, R.string.community_download_succeed, Toast.LENGTH_LONG);
                    toast.show();
                    VdsAgent.showToast(toast);
                }
                if (mFinishListener != null) {
                    mFinishListener.onFinish(shareFilePath);
                    mFinishListener.onEnd();
                }

            }

            @Override
            public void onFail() {
                if (mActivity != null) {
                    Toast toast = MixToast.makeToast(mActivity, R.string.save_filter_failed, Toast.LENGTH_LONG);
                    toast.show();
                    VdsAgent.showToast(toast);
                }
                if (mFinishListener != null) {
                    mFinishListener.onEnd();
                }
            }
        });
    }

    public void setIsEdit() {
        mIsEdit = true;
    }

    public void setOnSaveListener(OnSaveListener finishListener) {
        mFinishListener = finishListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.composite_save_layout_new);
        // The content frame is made fully transparent, so only the layout's own panes show.
        View content = getWindow().findViewById(Window.ID_ANDROID_CONTENT);
        content.setBackgroundColor(0x00000000);

        // Taps outside do not cancel; onTouchEvent below only hides the keyboard.
        setCanceledOnTouchOutside(false);

        mSaveLayout = findViewById(R.id.dialog_inner);
        mInfoLayout = findViewById(R.id.save_replace_info);
        mRepeatMessage = (TextView) findViewById(R.id.repeat_message);

        mOkView = (TextView) findViewById(R.id.positive_btn);

        mOkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                saveFilter();
            }
        });

        findViewById(R.id.negative_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });

        // Declining the replacement returns to the name pane so another name can be entered.
        findViewById(R.id.info_negative_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                mSaveLayout.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(mSaveLayout, View.VISIBLE);
                mInfoLayout.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(mInfoLayout, View.GONE);
            }
        });

        // Accepting the replacement saves with isReplace true under the current field text. It
        // then resets the panes, so a reshown dialog starts on the name step.
        findViewById(R.id.info_positive_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                String nickName = mNickname.getText().toString().trim();
                saveFilter(nickName, true);
                mSaveLayout.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(mSaveLayout, View.VISIBLE);
                mInfoLayout.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(mInfoLayout, View.GONE);
            }
        });

        mNickname = (EditText) findViewById(R.id.personal_nick_name);

        // Only download mode with a known name is prefilled. Otherwise the field starts empty,
        // with OK disabled until text is typed.
        if (mCompositeEffect != null && !TextUtils.isEmpty(mName)) {
            mNickname.setText(mName);
            // The cursor goes to the end of the name, but at most position 20: a 25-character name
            // puts it at 20.
            mNickname.setSelection(mName.length() <= 20 ? mName.length() : 20);
            mOkView.setEnabled(true);
        } else {
            mOkView.setEnabled(false);
        }

        mNickname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Whitespace-only text is cleared and disables OK. The watcher is added after the
                // prefill, so the initial name does not pass through here.
                if (TextUtils.isEmpty(editable.toString().trim())) {
                    editable.clear();
                    mOkView.setEnabled(false);
                } else {
                    mOkView.setEnabled(true);
                }
            }
        });
        mNickname.requestFocus();

        // Download mode relabels the button and the title for downloading.
        if (mCompositeEffect != null) {
            mOkView.setText(R.string.download);
            TextView title = (TextView)content.findViewById(R.id.save_title);
            title.setText(R.string.download_filter_title);
        }
    }

    /**
     * Runs at the start of every save as well as on cancel, so each share file SaveShareLogic has
     * a path for is deleted each time.
     */
    @Override
    public void dismiss() {
        hideSoftwareKeyboard(mNickname);
        if (!TextUtils.isEmpty(mSaveShareLogic.getEffectSharePath())) {
            FileUtils.deleteFile(new File(mSaveShareLogic.getEffectSharePath()));
        }
        if (!TextUtils.isEmpty(mSaveShareLogic.getOrgSharePath())) {
            FileUtils.deleteFile(new File(mSaveShareLogic.getOrgSharePath()));
        }
        super.dismiss();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A down touch reaching the dialog itself only hides the keyboard; the dialog stays open.
        if (event.getAction() == MotionEvent.ACTION_DOWN && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                hideSoftwareKeyboard(mNickname);
            }
        }

        return super.onTouchEvent(event);
    }

    /**
     * A name that SaveShareLogic reports as taken swaps to the replace pane and waits. A free name
     * is saved at once without replacing.
     */
    private void saveFilter() {
        String nickName = mNickname.getText().toString().trim();
        if (mSaveShareLogic.isFilterNameExist(nickName)) {
            mSaveLayout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mSaveLayout, View.GONE);
            mRepeatMessage.setText(getContext().getResources().getString(R.string.save_filter_message));
            mInfoLayout.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mInfoLayout, View.VISIBLE);
        } else {
            saveFilter(nickName, false);
        }
    }

    private void saveFilter(String nickName, boolean isReplace) {

        // Dismissed before the work starts, so results arrive only through toasts and the
        // listener.
        dismiss();

        if (mFinishListener != null) {
            // onStart is sent before the network check, so the no-network branch below still sends
            // onEnd to pair with it.
            mFinishListener.onStart();
        }

        if (mCompositeEffect != null) {
            if (!SystemUtils.hasNet(mActivity.getApplicationContext())) {
                Toast toast = MixToast.makeToast(mActivity, R.string.composite_sdk_out_net, Toast.LENGTH_LONG);
                toast.show();
                VdsAgent.showToast(toast);
                if (mFinishListener != null) {
                    mFinishListener.onEnd();
                }
                return;
            }

            boolean isRename = false;
            if (nickName != null) {
                // True when the chosen name differs from the constructor's: "Warm" saved as
                // "Warm2" gives true, while an unchanged name gives false.
                isRename = !nickName.equals(mName);
            }
            // The effect's own key, set in the constructor, is passed as the download key.
            mSaveShareLogic.downloadFilter(mCompositeEffect, mOrgPath, mEffectPath, mCompositeEffect.key, nickName, isReplace, isRename);
        } else {
            // Photo-save mode always passes false as the third argument.
            mSaveShareLogic.saveFilter(nickName, isReplace, false);
        }
    }

    /**
     * Errors are swallowed, including a null field if dismiss is called before onCreate.
     */
    public void hideSoftwareKeyboard(EditText editText) {
        try {
            InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Call order per save: onStart, then onFinish on success, then onEnd on success, failure or no
     * network.
     */
    public interface OnSaveListener {
        void onStart();
        void onFinish(String filePath);
        void onEnd();
    }
}
