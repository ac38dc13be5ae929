/*
 * Dialog that names a composite filter and then either saves it locally or downloads it, depending
 * on the constructor used. The first constructor feeds photo data to SaveShareLogic for a save.
 * The second loads a CompositeEffect from a JSON path and switches onCreate's texts to download
 * wording. Confirming checks the name; if SaveShareLogic reports it taken, a replace panel asks
 * before saving with the rename flag set. Each save attempt dismisses the dialog and calls onStart
 * on the OnSaveListener. The listener then gets onFinish followed by onEnd on success, or onEnd
 * alone on failure or when there is no network.
 */
package us.renbenix.mix.widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import app.file.FileUtils;
import com.renbenix.Camera360Lib.utils.SystemUtils;

import us.renbenix.mix.effects.model.entity.CompositeEffect;
import us.renbenix.old.mix.modules.saveshare.SaveShareLogic;
import us.renbenix.old.mix.renderer.model.MakePhotoModel;
import us.renbenix.mix.toolkit.utils.ToastUtils;
import us.renbenix.pat360.obverio.mix.R;

public class CompositeSaveDialog extends Dialog {

    private Activity mActivity;
    /**
     * Set by setIsEdit; it only chooses which success toast the save-mode constructor shows.
     */
    private boolean mIsEdit;
    private View mSaveLayout;
    private View mInfoLayout;
    private EditText mNickname;
    private TextView mRepeatMessage;
    private TextView mOkView;
    private OnSaveListener mFinishListener;
    /**
     * Used in both modes: it drives saving and holds the temporary share file paths that dismiss
     * deletes.
     */
    private SaveShareLogic mSaveShareLogic;

    /**
     * Non-null only in download mode, and several checks in onCreate and saveFilter use it to tell
     * the two modes apart.
     */
    private CompositeEffect mCompositeEffect;
    private String mName;
    private String mWorkId;
    private String mOrgPath;
    private String mEffectPath;

