/*
 * Installs the bundled effect data the first time it is needed. It writes the effect database from
 * a raw resource, unpacks icon and texture zips from assets into folders under files/effect, and
 * then installs composite packages through EffectModel. A boolean in the shared preferences file
 * named by PG_EDIT_SDK_DATA_INIT records that the copy finished, and copyInitData sets it only
 * after doCopyFilterData succeeds. installDBIfNotInstalled runs that copy under a class-wide lock
 * and reports the flag afterwards. initSDK does separate setup of camera preferences, camera
 * utilities and the shared ImageLoader.
 */
package us.renbenix.old.mix.modules.install;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.renbenix.Camera360Lib.log.GLogger;
import app.media.AssetCopierKt;
import app.file.FileUtils;
import app.file.ZipUtils;

import java.io.File;

import us.renbenix.old.mix.effects.model.EffectDatabaseHelper;
import us.renbenix.old.mix.effects.model.EffectModel;
import us.renbenix.old.mix.effects.model.entity.shop.EffectPackage;
import us.renbenix.old.mix.modules.camera.setting.PGCameraPreferences;
import us.renbenix.mix.modules.camera.util.CameraModuleUtil;
import us.renbenix.pat360.basemodule.utils.BSLog;
import us.renbenix.pat360.obverio.mix.R;

/**
 * 初始化特效数据
 */
public class PGCompositeSDKApi {
    private static final String TAG = PGCompositeSDKApi.class.getSimpleName();
    public static final String PG_EDIT_SDK_DATA_INIT = "PG_EDIT_SDK_DATA_INIT_BW";
    public static final String PG_EDIT_SDK_DATA_INIT_MIXV2 = "PG_EDIT_SDK_DATA_INIT_MIXV2";
    public static final String PG_EDIT_SDK_DATA_INIT_LUT = "PG_EDIT_SDK_DATA_INIT_LUT";
    public static final String PG_EDIT_SDK_DATA_INIT_FILTER = "PG_EDIT_SDK_DATA_INIT_FILTER";
    public static final String PG_EDIT_SDK_SHADER_CHECKED = "PG_EDIT_SDK_SHADER_CHECKED";
    public static final String PG_EDIT_SDK_SHADER_CHECK_RESULT = "PG_EDIT_SDK_SHADER_CHECK_RESULT";
    public static final String PG_EDIT_PRISMA_INSTALL_VERSION = "pg_edit_prisma_install_version";

    public static final String PG_EDIT_EFFECT_DB_UPDATE_VERSION = "PG_EDIT_EFFECT_DB_UPDATE_VERSION";

    public static final String PG_EDIT_WATERMARK_DATA_UPDATE = "PG_EDIT_WATERMARK_DATA_UPDATE";
    public static final String PG_EDIT_WATERMARK_DATA_UPDATE_VERSION = "PG_EDIT_WATERMARK_DATA_UPDATE_VERSION";
    public static final String PG_EDIT_WATERMARK_DATA_INIT = "PG_EDIT_WATERMARK_DATA_INIT";
    public static final String PG_EDIT_WATERMARK_DATA_IMAGE_MASK = "PG_EDIT_WATERMARK_DATA_IMAGE_MASK";

    public static final int EFFECT_DB_VERSION_UPDATE_FILM_ALPHA = 473;

    public static void initSDK(Application context) {
        PGCameraPreferences.initInApp();
        CameraModuleUtil.init(context);
        // The ImageLoader uses a LIFO queue, so the most recently requested images load first. It
        // runs three worker threads at below-normal priority, names disc cache files by MD5, and
        // keeps only one size of each image in memory.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY - 2).denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator()).tasksProcessingOrder(QueueProcessingType.LIFO)
                .writeDebugLogs().threadPoolSize(3).build();
        ImageLoader.getInstance().init(config);
    }

