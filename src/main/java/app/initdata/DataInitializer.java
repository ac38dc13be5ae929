/*
 * Prepares the app's bundled effect data on first run and sets up shared libraries.
 * copyInitDataOnce checks a flag in a private preferences file, then runs copyInitData. That step
 * writes the effect database from a raw resource, or deletes two composite entries from an
 * existing one, and unpacks icon and texture zips from assets into four effect folders. The flag
 * is set only when copyInitData returns true, so a failed copy is retried on the next call.
 * installDbIfNotInstalled is a synchronized entry point that reports the flag afterwards.
 */
package app.initdata;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;

import app.camera.ImageNames;
import app.media.AssetCopierKt;
import app.file.FileUtils;
import app.file.ZipUtils;
import app.logging.AppLogger;

import bootstrap.Bootstrap;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;

import java.io.File;

import us.renbenix.mix.effects.model.EffectDatabaseHelper;
import us.renbenix.mix.effects.model.EffectModel;
import us.renbenix.mix.effects.model.entity.shop.EffectPackage;
import us.renbenix.mix.effects.model.entity.shop.Product;
import us.renbenix.mix.modules.install.PGCurveApi;
import us.renbenix.pat360.obverio.mix.R;

import logging.Logger2;

public class DataInitializer {

    private static final String tag = "a";

    /**
     * Unpacks the icon and texture archives for one effect folder, using the lowercased folder
     * name to find the asset directory. For example, folder files/effect/filter copies
     * init/filter/icon/icon.zip to filter/icon/icon.zip, unzips it beside itself and deletes the
     * zip. Any exception is printed and swallowed, so copyInitData still returns true.
     */
    private static void extractPackage(Context context, File file) {
        try {
            String name = file.getName().toLowerCase();

            // Copy icons
            File iconZipFile = new File(file, "icon" + File.separator + "icon.zip");
            AssetCopierKt.copyAsset(context,
                    "init" + File.separator + name + File.separator + "icon" + File.separator + "icon.zip",
                    iconZipFile);
            // Only a zip that exists after the copy is unpacked and removed.
            if (iconZipFile.exists()) {
                ZipUtils.unzip(iconZipFile.getAbsolutePath(),
                        iconZipFile.getParentFile().getAbsolutePath() + File.separator);
                FileUtils.deleteFile(iconZipFile);
            }

            // Copy zip textures
            File textureZipFile = new File(file, "texture" + File.separator + "texture.zip");
            AssetCopierKt.copyAsset(context,
                    "init" + File.separator + name + File.separator + "texture" + File.separator + "texture.zip",
                    textureZipFile);
            if (textureZipFile.exists()) {
                ZipUtils.unzip(textureZipFile.getAbsolutePath(),
                        textureZipFile.getParentFile().getAbsolutePath() + File.separator);
                FileUtils.deleteFile(textureZipFile);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Copy initial data including database, icons and textures once.
     */
    @SuppressLint("ApplySharedPref")
    public static void copyInitDataOnce(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                "PG_EDIT_SDK_DATA_INIT_BW", Context.MODE_PRIVATE);
        // The flag key is the lowercased preference file name.
        boolean initialized = sharedPreferences.getBoolean("PG_EDIT_SDK_DATA_INIT_BW".toLowerCase(), false);
        AppLogger.info(tag, "copyInitData initialized: " + initialized);
        if (initialized) {
            return;
        }

        Logger2.info(tag, "Do copy init data: db, icon, texture...");
        boolean result = copyInitData(context);
        // Returning before the flag is written leaves it false, so the next call repeats the whole
        // copy.
        if (!result) {
            Logger2.error(tag, "Do copy init data failed...");
            return;
        }

        SharedPreferences.Editor editor = sharedPreferences.edit();
        // commit writes synchronously, so installDbIfNotInstalled sees the flag as soon as this
        // method returns.
        editor.putBoolean("PG_EDIT_SDK_DATA_INIT_BW".toLowerCase(), true)
                .commit();
        // These installs run after the flag is set and their results are ignored, so later calls
        // do not retry a failed install.
        markMixV2Installed(context);
        installCompositeFilm(context);
        installCmComposite(context);
        installFilmComposite(context);
        installBwComposite(context);
        saveDbUpdateVersion(context, 473);
    }

    /**
     * Returns false only when writing a new database from the raw resource fails. Failures while
     * deleting entries or unpacking are logged or printed and do not change the result.
     */
    public static boolean copyInitData(Context context) {
        // Create parent folders for effect.db
        FileUtils.ensureDirExistsAt(context.getDatabasePath("effect.db").getParent());
        // Create the files directory
        FileUtils.ensureDirExistsAt(context.getFilesDir().getAbsolutePath());

        File databaseFile = context.getDatabasePath("effect.db");
        // An existing database is kept and only has two composite entries deleted, so the raw
        // resource is copied only when no file exists yet.
        if (!databaseFile.exists()) {
            boolean done = FileUtils.writeStreamToFile(context.getResources().openRawResource(R.raw.effect), databaseFile);
            if (!done) {
                return false;
            }
        } else {
            // Remove these composite effects from the existing database
            deleteCompositeEffect("fcf594afc6a1429f1547022895884");
            deleteCompositeEffect("413872524d9a10bb1537009834992");
        }

        // Each effect type lives in files/effect/<type>, and extractPackage uses that folder name
        // to find the matching assets.
        File initEffectPath = new File(context.getFilesDir(), "effect");

        // Copy and unpack the bundled files
        extractPackage(context, new File(initEffectPath, "filter"));
        extractPackage(context, new File(initEffectPath, "lighting"));
        extractPackage(context, new File(initEffectPath, "composite"));
        extractPackage(context, new File(initEffectPath, "lut"));

        PGCurveApi.initData(context);

        return true;
    }

    public static void initLibraries(Application application) {
        Bootstrap.initialize();
        ImageNames.loadDensity(application);
        // Configures the global image loader with LIFO task order and MD5 cache file names. It
        // must run before ImageLoader is used.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(application)
                .threadPriority(3).denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .writeDebugLogs()
                .threadPoolSize(3).build();
        ImageLoader.getInstance().init(config);
    }

    /**
     * Synchronized on the class, so two callers of this method cannot run the copy at the same
     * time. Direct calls to copyInitDataOnce are not covered. It returns false when the copy
     * failed.
     */
    public static synchronized boolean installDbIfNotInstalled(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                "PG_EDIT_SDK_DATA_INIT_BW", Context.MODE_PRIVATE);
        boolean initialized = sharedPreferences.getBoolean("PG_EDIT_SDK_DATA_INIT_BW".toLowerCase(), false);
        AppLogger.info(tag, "installDBIfNotInstalled initialized " + initialized);
        if (initialized) {
            return true;
        }
        copyInitDataOnce(context);
        // copyInitDataOnce returns nothing, so the result is the flag read back. It is true only
        // when the copy succeeded and the flag was committed.
        return sharedPreferences.getBoolean("PG_EDIT_SDK_DATA_INIT_BW".toLowerCase(), false);
    }

    public static boolean markMixV2Installed(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                "PG_EDIT_SDK_DATA_INIT_BW", Context.MODE_PRIVATE);
        // Sets a separate key in the same preferences file and returns whether commit succeeded.
        return sharedPreferences.edit().putBoolean("PG_EDIT_SDK_DATA_INIT_MIXV2", true).commit();
    }

