/*
 * Installs the default colour curves. It unpacks the curve icon zip from assets into
 * files/effect/curve/icon, then inserts one effect_color_curve row per entry of the CurveConstants
 * arrays in a single transaction. It returns false if either step throws, and true otherwise.
 */
package us.renbenix.old.mix.modules.install;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.media.AssetCopierKt;
import app.file.FileUtils;
import app.file.ZipUtils;

import java.io.File;

import us.renbenix.old.mix.effects.model.EffectDatabaseHelper;

class PGCurveApi {

    public static boolean initData(Context context) {
        File rootPath = new File(context.getFilesDir(), "effect");
        File curvePath = new File(rootPath, "curve");
        // copy icon zip
        try {
            // The folder name is "curve", so the asset read is init/curve/icon/icon.zip.
            String name = curvePath.getName().toLowerCase();
            File icon = new File(curvePath, "icon" + File.separator + "icon.zip");
            String assetName = "init" + File.separator + name + File.separator + "icon" + File.separator + "icon.zip";
            AssetCopierKt.copyAsset(context, assetName, icon);
            // A missing asset leaves no zip file, so nothing is unpacked and the method goes on to
            // the database step.
            if (icon.exists()) {
                ZipUtils.unzip(icon.getAbsolutePath(), icon.getParentFile().getAbsolutePath() + File.separator);
                FileUtils.deleteFile(icon);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        // save to db
        try {
            SQLiteDatabase db = EffectDatabaseHelper.getStaticWritableDatabase();
            db.beginTransaction();

            // The loop length comes from DEFAULT_CURVE_VALUE, and the key, icon and name arrays
            // are read at the same index.
            for (int i = 0; i < CurveConstants.DEFAULT_CURVE_VALUE.length; i ++) {
                ContentValues values = new ContentValues();
                values.put("key", CurveConstants.DEFAULT_CURVE_KEY[i]);
                values.put("value", CurveConstants.DEFAULT_CURVE_VALUE[i]);
                values.put("icon", "file:///" + context.getFilesDir().getPath() +
                        "/effect/curve/icon/" + CurveConstants.DEFAULT_CURVE_ICON[i]);
                values.put("name1", CurveConstants.DEFAULT_CURVE_NAME[i]);
                values.put("name2", CurveConstants.DEFAULT_CURVE_NAME_EN[i]);
                // installTime is stored as the text of the current epoch milliseconds, with an
                // empty userId and isDefault set to 0.
                values.put("installTime", "" + System.currentTimeMillis());
                values.put("userId", "");
                values.put("isDefault", 0);
                db.insert("effect_color_curve", null, values);
            }
            // Marked successful only if every insert ran without throwing.
            db.setTransactionSuccessful();
            db.endTransaction();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }
}