    public static void copyInitData(Context context) {
        // The flag key is the lowercased constant, so this reads key "pg_edit_sdk_data_init_bw"
        // from the preferences file "PG_EDIT_SDK_DATA_INIT_BW". installDBIfNotInstalled reads the
        // same key.
        SharedPreferences preferences = context.getSharedPreferences(PG_EDIT_SDK_DATA_INIT, Context.MODE_PRIVATE);
        boolean initialized = preferences.getBoolean(PG_EDIT_SDK_DATA_INIT.toLowerCase(), false);
        BSLog.is("copyInitData initialized: " + initialized);
        if (initialized) {
            return;
        }

        GLogger.i(TAG, "Do copy init data: db, icon, texture...");
        // On failure the flag stays false, so the next call repeats the whole copy.
        if (!doCopyFilterData(context)) {
            GLogger.e(TAG, "Do copy init data failed...");
            return;
        }

        // The flag is set before the composite installs below, so a failed install is not retried
        // on a later call. apply writes asynchronously.
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(PG_EDIT_SDK_DATA_INIT.toLowerCase(), true);
        editor.apply();

        // 标记mixV2
        markMixV2Installed(context);

        // Each call installs one bundled composite zip, and the results are ignored.
        updateFilmCeAlphaBlending(context);
        updateCmAlphaBlending(context);
        updateFilmAlphaBlending(context);
        updateBwAlphaBlending(context);
        
        setEffectDBUpdateVersion(context, EFFECT_DB_VERSION_UPDATE_FILM_ALPHA);
    }

