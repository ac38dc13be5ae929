/*
 * Sets up the editing SDK at startup and installs its bundled effect data on first use. initSDK
 * stores the Application and configures the shared image loader. copyInitData copies the effect
 * database and asset archives into app storage through doCopyData and copyAndUnzip; it is reached
 * directly, through installDBIfNotInstalled, or from the InitDataThread that initData starts.
 * Progress lives in one SharedPreferences file named PG_EDIT_SDK_DATA_INIT, holding a lowercased
 * init flag, a MixV2 flag and an effect DB update version, and later update runs read these to
 * decide what still needs doing.
 */
package us.renbenix.mix.modules.install;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.renbenix.Camera360Lib.log.GLogger;
import app.media.AssetCopierKt;
import app.file.FileUtils;
import app.file.ZipUtils;

import java.io.File;

import us.renbenix.mix.effects.model.EffectModel;
import us.renbenix.mix.effects.model.entity.shop.EffectPackage;
import us.renbenix.old.mix.modules.camera.setting.PGCameraPreferences;
import us.renbenix.mix.modules.camera.util.CameraModuleUtil;
import us.renbenix.pat360.obverio.mix.R;

public class PGCompositeSDKApi {
    public static final String PG_EDIT_SDK_SHADER_CHECK_RESULT = "PG_EDIT_SDK_SHADER_CHECK_RESULT";
    public static final String PG_EDIT_SDK_SHADER_CHECKED = "PG_EDIT_SDK_SHADER_CHECKED";
    /**
     * Serves as the preferences file name and, lowercased, as the key of the first-install flag
     * inside it; the MIXV2 flag and DB update version keys live in the same file.
     */
    public static final String PG_EDIT_SDK_DATA_INIT = "PG_EDIT_SDK_DATA_INIT";
    public static final String PG_EDIT_SDK_DATA_INIT_FILTER = "PG_EDIT_SDK_DATA_INIT_FILTER";
    public static final String PG_EDIT_SDK_DATA_INIT_MIXV2 = "PG_EDIT_SDK_DATA_INIT_MIXV2";
    public static final String PG_EDIT_SDK_DATA_INIT_LUT = "PG_EDIT_SDK_DATA_INIT_LUT";
    public static final String PG_EDIT_EFFECT_DB_UPDATE_VERSION = "PG_EDIT_EFFECT_DB_UPDATE_VERSION";

    public static final String PG_EDIT_WATERMARK_DATA_INIT = "PG_EDIT_WATERMARK_DATA_INIT";
    public static final String PG_EDIT_WATERMARK_DATA_UPDATE = "PG_EDIT_WATERMARK_DATA_UPDATE";
    public static final String PG_EDIT_WATERMARK_DATA_IMAGE_MASK = "PG_EDIT_WATERMARK_DATA_IMAGE_MASK";
    public static final String PG_EDIT_WATERMARK_DATA_UPDATE_VERSION = "PG_EDIT_WATERMARK_DATA_UPDATE_VERSION";

    public static final String PG_EDIT_PRISMA_INSTALL_VERSION = "pg_edit_prisma_install_version";

    /**
     * Stored as the effect DB update version once the composite film package is installed; the
     * update thread reinstalls that package while the stored value (0 by default) is below it.
     */
    public static final int EFFECT_DB_VERSION_UPDATE_FILM_ALPHA = 472;

    private static final String TAG = PGCompositeSDKApi.class.getSimpleName();

    public static  boolean is_save_org = true;
    /**
     * Set by initSDK; getAppContext returns null until initSDK has run.
     */
    private static Application sAppInstance;
    public static void initSDK(Application app) {
        sAppInstance = app;
        PGCameraPreferences.initInApp();
        CameraModuleUtil.init(app);
        // Three worker threads below normal priority, newest requests served first (LIFO), one
        // in-memory size per image, and disc cache file names hashed with MD5.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(app)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO).writeDebugLogs()
                .threadPoolSize(3).build();
        // ImageLoader is a process-wide singleton, so this configuration applies to every later
        // getInstance() caller.
        ImageLoader.getInstance().init(config);
    }

