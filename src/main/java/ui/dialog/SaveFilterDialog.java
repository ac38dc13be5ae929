/*
 * Shows a full-screen dialog for naming the current effect pipelines and saving them as a filter
 * through an EffectTempSaver built in the constructor. The positive button checks the trimmed name
 * against the saver. A taken name swaps the input panel for a replace-confirmation panel, whose
 * positive button saves in replace mode and whose negative button swaps back. Saving dismisses the
 * dialog and reports to an optional SaveListener: onStart before saving, then onSaved and
 * onSaveFinished on success, or onSaveFinished alone on failure. Dismissing hides the keyboard and
 * deletes the saver's temporary file and thumbnail.
 */
package ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import app.effect.pipeline.SingleBitmapRenderer;
import app.effect.pipeline.EffectPipeline;
import app.bitmap.ToastUtils;
import bridge.EffectTempSaver;
import app.file.FileUtils;
import app.file.LanguageUtils;
import us.renbenix.mix.effects.model.entity.CompositeEffect;
import us.renbenix.mix.renderer.SDKManager;
import us.renbenix.pat360.obverio.mix.R;

public class SaveFilterDialog extends Dialog {

    private final Activity activity;
    private EditText nameInput;
    private Button positiveButton;
    private View dialogInner;
    private View saveReplaceInfo;
    private TextView repeatMessage;
    private final EffectTempSaver composer;
    /**
     * Set only through markSaved; on success it selects the filter-saved message, and otherwise
     * the photo-specific message is shown.
     */
    private boolean saved;
    private CompositeEffect effect; // 不为空时表示是下载
    private SaveListener listener;
    private final SingleBitmapRenderer pageDelegate;
    private String initialName;
    private String localName;

    public SaveFilterDialog(Activity activity, EffectPipeline[] pipelines, String initialName, String thumbPath, int bgSelectIndex, SDKManager delegate, SingleBitmapRenderer pageDelegate, String localName) {
        super(activity, R.style.CompositeSDKFullScreenResizeDialog);
        this.localName = localName;
        this.activity = activity;
        this.pageDelegate = pageDelegate;
        // Created and configured in the constructor, so composer is never null when checkAndSave
        // or dismiss use it.
        composer = new EffectTempSaver(activity, delegate);
        composer.configure(pipelines, initialName, thumbPath, bgSelectIndex);
        composer.setListener(new EffectTempSaver.SaveListener() {
            @Override
            public void onSuccess(CompositeEffect effect, String newFilter, boolean isStockFilter) {
                if (SaveFilterDialog.this.activity != null) {
                    if (saved) {
                        ToastUtils.makeToast(SaveFilterDialog.this.activity, R.string.save_filter_succeed, Toast.LENGTH_LONG).show();
                    } else {
                        ToastUtils.makeToast(SaveFilterDialog.this.activity, R.string.photo_save_filter_succeed, Toast.LENGTH_LONG).show();
                    }
                }

                // Listener callbacks are skipped when none was set; on success the new effect's
                // key goes to onSaved before onSaveFinished.
                if (listener != null) {
                    listener.onSaved(effect.key, isStockFilter);
                    listener.onSaveFinished();
                }
            }

            @Override
            public void onFail() {
                if (SaveFilterDialog.this.activity != null) {
                    app.ui.dialog2.ToastUtils.makeToast(SaveFilterDialog.this.activity, R.string.save_filter_failed, Toast.LENGTH_LONG).show();
                }
                if (listener != null) {
                    listener.onSaveFinished();
                }
            }
        });
    }

    private void onPositiveClick(View view) {
        checkAndSave();
    }

    private void onNegativeClick(View view) {
        dismiss();
    }

    private void onInfoNegativeClick(View view) {
        dialogInner.setVisibility(View.VISIBLE);
        saveReplaceInfo.setVisibility(View.GONE);
    }

    /**
     * Triggered by the replace-confirmation panel's positive button, so the name is read again
     * from the input and saved with replace mode on, then the input panel is made visible again.
     */
    private void onInfoPositiveClick(View view) {
        save(nameInput.getText().toString().trim(), true);
        dialogInner.setVisibility(View.VISIBLE);
        saveReplaceInfo.setVisibility(View.GONE);
    }

