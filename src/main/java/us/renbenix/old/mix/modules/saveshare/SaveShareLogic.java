/*
 * Saves the current edit as a named composite filter, or registers an already-made one, and
 * reports the outcome through OnSaveListener. Callers first supply the render inputs with
 * setSaveFilterData and then call saveFilter. saveFilter renders effect and original bitmaps
 * through the shared SDK manager, writes both as JPEGs to a cache folder, and passes them to
 * saveFilterToLocal. downloadFilter skips rendering and takes ready-made image paths. Both paths
 * can first remove composites with the same name, then persist the effect on a pool thread, and on
 * the main thread hand its JSON to mSaveFilterCallback before calling the listener; that callback
 * reads the two share-path fields, so they must still be set when it runs.
 */
package us.renbenix.old.mix.modules.saveshare;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.renbenix.Camera360Lib.log.GLogger;
import app.file.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.List;

import us.renbenix.old.mix.effects.data.EffectSaveManager;
import us.renbenix.old.mix.effects.model.EffectModel;
import us.renbenix.old.mix.effects.model.entity.CompositeEffect;
import us.renbenix.old.mix.modules.beauty.presenter.BeautyModelFacade;
import us.renbenix.mix.modules.saveshare.DonePreferences;
import us.renbenix.mix.modules.settings.login.LoginManager;
import us.renbenix.old.mix.modules.synchronization.FilterWithOrder;
import us.renbenix.old.mix.modules.synchronization.SynchronizationManager;
import us.renbenix.old.mix.renderer.SDKManagerNew;
import us.renbenix.old.mix.renderer.model.EffectCompositeForPathRendererMethod;
import us.renbenix.old.mix.renderer.model.MakePhotoModel;
import us.renbenix.old.mix.toolkit.utils.ToolUtils;
import us.renbenix.pat360.obverio.MainApplication;

/**
 * 保存分享页面公共逻辑
 */
public class SaveShareLogic {
    private static final String TAG = "SaveShareLogic";
    private Context context;
    private SDKManagerNew mSDKManager;
    private MakePhotoModel[] mNewMakePhotoModelArray;
    private String mEffectSharePath;
    private String mOrgSharePath;
    private String mPath;
    private Bitmap mBitmap;
    private String mRootKey;
    private int mParentVersion;
    private DonePreferences saveShareSharedPreferences;
    private OnSaveListener mSaveListener;


    public SaveShareLogic(Context context) {
        this.context = context;
        saveShareSharedPreferences = new DonePreferences(context);
        // The SDK manager comes from the application object, so context.getApplicationContext()
        // must be a MainApplication or this cast throws ClassCastException.
        mSDKManager = ((MainApplication) context.getApplicationContext()).getGlobalSdkManagerNew();
    }

    public String getOrgSharePath() {
        return mOrgSharePath;
    }

    public String getEffectSharePath() {
        return mEffectSharePath;
    }

    public String getPath() {
        return mPath;
    }

    public boolean isFilterNameExist(String name) {
        return BeautyModelFacade.isCompositeNameExist(context, name);
    }

    public void setOnSaveListener(OnSaveListener listener) {
        mSaveListener = listener;
    }

    /**
     * Must be called before saveFilter: the bitmap, path and model array feed the renderer, and
     * the root key and parent version are stored with the saved effect.
     */
    public void setSaveFilterData(MakePhotoModel[] newMakePhotoModelArray, Bitmap bitmap, String path, String rootKey, int parentVersion) {
        mBitmap = bitmap;
        mNewMakePhotoModelArray = newMakePhotoModelArray;
        mPath = path;
        mRootKey = rootKey;
        mParentVersion = parentVersion;
    }

