/*
 * Prompts for a name and saves through SaveShareLogic, reporting progress to an optional
 * SaveFilterListener. The constructor hands the pipelines, source bitmap and IDs to the save logic
 * and installs a callback that shows a result toast and forwards success or failure to the
 * listener. Confirm checks whether an effect with that name exists; if so the name panel is
 * swapped for a replace panel, otherwise it saves at once. Dismissal hides the keyboard and
 * deletes the save logic's effect and original files when their paths are set.
 */
package app.ui.dialog2;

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
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import app.file.FileUtils;
import app.file.LanguageUtils;

import app.effect.pipeline.EffectPipeline;

import us.renbenix.mix.effects.model.entity.CompositeEffect;
import us.renbenix.mix.modules.saveshare.SaveShareLogic;
import us.renbenix.pat360.obverio.mix.R;

public class SaveFilterDialog extends Dialog {
    /**
     * onStart fires when save begins; onSuccess2 and onFail2 are forwarded from the save logic's
     * callback.
     */
    public interface SaveFilterListener {
        void onStart();

        void onSuccess2(String localPath);

        void onFail2();
    }

    private View innerView;
    private View replaceInfoView;
    private TextView repeatMessage;
    private EditText nameInput;
    private TextView positiveButton;
    private Activity activity;
    private String initialName;
    private SaveShareLogic saveLogic;
    private CompositeEffect effect;
    /**
     * Chooses which success message the save callback shows; set only through enableDownloadMode.
     */
    private boolean downloadMode;
    private SaveFilterListener listener;

    public SaveFilterDialog(Activity activity, EffectPipeline[] pipelines, Bitmap src, String effectId, String personalId, int source) {
        super(activity, R.style.CompositeSDKFullScreenResizeDialog);
        this.activity = activity;
        this.saveLogic = new SaveShareLogic(activity);
        saveLogic.setRenderParams(pipelines, src, effectId, personalId, source);
        // The callback reads downloadMode and listener when it fires, not at construction, so
        // setting them after the constructor still takes effect.
        saveLogic.setSaveCallback(new SaveShareLogic.SaveCallback() {
            @Override
            public void onSuccess(String localPath) {
                if (activity != null) {
                    if (downloadMode) {
                        app.bitmap.ToastUtils.makeToast(activity, R.string.save_filter_succeed, Toast.LENGTH_LONG).show();
                    } else {
                        app.bitmap.ToastUtils.makeToast(activity, R.string.photo_save_filter_succeed, Toast.LENGTH_LONG).show();
                    }
                }
                if (listener != null) {
                    listener.onSuccess2(localPath);
                }
            }

            @Override
            public void onFail() {
                if (activity != null) {
                    ToastUtils.makeToast(activity, R.string.save_filter_failed, Toast.LENGTH_LONG).show();
                }
                if (listener != null) {
                    listener.onFail2();
                }
            }
        });
    }

    /**
     * On a duplicate name nothing is saved; the replace panel is shown instead, and its confirm
     * button later calls save with isReplace true.
     */
    private void checkAndSave() {
        String name = nameInput.getText().toString().trim();
        if (saveLogic.hasEffectNamed(name)) {
            innerView.setVisibility(View.GONE);
            repeatMessage.setText(getContext().getResources().getString(R.string.save_filter_message));
            replaceInfoView.setVisibility(View.VISIBLE);
        } else {
            save(name, false);
        }
    }

    /**
     * Dismisses the dialog and notifies onStart before any save work is started.
     */
    private void save(final String name, boolean isReplace) {
        dismiss();
        if (listener != null) {
            listener.onStart();
        }
        if (effect != null) {
            if (!LanguageUtils.isNetworkConnected(activity.getApplicationContext())) {
                ToastUtils.makeToast(activity, R.string.composite_sdk_out_net, Toast.LENGTH_LONG).show();
                return;
            }
            if (name != null && !name.equals(initialName)) {
            }
        } else {
            // With no effect set, the name and replace flag go to the save logic, whose callback
            // reports the result.
            saveLogic.share(name, isReplace, false);
        }
    }

    @Override
    public void dismiss() {
        //检测到当页面消失时去自动隐藏键盘
        hideKeyboard(nameInput);
        // Paths that are null or empty are skipped; TextUtils.isEmpty treats both alike.
        if (!TextUtils.isEmpty(saveLogic.getEffectPath())) {
            FileUtils.deleteFileByPath(saveLogic.getEffectPath());
        }
        if (!TextUtils.isEmpty(saveLogic.getOriginalPath())) {
            FileUtils.deleteFileByPath(saveLogic.getOriginalPath());
        }
        super.dismiss();
    }

    public void hideKeyboard(EditText nameInput) {
        try {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(nameInput.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Call before the save finishes so the success toast uses the download wording.
     */
    public void enableDownloadMode() {
        this.downloadMode = true;
    }

    public void setListener(SaveFilterListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.composite_save_layout);
        // Clearing the window content background leaves only the layout's own background visible.
        Window window = getWindow();
        View layout = window.findViewById(android.R.id.content);
        layout.setBackgroundColor(Color.TRANSPARENT);
        setCanceledOnTouchOutside(false);
        // dialog content view
        innerView = findViewById(R.id.dialog_inner);
        replaceInfoView = findViewById(R.id.save_replace_info);
        // main menu
        repeatMessage = (TextView) findViewById(R.id.repeat_message);
        positiveButton = (TextView) findViewById(R.id.positive_btn);
        positiveButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                checkAndSave();
            }
        });

        findViewById(R.id.negative_btn).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });

        // replace menu
        findViewById(R.id.info_negative_btn).setOnClickListener(new View.OnClickListener() {
            // Cancel on the replace panel returns to the name panel without saving.
            public void onClick(View v) {
                innerView.setVisibility(View.VISIBLE);
                replaceInfoView.setVisibility(View.GONE);
            }
        });
        findViewById(R.id.info_positive_btn).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String name = nameInput.getText().toString().trim();
                // Passes isReplace true to the save logic; the panel swap afterwards only matters
                // if the dialog is shown again, since save has already dismissed it.
                save(name, true);
                innerView.setVisibility(View.VISIBLE);
                replaceInfoView.setVisibility(View.GONE);
            }
        });

        nameInput = (EditText) findViewById(R.id.personal_nick_name);
        // Confirm starts disabled unless a name was preset; otherwise the name is shown with the
        // cursor placed at most 20 characters in, so a 25-character name puts it at 20.
        if (effect == null || TextUtils.isEmpty(initialName)) {
            positiveButton.setEnabled(false);
        } else {
            nameInput.setText(initialName);
            nameInput.setSelection(initialName.length() > 20 ? 20 : initialName.length());
            positiveButton.setEnabled(true);
        }

        nameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A name of only whitespace is cleared from the field and disables confirm, so the
                // button is enabled only for text with a non-space character; typing three spaces,
                // for example, empties the field.
                if (TextUtils.isEmpty(s.toString().trim())) {
                    s.clear();
                    positiveButton.setEnabled(false);
                } else {
                    positiveButton.setEnabled(true);
                }
            }
        });
        nameInput.requestFocus();
        // With an effect set, the button and both texts switch to download wording.
        if (effect != null) {
            positiveButton.setText(R.string.download);
            ((TextView)layout.findViewById(R.id.save_title)).setText(R.string.download_filter_title);
            ((TextView)layout.findViewById(R.id.save_message)).setText(R.string.download_filter_info);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch down delivered to the dialog while some view has focus and a window token
        // dismisses it, which also runs the cleanup in dismiss.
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
