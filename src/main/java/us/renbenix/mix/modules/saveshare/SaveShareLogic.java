/*
 * Renders the configured source bitmap through a chain of effect pipelines, saves the result as a
 * user composite effect, and reports it to sync and to a callback. Callers set the render inputs
 * with setRenderParams and a callback with setSaveCallback before calling share or saveEffect,
 * because both read those fields when they run. share hands a RenderTask to the SDK manager, and
 * the rendered result flows into saveInBackground. That method does the disk work on the AsyncTask
 * thread pool and finishes on the main thread through uploadListener and saveCallback. effectPath
 * and originalPath are shared state: only share sets them, and they are read whenever a save
 * completes.
 */
package us.renbenix.mix.modules.saveshare;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

import app.synchronization.FilterOrder;
import app.synchronization.SyncManager;

import app.effect.pipeline.EffectPipeline;
import app.effect.pipeline.RenderTask;

import app.bitmap.EffectBitmapUtils;

import us.renbenix.mix.modules.settings.login.LoginManager;

import logging.Logger2;

import us.renbenix.mix.effects.model.EffectModel;
import us.renbenix.mix.effects.model.entity.CompositeEffect;
import us.renbenix.mix.modules.beauty.presenter.EffectEditPresenter;
import us.renbenix.mix.renderer.SDKManager;
import us.renbenix.pat360.obverio.MainApplication;

import upload.EffectUploader;

/**
 * Desc 保存/分享逻辑
 */
public class SaveShareLogic {

    private final Context context;

    private Bitmap sourceBitmap;
    private EffectPipeline[] effects;
    private String filterKey;
    private String extraInfo;
    private int renderMode;
    private String effectPath;
    private String originalPath;
    private final SDKManager sdkManager;

    /**
     * When null, results are dropped; both onPostExecute and the render error path check it before
     * calling.
     */
    private SaveCallback saveCallback;

    /**
     * Called from onPostExecute with the saved effect's string form, which loadFromJsonStr parses
     * back. The sync record is tied to the temp image paths from the latest share, which are still
     * null if share has not run.
     */
    private final EffectUploader.UploadCallback uploadListener = new EffectUploader.UploadCallback() {
        @Override
        public void onEffectSaved(String filepath, boolean isCover) {
            CompositeEffect compositeEffect = CompositeEffect.loadFromJsonStr(filepath);
            Logger2.info("SaveShareLogic", "upload filter, key = " + compositeEffect.key + ", name = " + compositeEffect.name);
            SyncManager sm = SyncManager.getInstance(context.getApplicationContext());
            sm.onRecordChanged(effectPath, originalPath, filepath, null, false);
            // Only onPostExecute calls this private listener, and it passes false, so this branch
            // is not reached from this class.
            if (isCover) {
                //add rename task
                Logger2.info("SaveShareLogic", "add rename task, key = " + compositeEffect.key +
                        ", name = " + compositeEffect.name);
                sm.onRecordRemoved(compositeEffect.key, compositeEffect.name);
            }
            FilterOrder filterOrder = new FilterOrder();
            filterOrder.userId = LoginManager.instance().getUserId();
            filterOrder.system = false;
            filterOrder.visible = true;
            filterOrder.filterKey = compositeEffect.key;
        }
    };

    public SaveShareLogic(Context context) {
        this.context = context;
        // The application context must be a MainApplication, or this cast throws
        // ClassCastException; the SDK manager obtained here performs every render this object
        // starts.
        MainApplication app = (MainApplication) context.getApplicationContext();
        sdkManager = app.getSdkForMix();
    }