    public static Application getAppContext() {
        return sAppInstance;
    }

    /**
     * Returns at once; the copy runs on a new thread, and both callback methods are called on that
     * thread, not the main thread.
     */
    public static void initData(Context context, InitDataCallback callback) {
        InitDataThread thread = new InitDataThread(context);
        thread.setInitCallback(callback);
        thread.start();
    }

    public static void copyInitData(Context context) {
        SharedPreferences init = context.getSharedPreferences(PG_EDIT_SDK_DATA_INIT, Context.MODE_PRIVATE);
        // The flag is written only after doCopyData succeeds, so a failed or interrupted copy
        // leaves it false and the whole copy runs again on the next call.
        boolean isInit = init.getBoolean(PG_EDIT_SDK_DATA_INIT.toLowerCase(), false);
        if (isInit) {
            return;
        }

        // do copy
        GLogger.i(TAG, "Do copy init data: db, icon, texture...");
        if (doCopyData(context)) {
            SharedPreferences.Editor editor = init.edit();
            editor.putBoolean(PG_EDIT_SDK_DATA_INIT.toLowerCase(), true);
            // apply updates the in-memory value at once, which is why installDBIfNotInstalled can
            // reread it right after copyInitData returns.
            editor.apply();

            // A fresh install already has the current data layout, so marking MixV2 here stops the
            // update thread from running the V1 upgrade on it later.
            markMixV2Installed(context);
            // Version 472 is recorded only when the film install succeeds, so a failure here
            // leaves the update thread to retry it.
            if (updateFilmCeAlphaBlending(context)) {
                setEffectDBUpdateVersion(context, EFFECT_DB_VERSION_UPDATE_FILM_ALPHA);
            }
        } else {
            // fail
            GLogger.e(TAG,"Do copy init data failed...");
        }
    }

