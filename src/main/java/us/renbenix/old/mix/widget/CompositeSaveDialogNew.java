/*
 * Shows a full-screen dialog that asks for a filter name and saves a composite filter through
 * SaveShareLogicNew, reporting progress and result to an OnSaveListener. The constructor hands all
 * image data to SaveShareLogicNew and subscribes to its result. onCreate wires the buttons: OK
 * checks whether the name already exists and, if so, swaps the save panel for a
 * replace-confirmation panel whose confirm button saves with overwrite set. Every save path
 * dismisses the dialog first, and dismissing also deletes the share files SaveShareLogicNew
 * reports. When mCompositeEffect is non-null the dialog switches to a download title and button
 * and needs a network connection.
 */
package us.renbenix.old.mix.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import app.file.FileUtils;

import java.io.File;
import com.renbenix.Camera360Lib.utils.SystemUtils;

import us.renbenix.old.mix.effects.model.entity.CompositeEffect;
import us.renbenix.old.mix.modules.saveshare.SaveShareLogicNew;
import us.renbenix.old.mix.renderer.SDKManagerNew;
import us.renbenix.old.mix.renderer.model.GLSurfaceViewCompositeForPathRendererMethod;
import us.renbenix.old.mix.renderer.model.MakePhotoModel;
import us.renbenix.old.mix.toolkit.utils.ToastUtils;
import us.renbenix.pat360.obverio.mix.R;

/**
 * 功能:合成拼接滤镜保存进度框对话框类
 */

public class CompositeSaveDialogNew extends Dialog {
    /**
     * Caller's activity, used for toasts, the network check and the input method service.
     */
    private Activity mActivity;
    private EditText mNickname;

    /**
     * Created in the constructor with the filter data; it performs the save and calls back with
     * the result.
     */
    private SaveShareLogicNew mSaveShareLogic;
    /**
     * Only selects which success message is shown; setIsEdit turns it on and nothing turns it off.
     */
    private boolean mIsEdit;


    private Button mOkView;
    /**
     * Name-entry panel; it and mInfoLayout are toggled so that only one of them is visible.
     */
    private View mSaveLayout;
    private View mInfoLayout;
    private TextView mRepeatMessage;

    private String mWorkId;
    /**
     * When non-null, onCreate pre-fills mName and relabels the dialog, and saveFilter takes the
     * branch that checks the network instead of saving locally.
     */
    private CompositeEffect mCompositeEffect;
    private String mName;
    private String mOrgPath;
    private String mEffectPath;
    private OnSaveListener mFinishListener;

    /**
     * Passed as the parent key to SaveShareLogicNew.saveFilter; the constructor replaces the empty
     * default.
     */
    private String mParentKeyOfChild = "";
    private GLSurfaceViewCompositeForPathRendererMethod method;

    /**
     * On success onFinish is called and then onEnd; on failure only onEnd is called; onStart is
     * called before each save attempt.
     */
    public interface OnSaveListener {
        void onStart();

        void onFinish(String filterKey, boolean isUpdate);
        void onEnd();
    }