    @SuppressLint("StaticFieldLeak")
    private void saveInBackground(final Bitmap bitmap, final String tempName, final String parentCompositeName,
                                  final String parentKey, final String showName, final boolean needCover, final boolean mustNotifyCaiJi) {
        new AsyncTask<Void, Void, CompositeEffect>() {

            @Override
            protected void onPreExecute() {
            }

            @Override
            protected CompositeEffect doInBackground(Void... params) {
                // With needCover, existing effects named tempName are removed first and each of
                // their config keys is handed to SyncManager, so the new effect replaces them
                // instead of sitting beside them under the same name.
                if (needCover) {
                    // 删除同名模板
                    EffectModel effectModel = EffectModel.getInstance().init(context);
                    List<String> compositeEffectConfigKeys = effectModel.getCompositeEffectByName(tempName);
                    effectModel.removeEffectByName(tempName);
                    for (String configKey : compositeEffectConfigKeys) {
                        SyncManager.getInstance(context).saveFilterKey(configKey);
                    }
                }
                // Passes the inputs last stored by setRenderParams (extraInfo, renderMode,
                // effects); bitmap is null when the save comes from saveEffect.
                return EffectUploader.saveCompositeEffect(context.getApplicationContext(), mustNotifyCaiJi, tempName,
                        parentCompositeName, parentKey, showName, "", bitmap, extraInfo, renderMode, effects);
            }

            @Override
            protected void onPostExecute(CompositeEffect compositeEffect) {
                // onPostExecute runs on the main thread, which is what keeps the SaveCallback
                // contract.
                uploadListener.onEffectSaved(compositeEffect.toString(), false);
                if (saveCallback != null) {
                    saveCallback.onSuccess(compositeEffect.key);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Leaves the parent name, parent key and show name empty; used both after a render and for the
     * no-effect case.
     */
    private void saveWithDefaults(Bitmap bitmap, String name, boolean needCover, boolean mustNotifyCaiJi) {
        saveInBackground(bitmap, name, "", "", "", needCover, mustNotifyCaiJi);
    }

    public String getEffectPath() {
        return effectPath;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public boolean hasEffectNamed(String effectName) {
        return EffectEditPresenter.hasMineEffect(context, effectName);
    }

    public void share(final String name, final boolean needCover, final boolean mustNotifyCaiJi) {
        // Both paths sit in the same cache folder and are made unique by a millisecond timestamp;
        // the two clock reads may differ by a tick, so the two names need not share a number.
        effectPath = EffectBitmapUtils.getCacheFilePath(context, "pcraft_temp") + "/tmp_eft_pic_" + System.currentTimeMillis() + ".jpg";
        originalPath = EffectBitmapUtils.getCacheFilePath(context, "pcraft_temp") + "/tmp_org_pic_" + System.currentTimeMillis() + ".jpg";
        RenderTask task = new RenderTask();
        task.setUseBigNoiseFrame(true);
        task.setCleanColorEnabled(false);
        task.setSourceBitmap(sourceBitmap);
        task.setFilterKey(filterKey);
        task.setEffectModelArray(effects);
        // The target size is derived from the filter key, not from the source bitmap's dimensions.
        task.setTargetSize(EffectBitmapUtils.computeTargetHeight(filterKey));
        task.setListener(new RenderTask.RenderListener() {
            @Override
            public void onError() {
                // The error can arrive off the main thread, so failure is posted to the main
                // looper to honour the SaveCallback contract.
                new Handler(Looper.getMainLooper()).post(this::notifyFailure);
            }

            private void notifyFailure() {
                if (saveCallback != null) {
                    saveCallback.onFail();
                }
            }

            @Override
            public void onRendered(Bitmap originalBitmap, Bitmap resultBitmap) {
                // Only the result bitmap is saved; the original bitmap is ignored. Saving starts
                // another background task, so success is reported later.
                saveWithDefaults(resultBitmap, name, needCover, mustNotifyCaiJi);
            }
        });
        sdkManager.renderAction(task);
    }


    public void saveEffect(final CompositeEffect compositeEffect, final boolean needCover, final boolean mustNotifyCaiJi) {
        if (compositeEffect == null) {
            // With no effect, nothing is rendered and no bitmap is passed; the save uses a fixed
            // default name.
            saveWithDefaults(null, "原图_微调", needCover, mustNotifyCaiJi);
            return;
        }

        String parentCompositeName;
        // Temp effects use their parent's name as the show name, others their own show name;
        // localeName is passed as the parent composite name and getParentKeyOfChild as the parent
        // key.
        if (compositeEffect.isTemp()) {
            parentCompositeName = compositeEffect.parentName;
        } else {
            parentCompositeName = compositeEffect.getShowName();
        }

        saveInBackground(null, compositeEffect.obtainTempName(), compositeEffect.localeName,
                compositeEffect.getParentKeyOfChild(), parentCompositeName, needCover, mustNotifyCaiJi);
    }

    public void setSaveCallback(SaveCallback saveCallback) {
        this.saveCallback = saveCallback;
    }

    /**
     * Stores references only; the bitmap and array are read later when share builds its
     * RenderTask, so changes made to them before then affect the render.
     */
    public void setRenderParams(EffectPipeline[] effects, Bitmap sourceBitmap, String filterKey, String extraInfo, int renderMode) {
        this.sourceBitmap = sourceBitmap;
        this.effects = effects;
        this.filterKey = filterKey;
        this.extraInfo = extraInfo;
        this.renderMode = renderMode;
    }

    // calling onFail and onSuccess on main thread
    public interface SaveCallback {

        void onFail();

        void onSuccess(String effectConfig);
    }
}
