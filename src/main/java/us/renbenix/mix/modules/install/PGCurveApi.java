/*
 * Installs the default colour curves. It copies and unpacks the bundled curve icon archive into
 * files/effect/curve/icon, then inserts one effect_color_curve row per entry of the CurveConstants
 * default arrays inside a transaction. PGCompositeSDKApi.doCopyData calls it during the first data
 * copy and ignores its result.
 */
package us.renbenix.mix.modules.install;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.media.AssetCopierKt;
import app.file.FileUtils;
import app.file.ZipUtils;

import java.io.File;

import us.renbenix.mix.effects.model.EffectDatabaseHelper;

public class PGCurveApi {

    /**
     * Returns false if the icon step throws, in which case no rows are inserted, or if the
     * database step throws; returns true once the transaction is marked successful.
     */
    public static boolean initData(Context context){
        File mRootPath = new File(context.getFilesDir(), "effect");
        File folder = new File(mRootPath, "curve");

        try {
            String folderStr = folder.getName().toLowerCase();
            File iconFileZip = new File(folder, "icon" + File.separator + "icon.zip");
            AssetCopierKt.copyAsset(context, "init" + File.separator + folderStr + File.separator + "icon" + File.separator + "icon.zip", iconFileZip);
            if (iconFileZip.exists()){
                ZipUtils.unzip(iconFileZip.getAbsolutePath(), iconFileZip.getParentFile().getAbsolutePath() + File.separator);
                FileUtils.deleteFile(iconFileZip);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }


        try{
            SQLiteDatabase db = EffectDatabaseHelper.getStaticWritableDatabase();
            db.beginTransaction();
            // The key, icon and name arrays are read at the same index as DEFAULT_CURVE_VALUE, so
            // each must be at least as long.
            for(int i=0;i<CurveConstants.DEFAULT_CURVE_VALUE.length;i++){
                ContentValues value = new ContentValues();
                value.put("key",CurveConstants.DEFAULT_CURVE_KEY[i]);
                value.put("value",CurveConstants.DEFAULT_CURVE_VALUE[i]);
                // The icon is stored as a file URI into the directory the icon zip was unpacked to
                // above.
                value.put("icon","file:///"+ context.getFilesDir().getPath()+"/effect/curve/icon/"+CurveConstants.DEFAULT_CURVE_ICON[i]);
                value.put("name1",CurveConstants.DEFAULT_CURVE_NAME[i]);
                value.put("name2",CurveConstants.DEFAULT_CURVE_NAME_EN[i]);
                value.put("installTime", System.currentTimeMillis() + "");
                value.put("userId", "");
                value.put("isDefault", 0);
                db.insert("effect_color_curve", null, value);
            }
            // Rows become permanent only when the transaction is marked successful before it ends.
            db.setTransactionSuccessful();
            db.endTransaction();
            return true;
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;


    }

}