    public static boolean isMixV2Installed(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PG_EDIT_SDK_DATA_INIT, Context.MODE_PRIVATE);
        return sp.getBoolean(PG_EDIT_SDK_DATA_INIT_MIXV2, false);
    }

    public static boolean markMixV2Installed(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PG_EDIT_SDK_DATA_INIT, Context.MODE_PRIVATE);
        // commit writes synchronously and returns whether the write reached storage, unlike the
        // apply used for the init flag.
        return sp.edit().putBoolean(PG_EDIT_SDK_DATA_INIT_MIXV2, true).commit();
    }

    public static int getEffectDBUpdateVersion(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PG_EDIT_SDK_DATA_INIT, Context.MODE_PRIVATE);
        // 0 when never set, which is below EFFECT_DB_VERSION_UPDATE_FILM_ALPHA and so counts as
        // needing the film update.
        return sp.getInt(PG_EDIT_EFFECT_DB_UPDATE_VERSION, 0);
    }

    public static void setEffectDBUpdateVersion(Context context, int version) {
        SharedPreferences sp = context.getSharedPreferences(PG_EDIT_SDK_DATA_INIT, Context.MODE_PRIVATE);
        sp.edit().putInt(PG_EDIT_EFFECT_DB_UPDATE_VERSION, version).apply();
    }

    /**
     * Returns false only when writing the raw effect database fails; failures while unpacking
     * icons, textures or curve data are caught or ignored and still give true.
     */
    public static boolean doCopyData(Context context) {
        FileUtils.ensureDirExistsAt(context.getDatabasePath("effect.db").getParent());
        FileUtils.ensureDirExistsAt(context.getFilesDir().getAbsolutePath());

        // Overwrites effect.db with the bundled raw resource; this runs before the asset copies,
        // so a database failure stops the install before any files are unpacked.
        if (!FileUtils.writeStreamToFile(context.getResources().openRawResource(R.raw.effect), context.getDatabasePath("effect.db"))) {
            return false;
        }

        File fatherFile = new File(context.getFilesDir(), "effect");
        copyAndUnzip(context, new File(fatherFile, "filter"));
        copyAndUnzip(context, new File(fatherFile, "lighting"));
        copyAndUnzip(context, new File(fatherFile, "lut"));
        copyAndUnzip(context, new File(fatherFile, "composite"));
        new File(fatherFile, "smear");
        PGCurveApi.initData(context);
        return true;
    }

    /**
     * For folder files/effect/filter, copies asset init/filter/icon/icon.zip to
     * files/effect/filter/icon/icon.zip, unzips it into that icon directory and deletes the zip,
     * then does the same for the texture zip. Any exception is printed and swallowed; one thrown
     * in the icon step also skips the texture step.
     */
    private static void copyAndUnzip(Context context,File folder) {
        try {
            String folderStr = folder.getName().toLowerCase();
            File iconFileZip = new File(folder, "icon" + File.separator + "icon.zip");
            AssetCopierKt.copyAsset(context, "init" + File.separator + folderStr + File.separator + "icon" + File.separator + "icon.zip", iconFileZip);
            // Unzips only when the copy left a file in place.
            if (iconFileZip.exists()){
                ZipUtils.unzip(iconFileZip.getAbsolutePath(), iconFileZip.getParentFile().getAbsolutePath() + File.separator);
                FileUtils.deleteFile(iconFileZip);
            }

            File textureZip = new File(folder, "texture" + File.separator + "texture.zip");
            AssetCopierKt.copyAsset(context, "init" + File.separator + folderStr + File.separator + "texture" + File.separator + "texture.zip", textureZip);
            if (textureZip.exists()){
                ZipUtils.unzip(textureZip.getAbsolutePath(), textureZip.getParentFile().getAbsolutePath() + File.separator);
                FileUtils.deleteFile(textureZip);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * synchronized serialises callers of this method only, not InitDataThread. Returns false when
     * the copy failed.
     */
    public static synchronized boolean installDBIfNotInstalled(Context context){
        SharedPreferences initShared = context.getSharedPreferences(PG_EDIT_SDK_DATA_INIT, Context.MODE_PRIVATE);
        boolean isInit = initShared.getBoolean(PG_EDIT_SDK_DATA_INIT.toLowerCase(), false);
        if(isInit){
            return true;
        }
        copyInitData(context);
        // Rereads the flag so the result shows whether copyInitData completed; if the flag was
        // already set, copyInitData returned early and this reads true.
        return initShared.getBoolean(PG_EDIT_SDK_DATA_INIT.toLowerCase(), false);
    }

    private static class InitDataThread extends Thread {
        private Context mContext;

        private InitDataCallback mCallback;

        public InitDataThread(Context context) {
            super();
            mContext = context;
        }

        /**
         * onInitFinish is passed true on every run, so the copy outcome is recorded only in the
         * init preference.
         */
        @Override
        public void run() {
            if (mCallback != null) {
                mCallback.onInitStart();
            }

            copyInitData(mContext);
            if (mCallback != null) {
                mCallback.onInitFinish(true);
            }
        }

        public void setInitCallback(InitDataCallback mCallback) {
            this.mCallback = mCallback;
        }
    }

    public interface InitDataCallback {
        public void onInitStart();
        public void onInitFinish(boolean bFinish);
    }

    /**
     * Initialises the effect model, then installs a package whose download path points into
     * bundled assets; callers store the DB update version only when this returns true.
     */
    public static boolean updateFilmCeAlphaBlending(Context context) {
        EffectModel model = EffectModel.getInstance().init(context);
        EffectPackage ep = new EffectPackage();
        ep.downloadPath = "assets://init/composite/composite_film.zip";
        return model.install(ep, null);
    }
    /**
     * Invoked by PGCompositeSDKApiHelper.updateData on the main thread after the progress view is
     * hidden.
     */
    public interface CallBack{
        void callBack();
    }
}
