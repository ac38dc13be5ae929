/*
 * Manages effect resources on disk and in an SQLite database. It builds an EffectDict from
 * built-in adjustment effects plus rows for effect types, effects, composite packs, favorites and
 * composite effects. It installs a downloaded package in fixed steps: download, unzip, parse
 * index/pack.json, copy the files into the type folder, then register the rows. It also persists
 * user composite effects, favorites, type orders and share ids. init() must run first, because
 * every path is built from the root it computes. Database access goes through
 * EffectDatabaseHelper's static getters, and most writes run in a transaction that returns false
 * on an exception. Install, uninstall and non-temporary saves then call
 * mEffectModel.invalidEffectDict(true) so the model rebuilds its dictionary.
 */
package us.renbenix.mix.effects.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.Unit;

import app.logging.AppLogger;
import app.logging.LogBlockKt;
import app.bitmap.LocalizedNames;
import app.bitmap.StringUtils;
import app.file.FileUtils;
import logging.Logger2;
import reporting.ErrorReporter;
import us.renbenix.pat360.obverio.utils.CollectionChunksKtKt;

import us.renbenix.mix.effects.model.entity.CompositeEffect;
import us.renbenix.mix.effects.model.entity.CompositeEffectPack;
import us.renbenix.mix.effects.model.entity.Curve;
import us.renbenix.mix.effects.model.entity.Effect;
import us.renbenix.mix.effects.model.entity.EffectType;
import us.renbenix.mix.effects.model.entity.EffectTypeOrder;
import us.renbenix.mix.effects.model.entity.shop.EffectPackage;
import us.renbenix.mix.effects.model.entity.shop.Product;
import us.renbenix.mix.effects.model.entity.type.AdvanceBase;
import us.renbenix.mix.effects.model.entity.type.AdvanceHSL;
import us.renbenix.mix.effects.model.entity.type.AdvanceVignette;
import us.renbenix.mix.effects.model.entity.type.AlphaBlending;
import us.renbenix.mix.effects.model.entity.type.BlacksWhitesAdjust;
import us.renbenix.mix.effects.model.entity.type.Clarity;
import us.renbenix.mix.effects.model.entity.type.EnhanceHdr;
import us.renbenix.mix.effects.model.entity.type.EnhanceSkin;
import us.renbenix.mix.effects.model.entity.type.Fade;
import us.renbenix.mix.effects.model.entity.type.FilterGradualCircle;
import us.renbenix.mix.effects.model.entity.type.FilterGradualLine;
import us.renbenix.mix.effects.model.entity.type.Grain;
import us.renbenix.mix.effects.model.entity.type.Gray;
import us.renbenix.mix.effects.model.entity.type.RotateStraighten;
import us.renbenix.mix.effects.model.entity.type.Selfie;
import us.renbenix.mix.effects.model.entity.type.ShadowHighlights;
import us.renbenix.mix.effects.model.entity.type.Sharpen;
import us.renbenix.mix.effects.model.entity.type.SplitTone;
import us.renbenix.mix.effects.model.entity.type.TiltShiftCircle;
import us.renbenix.mix.effects.model.entity.type.TiltShiftGauss;
import us.renbenix.mix.effects.model.entity.type.TiltShiftLine;

/**
 * Implements IEffectResourceManager. Apart from the root path it keeps no data of its own: every
 * query reads the database again, and dictionary state lives in the EffectDict objects it builds
 * or receives.
 */
public class EffectResourceManager implements IEffectResourceManager{

    private static final String TAG = "EffectResourceManager";

    /**
     * packKey value that marks temporarily saved composite effects. loadCompositeEffect leaves
     * these rows out of the dictionary, listAllTempEffect lists them, removeByKey deletes only
     * rows carrying it, and save skips the dictionary rebuild for effects in this pack.
     */
    private static final String STASH= "mineTemp";

    /**
     * Lower-cased names of the three effect types that get their own folder under the root;
     * initEffectInstalledDir creates one folder per entry. The composite type is not listed here,
     * so save and saveForSql create its icon folder themselves.
     */
    private static final String[] EFFECT_TYPE_DIRS =
            {Effect.Type.Filter.name().toLowerCase(), Effect.Type.Lighting.name().toLowerCase(), Effect.Type.Frame.name().toLowerCase()};
    /**
     * Subfolders created inside each type folder, giving for example filter/icon/ and
     * filter/texture/.
     */
    private static final String[] EFFECT_SUB_DIRS = {"icon", "texture"};
    /**
     * Supplies the app-private files directory for the root path and is passed to the download and
     * unzip helpers during install.
     */
    private Context mContext;

    /**
     * Model whose cached dictionary is invalidated after install, uninstall and non-temporary
     * saves.
     */
    private EffectModel mEffectModel;
    /**
     * Null until init() runs. It always ends with a separator, so getEffectInstalledDir's extra
     * separator gives a doubled one, which java.io.File collapses when it normalizes the path.
     */
    private String mEffectRootPath;

    /**
     * Only stores its arguments and does no I/O; init() has to be called before any method that
     * builds file paths.
     */
    public EffectResourceManager(Context context, EffectModel model) {
        mContext = context;
        mEffectModel = model;
    }

    /**
     * No-op; the class holds no cursors or open handles between calls.
     */
    @Override
    public void destroy() {

    }

    /**
     * Computes the root as <filesDir>/effect/ and then creates the type folders and their
     * subfolders. Install, load and save all derive their paths from this root.
     */
    @Override
    public void init() {
        mEffectRootPath = mContext.getFilesDir().getAbsolutePath() + File.separator + "effect" + File.separator;
        initEffectInstalledDir();
    }

    /**
     * Builds a new dictionary on every call. The built-in effects go in first, so they are present
     * even when the database is empty or fails. Database loading then runs in a fixed order: types
     * before effects, because loadEffect attaches each effect to a type already in the map, and
     * favorites before composite effects, because loadCompositeEffect marks favorites from the
     * loaded list. Any exception is logged and the partly filled dictionary is still sorted and
     * returned.
     */
    @Override
    public EffectDict loadEffectDict(Locale locale) {
        // The locale string filters effect_type and effect rows only; composite_effect rows are
        // loaded for every locale.
        String localeString = LocalizedNames.getLocaleString(locale);
        EffectDict dict = new EffectDict();
        // Built-in adjustment effects are keyed by their Effect.Type name; a database effect with
        // the same key later replaces the entry in the map.
        EnhanceHdr enhanceHdr = new EnhanceHdr();
        dict.getEffectMap().put(Effect.Type.EnhanceHdr.name(), enhanceHdr);
        EnhanceSkin enhanceSkin = new EnhanceSkin();
        dict.getEffectMap().put(Effect.Type.EnhanceSkin.name(), enhanceSkin);
        RotateStraighten rotateStraighten = new RotateStraighten();
        dict.getEffectMap().put(Effect.Type.RotateStraighten.name(), rotateStraighten);
        Sharpen sharpen = new Sharpen();
        dict.getEffectMap().put(Effect.Type.Sharpen.name(), sharpen);
        AdvanceBase advanceBase = new AdvanceBase();
        AdvanceHSL advanceHSL = new AdvanceHSL();
        AdvanceVignette advanceVignette = new AdvanceVignette();
        SplitTone splitTone = new SplitTone();
        Grain grain = new Grain();
        BlacksWhitesAdjust blacksWhitesAdjust = new BlacksWhitesAdjust();
        Clarity clarity = new Clarity();
        AlphaBlending alphaBlending = new AlphaBlending();
        Fade fade = new Fade();
        ShadowHighlights shadowHighlights = new ShadowHighlights();
        Selfie selfie = new Selfie();
        Gray gray = new Gray();

        dict.getEffectMap().put(Effect.Type.AdvanceBase.name(), advanceBase);
        dict.getEffectMap().put(Effect.Type.AdvanceHSL.name(), advanceHSL);
        dict.getEffectMap().put(Effect.Type.AdvanceVignette.name(), advanceVignette);
        dict.getEffectMap().put(Effect.Type.SplitTone.name(), splitTone);
        dict.getEffectMap().put(Effect.Type.Grain.name(), grain);
        dict.getEffectMap().put(Effect.Type.BlacksWhitesAdjust.name(), blacksWhitesAdjust);
        dict.getEffectMap().put(Effect.Type.Clarity.name(), clarity);
        dict.getEffectMap().put(Effect.Type.AlphaBlending.name(), alphaBlending);
        dict.getEffectMap().put(Effect.Type.Fade.name(), fade);
        dict.getEffectMap().put(Effect.Type.ShadowHighlights.name(), shadowHighlights);
        dict.getEffectMap().put(Effect.Type.Selfie.name(), selfie);
        dict.getEffectMap().put(Effect.Type.Gray.name(), gray);

        // Tilt-shift and gradual effects are keyed by their own key field rather than by a type
        // name.
        TiltShiftCircle tiltShiftCircle = new TiltShiftCircle();
        TiltShiftLine tiltShiftLine = new TiltShiftLine();
        TiltShiftGauss tiltShiftGauss = new TiltShiftGauss();
        dict.getEffectMap().put(tiltShiftCircle.key, tiltShiftCircle);
        dict.getEffectMap().put(tiltShiftLine.key, tiltShiftLine);
        dict.getEffectMap().put(tiltShiftGauss.key, tiltShiftGauss);

        //渐变滤镜
        FilterGradualCircle gradualCircle = new FilterGradualCircle();
        FilterGradualLine gradualLine = new FilterGradualLine();
        dict.getEffectMap().put(gradualCircle.key, gradualCircle);
        dict.getEffectMap().put(gradualLine.key, gradualLine);

        try {
            // The writable database is used even though this path only reads.
            SQLiteDatabase db = EffectDatabaseHelper.getStaticWritableDatabase();
            // checkIsTypeEmpty returns true only when effect_type has zero rows. In that case none
            // of the tables are read, even if composite or favorite rows exist.
            if (!checkIsTypeEmpty(db)) {
                // Each loader throws on a bad row, for example a non-numeric time column. The
                // exception skips the remaining loaders and normalizeCompositeEffectList, and the
                // catch below logs it.
                loadEffectType(db, dict, localeString);
                loadEffect(db, dict, localeString);
                loadCompositeEffectPack(db, dict);
                loadEffectFavorite(db, dict);
                loadCompositeEffect(db, dict, localeString);
            }

            // Runs even when the database had no types, as long as nothing above threw.
            dict.normalizeCompositeEffectList();
        } catch (Exception e) {
            Logger2.errorWithThrowable(TAG, e);
        }

        // Composite types sort their compositeEffects and all other types sort their effects,
        // using those classes' natural ordering. Null lists are left alone.
        for (EffectType type : dict.getEffectTypeMap().values()) {
            if (type.type.equals(Effect.Type.Composite.name())) {
                if (null != type.compositeEffects) {
                    Collections.sort(type.compositeEffects);
                }
            } else {
                if (null != type.effects) {
                    Collections.sort(type.effects);
                }
            }
        }
        return dict;
    }