    /**
     * Deletes the composite_effect rows whose key matches, inside a transaction on the shared
     * writable database. A key with no rows still returns true, and any exception is logged and
     * returns false.
     */
    public static boolean deleteCompositeEffect(String key) {
        try {
            SQLiteDatabase database = EffectDatabaseHelper.getStaticWritableDatabase();
            database.beginTransaction();
            Logger2.info(tag, "Update composite_effect installation 0");
            // The key is passed as a bound argument rather than joined into the SQL text.
            database.execSQL("DELETE FROM composite_effect WHERE key = ?",
                    new String[]{key});
            database.setTransactionSuccessful();
            database.endTransaction();
            return true;
        } catch (Exception ex) {
            Logger2.error(tag, "Update database exception occurs");
            Logger2.errorWithThrowable(tag, ex);
            return false;
        }
    }

    public static void saveDbUpdateVersion(Context context, int version) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                "PG_EDIT_SDK_DATA_INIT_BW", Context.MODE_PRIVATE);
        // apply stores the version asynchronously, unlike the commit calls used for the flags in
        // this class.
        sharedPreferences.edit()
                .putInt("PG_EDIT_EFFECT_DB_UPDATE_VERSION", version)
                .apply();
    }

    public static boolean installBwComposite(Context context) {
        EffectModel effectModel = EffectModel.getInstance().init(context);
        Product effectPackage = new EffectPackage();
        // Assets path to install
        effectPackage.downloadPath = "assets://init/composite/cmp_bw.zip";
        return effectModel.install(effectPackage, null);
    }

    public static boolean installCmComposite(Context context) {
        EffectModel effectModel = EffectModel.getInstance().init(context);
        Product effectPackage = new EffectPackage();
        // Assets path to install
        effectPackage.downloadPath = "assets://init/composite/cmp_cm.zip";
        return effectModel.install(effectPackage, null);
    }

    public static boolean installFilmComposite(Context context) {
        EffectModel effectModel = EffectModel.getInstance().init(context);
        Product effectPackage = new EffectPackage();
        // Assets path to install
        effectPackage.downloadPath = "assets://init/composite/cmp_film.zip";
        return effectModel.install(effectPackage, null);
    }

    public static boolean installCompositeFilm(Context context) {
        EffectModel effectModel = EffectModel.getInstance().init(context);
        Product effectPackage = new EffectPackage();
        // Assets path to install
        effectPackage.downloadPath = "assets://init/composite/composite_film.zip";
        return effectModel.install(effectPackage, null);
    }
}