    /**
     * Save mode: the toasts are skipped if the activity is null, and the finish listener is
     * notified only if it was set before the save completes.
     */
    public CompositeSaveDialog(Activity activity, MakePhotoModel[] photoModels, Bitmap mainBitmap, String mainPath, String clipPath, int maxScreenSize) {
        super(activity, R.style.CompositeSDKFullScreenResizeDialog);
        mActivity = activity;
        mSaveShareLogic = new SaveShareLogic(activity);
        mSaveShareLogic.setSaveFilterData(photoModels, mainBitmap, mainPath, clipPath, maxScreenSize);
        mSaveShareLogic.setOnSaveListener(new SaveShareLogic.OnSaveListener() {
            @Override
            public void onSuccess(String savePath) {
                if (mActivity != null) {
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
                if (mFinishListener != null) {
                    mFinishListener.onFinish(savePath);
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
     * Download mode: the effect is parsed from downPath and stamped with the current time, key and
     * root key. The version is overwritten only when positive, so 0 or a negative value keeps the
     * parsed one.
     */
    public CompositeSaveDialog(Activity activity, String name, String workID, String downPath,String orgPath, String effectPath, String key, String rootKey, int version) {
        super(activity, R.style.CompositeSDKFullScreenResizeDialog);
        mActivity = activity;
        mCompositeEffect = CompositeEffect.loadFromJsonStr(downPath);
        mCompositeEffect.lastModifyTime = System.currentTimeMillis();
        mCompositeEffect.key = key;
        mCompositeEffect.rootKey = rootKey;
        if (version > 0) {
            mCompositeEffect.version = version;
        }
        mName = name;
        mWorkId = workID;
        mOrgPath = orgPath;
        mEffectPath = effectPath;

        mSaveShareLogic = new SaveShareLogic(activity);
        mSaveShareLogic.setOnSaveListener(new SaveShareLogic.OnSaveListener() {
            @Override
            public void onSuccess(String savePath) {
                if (mActivity != null) {
                    Toast toast = ToastUtils.makeText(mActivity, R.string.community_download_succeed, Toast.LENGTH_LONG);
                    toast.show();
                    VdsAgent.showToast(toast);
                }
                if (mFinishListener != null) {
                    mFinishListener.onFinish(savePath);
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
     * Must be called before the save completes to take effect, since mIsEdit is read inside the
     * success callback.
     */
    public void setIsEdit() {
        mIsEdit = true;
    }

    public void setOnSaveListener(OnSaveListener listener) {
        mFinishListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.composite_save_layout);
        // Makes the window's content root transparent, so only the layout's own views draw a
        // background.
        View content = getWindow().findViewById(android.R.id.content);
        content.setBackgroundColor(Color.TRANSPARENT);
        setCanceledOnTouchOutside(false);
        mSaveLayout = findViewById(R.id.dialog_inner);
        mInfoLayout = findViewById(R.id.save_replace_info);
        mRepeatMessage = (TextView) findViewById(R.id.repeat_message);
        mOkView = (TextView) findViewById(R.id.positive_btn);
        mOkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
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
        // Going back from the replace panel restores the name form without saving.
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
        // Confirms replacing an existing name: it saves with the rename flag set, then restores
        // the form's visibility, although saveFilter has already dismissed the dialog.
        findViewById(R.id.info_positive_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                String nickname = mNickname.getText().toString().trim();
                saveFilter(nickname, true);
                mSaveLayout.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(mSaveLayout, View.VISIBLE);
                mInfoLayout.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(mInfoLayout, View.GONE);
            }
        });
        mNickname = (EditText) findViewById(R.id.personal_nick_name);
        // Only download mode with a non-empty name starts prefilled and enabled. The cursor is
        // placed at the end but no further than 20, so a 25-character name puts it at position 20.
        if (mCompositeEffect != null && !TextUtils.isEmpty(mName)) {
            mNickname.setText(mName);
            mNickname.setSelection(mName.length() <= 20 ? mName.length() : 20);
            mOkView.setEnabled(true);
        } else {
            mOkView.setEnabled(false);
        }
        mNickname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only input is cleared outright, so the OK button is enabled exactly
                // when the field holds visible characters.
                if (TextUtils.isEmpty(s.toString().trim())) {
                    s.clear();
                    mOkView.setEnabled(false);
                } else {
                    mOkView.setEnabled(true);
                }
            }
        });
        mNickname.requestFocus();
        // Download mode reuses the save layout and only swaps the button, title and message texts.
        if (mCompositeEffect != null) {
            mOkView.setText(R.string.download);
            TextView saveTitleView = (TextView) content.findViewById(R.id.save_title);
            saveTitleView.setText(R.string.download_filter_title);
            TextView saveMessageView = (TextView) content.findViewById(R.id.save_message);
            saveMessageView.setText(R.string.download_filter_info);
        }
    }

    @Override
    public void dismiss() {
        hideSoftwareKeyboard(mNickname);
        // Removes any share files SaveShareLogic has written, each only when its path is
        // non-empty. This runs on every dismiss, including the one that starts a save.
        if (!TextUtils.isEmpty(mSaveShareLogic.getEffectSharePath())) {
            FileUtils.deleteFileByPath(mSaveShareLogic.getEffectSharePath());
        }
        if (!TextUtils.isEmpty(mSaveShareLogic.getOrgSharePath())) {
            FileUtils.deleteFileByPath(mSaveShareLogic.getOrgSharePath());
        }
        super.dismiss();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(event.getAction() == MotionEvent.ACTION_DOWN){
            // Unlike a plain dismiss, a down touch outside any view only hides the keyboard and
            // keeps the dialog open.
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                hideSoftwareKeyboard(mNickname);
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * If the trimmed name already exists, the form is hidden and the replace panel is shown;
     * nothing is saved until the user picks an option there.
     */
    private void saveFilter() {
        String name = mNickname.getText().toString().trim();
        if (mSaveShareLogic.isFilterNameExist(name)) {
            mSaveLayout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mSaveLayout, View.GONE);
            mRepeatMessage.setText(getContext().getResources().getString(R.string.save_filter_message));
            mInfoLayout.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mInfoLayout, View.VISIBLE);
        } else {
            saveFilter(name, false);
        }
    }

    /**
     * dismiss runs first, so the keyboard is hidden and share files are removed before onStart is
     * sent and the save begins.
     */
    private void saveFilter(String name, boolean isRename) {
        dismiss();
        if (mFinishListener != null) {
            mFinishListener.onStart();
        }
        if (mCompositeEffect != null) {
            boolean hasNet = SystemUtils.hasNet(mActivity.getApplicationContext());
            // In download mode without a network, a toast is shown and the listener gets onEnd.
            if (!hasNet) {
                Toast toast = MixToast.makeToast(mActivity, R.string.composite_sdk_out_net, Toast.LENGTH_LONG);
                toast.show();
                VdsAgent.showToast(toast);
                if (mFinishListener != null) {
                    mFinishListener.onEnd();
                }
            } else {
                if (name != null) {
                    name.equals(mName);
                }
            }
        } else {
            // Save mode passes the rename flag straight through, with false as the third argument.
            mSaveShareLogic.saveFilter(name, isRename, false);
        }
    }

    public void hideSoftwareKeyboard(EditText editText) {
        try {
            InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(mActivity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Callbacks arrive in order: onStart when a save begins, then onFinish with the saved path and
     * onEnd on success, or only onEnd on failure or when offline.
     */
    public interface OnSaveListener {
        public void onStart();

        public void onFinish(String savePath);

        public void onEnd();
    }
}