    private void checkAndSave() {
        String name = nameInput.getText().toString().trim();
        if (composer.isNameTaken(name)) {
            dialogInner.setVisibility(View.GONE);
            repeatMessage.setText(getContext().getResources().getString(R.string.save_filter_message));
            saveReplaceInfo.setVisibility(View.VISIBLE);
        } else {
            save(name, false);
        }
    }

    /**
     * Dismisses before notifying the listener and saving, so the keyboard is already hidden when
     * onStart fires.
     */
    private void save(String name, boolean replacemode) {
        dismiss();

        if (listener != null) {
            listener.onStart();
        }

        // With effect set, only the network state is checked and a toast is shown when offline;
        // the saver is not called.
        if (effect != null) {
            if (!LanguageUtils.isNetworkConnected(activity.getApplicationContext())) {
                app.ui.dialog2.ToastUtils.makeToast(activity, R.string.composite_sdk_out_net, Toast.LENGTH_LONG).show();
            }
            // 下载，不支持
        } else { // 普通保存
            composer.save(name, "", localName, "", replacemode, false, pageDelegate);
        }
    }

    @Override
    public void dismiss() {
        hideKeyboard(nameInput);

        // Each temp path is deleted only when the saver reports a non-empty one, so a null or
        // empty path is never passed to deleteFileByPath.
        if (!TextUtils.isEmpty(composer.getTempFilePath())) {
            FileUtils.deleteFileByPath(composer.getTempFilePath());
        }

        if (!TextUtils.isEmpty(composer.getTempThumbPath())) {
            FileUtils.deleteFileByPath(composer.getTempThumbPath());
        }

        super.dismiss();
    }

    /**
     * Errors, such as a null input when dismiss runs before onCreate, are printed and ignored, so
     * the rest of dismiss still runs.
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.composite_save_layout_new);
        View contentView = getWindow().findViewById(android.R.id.content);
        contentView.setBackgroundColor(Color.TRANSPARENT);
        setCanceledOnTouchOutside(false);
        dialogInner = findViewById(R.id.dialog_inner);
        saveReplaceInfo = findViewById(R.id.save_replace_info);
        repeatMessage = (TextView) findViewById(R.id.repeat_message);
        positiveButton = (Button) findViewById(R.id.positive_btn);
        positiveButton.setOnClickListener(this::onPositiveClick);
        findViewById(R.id.negative_btn).setOnClickListener(this::onNegativeClick);
        findViewById(R.id.info_negative_btn).setOnClickListener(this::onInfoNegativeClick);
        findViewById(R.id.info_positive_btn).setOnClickListener(this::onInfoPositiveClick);
        nameInput = (EditText) findViewById(R.id.personal_nick_name);

        // The positive button starts enabled only when effect is set and initialName is non-empty;
        // the cursor goes to the end of the name but no further than position 20, so a
        // 25-character name puts it at 20.
        if (effect != null && !TextUtils.isEmpty(initialName)) {
            nameInput.setText(initialName);
            nameInput.setSelection(Math.min(initialName.length(), 20));
            positiveButton.setEnabled(true);
        } else {
            positiveButton.setEnabled(false);
        }

        // Attached after the initial text is set, so it does not run for the prefill;
        // whitespace-only input is cleared and disables the positive button, while any non-blank
        // text enables it and applies the enabled background.
        nameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString().trim())) {
                    s.clear();
                    positiveButton.setEnabled(false);
                } else {
                    positiveButton.setEnabled(true);
                    positiveButton.setBackground(getContext().getDrawable(R.drawable.cm_filter_btn_right_enabled_bg));
                }
            }
        });
        nameInput.requestFocus();

        // In the download case the button and title texts change; the title is looked up from the
        // window content view.
        if (effect != null) {
            //下载场景特殊化处理
            positiveButton.setText(R.string.download);
            TextView title = (TextView) contentView.findViewById(R.id.save_title);
            title.setText(R.string.download_filter_title);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A down touch that no view consumed dismisses the dialog, as long as a focused view is
        // attached to a window; that dismiss also runs the temp-file cleanup.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                dismiss();
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Call this before the save completes to get the filter-saved success message instead of the
     * photo one.
     */
    public void markSaved() {
        this.saved = true;
    }

    public void setListener(SaveListener listener) {
        this.listener = listener;
    }

    /**
     * onSaveFinished is called on both success and failure, so it marks the end of every save the
     * saver reports back on.
     */
    public interface SaveListener {

        void onSaveFinished();

        void onSaved(String key, boolean isStockFilter);

        void onStart();
    }

}