    @Override
    public File getEffectInstalledDir(String type) {
        File file = new File(mEffectRootPath + File.separator + type.toLowerCase() + File.separator);
        if (!file.exists()) {
            initEffectInstalledDir();
        }
        return file;
    }

    // Builds a bracketed list of bind placeholders, one per tag
    private String getTagsStr(String[] tags) {
        // Example: three tags give "(?,?,?)"; an empty array gives "()".
        StringBuilder builder = new StringBuilder();
        builder.append("(");
        for (int i = 0; i < tags.length; i++) {
            builder.append("?");
            if (i < tags.length - 1) {
                builder.append(",");
            }
        }
        return builder.append(")").toString();
    }

    @Override
    public List<CompositeEffect> getCompositeEffectsByRandom(int count) {
        final String locale = LocalizedNames.getLocaleString(Locale.getDefault());
        List<CompositeEffect> reVal = new ArrayList<>();
        Cursor cursor = null;
        try {
            SQLiteDatabase db = EffectDatabaseHelper.getStaticReadableDatabase();
            // count is bound as text; SQLite converts it for LIMIT.
            cursor = db.rawQuery("SELECT key, name, locale, isDefault, jsonStr, tags FROM composite_effect_lib WHERE locale = ? ORDER BY RANDOM() LIMIT ?",
                    new String[]{locale, String.valueOf(count)});
            if (null != cursor) {
                while (cursor.moveToNext()) {
                    CompositeEffect e = new CompositeEffect();
                    e.key = cursor.getString(0);
                    e.name = cursor.getString(1);
                    e.locale = cursor.getString(2);
                    e.isDefault = cursor.getInt(3);
                    e.jsonStr = cursor.getString(4);
                    e.tags = cursor.getString(5);
                    reVal.add(e);
                }
                cursor.close();
            }
        } catch (Exception e) {
            Logger2.errorWithThrowable(TAG, e);
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }

        // lazyInit runs on each collected effect only after the cursor has been released, outside
        // the try.
        for (CompositeEffect effect : reVal) {
            effect.lazyInit();
        }
        return reVal;
    }

    @Override
    public List<CompositeEffect> getCompositeEffectsByTags(String[] tags) {
        final String locale = LocalizedNames.getLocaleString(Locale.getDefault());
        List<CompositeEffect> reVal = new ArrayList<>();
        final String tagsStr = getTagsStr(tags);
        String[] args = new String[tags.length + 1];
        for (int i = 0; i < tags.length; i++) {
            // String.valueOf turns a null tag into the text "null" rather than binding SQL NULL.
            args[i] = String.valueOf(tags[i]);
        }
        args[tags.length] = locale;
        StringBuilder builder = new StringBuilder();
        builder.append("SELECT key, name, locale, isDefault, jsonStr, tags FROM composite_effect_lib");
        builder.append(" WHERE ");
        builder.append("key IN (");
        builder.append("SELECT DISTINCT key FROM composite_effect_lib_meta");
        builder.append(" WHERE ");
        builder.append("tag IN ").append(tagsStr).append(")");
        builder.append(" AND ");
        builder.append("locale").append(" = ?");
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = EffectDatabaseHelper.getStaticReadableDatabase();
            cursor = db.rawQuery(builder.toString(), args);
            if (null != cursor) {
                while (cursor.moveToNext()) {
                    CompositeEffect e = new CompositeEffect();
                    e.key = cursor.getString(0);
                    e.name = cursor.getString(1);
                    e.locale = cursor.getString(2);
                    e.isDefault = cursor.getInt(3);
                    e.jsonStr = cursor.getString(4);
                    e.tags = cursor.getString(5);
                    reVal.add(e);
                }
                cursor.close();
            }
        } catch (Exception e) {
            Logger2.errorWithThrowable(TAG, e);
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }

        for (CompositeEffect effect : reVal) {
            effect.lazyInit();
        }
        return reVal;
    }

    @Override
    public List<Curve> getCurveList() {
        List<Curve> curves = new ArrayList<>();
        Cursor cursor = null;
        try {
            SQLiteDatabase db = EffectDatabaseHelper.getStaticReadableDatabase();
            cursor = db.rawQuery("select * from effect_color_curve", null);
            while (cursor.moveToNext()) {
                Curve curve = new Curve();
                curve.key = cursor.getString(1);
                curve.value = cursor.getString(2);
                curve.name1 = cursor.getString(4);
                curve.name2 = cursor.getString(5);
                curves.add(curve);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return curves;
    }

    @Override
    public boolean install(Product product, IEffectModel.Callback callback) {
        if (null == product) {
            Logger2.error(TAG, "Install failed, param product is null. exit install!");
            return false;
        }

        if (!(product instanceof EffectPackage)) {
            Logger2.error(TAG, "Install failed, param product is EffectPackage or CompositePackage. exit install!");
            return false;
        }

        // The SD-card check runs once, and the same flag goes to both download and unzip, so both
        // see the same storage choice.
        boolean isSdCardAvalable = ResourceManagerUtils.isSDCardAvalable(mContext);
        String url = product.downloadPath;
        if (null == url || url.isEmpty()) {
            Logger2.error(TAG, "Install fail! Bad download url: " + url);
            return false;
        }
        // The zip file name is derived from the URL; a URL that yields no name stops the install
        // before any download.
        String zipFileName = ResourceManagerUtils.getZipFileName(url);
        if (null == zipFileName || zipFileName.isEmpty()) {
            Logger2.error(TAG, "Install fail! Bad download url: " + url);
            return false;
        }

        boolean isSuccess = ResourceManagerUtils.download(mContext, url, zipFileName,isSdCardAvalable);
        if (!isSuccess) {
            Logger2.error(TAG, "Download package fail: " + url + ", exit install!");
            return false;
        }

        File file;
        try {
            file = ResourceManagerUtils.unzip(mContext, zipFileName, isSdCardAvalable);
        } catch (Exception e) {
            Logger2.error(TAG, "unzip fail, exit install!");
            Logger2.errorWithThrowable(TAG, e);
            return false;
        }

        // unzip must return an existing directory; anything else counts as a failed extraction.
        if (null == file || !file.exists() || !file.isDirectory()) {
            Logger2.error(TAG, "Unzip fail: " + zipFileName + ", exit install!");
            return false;
        }

        // Package metadata is read from <extracted dir>/index/pack.json, and parseMetaJson also
        // receives the product guid.
        File metaFile = new File(file.getAbsoluteFile() + File.separator + "index" + File.separator + "pack.json");
        EffectType type;
        try {
            type = ResourceManagerUtils.parseMetaJson(product.guid, metaFile);
        } catch (Exception e) {
            Logger2.error(TAG, "Parse meta data fail, exit install!");
            Logger2.errorWithThrowable(TAG, e);
            return false;
        }

        // The target folder comes from the type parsed out of pack.json, not from the product, so
        // the metadata decides whether files land in filter, lighting, frame or another folder.
        boolean isSuc = ResourceManagerUtils.copyResource(getEffectInstalledDir(type.type), file);
        if (!isSuc) {
            Logger2.error(TAG, "Copy effect resource fail, exit install!");
            return false;
        }

        // Database rows are written after the files are copied, so the rows only point at
        // resources already in place. updateDBInstall picks the table from the parsed type.
        boolean isUpdateDatabaseSuc = updateDBInstall(type);
        if (!isUpdateDatabaseSuc) {
            Logger2.error(TAG, "Update database fail, exit install!");
            return false;
        }

        // The extracted folder is deleted only after every step succeeded; then the model's
        // dictionary is invalidated so the new effects appear.
        FileUtils.deleteFile(file);
        mEffectModel.invalidEffectDict(true);

        return true;
    }

    @Override
    public boolean addFavoriteEffect(String key) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        try {
            SQLiteDatabase db = EffectDatabaseHelper.getStaticWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("key", key);
            db.insert("composite_effect_favorite", null, values);
            return true;
        } catch (Exception e) {

        }
        return false;
    }

    @Override
    public boolean removeFavoriteEffect(String key) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        try {
            SQLiteDatabase db = EffectDatabaseHelper.getStaticWritableDatabase();
            db.delete("composite_effect_favorite", " key = ?", new String[]{key});
            return true;
        } catch (Exception e) {

        }
        return false;
    }


    @Override
    public boolean addEffects(List<CompositeEffect> effectList) {
        if (null == effectList || effectList.isEmpty()) {
            return false;
        }

        EffectType type = EffectType.getEmptyDefaultCompositeType();
        for(CompositeEffect effect : effectList) {
            type.addCompositeEffect(effect);
        }
        return updateDBInstallCompositePackage(type);
    }

    @Override
    public boolean updateEffectTypeOrder(List<EffectType> effectTypeList) {
        return updateTypeOrderInner("filter_type_order",effectTypeList);
    }

    /**
     * Replaces the whole order table in one transaction. If any insert throws, the finally block
     * ends the transaction without marking it successful, so the earlier delete is rolled back as
     * well. A null list also throws and ends the same way.
     */
    private boolean updateTypeOrderInner(String tab,List<EffectType> effectTypeList){
        SQLiteDatabase db = null;
        try {
            db = EffectDatabaseHelper.getStaticWritableDatabase();
            db.beginTransaction();
            //delete old order info
            db.delete(tab, null, null);
            //set new order info
            int length = effectTypeList.size();
            for (int i = 0; i < length; i++) {
                EffectType effectType = effectTypeList.get(i);
                // The capacity of 1 is only an initial size; ContentValues grows to hold the three
                // values.
                ContentValues values = new ContentValues(1);
                values.put("effect_key", effectType.key);
                values.put("effect_type", effectType.type);
                // The first list entry gets the largest order value. Example: with three entries,
                // i = 0, 1, 2 store 4, 3, 2.
                values.put("effect_order", (length+1-i));
                db.insert(tab, null, values);
            }
            db.setTransactionSuccessful();
            // Ending here clears inTransaction, so the finally block does not end the transaction
            // a second time.
            db.endTransaction();
        }catch (Exception e){
            e.printStackTrace();
            return false;
        } finally {
            if (null != db && db.inTransaction()) {
                db.endTransaction();
            }
        }
        return  true;
    }

    @Override
    public boolean updateTextureTypeOrder(List<EffectType> effectTypeList){
        return updateTypeOrderInner("texture_type_order",effectTypeList);
    }

    @Override
    public Map<String,EffectTypeOrder> getEffectTypeOrder(String... types){
        if(types.length<1){
            return null;
        }
        StringBuilder sqlsb=new StringBuilder();
        String[] args = new String[types.length];
        //构建sql  in (列表)
        for(int i = 0; i<types.length; i++) {
            if(i>0){
                sqlsb.append(",");
            }
            sqlsb.append("?");
            args[i] = String.valueOf(types[i]);
        }
        Map<String,EffectTypeOrder> map =new HashMap<>();
        SQLiteDatabase db = null;
        Cursor cur = null;
        try{
            db = EffectDatabaseHelper.getStaticWritableDatabase();
            if(Effect.Type.Lighting.name().equals(types[0])) {
                cur = db.rawQuery("SELECT * FROM texture_type_order WHERE effect_type in (" + sqlsb.toString() + ")", args);

            }else if (Effect.Type.Filter.name().equals(types[0])){
                cur = db.rawQuery("SELECT * FROM filter_type_order WHERE effect_type in (" + sqlsb.toString() + ")", args);
            }
            if (cur != null) {
                //找到列所在的index
                int keyColumn=cur.getColumnIndex("effect_key");
                int typeColumn=cur.getColumnIndex("effect_type");
                int orderColumn=cur.getColumnIndex("effect_order");
                while (cur.moveToNext()) {
                    String effect_key=cur.getString(keyColumn);
                    String effect_type=cur.getString(typeColumn);
                    int effect_order=cur.getInt(orderColumn);
                    EffectTypeOrder order=new EffectTypeOrder();
                    order.effect_key = effect_key;
                    order.effect_type = effect_type;
                    order.effec_order = effect_order;
                    //拼key方便返回值进行遍历
                    map.put(effect_key+"_"+effect_type,order);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if (cur != null) {
                cur.close();
            }
        }

        return  map;
    }

    @Override
    public boolean move(List<CompositeEffect> effectList) {
        if (null == effectList || effectList.size() <= 1) {
            Logger2.error(TAG, "Param error, update database fail!");
            return false;
        }
        try {
            SQLiteDatabase db = EffectDatabaseHelper.getStaticWritableDatabase();
            db.beginTransaction();
            for (int i = 0; i < effectList.size(); i++) {
                db.execSQL("UPDATE composite_effect SET lastModifyTime = ? WHERE key = ?",
                        new Object[]{effectList.get(i).lastModifyTime, effectList.get(i).key});
            }
            db.setTransactionSuccessful();
            db.endTransaction();
        } catch (Exception e) {
            Logger2.error(TAG, "Update database exception occurs");
            Logger2.errorWithThrowable(TAG, e);
            return false;
        }

        return true;
    }

    @Override
    public boolean moveFavorite(List<String> favoriteList) {
        if (null == favoriteList || favoriteList.size() <= 1) {
            Logger2.error(TAG, "Param error, update database fail!");
            return false;
        }
        try {
            SQLiteDatabase db = EffectDatabaseHelper.getStaticWritableDatabase();
            db.beginTransaction();
            db.delete("composite_effect_favorite", null, null);
            for (String key : favoriteList) {
                ContentValues values = new ContentValues();
                values.put("key", key);
                db.insert("composite_effect_favorite", null, values);
            }
            db.setTransactionSuccessful();
            db.endTransaction();
        } catch (Exception e) {
            Logger2.error(TAG, "Update database exception occurs");
            Logger2.errorWithThrowable(TAG, e);
            return false;
        }

        return true;
    }

    @Override
    public boolean movePack(List<CompositeEffectPack> packList) {
        if (null == packList || packList.size() <= 1) {
            Logger2.error(TAG, "Param error, update database fail!");
            return false;
        }
        try {
            int size = packList.size();
            SQLiteDatabase db = EffectDatabaseHelper.getStaticWritableDatabase();
            db.beginTransaction();
            for (int i = 0; i < size; i++) {
                CompositeEffectPack pack = packList.get(i);
                db.execSQL("UPDATE composite_effect_pack SET lastModifyTime = ? WHERE packKey = ?",
                        new Object[]{pack.lastModifyTime, pack.packKey});
            }
            db.setTransactionSuccessful();
            db.endTransaction();
        } catch (Exception e) {
            Logger2.error(TAG, "Update database exception occurs");
            Logger2.errorWithThrowable(TAG, e);
            return false;
        }

        return true;
    }

    @Override
    public boolean remove(CompositeEffect effect) {
        if (null == effect) {
            Logger2.error(TAG, "Param error, update database fail!");
            return false;
        }

        try {
            SQLiteDatabase db = EffectDatabaseHelper.getStaticWritableDatabase();
            db.beginTransaction();
            Logger2.info(TAG, "Update composite_effect installation 0");
            db.execSQL("UPDATE composite_effect SET installation = ?, lastModifyTime = ? WHERE key = ?",
                    new Object[]{0, System.currentTimeMillis(), effect.key});
            db.setTransactionSuccessful();
            db.endTransaction();
        } catch (Exception e) {
            Logger2.error(TAG, "Update database exception occurs");
            Logger2.errorWithThrowable(TAG, e);
            return false;
        }

        return true;
    }

    @Override
    public boolean removeByKey(final HashSet<String> keySet) {
        final SQLiteDatabase db = EffectDatabaseHelper.getStaticWritableDatabase();
        return CollectionChunksKtKt.anyChunked(keySet, (keys, index) -> {
            int rowsDeleted = 0;
            try {

                db.beginTransaction();

                // STASH is a constant of this class, so only the keys need bound placeholders;
                // appendPlaceholders adds one per key in the chunk.
                String whereClause = "packKey = '" + STASH + "' AND key IN (";

                StringBuilder builder = new StringBuilder();
                builder.append(whereClause);
                StringUtils.appendPlaceholders(builder, keys.size());
                builder.append(")");

                rowsDeleted = db.delete("composite_effect",
                        builder.toString(),
                        keys.toArray(new String[keys.size()]));

                // A chunk is committed only when it deleted rows; otherwise endTransaction below
                // rolls it back.
                if (rowsDeleted > 0) {
                    db.setTransactionSuccessful();
                }
            } catch (Exception e) {
                AppLogger.error(TAG, "removeByKey(), " + "SQLException", e);
                ErrorReporter.report(e);
            } finally {
                // Logged at error level for every chunk, including successful ones; endTransaction
                // always runs here, matching the beginTransaction above.
                AppLogger.error(TAG, "removeByKey(), " + "endTransaction ");
                db.endTransaction();
            }


            return rowsDeleted > 0;
        });
    }

    @Override
    public void clearFavouriteFiltersInDB(){
        SQLiteDatabase db = null;
        try {
            db = EffectDatabaseHelper.getStaticWritableDatabase();
            db.delete("composite_effect_favorite",null,null);
        } catch (Exception e) {
            Logger2.error("DEV2","清除本地喜欢的滤镜失败"+e.getMessage());
        }
    }

    @Override
    public boolean writeFavoritesInDB(List<String> favorites){
        SQLiteDatabase db = null;
        try {
            db = EffectDatabaseHelper.getStaticWritableDatabase();
            db.beginTransaction();
            db.delete("composite_effect_favorite",null,null);
            for (String s:favorites){
                db.execSQL("INSERT OR REPLACE INTO composite_effect_favorite (key) VALUES(?)",
                        new Object[]{s});
            }
            db.setTransactionSuccessful();
            db.endTransaction();
            return  true;
        } catch (Exception e) {
            Logger2.error("DEV2","更新本地喜欢的滤镜失败"+e.getMessage());
            return  false;
        } finally {
            if (null != db && db.inTransaction()) {
                db.endTransaction();
            }
        }
    }

    @Override
    public boolean setFilterOwnerFromNoneInDB(String ownerId){
        if (ownerId == null || ownerId.isEmpty()) return false;
        SQLiteDatabase db = null;
        try {
            db = EffectDatabaseHelper.getStaticWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put("ownerId",ownerId);
            int i = db.update("composite_effect",contentValues,"packKey = ? and ownerId = ? and installation = ?",
                    new String[]{
                            "mine",
                            "",
                            "1"});
            Logger2.info("DEV2","更新的行数"+i);
            return true;
        } catch (Exception e) {
            Logger2.info("DEV2","更新owner失败"+e.getMessage());
            return false;
        }

    }

    @Override
    public List<String> listAllTempEffect(){
        List<String> filters = new ArrayList<>();
        SQLiteDatabase db = EffectDatabaseHelper.getStaticReadableDatabase();
        try (Cursor cursor = db.query("composite_effect",new String[]{"key"},"packKey=?",new String[]{STASH},null,null,null)) {
            while (cursor.moveToNext()) {
                String key = cursor.getString(0);
                filters.add(key);
            }
        } catch (SQLException e){
            ErrorReporter.report(e);
        }

        return filters;
    }

    @Override
    public boolean save(CompositeEffect effect, IEffectModel.Callback callback) {
        if (null == effect) {
            Logger2.error(TAG, "Param error, update database fail!");
            if (null != callback) {
                callback.onPostExecute(Boolean.FALSE);
            }
            return false;
        }

        String destPath = null;

        if (null != effect.getmIconBitmap()) {
            try {
                String iconDir = getEffectInstalledDir(Effect.Type.Composite.name()).getAbsolutePath()
                            + File.separator + "icon" + File.separator;
                String idc = "ce_" + effect.key + ".jpg";
                destPath = iconDir + idc;
                // The composite folder is not created by initEffectInstalledDir, so the icon
                // folder is ensured here before the bitmap is written.
                FileUtils.ensureDirExistsAt(iconDir);
                FileUtils.saveBitmap(destPath, effect.getmIconBitmap(), 90);
                effect.icon = idc;
            } catch (IOException e) {
                Logger2.error(TAG, "copy composite icon fail");
                if (null != callback) {
                    callback.onPostExecute(Boolean.FALSE);
                }
                return false;
            }

        }

        EffectType type = EffectType.getEmptyDefaultCompositeType();
        // Saved effects are marked with isDefault 2. The loaders treat value 1 specially by
        // forcing rootKey to the effect's own key, so saved effects keep their stored rootKey.
        effect.isDefault = 2;
        type.addCompositeEffect(effect);

        if (!updateDBInstallCompositePackage(type)) {
            Logger2.error(TAG, "insert to database fail, save error!!");
            if (null != callback) {
                callback.onPostExecute(Boolean.FALSE);
            }
            return false;
        }

        // Temporary saves skip the dictionary rebuild because loadCompositeEffect leaves STASH
        // rows out anyway.
        if (!STASH.equals(effect.packKey)){
            LogBlockKt.runLogged("invalidEffectDict save temp filter", () -> {
                mEffectModel.invalidEffectDict(true);
                return Unit.INSTANCE;
            });
        }

        if (null != callback) {
            callback.onPostExecute(destPath);
        }

        return true;
    }

    @Override
    public boolean saveForSql(CompositeEffect effect) {
        if (null == effect) {
            Logger2.error(TAG, "Param error, update database fail!");
            return false;
        }

        try {
            if (null != effect.getmIconBitmap()) {
                String idc = "ce_" + effect.key + ".jpg";
                String iconDir = getEffectInstalledDir(Effect.Type.Composite.name()).getAbsolutePath()
                        + File.separator + "icon" + File.separator;
                String destPath = iconDir + idc;
                FileUtils.ensureDirExistsAt(iconDir);
                FileUtils.saveBitmap(destPath, effect.getmIconBitmap(), 90);
                effect.icon = idc;
            }
        } catch (IOException e) {
            Logger2.error(TAG, "copy composite icon fail");
            return false;
        }

        // A one-element array lets the anonymous listener change the result, since locals captured
        // by an inner class must be effectively final.
        final boolean[] result = {true};
        EffectType type = EffectType.getEmptyDefaultCompositeType();
        effect.isDefault = 2;
        type.addCompositeEffect(effect);

        if (!updateDBInstallCompositePackageForSql(type, new OnCompositeEffectChangeListener() {
            @Override
            public void onInsert() {
            }

            @Override
            public void onUpdate() {
                result[0] = false;
            }
        })) {
            Logger2.error(TAG, "insert to database fail, save error!!");
            return false;
        }

        return result[0];
    }

    @Override
    public CompositeEffect selectCompositeEffect(String key) {
        SQLiteDatabase db = EffectDatabaseHelper.getStaticWritableDatabase();
        try (Cursor c = db.rawQuery("SELECT key, name, author, description, locale, version, icon, typeKey, createTime, lastModifyTime, jsonStr, isDefault, color, open, authorId, ownerId, packKey, purchaseListStr, rootKey, parentKey, parentName FROM composite_effect WHERE installation = ? AND key = ? ",
                new String[]{"1", key})) {
            String installedDir = ResourceManagerUtils.getIconPathByType(getEffectInstalledDir(Effect.Type.Composite.name()));
            if (!c.moveToNext()) {
                return null;
            }
            CompositeEffect effect = new CompositeEffect();
            effect.key = c.getString(0);
            effect.name = c.getString(1);
            effect.author = c.getString(2);
            effect.description = c.getString(3);
            effect.locale = c.getString(4);
            effect.version = c.getInt(5);
            effect.icon = "file://" + installedDir + File.separator + c.getString(6);
            effect.typeKey = c.getString(7);
            effect.createTime = Long.parseLong(c.getString(8));
            effect.lastModifyTime = Long.parseLong(c.getString(9));
            effect.jsonStr = c.getString(10);
            effect.isDefault = Integer.parseInt(c.getString(11));
            effect.color = c.getString(12);
            // A stored open value of 0 means visible; openEffect writes the same mapping back.
            effect.mIsVisible = c.getInt(13) == 0;
            effect.authorId = c.getString(14);
            effect.ownerId = c.getString(15);
            effect.packKey = c.getString(16);
            c.getString(17);
            effect.rootKey = c.getString(18);
            effect.parentKey = c.getString(19);
            effect.parentName = c.getString(20);
            if (effect.isDefault == 1) {
                // Effects with isDefault 1 are their own root, so any stored rootKey is replaced
                // by the effect's key.
                effect.rootKey = effect.key;
            }
            return effect;
        } catch (Exception e) {
            ErrorReporter.report(e);
            return null;
        }
    }

    @Override
    public boolean rePackEffect(CompositeEffect effect, String packKey){
        if (null == effect) {
            Logger2.error(TAG, "Param error, update database fail!");
            return false;
        }

        try {
            SQLiteDatabase db = EffectDatabaseHelper.getStaticWritableDatabase();
            db.beginTransaction();
            db.execSQL("UPDATE composite_effect SET packKey = ? WHERE key = ?",
                    new Object[]{packKey, effect.key});
            db.setTransactionSuccessful();
            db.endTransaction();
        } catch (Exception e) {
            Logger2.error(TAG, "Update database exception occurs");
            Logger2.errorWithThrowable(TAG, e);
            return false;
        }

        return true;
    }

    @Override
    public boolean renameEffect(CompositeEffect effect, String name) {

        if (null == effect) {
            Logger2.error(TAG, "Param error, update database fail!");
            return false;
        }

        try {
            SQLiteDatabase db = EffectDatabaseHelper.getStaticWritableDatabase();
            db.beginTransaction();
            db.execSQL("UPDATE composite_effect SET name = ? WHERE key = ?",
                    new Object[]{name, effect.key});
            db.setTransactionSuccessful();
            db.endTransaction();
        } catch (Exception e) {
            Logger2.error(TAG, "Update database exception occurs");
            Logger2.errorWithThrowable(TAG, e);
            return false;
        }

        return true;
    }

    @Override
    public boolean uninstall(EffectPackage collection, IEffectModel.Callback callback) {
        if (null == collection) {
            Logger2.error(TAG, "Param error, update database fail!");
            return false;
        }

        collection.effects = EffectModel.getInstance().getEffectsByPackKey(collection.guid);
        if (null == collection.effects || collection.effects.size() == 0) {
            Logger2.error(TAG, "Param error, update database fail!");
            return false;
        }


        Logger2.debug(TAG, "Update database");
        // Only the first effect's typeKey is checked, so the code assumes that every effect of a
        // pack belongs to one type.
        String typeKey = collection.effects.get(0).typeKey;
        Cursor c = null;
        try {
            SQLiteDatabase db = EffectDatabaseHelper.getStaticWritableDatabase();
            db.beginTransaction();
            db.execSQL("UPDATE effect SET installation = ? WHERE packKey = ?",
                    new Object[]{0, collection.guid});
            c = db.rawQuery("SELECT COUNT(*) FROM effect WHERE typeKey = ? and installation = ?",
                    new String[]{typeKey, "1"});
            if (null != c) {
                c.moveToFirst();
                /**
                 * 如果一个分类下没有一个已安装的数据，则删除该分类数据
                 */
                if (0 == c.getInt(0)) {
                    // effect_type holds one row per supported locale for each key, so this delete
                    // removes all of that type's locale rows.
                    db.execSQL("DELETE FROM effect_type WHERE key = ?", new String[]{typeKey});
                }
                c.close();
            }
            db.setTransactionSuccessful();
            db.endTransaction();
        } catch (Exception e) {
            Logger2.error(TAG, "Update database exception occurs");
            Logger2.errorWithThrowable(TAG, e);
            return false;
        } finally {
            if (null != c) {
                c.close();
            }
        }

        mEffectModel.invalidEffectDict(true);

        return true;
    }

    @Override
    public boolean openEffect(CompositeEffect effect) {
        if (null == effect) {
            Logger2.error(TAG, "Param error, update database fail!");
            return false;
        }
        Object[] args = new Object[2];
        args[0] = effect.getIsVisible() ? 0 : 1;
        args[1] = effect.key;
        try {
            SQLiteDatabase db = EffectDatabaseHelper.getStaticWritableDatabase();
            db.beginTransaction();
            db.execSQL("UPDATE composite_effect SET open = ? WHERE key = ?", args);
            db.setTransactionSuccessful();
            db.endTransaction();
        } catch (Exception e) {
            Logger2.error(TAG, "Update database exception occurs");
            Logger2.errorWithThrowable(TAG, e);
            return false;
        }

        return true;
    }

    /**
     * Example: for "filter" it ensures root/filter/, root/filter/icon/ and root/filter/texture/;
     * the same goes for lighting and frame.
     */
    private void initEffectInstalledDir() {
        for (String typeDirName : EFFECT_TYPE_DIRS) {
            String filterPath = mEffectRootPath + File.separator + typeDirName + File.separator;
            FileUtils.ensureDirExistsAt(filterPath);
            for (String subDirName : EFFECT_SUB_DIRS) {
                FileUtils.ensureDirExistsAt(filterPath +  subDirName + File.separator);
            }
        }
    }

    /**
     * Adds one EffectType per effect_type row of the given locale, keyed by type key, each with a
     * fresh empty effects list for loadEffect to fill. A later row with the same key replaces an
     * earlier one. It returns true even when the cursor is null, and row errors propagate to
     * loadEffectDict's catch.
     */
    private boolean loadEffectType(SQLiteDatabase db, EffectDict dict, String localeString) {
        if (null == db || null == dict) {
            Logger2.error(TAG, "Load effect type fail! Empty db or dict");
            return false;
        }

        Cursor c = db.rawQuery("SELECT key,type,locale,name,tag,description,icon,opTime,isNew,color,productInfo FROM effect_type WHERE locale = ?",
                new String[]{localeString});

        if (null != c) {
            while (c.moveToNext()) {
                String type = c.getString(1);
                // The icon folder is resolved from each row's type column, so every type uses its
                // own installed folder.
                String installedDir = ResourceManagerUtils.getIconPathByType(getEffectInstalledDir(type));
                EffectType e = new EffectType();

                e.key = c.getString(0);
                e.type = c.getString(1);
                e.locale = c.getString(2);
                e.name = c.getString(3);
                e.tag = c.getString(4);
                e.description = c.getString(5);
                String iconStr = c.getString(6);
                // the stored icon may already be an absolute file URI
                if (iconStr.startsWith("file:///")) {
                    e.icon = iconStr;
                } else {
                    e.icon = "file://" + installedDir + File.separator + iconStr;
                }
                // opTime is stored as text and parsed to a long; a non-numeric value throws and
                // ends the whole load.
                e.optime = Long.parseLong(c.getString(7));
                e.isNew = c.getInt(8);
                e.color = c.getString(9);
                e.productInfo = c.getString(10);
                e.effects = new ArrayList<>();
                dict.getEffectTypeMap().put(e.key, e);
            }

            c.close();
        }

        return true;
    }

    /**
     * Loads installed effects for the locale. For each row an Effect subclass is chosen from the
     * row's type column, filled by position, attached to its EffectType and put into the effect
     * map. An installTime that is not a number throws and ends the load.
     */
    private boolean loadEffect(SQLiteDatabase db, EffectDict dict, String localeString) {
        if (null == db || null == dict) {
            Logger2.error(TAG, "Load effect type fail! Empty db or dict");
            return false;
        }

        Cursor c = db.rawQuery("SELECT key,type,locale,name,description,version,requirementStr,icon,realRender,preCmdStr,gpuCmdStr,cpuCmd,textureStr,typeKey,idxInType,packKey,idxInPack,installation,installTime,isNew,paramStr,timeLevel,color,buyFlag FROM effect WHERE installation = ?  AND locale = ?",
                new String[]{"1", localeString});
        if (null != c) {
            while (c.moveToNext()) {
                // typeKey here holds column 1, the type column; the key used to find the owning
                // EffectType is column 13, read into e.typeKey below.
                String typeKey = c.getString(1);
                Effect e = ResourceManagerUtils.getEffectSubObjectByTypeKey(typeKey);
                String installedDir = ResourceManagerUtils.getIconPathByType(getEffectInstalledDir(typeKey));

                e.key = c.getString(0);
                e.type = c.getString(1);
                e.locale = c.getString(2);
                e.name = c.getString(3);
                e.description = c.getString(4);
                e.version = c.getInt(5);
                e.requirementStr = c.getString(6);
                String iconStr = c.getString(7);
                if (iconStr.startsWith("file:///")) {
                    e.icon = iconStr;
                } else {
                    e.icon = "file://" + installedDir + File.separator + iconStr;
                }
                e.realRender = c.getInt(8);
                e.preCmdStr = c.getString(9);
                e.gpuCmdStr =  c.getString(10);
                e.cpuCmd =  c.getString(11);
                e.textureStr =  c.getString(12);
                e.typeKey =  c.getString(13);
                e.idxInType =  c.getInt(14);
                e.packKey =  c.getString(15);
                e.idxInPack = c.getInt(16);
                e.installation = c.getInt(17);
                e.installTime = Long.parseLong(c.getString(18));
                e.isNew = c.getInt(19);
                e.paramStr = c.getString(20);
                e.timeLevel = c.getInt(21);
                e.color = c.getString(22);
                e.buyFlag = c.getString(23);

                EffectType collection = dict.getEffectTypeMap().get(e.typeKey);
                if (null != collection) {
                    // Effects from these two pack keys get a fixed productInfo value; effects from
                    // any other pack inherit productInfo from their type.
                    if ("06cde7e5-dc52-40a1-b938-260cf5f17faf".equals(e.packKey)) {
                        e.productInfo = "https://packs.cdn.example/c39a52ef3ee1d99818ff3e646e51c541.zip";
                    } else if ("e3aef39b-2eca-4529-8ca7-4d58207b7060".equals(e.packKey)) {
                        e.productInfo = "https://packs.cdn.example/fb118ce9b53288566f5b5780a883dc54.zip";
                    } else {
                        e.productInfo = collection.productInfo;
                    }

                    collection.effects.add(e);

                }
                // Every installed effect goes into the effect map, even when its type is not
                // loaded, and it replaces a built-in entry with the same key.
                dict.getEffectMap().put(e.key, e);
            }
            c.close();
        }

        return true;
    }

    /**
     * Appends every favorite key to the dictionary's list without clearing it first, which is why
     * notifyUpdateFavorite clears the list before calling this. Errors return false silently.
     */
    private boolean loadEffectFavorite(SQLiteDatabase db, EffectDict dict) {
        if (null == db || null == dict) {
            Logger2.error(TAG, "Load effect type fail! Empty db or dict");
            return false;
        }

        Cursor c = null;
        try {
            c = db.rawQuery("SELECT * FROM composite_effect_favorite", null);
            if (null != c) {
                while (c.moveToNext()) {
                    String key = c.getString(c.getColumnIndex("key"));
                    dict.getEffectFavoriteList().add(key);
                }
            }
        } catch (Exception e) {
            return false;
        } finally {
            if (null != c) {
                c.close();
            }
        }

        return true;
    }

    /**
     * Appends every composite pack row to the dictionary and then sorts the list. coverETag is
     * turned into a file URI inside the composite icon folder. A parse failure returns false and
     * leaves the packs added so far unsorted.
     */
    private boolean loadCompositeEffectPack(SQLiteDatabase db, EffectDict dict) {
        if (null == db || null == dict) {
            Logger2.error(TAG, "Load effect type fail! Empty db or dict");
            return false;
        }

        Cursor c = null;
        try {
            c = db.rawQuery("SELECT * FROM composite_effect_pack", null);
            if (null != c) {
                String installedDir = ResourceManagerUtils.getIconPathByType(getEffectInstalledDir(Effect.Type.Composite.name()));
                while (c.moveToNext()) {
                    CompositeEffectPack pack = new CompositeEffectPack();
                    pack.packKey = c.getString(c.getColumnIndex("packKey"));
                    pack.name = c.getString(c.getColumnIndex("name"));
                    pack.coverETag = "file://" + installedDir + File.separator + c.getString(c.getColumnIndex("coverETag"));
                    pack.createTime = c.getString(c.getColumnIndex("createTime"));
                    String lastchangeTimeStr = c.getString(c.getColumnIndex("lastModifyTime"));
                    // An empty lastModifyTime falls back to createTime. Example: "" with
                    // createTime "12345" gives lastModifyTime 12345; if both are empty, parseLong
                    // throws.
                    if(TextUtils.isEmpty(lastchangeTimeStr)){
                        lastchangeTimeStr = pack.createTime;
                    }
                    pack.lastModifyTime = Long.parseLong(lastchangeTimeStr);
                    pack.productInfo = c.getString(c.getColumnIndex("productInfo"));
                    pack.buyFlag = c.getString(c.getColumnIndex("buyFlag"));
                    dict.getEffectPackList().add(pack);
                }

                Collections.sort(dict.getEffectPackList());
            }
        } catch (Exception e) {
            return false;
        } finally {
            if (null != c) {
                c.close();
            }
        }
        return true;
    }

    /**
     * Returns true only when effect_type has zero rows; a null database or a null cursor gives
     * false.
     */
    private boolean checkIsTypeEmpty(SQLiteDatabase db) {
        if (null == db) {
            Logger2.error(TAG, "Check type empty fail! Null db ");
            return false;
        }

        Cursor c = db.rawQuery("SELECT COUNT(*) FROM effect_type", null);
        boolean ret = false;
        if (null != c) {
            c.moveToFirst();
            ret = 0 == c.getInt(0);
            c.close();
        }

        return ret;
    }


    /**
     * Loads every installed, non-temporary composite effect whatever its locale, attaches each one
     * to the EffectType given by its typeKey, and marks the ones found in the favorite list. After
     * the cursor is closed, lazyInit runs on every composite effect of every composite type. The
     * cursor is closed in a finally block even when a row throws.
     */
    private boolean loadCompositeEffect(SQLiteDatabase db, EffectDict dict, String localeString) {
        if (null == db || null == dict) {
            Logger2.error(TAG, "Load effect type fail! Empty db or dict");
            return false;
        }

        Cursor c = db.rawQuery("SELECT key, name, author, description, locale, version, icon, typeKey, createTime, lastModifyTime, jsonStr, isDefault, color, open, authorId, ownerId, packKey, purchaseListStr, rootKey, parentKey, parentName FROM composite_effect WHERE installation = ? AND packKey != ? ",
                new String[]{"1", STASH /*临时保存的效果*/});
        if (null != c) {

            List<String> favoriteList = dict.getEffectFavoriteList();
            String installedDir = ResourceManagerUtils.getIconPathByType(getEffectInstalledDir(Effect.Type.Composite.name()));
            try {
            while (c.moveToNext()) {
                CompositeEffect e = new CompositeEffect();

                e.key = c.getString(0);
                e.name = c.getString(1);
                e.author = c.getString(2);
                e.description = c.getString(3);
                e.locale = c.getString(4);
                e.version = c.getInt(5);
                String icon = c.getString(6);
                e.icon = "file://" + installedDir + File.separator + icon;
                e.typeKey = c.getString(7);
                e.createTime = Long.parseLong(c.getString(8));
                e.lastModifyTime = Long.parseLong(c.getString(9));
                e.jsonStr = c.getString(10);
                e.isDefault = Integer.parseInt(c.getString(11));
                e.color = c.getString(12);
                e.mIsVisible = c.getInt(13) == 0;
                e.authorId =  c.getString(14);
                e.ownerId =  c.getString(15);
                e.packKey = c.getString(16);
                String purchase = c.getString(17);
                e.rootKey = c.getString(18);
                e.parentKey = c.getString(19);
                e.parentName = c.getString(20);

                if (e.isDefault == 1) {
                    e.rootKey = e.key;
                }
                EffectType type = dict.getEffectTypeMap().get(e.typeKey);
                type.addCompositeEffect(e);

                // Linear search of the favorite list for each effect; the flag is set at the first
                // match.
                if (null != favoriteList && !favoriteList.isEmpty()) {
                    for (String key : favoriteList) {
                        if (key.equals(e.key)) {
                            e.isFavorite = true;
                            break;
                        }
                    }
                }
            }
            } finally {
                c.close();
            }
        }


        // lazyInit runs only after all rows are attached, so it sees fully built effects; types
        // that are not composite are skipped.
        for (EffectType type : dict.getEffectTypeMap().values()) {
            if (type.type.equals(Effect.Type.Composite.name())) {
                for (CompositeEffect effect : type.compositeEffects ) {
                    effect.lazyInit();
                }
            }
        }

        return true;
    }

    /**
     * Chooses the table from the parsed type: Composite writes composite_effect, CompositeLib
     * writes composite_effect_lib, and every other type writes the effect table.
     */
    private boolean updateDBInstall(EffectType type) {

        if (type.type.equals(Effect.Type.Composite.name())) {

            return updateDBInstallCompositePackage(type);
        } else if (type.type.equals(Effect.Type.CompositeLib.name())) {

            return updateDBInstallCompositeLibPackage(type);
        } else {
            return updateDBInstallEffectPackage(type);
        }
    }

    /**
     * Registers an effect package in one transaction. Types and new effects are inserted once per
     * supported locale, while effects that already exist are only reactivated. An empty effect
     * list is rejected before the database is opened.
     */
    private boolean updateDBInstallEffectPackage(EffectType type) {
        if (null == type || null == type.effects || type.effects.size() == 0) {
            Logger2.error(TAG, "Param error, update database fail!");
            return false;
        }

        Logger2.debug(TAG, "Update database");

        long time = System.currentTimeMillis();
        Cursor c = null;
        try {
            SQLiteDatabase db = EffectDatabaseHelper.getStaticWritableDatabase();
            db.beginTransaction();
            c = db.rawQuery("SELECT COUNT(*) FROM effect_type WHERE key = ?",
                    new String[]{type.key});
            if (null != c) {
                c.moveToFirst();
                // A missing type is inserted once per supported locale, with opTime set to now and
                // isNew 1; the four trailing values fill the remaining columns with zeros and
                // empty strings.
                if (0 == c.getInt(0)) {
                    for (Locale locale : LocalizedNames.sSupportLocales) {
                        EffectType tmpType = type.getLocaleObject(locale);
                        db.execSQL("INSERT INTO effect_type values(null,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                                new Object[]{
                                        tmpType.key,
                                        tmpType.type,
                                        tmpType.locale,
                                        tmpType.name,
                                        tmpType.tag,
                                        tmpType.description,
                                        tmpType.icon,
                                        time,
                                        1,
                                        tmpType.color,
                                        0,
                                        0,
                                        "",
                                        ""
                                });
                    }
                }
                c.close();
            }
            c = db.rawQuery("SELECT isNew FROM effect_type WHERE key = ?",
                    new String[]{type.key});
            // Example: a type inserted just now has isNew 1, so hasNew is true and its effects get
            // isNew 0; a type already stored with isNew 0 gives its newly installed effects isNew
            // 1.
            boolean hasNew = false;
            if (null != c) {
                hasNew = c.moveToFirst() && 1 == c.getInt(0);
                c.close();
            }
            // effects are flagged new only when their type is not flagged new
            int effectIsNew = hasNew ? 0 : 1;
            for (Iterator<Effect> iterator = type.effects.iterator(); iterator.hasNext(); ) {
                Effect effect = iterator.next();
                c = db.rawQuery("SELECT COUNT(*) FROM effect WHERE key = ?",
                        new String[]{effect.key});
                if (null != c) {
                    c.moveToFirst();
                    // The count matches rows for any locale, so an existing effect is reactivated
                    // in every locale by the single UPDATE.
                    boolean exists = 0 != c.getInt(0);
                    if (exists) {
                        // Only installation, installTime and isNew change, and the stored name,
                        // commands and other columns stay as they are.
                        db.execSQL("UPDATE effect SET installation=?, installTime=?, isNew=? WHERE key = ?",
                                new Object[]{1, time, effectIsNew, effect.key});
                    } else {
                        for (Locale locale : LocalizedNames.sSupportLocales) {
                            Effect tmpEffect = effect.getLocaleObject(locale);
                            db.execSQL("INSERT INTO effect values(null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                                    new Object[]{
                                            tmpEffect.key,
                                            tmpEffect.type,
                                            tmpEffect.locale,
                                            tmpEffect.name,
                                            tmpEffect.description,
                                            tmpEffect.version,
                                            tmpEffect.requirementStr,
                                            tmpEffect.icon,
                                            tmpEffect.realRender,
                                            tmpEffect.preCmdStr,
                                            tmpEffect.gpuCmdStr,
                                            tmpEffect.cpuCmd,
                                            tmpEffect.textureStr,
                                            tmpEffect.typeKey,
                                            tmpEffect.idxInType,
                                            tmpEffect.packKey,
                                            tmpEffect.idxInPack,
                                            1,
                                            time,
                                            effectIsNew,
                                            tmpEffect.paramStr,
                                            tmpEffect.timeLevel,
                                            tmpEffect.color,
                                            0,
                                            0,
                                            "",
                                            ""
                                    });
                        }
                    }

                    c.close();
                }
            }
            db.setTransactionSuccessful();
            db.endTransaction();
        } catch (Exception e) {
            Logger2.error(TAG, "Update database exception occurs");
            Logger2.errorWithThrowable(TAG, e);
            return false;
        } finally {
            if (null != c) {
                c.close();
            }
        }

        return true;
    }

    /**
     * Callbacks fired once per composite effect while the upsert transaction is still open, before
     * it commits. onInsert means a row was added or an uninstalled row brought back, and onUpdate
     * means an existing row was updated in place.
     */
    interface OnCompositeEffectChangeListener {
        void onInsert();
        void onUpdate();
    }

    /**
     * Upserts composite effects like updateDBInstallCompositePackage, with two differences. A
     * missing effect_type is inserted once per supported locale instead of creating a pack row. An
     * existing row that is still installed keeps its name and lastModifyTime, and only an
     * uninstalled row also gets a new name and time. The listener tells these cases apart.
     */
    private boolean updateDBInstallCompositePackageForSql(EffectType type, OnCompositeEffectChangeListener listener) {
        if (null == type || null == type.compositeEffects|| type.compositeEffects.size() == 0) {
            AppLogger.error(TAG, "Effect type is null or composite effect list is empty");
            return false;
        }

        Cursor c = null;
        try {

            SQLiteDatabase db = EffectDatabaseHelper.getStaticWritableDatabase();
            db.beginTransaction();
            long time = System.currentTimeMillis();

            c = db.rawQuery("SELECT COUNT(*) FROM effect_type WHERE key = ?",
                    new String[]{type.key});

            if (null != c) {
                c.moveToFirst();
                if (0 == c.getInt(0)) {
                    for (Locale locale : LocalizedNames.sSupportLocales) {
                        EffectType tmpType = type.getLocaleObject(locale);
                        Logger2.error(TAG, "INSERT INTO effect_type new type");
                        db.execSQL("INSERT INTO effect_type VALUES(null,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                                new Object[]{
                                        tmpType.key,
                                        tmpType.type,
                                        tmpType.locale,
                                        tmpType.name,
                                        tmpType.tag,
                                        tmpType.description,
                                        tmpType.icon,
                                        time,
                                        1,
                                        tmpType.color,
                                        0,
                                        0,
                                        "",
                                        ""
                                });
                    }
                }
                c.close();
                c = null;
            }

            // time grows by 100 after each effect, so a batch keeps its list order in
            // lastModifyTime: T, T+100, T+200 and so on.
            for (Iterator<CompositeEffect> iterator = type.compositeEffects.iterator(); iterator.hasNext(); time += 100) {
                CompositeEffect compositeEffect = iterator.next();
                c = db.rawQuery("SELECT COUNT(*) FROM composite_effect WHERE key = ?",
                        new String[]{compositeEffect.key});
                if (null != c) {
                    c.moveToFirst();
                    boolean result = 0 == c.getInt(0);

                    String ceIconFileName;
                    if (compositeEffect.icon.startsWith("file://")) {
                        ceIconFileName = new File(compositeEffect.icon.substring(7)).getName();
                    } else {
                        ceIconFileName = compositeEffect.icon;
                    }
                    if (result) {
                        Logger2.info(TAG, "INSERT INTO composite_effect");
                        // The 27 values fill the placeholders after the null id by position, so
                        // their order must match the table's column order. The serialized effect
                        // from toString() goes into the slot the UPDATE statements name jsonStr.
                        Object[] args = new Object[27];
                        int index = 0;
                        args[index++] = compositeEffect.key;
                        args[index++] = compositeEffect.name;
                        args[index++] = compositeEffect.author;
                        args[index++] = compositeEffect.description;
                        args[index++] = compositeEffect.locale;
                        args[index++] = compositeEffect.version;
                        args[index++] = ceIconFileName;
                        args[index++] = compositeEffect.typeKey;
                        args[index++] = compositeEffect.createTime;
                        args[index++] = time;
                        args[index++] = compositeEffect.toString();
                        args[index++] = 1;
                        args[index++] = compositeEffect.isDefault;
                        args[index++] = compositeEffect.color;
                        args[index++] = 0;
                        args[index++] = 0;
                        args[index++] = "";
                        args[index++] = "";
                        args[index++] = 0;
                        args[index++] = compositeEffect.authorId;
                        args[index++] = compositeEffect.ownerId;
                        args[index++] = compositeEffect.packKey;
                        args[index++] = compositeEffect.isLock;
                        args[index++] = compositeEffect.rootKey;
                        args[index++] =  "";
                        args[index++] = compositeEffect.parentKey;
                        args[index++] = compositeEffect.parentName;
                        db.execSQL("INSERT INTO composite_effect values(null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                                args);
                        if (listener != null)
                            listener.onInsert();

                    } else {
                        // A row that exists but is uninstalled, such as one hidden by remove, goes
                        // through the fuller update below and counts as an insert for the
                        // listener.
                        Cursor installCursor = db.rawQuery("SELECT COUNT(*) FROM composite_effect WHERE key = ? AND installation = 1",
                                new String[]{compositeEffect.key});
                        boolean isInstalled = true;
                        if (null != installCursor) {
                            installCursor.moveToFirst();
                            isInstalled = 0 != installCursor.getInt(0);
                            installCursor.close();
                        }
                        if (isInstalled) {
                            // An installed row is updated without name and lastModifyTime, so an
                            // existing effect keeps its current name and its place in time order.
                            Object[] args = new Object[17];
                            int index = 0;
                            args[index++] = 1;
                            args[index++] = compositeEffect.author;
                            args[index++] = compositeEffect.description;
                            args[index++] = compositeEffect.version;
                            args[index++] = ceIconFileName;
                            args[index++] = compositeEffect.color;
                            args[index++] = compositeEffect.toString();
                            args[index++] = 0;
                            args[index++] = compositeEffect.authorId;
                            args[index++] = compositeEffect.ownerId;
                            args[index++] = compositeEffect.packKey;
                            args[index++] = compositeEffect.isLock;
                            args[index++] = compositeEffect.rootKey;
                            args[index++] = "";
                            args[index++] = compositeEffect.parentKey;
                            args[index++] = compositeEffect.parentName;
                            args[index++] = compositeEffect.key;
                            db.execSQL("UPDATE composite_effect SET installation = ?, author = ?, description = ?, version = ?, icon = ?, color = ?, jsonStr = ?, open = ?, authorId = ?, ownerId = ?, packKey = ?, isLock = ?, rootKey = ?, purchaseListStr = ?, parentKey = ?,parentName = ?WHERE key = ?",
                                    args);
                        } else {
                            // An uninstalled row is fully refreshed, including name and
                            // lastModifyTime, because it is reappearing.
                            Object[] args = new Object[19];
                            int index = 0;
                            args[index++] = 1;
                            args[index++] = compositeEffect.name;
                            args[index++] = compositeEffect.author;
                            args[index++] = compositeEffect.description;
                            args[index++] = compositeEffect.version;
                            args[index++] = ceIconFileName;
                            args[index++] = time;
                            args[index++] = compositeEffect.color;
                            args[index++] = compositeEffect.toString();
                            args[index++] = 0;
                            args[index++] = compositeEffect.authorId;
                            args[index++] = compositeEffect.ownerId;
                            args[index++] = compositeEffect.packKey;
                            args[index++] = compositeEffect.isLock;
                            args[index++] = compositeEffect.rootKey;
                            args[index++] = "";
                            args[index++] = compositeEffect.parentKey;
                            args[index++] = compositeEffect.parentName;
                            args[index++] = compositeEffect.key;
                            db.execSQL("UPDATE composite_effect SET installation = ?, name = ?, author = ?, description = ?, version = ?, icon = ?, lastModifyTime = ?, color = ?, jsonStr = ?, open = ?, authorId = ?, ownerId = ?, packKey = ?, isLock = ?, rootKey = ?, purchaseListStr = ? ,parentKey = ?,parentName = ?WHERE key = ?",
                                    args);
                        }
                        if (listener != null) {
                            if (isInstalled) {
                                listener.onUpdate();
                            } else {
                                listener.onInsert();
                            }
                        }
                    }
                    c.close();
                }

            }

            db.setTransactionSuccessful();
            db.endTransaction();
        } catch (Exception e) {
            Logger2.error(TAG, "Update database exception occurs");
            Logger2.errorWithThrowable(TAG, e);
            return false;
        } finally {
            if (null != c && !c.isClosed()) {
                c.close();
            }
        }

        return true;
    }

    /**
     * Upserts composite effects in one transaction. When the type has a cePackKey, a
     * composite_effect_pack row is created first if missing. New keys are inserted, and existing
     * keys, installed or not, are updated with installation 1, the new name and the new
     * lastModifyTime. The finally block ends the transaction if it is still open, so a failure
     * part way through rolls back every row.
     */
    private boolean updateDBInstallCompositePackage(EffectType type, OnCompositeEffectChangeListener listener) {
        if (null == type || null == type.compositeEffects|| type.compositeEffects.size() == 0) {
            AppLogger.error(TAG, "Effect type is null or composite effect list is empty");
            return false;
        }

        Cursor c = null;
        SQLiteDatabase db = null;
        try {

            db = EffectDatabaseHelper.getStaticWritableDatabase();
            db.beginTransaction();
            long time = System.currentTimeMillis();

            // Without a cePackKey, no pack row is checked or created.
            if (type.cePackKey != null){
                c = db.rawQuery("SELECT COUNT(*) FROM composite_effect_pack WHERE packKey = ?",
                        new String[]{type.cePackKey});
                if (null != c) {
                    c.moveToFirst();
                    if (0 == c.getInt(0)) {
                        Logger2.error(TAG, "INSERT INTO effect_pack new pack");
                        db.execSQL("INSERT INTO composite_effect_pack VALUES(null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                                new Object[]{
                                        type.cePackKey,
                                        "",
                                        type.name,
                                        type.icon,
                                        type.description,
                                        type.tag,
                                        time,
                                        "",
                                        "",
                                        "",
                                        "true",
                                        0,
                                        0,
                                        "",
                                        "",
                                        "",
                                        ""
                                });
                    }
                }
            }

            // The pack cursor is closed and cleared before the loop, so the finally block only
            // closes a cursor opened inside the loop.
            if (null != c) {
                c.close();
            }
            c = null;
            for (Iterator<CompositeEffect> iterator = type.compositeEffects.iterator(); iterator.hasNext(); time += 100) {
                CompositeEffect compositeEffect = iterator.next();
                c = db.rawQuery("SELECT COUNT(*) FROM composite_effect WHERE key = ?",
                        new String[]{compositeEffect.key});
                if (null != c) {
                    c.moveToFirst();
                    boolean result = 0 == c.getInt(0);

                    String ceIconFileName;
                    if (compositeEffect.icon.startsWith("file://")) {
                        ceIconFileName = new File(compositeEffect.icon.substring(7)).getName();
                    } else {
                        ceIconFileName = compositeEffect.icon;
                    }
                    if (result) {
                        Logger2.info(TAG, "INSERT INTO composite_effect");
                        Object[] args = new Object[27];
                        int index = 0;
                        args[index++] = compositeEffect.key;
                        args[index++] = compositeEffect.name;
                        args[index++] = compositeEffect.author;
                        args[index++] = compositeEffect.description;
                        args[index++] = compositeEffect.locale;
                        args[index++] = compositeEffect.version;
                        args[index++] = ceIconFileName;
                        args[index++] = compositeEffect.typeKey;
                        args[index++] = compositeEffect.createTime;
                        args[index++] = time;
                        args[index++] = compositeEffect.toString();
                        args[index++] = 1;
                        args[index++] = compositeEffect.isDefault;
                        args[index++] = compositeEffect.color;
                        args[index++] = 0;
                        args[index++] = 0;
                        args[index++] = "";
                        args[index++] = "";
                        args[index++] = 0;
                        args[index++] = compositeEffect.authorId;
                        args[index++] = compositeEffect.ownerId;
                        args[index++] = compositeEffect.packKey;
                        args[index++] = compositeEffect.isLock;
                        args[index++] = compositeEffect.rootKey;
                        args[index++] =  "";
                        args[index++] = compositeEffect.parentKey;
                        args[index++] = compositeEffect.parentName;
                        db.execSQL("INSERT INTO composite_effect values(null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                                args);
                        if (listener != null)
                            listener.onInsert();

                    } else {
                        // Unlike the ForSql variant, any existing row gets a new name and
                        // lastModifyTime, so re-saving moves the effect to the latest time slot.
                        Object[] args = new Object[19];
                        int index = 0;
                        args[index++] = 1;
                        args[index++] = compositeEffect.name;
                        args[index++] = compositeEffect.author;
                        args[index++] = compositeEffect.description;
                        args[index++] = compositeEffect.version;
                        args[index++] = ceIconFileName;
                        args[index++] = time;
                        args[index++] = compositeEffect.color;
                        args[index++] = compositeEffect.toString();
                        args[index++] = 0;
                        args[index++] = compositeEffect.authorId;
                        args[index++] = compositeEffect.ownerId;
                        args[index++] = compositeEffect.packKey;
                        args[index++] = compositeEffect.isLock;
                        args[index++] = compositeEffect.rootKey;
                        args[index++] = "";
                        args[index++] = compositeEffect.parentKey;
                        args[index++] = compositeEffect.parentName;
                        args[index++] = compositeEffect.key;
                        db.execSQL("UPDATE composite_effect SET installation = ?, name = ?, author = ?, description = ?, version = ?, icon = ?, lastModifyTime = ?, color = ?, jsonStr = ?, open = ?, authorId = ?, ownerId = ?, packKey = ?, isLock = ?, rootKey = ?, purchaseListStr = ?,parentKey = ?,parentName = ?WHERE key = ?",
                                args);
                        if (listener != null)
                            listener.onUpdate();
                    }

                    c.close();
                }

            }


            db.setTransactionSuccessful();
            db.endTransaction();
        } catch (Exception e) {
            Logger2.error(TAG, "Update database exception occurs");
            Logger2.errorWithThrowable(TAG, e);
            return false;
        } finally {
            if (null != c) {
                c.close();
            }
            if (null != db && db.inTransaction()) {
                db.endTransaction();
            }

        }

        return true;
    }

    /**
     * Listener-free form used by install, addEffects and save.
     */
    private boolean updateDBInstallCompositePackage(EffectType type) {
        return updateDBInstallCompositePackage(type, null);
    }

    /**
     * Upserts composite library effects, then records one meta row per tag. New rows get an empty
     * icon and their tags column. Existing rows update only installation, name, author,
     * description, version, lastModifyTime and the serialized effect.
     */
    private boolean updateDBInstallCompositeLibPackage(EffectType type) {
        if (null == type || null == type.compositeEffects || type.compositeEffects.size() == 0) {
            AppLogger.error(TAG, "Effect type is null or composite effect list is empty");
            return false;
        }

        Cursor c = null;
        try {
            SQLiteDatabase db = EffectDatabaseHelper.getStaticWritableDatabase();
            db.beginTransaction();
            long time = System.currentTimeMillis();
            for (Iterator<CompositeEffect> iterator = type.compositeEffects.iterator(); iterator.hasNext(); time += 100) {
                CompositeEffect compositeEffect = iterator.next();
                c = db.rawQuery("SELECT COUNT(*) FROM composite_effect_lib WHERE key = ?",
                        new String[]{compositeEffect.key});
                if (null != c) {
                    c.moveToFirst();
                    boolean result = 0 == c.getInt(0);

                    if (result) {
                        db.execSQL("INSERT INTO composite_effect_lib VALUES(null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                                new Object[]{
                                        compositeEffect.key,
                                        compositeEffect.name,
                                        compositeEffect.author,
                                        compositeEffect.description,
                                        compositeEffect.locale,
                                        compositeEffect.version,
                                        "",
                                        compositeEffect.typeKey,
                                        compositeEffect.createTime,
                                        time,
                                        compositeEffect.toString(),
                                        1, compositeEffect.isDefault, compositeEffect.color, compositeEffect.tags,
                                        0, 0, "", ""
                                });

                    } else {
                        Object[] args = new Object[8];
                        int index = 0;
                        args[index++] = 1;
                        args[index++] = compositeEffect.name;
                        args[index++] = compositeEffect.author;
                        args[index++] = compositeEffect.description;
                        args[index++] = compositeEffect.version;
                        args[index++] = time;
                        args[index++] = compositeEffect.toString();
                        args[index++] = compositeEffect.key;
                        db.execSQL("UPDATE composite_effect_lib SET installation = ?, name = ?, author = ?, description = ?, version = ?, lastModifyTime = ?, jsonStr = ?  WHERE key = ?",
                                args);

                    }

                    if (null != c) {
                        c.close();
                    }
                }

            }

            for (CompositeEffect effect : type.compositeEffects) {
                // Example: "warm, film" splits into "warm" and " film", and the latter is trimmed
                // before insertion. String.split drops trailing empty strings, so the length is 0
                // only for text made solely of commas, while an empty string still yields one
                // empty tag.
                String tags[] = effect.tags.split(",");
                if (tags.length == 0) {
                    Logger2.error(TAG, "No tag info in composite effect object and will continue");
                    continue;
                }
                for (String s : tags) {
                    db.execSQL("INSERT OR REPLACE INTO composite_effect_lib_meta VALUES (null, ?,?,?,?,?,?)",
                            new Object[]{s.trim(), effect.key, 0, 0, "", ""});
                }
            }

            db.setTransactionSuccessful();
            db.endTransaction();
        } catch (Exception e) {
            Logger2.error(TAG, "Update database exception occurs");
            Logger2.errorWithThrowable(TAG, e);
            return false;
        } finally {
            if (null != c) {
                c.close();
            }
        }

        return true;
    }

    @Override
    public void notifyUpdateFavorite(EffectDict dict) {
        try {
            SQLiteDatabase db = EffectDatabaseHelper.getStaticWritableDatabase();
            dict.getEffectFavoriteList().clear();
            loadEffectFavorite(db, dict);
        } catch (Exception e) {
            Logger2.errorWithThrowable(TAG, e);
         }

    }

    @Override
    public void notifyUpdateEffectPack(EffectDict dict) {
        try {
            SQLiteDatabase db = EffectDatabaseHelper.getStaticWritableDatabase();
            dict.getEffectPackList().clear();
            loadCompositeEffectPack(db, dict);
        } catch (Exception e) {
            Logger2.errorWithThrowable(TAG, e);
         }
    }

    @Override
    public Map<String, String> queryEffectIdsByKey(List<String> keys, String userId) {
        Map<String, String> filterIdKeyMap = new HashMap<>();//key filterId
        if (keys == null || keys.size() == 0) return filterIdKeyMap;
        StringBuilder sql = new StringBuilder();
        String[] args = new String[keys.size() + 1];
        sql.append("SELECT * FROM ").append("composite_effect_share_url").append(" where key in (");
        for (int i = 0; i < keys.size(); i++) {
            if (i > 0) sql.append(", ");
            sql.append("?");
            args[i] = String.valueOf(keys.get(i));
        }
        args[keys.size()] = String.valueOf(userId);
        sql.append(")").append(" and userId = ?");
        Cursor cursor = null;
        try {
            SQLiteDatabase db = EffectDatabaseHelper.getStaticWritableDatabase();
            cursor = db.rawQuery(sql.toString(), args);
            int indexKey = cursor.getColumnIndex("key");
            int indexFilterId = cursor.getColumnIndex("filterId");
            while (cursor.moveToNext()) {

                filterIdKeyMap.put(cursor.getString(indexKey), cursor.getString(indexFilterId));

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return filterIdKeyMap;
    }

    /**
     * 由filterid 查找对应的key
     */
    @Override
    public Map<String, String> queryEffectKeysById(List<String> filterIds, String userId) {
        Map<String, String> filterIdKeyMap = new HashMap<>();
        if (filterIds == null || filterIds.size() == 0) return filterIdKeyMap;
        StringBuilder sql = new StringBuilder();
        String[] args = new String[filterIds.size() + 1];
        sql.append("SELECT ces.* FROM ").append("composite_effect").append(" as ce ")
                .append(" LEFT OUTER JOIN ")
                .append("composite_effect_share_url").append(" as ces ")
                .append(" on ce.key == ces.key and ce.ownerId == ces.userId ")
                .append(" where ces.filterId in (");
        for (int i = 0; i < filterIds.size(); i++) {
            if (i > 0) sql.append(", ");
            sql.append("?");
            args[i] = String.valueOf(filterIds.get(i));
        }
        args[filterIds.size()] = String.valueOf(userId);
        sql.append(")")
                .append(" and ces.userId = ?")
                .append(" and ce.installation = ").append("'1'")
                .append(" and ce.jsonStr IS NOT NULL");//检测非法数据

        Cursor cursor = null;
        try {
            SQLiteDatabase db = EffectDatabaseHelper.getStaticWritableDatabase();
            cursor = db.rawQuery(sql.toString(), args);
            int indexKey = cursor.getColumnIndex("key");
            int indexFilterId = cursor.getColumnIndex("filterId");
            while (cursor.moveToNext()) {
                String key = cursor.getString(indexKey);
                filterIdKeyMap.put(cursor.getString(indexFilterId), key);

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return filterIdKeyMap;
    }


    @Override
    public void addEffectId(String key, String filterId, String userId) {
        SQLiteDatabase sqLiteDatabase = null;
        try {
            sqLiteDatabase = EffectDatabaseHelper.getStaticWritableDatabase();
            sqLiteDatabase.execSQL("INSERT INTO composite_effect_share_url (key, filterId, userId) VALUES (?,?,?)", new Object[]{key, filterId, userId});

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
