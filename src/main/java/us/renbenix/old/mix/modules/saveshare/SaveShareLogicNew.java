/*
 * Saves the current edit as a named composite filter and reports the result to OnSaveListener,
 * using a caller-supplied SDK manager and renderer. saveFilter queues a job on the manager's
 * surface view that exports the renderer's image to a temp JPEG and decodes it back. The decoded
 * bitmap goes to saveFilterToLocal, which can first replace composites with the same name and then
 * saves through EffectSaveManagerNew on a pool thread. On the main thread, mSaveFilterCallback
 * stores the effect JSON in preferences, and the listener then receives the whole composite. Only
 * the effect path is written to disk here.
 */
package us.renbenix.old.mix.modules.saveshare;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import com.renbenix.Camera360Lib.log.GLogger;

import java.io.File;
import java.util.List;

import us.renbenix.mix.modules.saveshare.DonePreferences;
import us.renbenix.old.mix.effects.data.EffectSaveManagerNew;
import us.renbenix.old.mix.effects.model.EffectModel;
import us.renbenix.old.mix.effects.model.entity.CompositeEffect;
import us.renbenix.old.mix.modules.beauty.presenter.BeautyModelFacade;
import us.renbenix.mix.modules.settings.login.LoginManager;
import us.renbenix.old.mix.modules.synchronization.FilterWithOrder;
import us.renbenix.old.mix.modules.synchronization.SynchronizationManager;
import us.renbenix.old.mix.renderer.SDKManagerNew;
import us.renbenix.old.mix.renderer.model.GLSurfaceViewCompositeForPathRendererMethod;
import us.renbenix.old.mix.renderer.model.MakePhotoModel;
import us.renbenix.old.mix.toolkit.utils.ToolUtils;
import us.renbenix.pat360.basemodule.utils.BSLog;

/**
 * 保存分享页面公共逻辑
 */
public class SaveShareLogicNew {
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


    /**
     * The SDK manager is injected, so it must expose the surface view that saveFilter queues its
     * work on.
     */
    public SaveShareLogicNew(Context context, SDKManagerNew sdkManager) {
        this.context = context;
        saveShareSharedPreferences = new DonePreferences(context);
        mSDKManager = sdkManager;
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
     * Call before saveFilter; the save reads the root key, parent version and model array, while
     * the path is only returned by getPath.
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
    public void saveFilter(final String filterName, final String localName, final String parentKey, final String parentName,
                           final boolean isForReplace, final boolean fromEdit, GLSurfaceViewCompositeForPathRendererMethod compositeForPathRendererMethod) {
        // only one save per instance
        if (mEffectSharePath != null) {
            // A failed render clears the effect path, so this instance can try again.
            return;
        }
        mEffectSharePath = ToolUtils.getDiskCacheDir(context, "pcraft_temp") + "/tmp_eft_pic_" + System.currentTimeMillis() + ".jpg";
        mOrgSharePath = ToolUtils.getDiskCacheDir(context, "pcraft_temp") + "/tmp_org_pic_" + System.currentTimeMillis() + ".jpg";

        // The passed renderer must already hold the finished image, since it is only asked to
        // export it.
        final GLSurfaceViewCompositeForPathRendererMethod rendererMethod = compositeForPathRendererMethod;

        // The export runs inside this queued runnable on the surface view's event queue, not on
        // the caller's thread.
        mSDKManager.getGlSurfaceViewNew().queueEvent(new Runnable() {
            @Override
            public void run() {
                final String path = mEffectSharePath;

                File dirFile = new File(path).getParentFile();
                if (!dirFile.exists()) {
                    dirFile.mkdirs();
                }
                // Writes the rendered image as a JPEG at quality 85 and returns whether the write
                // succeeded.
                boolean save = rendererMethod.getMakedImage2JpegFile(path, 85);

                BSLog.is("mixlc, save temp filter = " + save);
                if (save) {
                    // The effect bitmap is decoded back from the written file. decodeFile returns
                    // null for an unreadable file, and saveFilterToLocal then returns without
                    // calling either listener method.
                    Bitmap effectBitmap = BitmapFactory.decodeFile(path);
                    saveFilterToLocal(effectBitmap, filterName, localName, parentKey, parentName, isForReplace, fromEdit);
                } else {
                    // Failure is posted to the main looper so onFail runs on the UI thread.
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
            }
        });
    }

    private void saveFilterToLocal(final Bitmap effectDrawable, final String filterName, final String localName, final String parentKey, final String parentName, final boolean isForReplace, final boolean fromEdit) {
        if (effectDrawable == null) {
            return;
        }

        AsyncTask task = new AsyncTask<Void, Void, CompositeEffect>() {
            @Override
            protected void onPreExecute() {
            }

            @Override
            protected CompositeEffect doInBackground(Void... params) {
                // Replace mode deletes every same-name composite locally and in the sync manager;
                // favorites are left as they are, unlike the older class.
                if (isForReplace) {
                    EffectModel em = EffectModel.getInstance().init(context);
                    List<String> deletekeys = em.getCompositeEffectByName(filterName);
                    em.removeEffectByName(filterName);

                    for (String key : deletekeys) {
                        SynchronizationManager.getInstance(context).deleteCompositeEffectByKey(key);
                    }
                }
                // Besides the older arguments, this also stores the local name and the parent key
                // and name.
                return EffectSaveManagerNew.saveEffect(context.getApplicationContext(), fromEdit, filterName, localName, parentKey, parentName, "", "", "", effectDrawable, mRootKey, mParentVersion, mNewMakePhotoModelArray);
            }

            @Override
            protected void onPostExecute(CompositeEffect compositeEffect) {
                if (mSaveFilterCallback != null) {
                    mSaveFilterCallback.onSaveFinished(compositeEffect.toString(), null, effectDrawable, false);
                }
                if (mSaveListener != null) {
                    // The listener gets the saved composite itself along with the requested name
                    // and the replace flag.
                    mSaveListener.onSuccess(compositeEffect, filterName, isForReplace);
                }
            }
        };
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Unlike the older class, this callback queues nothing with the sync manager; it only logs and
     * updates preferences.
     */
    private EffectSaveManagerNew.SaveCallback mSaveFilterCallback = new EffectSaveManagerNew.SaveCallback() {
        @Override
        public void onSaveFinished(String effectStr, String[] ignoreStep, Bitmap previewMobile, boolean bannerRename) {
            CompositeEffect composite = CompositeEffect.loadFromJsonStr(effectStr);
            GLogger.i(TAG, "upload filter, key = " + composite.key + ", name = " + composite.name);

            // Its only call in this class passes false, so this log line does not run from here.
            if (bannerRename) {
                GLogger.i(TAG, "add rename task, key = " + composite.key + ", name = " + composite.name);
            }

            FilterWithOrder fo = new FilterWithOrder();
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
     * Both methods are called on the main thread; onSuccess carries enough for the caller to tell
     * a new filter from a replacement.
     */
    public interface OnSaveListener {
        public void onSuccess(CompositeEffect composite, String name, boolean isForReplace);

        public void onFail();
    }
}