    /**
     * Save filter 保存滤镜，本地处理
     */
    public void saveFilter(final String filterName, final boolean isForReplace, final boolean fromEdit) {
        // only one save per instance
        if (mEffectSharePath != null) {
            // A non-null effect path also comes from downloadFilter, or from an earlier saveFilter
            // that has not failed. Either way, further saves on this instance return here without
            // calling any listener.
            return;
        }
        // Each temp name takes its own millisecond timestamp from a separate call, so the two
        // names may carry different numbers; both live under the pcraft_temp cache folder.
        mEffectSharePath = ToolUtils.getDiskCacheDir(context,"pcraft_temp") + "/tmp_eft_pic_" + System.currentTimeMillis() + ".jpg";
        mOrgSharePath = ToolUtils.getDiskCacheDir(context,"pcraft_temp") + "/tmp_org_pic_" + System.currentTimeMillis() + ".jpg";

        EffectCompositeForPathRendererMethod rendererMethod = new EffectCompositeForPathRendererMethod();
        rendererMethod.setUseScaledNoiseFrameFlag(true);
        rendererMethod.setCleanColorFlag(false);
        rendererMethod.setRawBitmap(mBitmap);
        rendererMethod.setPath(mPath);
        rendererMethod.setEffectModeArray(mNewMakePhotoModelArray);
        // The render size is capped at whatever ToolUtils.getMaxSize returns for the source path.
        int maxSize = ToolUtils.getMaxSize(mPath);
        rendererMethod.setSize(maxSize);
        // The renderer answers through this listener, with either both the original and effect
        // bitmaps or a failure.
        rendererMethod.setOnRendererActionListener(new EffectCompositeForPathRendererMethod.OnEffectCompositeForPathRendererActionListener() {
            @Override
            public void loadBitmap(Bitmap bitmap, Bitmap effectBitmap) {
                // The paths are read from the fields when the callback fires, not captured when
                // saveFilter was called.
                String pathForShareEf = mEffectSharePath;
                String pathForShareOr = mOrgSharePath;

                File pathFile = new File(pathForShareEf);

                File dirFile = pathFile.getParentFile();
                // The cache folder is created on first use; the mkdirs result is ignored, so a
                // folder that cannot be made shows up as an IOException from saveBitmap.
                if (!dirFile.exists()) {
                    dirFile.mkdirs();
                }
                try {
                    // The effect image is written first at quality 99; if that write fails, the
                    // original is never written and failure is reported instead.
                    FileUtils.saveBitmap(pathForShareEf, effectBitmap, 99);
                } catch (IOException e) {
                    e.printStackTrace();
                    failLoadBitmap();
                    return;
                }
                try {
                    FileUtils.saveBitmap(pathForShareOr, bitmap, 99);
                } catch (IOException e) {
                    e.printStackTrace();
                    failLoadBitmap();
                    return;
                }
                // Reached only when both JPEGs were written.
                saveFilterToLocal(bitmap, effectBitmap, filterName, isForReplace, fromEdit);
            }

            @Override
            public void failLoadBitmap() {
                // Posting to the main looper makes onFail run on the UI thread, the same thread
                // that runs the AsyncTask result callbacks.
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mEffectSharePath = null;
                        if (mSaveListener != null) {
                            mSaveListener.onFail();
                        }
                    }
                });
            }
        });
        mSDKManager.makePhoto(rendererMethod);
    }

    private void saveFilterToLocal(final Bitmap bitmap, final Bitmap effectDrawable, final String filterName, final boolean isForReplace, final boolean fromEdit) {
        // With either bitmap null the method returns here, and no listener is called.
        if (effectDrawable == null || bitmap == null) {
            return;
        }

        AsyncTask task = new AsyncTask<Void, Void, CompositeEffect>() {
            @Override
            protected void onPreExecute() {
            }

            @Override
            protected CompositeEffect doInBackground(Void... params) {
                // In replace mode, the keys of every composite with this name are fetched before
                // the local removal, so each key can still be deleted from the sync manager.
                // Favorites pointing at those keys are removed afterwards.
                if (isForReplace) {
                    EffectModel em = EffectModel.getInstance().init(context);
                    List<String> deletekeys = em.getCompositeEffectByName(filterName);
                    em.removeEffectByName(filterName);

                    for (String key : deletekeys) {
                        SynchronizationManager.getInstance(context).deleteCompositeEffectByKey(key);
                    }
                    List<String> addDeletedKey = em.getFavoriteByKeys(deletekeys);
                    em.removeFavoriteByKey(addDeletedKey);

                    if (addDeletedKey != null && !addDeletedKey.isEmpty()) {
                        String userId = LoginManager.instance().getUserId();
                        if (!TextUtils.isEmpty(userId)) {
                        }
                    }
                }

                // Only the effect bitmap is persisted with the effect; the original stays in its
                // temp JPEG.
                return EffectSaveManager.saveEffect(context.getApplicationContext(), fromEdit, filterName, "", "", "", effectDrawable, mRootKey, mParentVersion, mNewMakePhotoModelArray);
            }

            @Override
            protected void onPostExecute(CompositeEffect compositeEffect) {
                // onPostExecute runs on the main thread. The effect goes to the callback as its
                // toString output, which the callback parses back with loadFromJsonStr, so that
                // string must be the effect's JSON.
                if (mSaveFilterCallback != null) {
                    mSaveFilterCallback.onSaveFinished(compositeEffect.toString(), null, effectDrawable, false);
                }
                if (mSaveListener != null) {
                    // Success reports the key of the newly saved composite.
                    mSaveListener.onSuccess(compositeEffect.key);
                }
            }
        };
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * No rendering happens here: the given image paths become the share paths that the callback
     * later queues. Setting mEffectSharePath also makes any later saveFilter call on this instance
     * return at once.
     */
    public void downloadFilter(final CompositeEffect compositeEffect, String orgPath, String effectPath, final String workId, final String filterName, final boolean isForReplace, final boolean nameChanged) {
        if (compositeEffect == null) {
            return;
        }

        mOrgSharePath = orgPath;
        mEffectSharePath = effectPath;

        AsyncTask task = new AsyncTask<Void, Void, CompositeEffect>() {
            @Override
            protected void onPreExecute() {
            }

            @Override
            protected CompositeEffect doInBackground(Void... params) {
                if (isForReplace) {
                    EffectModel em = EffectModel.getInstance().init(context);
                    List<String> deletekeys = em.getCompositeEffectByName(filterName);
                    em.removeEffectByName(filterName);

                    for (String key : deletekeys) {
                        SynchronizationManager.getInstance(context).deleteCompositeEffectByKey(key);
                    }
                    List<String> addDeletedKey = em.getFavoriteByKeys(deletekeys);
                    em.removeFavoriteByKey(addDeletedKey);

                    if (addDeletedKey != null && !addDeletedKey.isEmpty()) {
                        String userId = LoginManager.instance().getUserId();
                        if (!TextUtils.isEmpty(userId)) {
                        }
                    }
                }

                // Stores the supplied composite under filterName and returns the stored effect.
                return EffectSaveManager.downloadEffect(context.getApplicationContext(), compositeEffect, filterName);
            }

            @Override
            protected void onPostExecute(CompositeEffect compositeEffect) {
                if (mSaveFilterCallback != null) {
                    // nameChanged travels as bannerRename, so a renamed download also gets a
                    // rename task queued.
                    mSaveFilterCallback.onSaveFinished(compositeEffect.toString(), null, null, nameChanged);
                }

                if (mSaveListener != null) {
                    // Unlike saveFilter, success reports the caller's workId rather than the
                    // composite key.
                    mSaveListener.onSuccess(workId);
                }
            }
        };
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Runs on the main thread from onPostExecute in both save paths, and uses whatever share paths
     * are set on this instance at that moment.
     */
    private EffectSaveManager.SaveCallback mSaveFilterCallback = new EffectSaveManager.SaveCallback() {
        @Override
        public void onSaveFinished(String effectStr, String[] ignoreStep, Bitmap previewMobile, boolean bannerRename) {
            CompositeEffect composite = CompositeEffect.loadFromJsonStr(effectStr);
            GLogger.i(TAG, "upload filter, key = " + composite.key + ", name = " + composite.name);

            SynchronizationManager sm = SynchronizationManager.getInstance(context.getApplicationContext());
            // Hands both image paths and the effect JSON to the synchronization manager.
            sm.addCompositeEffect(mEffectSharePath, mOrgSharePath, effectStr, null, false);

            if (bannerRename) {
                GLogger.i(TAG, "add rename task, key = " + composite.key + ", name = " + composite.name);
                sm.addRenameTaskByLaunchService(composite.key, composite.name);
            }

            FilterWithOrder fo = new FilterWithOrder();
            // The user id falls back to an empty string when the logged-in user has no info
            // object.
            String userId = LoginManager.instance().getUser().getInfo() != null ? LoginManager.instance().getUser().getInfo().userId : "";
            fo.userId = userId;
            fo.system = false;
            fo.visible = true;
            fo.filterKey = composite.key;

            // Records this effect's JSON as the last filter shared.
            saveShareSharedPreferences.setFLastTimeShareJson(effectStr);
        }
    };

    /**
     * Callbacks are delivered on the main thread; onSuccess receives a composite key from
     * saveFilter and the caller's workId from downloadFilter.
     */
    public interface OnSaveListener {
        public void onSuccess(String composeKey);

        public void onFail();
    }
}
