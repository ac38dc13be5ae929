package bridge;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import app.bitmap.EffectBitmapUtils;
import us.renbenix.mix.renderer.EffectGroupRenderer;
import app.effect.pipeline.EffectPipeline;
import app.effect.pipeline.RenderTask;
import us.renbenix.mix.effects.data.EffectSaveManager;
import us.renbenix.mix.effects.model.EffectModel;
import us.renbenix.mix.effects.model.entity.CompositeEffect;
import us.renbenix.mix.modules.beauty.presenter.EffectEditPresenter;
import us.renbenix.mix.renderer.SDKManager;
import us.renbenix.mix.toolkit.utils.BitmapUtils;
import us.renbenix.mix.toolkit.utils.CompositeUtil;

/**
 * Saves the photo page's current mix effect as one of the user's own filters (a temporary one,
 * "mineTemp", when it comes from the edit page), with the photo rendered through the effect as its
 * icon. The mix tree's form of the older editor's SaveShareLogicNew.
 */
public class EffectTempSaver {
    private final Context context;
    private final SDKManager sdkManager;
    private EffectPipeline[] effects;
    private String path;
    private String rootKey;
    private int parentVersion;
    private SaveListener listener;

    public EffectTempSaver(Context context, SDKManager sdkManager) {
        this.context = context.getApplicationContext();
        this.sdkManager = sdkManager;
    }

    /**
     * The effects to save, the photo they are shown on, and the root key and version of the filter
     * they were derived from.
     */
    public void configure(EffectPipeline[] effects, String path, String rootKey, int parentVersion) {
        this.effects = effects;
        this.path = path;
        this.rootKey = rootKey;
        this.parentVersion = parentVersion;
    }

    public void setListener(SaveListener listener) {
        this.listener = listener;
    }

    /**
     * Whether one of the user's own filters already has this name (saving under it replaces that filter).
     */
    public boolean isNameTaken(String name) {
        return EffectEditPresenter.hasMineEffect(context, name);
    }

    /**
     * The effect is rendered in memory and its icon is written by the effect store, so a save leaves no temp
     * files behind: there is no temp picture or thumbnail for a caller to clear.
     */
    public String getTempFilePath() {
        return null;
    }

    public String getTempThumbPath() {
        return null;
    }

    /**
     * Renders the renderer's input photo through the effects on the SDK's thread, then saves the
     * filter in the background. The listener hears the result on the main thread.
     */
    public void save(final String filterName, final String localName, final String parentKey, final String parentName,
                     final boolean isForReplace, final boolean fromEdit, EffectGroupRenderer renderer) {
        RenderTask task = new RenderTask();
        task.setSourceBitmap(renderer.getInputBitmap());
        task.setFilterKey(path);
        task.setEffectModelArray(effects);
        task.setTargetSize(EffectBitmapUtils.computeTargetHeight(path));
        task.setListener(new RenderTask.RenderListener() {
            @Override
            public void onError() {
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (listener != null) {
                        listener.onFail();
                    }
                });
            }

            @Override
            public void onRendered(Bitmap originalBitmap, Bitmap resultBitmap) {
                saveInBackground(resultBitmap, filterName, localName, parentKey, parentName, isForReplace, fromEdit);
            }
        });
        sdkManager.renderAction(task);
    }

    /**
     * Saves the configured effects with the given icon (null: no icon), as a "mine" filter.
     */
    public void saveWithIcon(Bitmap icon, String filterName, String localName, String parentKey, String parentName,
                             boolean isForReplace) {
        saveInBackground(icon, filterName, localName, parentKey, parentName, isForReplace, false);
    }

    /**
     * The user's own filter made of these effects, filed under packKey, with the icon scaled to the store's icon size.
     */
    public static CompositeEffect buildUserEffect(EffectPipeline[] effects, String name, String localName, String packKey,
                                                  String parentKey, String parentName, String rootKey, int parentVersion,
                                                  Bitmap icon) {
        CompositeEffect ce = EffectPipeline.toCompositeEffect(effects);
        ce.name = name;
        ce.localeName = localName;
        ce.isDefault = 2;
        ce.packKey = packKey;
        ce.parentKey = parentKey;
        ce.parentName = parentName;
        ce.authorId = "";
        ce.ownerId = "";
        CompositeUtil.fillExtraFields(ce, rootKey, parentVersion);
        if (icon != null) {
            ce.setIconBitmap(BitmapUtils.scaleBitmap(icon.copy(Bitmap.Config.ARGB_8888, true), EffectSaveManager.ICON_SIZE, 0));
        }
        return ce;
    }

    private void saveInBackground(final Bitmap icon, final String filterName, final String localName, final String parentKey,
                                  final String parentName, final boolean isForReplace, final boolean fromEdit) {
        new AsyncTask<Void, Void, CompositeEffect>() {
            @Override
            protected CompositeEffect doInBackground(Void... params) {
                EffectModel model = EffectModel.getInstance().init(context);
                if (isForReplace) {
                    model.removeEffectByName(filterName);
                }
                CompositeEffect ce = buildUserEffect(effects, filterName, localName, fromEdit ? "mineTemp" : "mine",
                        parentKey, parentName, rootKey, parentVersion, icon);
                return model.save(ce, null) ? ce : null;
            }

            @Override
            protected void onPostExecute(CompositeEffect compositeEffect) {
                if (listener == null) {
                    return;
                }
                if (compositeEffect != null) {
                    listener.onSuccess(compositeEffect, filterName, isForReplace);
                } else {
                    listener.onFail();
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Called on the main thread.
     */
    public interface SaveListener {
        void onSuccess(CompositeEffect composite, String name, boolean isForReplace);

        void onFail();
    }
}