    public CompositeSaveDialogNew(Activity context, MakePhotoModel[] makePhotoModels, Bitmap pathBitmap, String effectPath, String orgPath, int rotateDegreeValue, SDKManagerNew sdkManager, GLSurfaceViewCompositeForPathRendererMethod pathRenderMethod,String parentKey) {
        super(context, R.style.CompositeSDKFullScreenResizeDialog);
        mParentKeyOfChild = parentKey;
        mActivity = context;
        method = pathRenderMethod;

        mSaveShareLogic = new SaveShareLogicNew(mActivity, sdkManager);
        mSaveShareLogic.setSaveFilterData(makePhotoModels, pathBitmap, effectPath, orgPath, rotateDegreeValue);
        // Translates the save result into a toast and the outer listener's callbacks.
        mSaveShareLogic.setOnSaveListener(new SaveShareLogicNew.OnSaveListener() {
            @Override
            public void onSuccess(CompositeEffect compositeEffect, String serverkey, boolean isOwnEdit) {
                if (mActivity!= null) {
                    if(mIsEdit) {
                        Toast toast = ToastUtils.makeText(mActivity, R.string.save_filter_succeed, Toast.LENGTH_LONG);
                        toast.show();
                        VdsAgent.showToast(toast);
                    }else{
                        Toast toast = ToastUtils.makeText(mActivity, R.string.photo_save_filter_succeed, Toast.LENGTH_LONG);
                        toast.show();
                        VdsAgent.showToast(toast);
                    }
                }
                if(mFinishListener != null){
                    // isOwnEdit is forwarded unchanged as the isUpdate flag.
                    mFinishListener.onFinish(compositeEffect.key, isOwnEdit);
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
                if(mFinishListener != null){
                    mFinishListener.onEnd();
                }
            }
        });
    }

    public void setIsEdit(){
        mIsEdit = true;
    }

    public void setOnSaveListener(OnSaveListener finishListener){
        mFinishListener = finishListener;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.composite_save_layout_new);

        Window window = getWindow();
        View view = window.findViewById(android.R.id.content);
        // Clears the window content background so only the inflated layout's own background shows.
        view.setBackgroundColor(Color.TRANSPARENT);
        setCanceledOnTouchOutside(false);

        mSaveLayout = findViewById(R.id.dialog_inner);
        mInfoLayout = findViewById(R.id.save_replace_info);
        mRepeatMessage = (TextView) findViewById(R.id.repeat_message);

        mOkView = (Button) findViewById(R.id.positive_btn);
        // OK runs the duplicate-name check before saving, not the save itself.
        mOkView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                saveFilter();
            }
        });

        // Cancelling goes through the overridden dismiss, so the share files are deleted here too.
        findViewById(R.id.negative_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });

        // Backs out of the replace prompt to the name panel without saving.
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

        // Confirms overwriting the existing name: isCover is true. saveFilter dismisses the dialog
        // first, so the panel reset that follows only restores the layout of a dialog that is
        // already closed.
        findViewById(R.id.info_positive_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                String name = mNickname.getText().toString().trim();
                saveFilter(name, true);
                mSaveLayout.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(mSaveLayout, View.VISIBLE);
                mInfoLayout.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(mInfoLayout, View.GONE);
            }
        });

        mNickname = (EditText) findViewById(R.id.personal_nick_name);

        // Pre-fills the edit-mode name and enables OK; otherwise OK stays disabled until non-blank
        // text is typed.
        if(mCompositeEffect != null && !TextUtils.isEmpty(mName)){
            mNickname.setText(mName);
            int position;
            // Caret goes to the end of the name but no further than 20; a 25-character name puts
            // it at 20, a 7-character one at 7.
            if(mName.length() <= 20 ){
                position = mName.length();
            }else{
                position = 20;
            }
            mNickname.setSelection(position);
            mOkView.setEnabled(true);
        }else{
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
                // Text made only of whitespace is wiped so the field returns to empty and OK is
                // disabled.
                if (TextUtils.isEmpty(s.toString().trim())) {
                    s.clear();
                    mOkView.setEnabled(false);
                } else {
                    mOkView.setEnabled(true);
                    mOkView.setBackground(getContext().getDrawable(R.drawable.cm_filter_btn_right_enabled_bg));
                }
            }
        });

        mNickname.requestFocus();

        // Edit mode reuses the dialog as a download prompt with different button and title text.
        if (mCompositeEffect != null){//如果是拼接编辑
            mOkView.setText(R.string.download);
            TextView titleTextView = (TextView) view.findViewById(R.id.save_title);
            titleTextView.setText(R.string.download_filter_title);
        }
    }


    @Override
    public void dismiss() {
        // Keyboard is hidden before the window goes away so the soft input is not left open.
        hideSoftwareKeyboard(mNickname);

        // The share files are deleted on every dismiss, including the one at the start of each
        // save.
        if (!TextUtils.isEmpty(mSaveShareLogic.getEffectSharePath())) {//删除分享文字背景拼图的拼图文件
            FileUtils.deleteFile(new File(mSaveShareLogic.getEffectSharePath()));
        }

        if (!TextUtils.isEmpty(mSaveShareLogic.getOrgSharePath())) {//删除分享文字背景拼图的背景文件
            FileUtils.deleteFile(new File(mSaveShareLogic.getOrgSharePath()));
        }

        super.dismiss();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch-down that reaches the dialog while some view holds focus in an attached window
        // closes the dialog.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View view = this.getCurrentFocus();
            if (view != null && view.getWindowToken() != null) {
                dismiss();
            }
        }

        return super.onTouchEvent(event);
    }


    /**
     * Trims the entered name and asks SaveShareLogicNew whether it is taken; a taken name shows
     * the replace prompt, a free one saves at once without overwrite.
     */
    private void saveFilter() {
        String filterName = mNickname.getText().toString().trim();
        boolean isRepeat = mSaveShareLogic.isFilterNameExist(filterName);

        if (isRepeat) {
            mSaveLayout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mSaveLayout, View.GONE);
            mRepeatMessage.setText(getContext().getResources().getString(R.string.save_filter_message));
            mInfoLayout.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mInfoLayout, View.VISIBLE);
        } else {
            saveFilter(filterName, false);
        }
    }

    /**
     * 保存滤镜
     *
     * @param filterName 滤镜名称
     */
    private void saveFilter(String filterName, boolean isCover) {
        // Dismisses before notifying onStart, so the listener starts its progress UI after the
        // dialog is gone.
        dismiss();

        if(mFinishListener != null){
            mFinishListener.onStart();
        }

        if (mCompositeEffect != null) {//如果是拼接编辑
            // Without a network connection it shows a toast and returns; neither onFinish nor
            // onEnd is called on this path.
            if (!SystemUtils.hasNet(mActivity.getApplicationContext())) {
                //提示没有网络
                Toast toast = MixToast.makeToast(mActivity, R.string.composite_sdk_out_net, Toast.LENGTH_LONG);
                toast.show();
                VdsAgent.showToast(toast);
                return;
            }
            if((filterName != null && !filterName.equals(mName))){
                return;
            }


        } else {//正常的拼接合成保存的本地
            // Local save: the two empty strings fill the unnamed slots, the parent key and
            // overwrite flag are forwarded, the boolean after isCover is false, and the path
            // renderer goes last.
            mSaveShareLogic.saveFilter(filterName, "", mParentKeyOfChild, "", isCover, false,method);
        }

    }

    /**
     * Any exception from the input method lookup or hide call is printed and ignored, so dismiss
     * always continues.
     */
    public void hideSoftwareKeyboard(EditText editText) {
        try {
            InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