    /**
     * commit writes synchronously and returns whether the value was stored. The key is the
     * constant as written, not lowercased as the init flag is.
     */
    public static boolean markMixV2Installed(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PG_EDIT_SDK_DATA_INIT, Context.MODE_PRIVATE);
        return preferences.edit().putBoolean(PG_EDIT_SDK_DATA_INIT_MIXV2, true).commit();
    }

    /**
     * Stores the version of the last effect database update.
     * @param context
     * @param versionCode
     */
    public static void setEffectDBUpdateVersion(Context context, int versionCode) {
        // This uses the same preferences file as the init flag. apply gives no result.
        context.getSharedPreferences(PG_EDIT_SDK_DATA_INIT, Context.MODE_PRIVATE)
                .edit()
                .putInt(PG_EDIT_EFFECT_DB_UPDATE_VERSION, versionCode)
                .apply();
    }

    /**
     * Writes effect.db from R.raw.effect without checking for an existing database, unlike
     * doCopyFilterData. It returns false only when that write fails, because copyAndUnzip swallows
     * asset errors. The curve result from PGCurveApi.initData is ignored.
     */
    public static boolean doCopyData(Context context) {
        // The database and files directories are created before anything is written into them.
        FileUtils.ensureDirExistsAt(context.getDatabasePath("effect.db").getParent());
        FileUtils.ensureDirExistsAt(context.getFilesDir().getAbsolutePath());
        if (!FileUtils.writeStreamToFile(context.getResources().openRawResource(R.raw.effect), context.getDatabasePath("effect.db"))) {
            return false;
        }
        File rootPath = new File(context.getFilesDir(), "effect");
        File filterPath = new File(rootPath, "filter");
        copyAndUnzip(context, filterPath);

        File lightingPath = new File(rootPath, "lighting");
        copyAndUnzip(context, lightingPath);

        File lutPath = new File(rootPath, "lut");
        copyAndUnzip(context, lutPath);

        File compositePath = new File(rootPath, "composite");
        copyAndUnzip(context, compositePath);

        PGCurveApi.initData(context);
        return true;
    }

    public static boolean doCopyFilterData(Context context) {
        FileUtils.ensureDirExistsAt(context.getDatabasePath("effect.db").getParent());
        FileUtils.ensureDirExistsAt(context.getFilesDir().getAbsolutePath());
        File dbFile = context.getDatabasePath("effect.db");
        // On a fresh install the database comes from the raw resource. An existing database is
        // kept and only loses the composite_effect rows with these two keys.
        if (!dbFile.exists()) {
            if (!FileUtils.writeStreamToFile(context.getResources().openRawResource(R.raw.effect), dbFile)) {
                return false;
            }
        } else {
            // remove these effects from an existing database
            removeEffect("fcf594afc6a1429f1547022895884");
            removeEffect("413872524d9a10bb1537009834992");
        }

        File rootPath = new File(context.getFilesDir(), "effect");
        File filterPath = new File(rootPath, "filter");
        copyAndUnzip(context, filterPath);

        File lightingPath = new File(rootPath, "lighting");
        copyAndUnzip(context, lightingPath);

        File compositePath = new File(rootPath, "composite");
        copyAndUnzip(context, compositePath);

        File lutPath = new File(rootPath, "lut");
        copyAndUnzip(context, lutPath);

        PGCurveApi.initData(context);
        return true;
    }

    /**
     * Builds the asset path from the folder name. For files/effect/lut it copies asset
     * init/lut/icon/icon.zip to files/effect/lut/icon/icon.zip, unzips it into
     * files/effect/lut/icon/ and deletes the zip, then does the same for texture. An exception is
     * printed and skips the remaining steps, so an icon failure also skips the texture.
     */
    private static void copyAndUnzip(Context context, File path) {
        try {
            String name = path.getName().toLowerCase();
            File icon = new File(path, "icon" + File.separator + "icon.zip");
            String assetName = "init" + File.separator + name + File.separator + "icon" + File.separator + "icon.zip";
            AssetCopierKt.copyAsset(context, assetName, icon);
            // Unzipping happens only if the copy produced the file, so a missing asset leaves the
            // folder empty.
            if (icon.exists()) {
                ZipUtils.unzip(icon.getAbsolutePath(), icon.getParentFile().getAbsolutePath() + File.separator);
                FileUtils.deleteFile(icon);
            }

            File texture = new File(path, "texture" + File.separator + "texture.zip");
            assetName = "init" + File.separator + name + File.separator + "texture" + File.separator + "texture.zip";
            AssetCopierKt.copyAsset(context, assetName, texture);
            if (texture.exists()) {
                ZipUtils.unzip(texture.getAbsolutePath(), texture.getParentFile().getAbsolutePath() + File.separator);
                FileUtils.deleteFile(texture);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Synchronized on the class so concurrent callers cannot run the copy twice. It returns false
     * when the copy failed.
     */
    public static synchronized boolean installDBIfNotInstalled(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PG_EDIT_SDK_DATA_INIT, Context.MODE_PRIVATE);
        boolean initialized = preferences.getBoolean(PG_EDIT_SDK_DATA_INIT.toLowerCase(), false);
        BSLog.is("installDBIfNotInstalled initialized " + initialized);
        if (initialized) {
            return true;
        }
        // copyInitData can return without setting the flag, so the flag is read again to report
        // whether the install succeeded.
        copyInitData(context);
        return preferences.getBoolean(PG_EDIT_SDK_DATA_INIT.toLowerCase(), false);
    }

    public static boolean updateFilmCeAlphaBlending(Context context) {
        // EffectModel is initialized with the context on every call. The package has only
        // downloadPath set, and that path points into the app assets.
        EffectModel model = EffectModel.getInstance().init(context);
        EffectPackage p = new EffectPackage();
        p.downloadPath = "assets://init/composite/composite_film.zip";
        return model.install(p, null);
    }

    public static boolean updateBwAlphaBlending(Context context) {
        EffectModel model = EffectModel.getInstance().init(context);
        EffectPackage p = new EffectPackage();
        p.downloadPath = "assets://init/composite/cmp_bw.zip";
        return model.install(p, null);
    }

    public static boolean updateCmAlphaBlending(Context context) {
        EffectModel model = EffectModel.getInstance().init(context);
        EffectPackage p = new EffectPackage();
        p.downloadPath = "assets://init/composite/cmp_cm.zip";
        return model.install(p, null);
    }

    public static boolean updateFilmAlphaBlending(Context context) {
        EffectModel model = EffectModel.getInstance().init(context);
        EffectPackage p = new EffectPackage();
        p.downloadPath = "assets://init/composite/cmp_film.zip";
        return model.install(p, null);
    }

    /**
     * Deletes every composite_effect row with this key inside a transaction. It returns true even
     * when no row matched, and false after logging any exception.
     */
    public static boolean removeEffect(String key) {
        try {
            SQLiteDatabase db = EffectDatabaseHelper.getStaticWritableDatabase();
            db.beginTransaction();
            try {
                GLogger.i(TAG, "Update composite_effect installation " + 0);
                db.execSQL("DELETE FROM composite_effect WHERE key = ?", new String[] {key});
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        } catch (Exception e) {
            GLogger.e(TAG, "Update database exception occurs");
            GLogger.e(TAG, e);
            return false;
        }

        return true;
    }
}
