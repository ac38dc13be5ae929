/*
 * Keeps the on-device store of photo effects: it creates the effect folders under the app's files
 * directory, reads the SQLite tables for effect types, effects, composite effects, packs,
 * favorites and sort orders into an EffectDict, and writes them back when packages are installed
 * or composite effects are saved, edited or reordered. loadEffectDict is the main read path: it
 * seeds built-in adjustment effects, then loads types first so that later steps can attach effects
 * and composite effects to them. install downloads and unzips a package, parses its
 * index/pack.json into an EffectType, copies files into the type's folder, and then updates or
 * inserts rows through updateDBInstall. Removal sets installation to 0 instead of deleting, and
 * loadEffect and loadCompositeEffect read only rows with installation = 1. After install,
 * uninstall and save, the shared EffectModel is told to rebuild its dictionary.
 */
package us.renbenix.old.mix.effects.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.renbenix.Camera360Lib.log.GLogger;
import app.file.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import us.renbenix.old.mix.effects.model.entity.CompositeEffect;
import us.renbenix.old.mix.effects.model.entity.CompositeEffectPack;
import us.renbenix.old.mix.effects.model.entity.Curve;
import us.renbenix.old.mix.effects.model.entity.Effect;
import us.renbenix.old.mix.effects.model.entity.EffectType;
import us.renbenix.old.mix.effects.model.entity.EffectTypeOrder;
import us.renbenix.old.mix.effects.model.entity.shop.EffectPackage;
import us.renbenix.old.mix.effects.model.entity.shop.Product;
import us.renbenix.old.mix.effects.model.entity.type.AdvanceBase;
import us.renbenix.old.mix.effects.model.entity.type.AdvanceHSL;
import us.renbenix.old.mix.effects.model.entity.type.AdvanceVignette;
import us.renbenix.old.mix.effects.model.entity.type.AlphaBlending;
import us.renbenix.old.mix.effects.model.entity.type.BlacksWhitesAdjust;
import us.renbenix.old.mix.effects.model.entity.type.Clarity;
import us.renbenix.old.mix.effects.model.entity.type.EnhanceFace;
import us.renbenix.old.mix.effects.model.entity.type.EnhanceHdr;
import us.renbenix.old.mix.effects.model.entity.type.EnhanceSkin;
import us.renbenix.old.mix.effects.model.entity.type.Fade;
import us.renbenix.old.mix.effects.model.entity.type.FilterGradual;
import us.renbenix.old.mix.effects.model.entity.type.FilterGradualCircle;
import us.renbenix.old.mix.effects.model.entity.type.FilterGradualLine;
import us.renbenix.old.mix.effects.model.entity.type.Grain;
import us.renbenix.old.mix.effects.model.entity.type.Gray;
import us.renbenix.old.mix.effects.model.entity.type.RotateStraighten;
import us.renbenix.old.mix.effects.model.entity.type.Selfie;
import us.renbenix.old.mix.effects.model.entity.type.ShadowHighlights;
import us.renbenix.old.mix.effects.model.entity.type.Sharpen;
import us.renbenix.old.mix.effects.model.entity.type.SplitTone;
import us.renbenix.old.mix.effects.model.entity.type.TiltShift;
import us.renbenix.old.mix.effects.model.entity.type.TiltShiftCircle;
import us.renbenix.old.mix.effects.model.entity.type.TiltShiftGauss;
import us.renbenix.old.mix.effects.model.entity.type.TiltShiftLine;
import us.renbenix.old.mix.toolkit.utils.FilterDataManager;
import us.renbenix.old.mix.toolkit.utils.LocaleSupport;

/**
 * Database access goes through the static EffectDatabaseHelper handles, so instances share no
 * database state of their own. Instance state is only the context, the root folder path set by
 * init and the model that must be invalidated after writes.
 */
public class EffectResourceManager implements IEffectResourceManager {
    private static final String TAG = "EffectResourceManager";
    /**
     * Folder names are the lowercased enum names, so Effect.Type.Filter becomes "filter". This
     * matches the lowercasing in getEffectInstalledDir, which lets a type string from the database
     * find its folder.
     */
    private static final String[] EFFECT_TYPE_DIRS = {Effect.Type.Filter.name().toLowerCase(), Effect.Type.Lighting.name().toLowerCase(), Effect.Type.Frame.name().toLowerCase()};
    /**
     * Each type folder listed above gets these two child folders, giving for example
     * <root>/filter/icon/ and <root>/filter/texture/.
     */
    private static final String[] EFFECT_SUB_DIRS = {"icon", "texture"};

    private Context mContext;
    /**
     * Set only by init and null until then. Every path this class builds starts from it, so init
     * must run before any install, load or save call.
     */
    private String mEffectRootPath;
    private EffectModel mEffectModel;

    public EffectResourceManager(Context context, EffectModel effectModel) {
        this.mContext = context;
        this.mEffectModel = effectModel;
    }

    @Override
    public void init() {
        // Ends with a separator, so later concatenations can append a folder name directly, for
        // example <filesDir>/effect/ followed by "filter".
        mEffectRootPath = mContext.getFilesDir().getAbsolutePath() + File.separator + "effect"
                + File.separator;
        // The folders are created eagerly here so that install and the loaders find them in place
        // on first use.
        initEffectInstalledDir();
    }

    /**
     * Creates each folder in EFFECT_TYPE_DIRS and its icon and texture subfolders. It relies on
     * FileUtils.ensureDirExistsAt to leave folders that already exist untouched, which is why
     * getEffectInstalledDir can call it again whenever a folder is found missing.
     */
    private void initEffectInstalledDir() {
        for (String dir : EFFECT_TYPE_DIRS) {
            String subDir = mEffectRootPath + File.separator + dir + File.separator;
            FileUtils.ensureDirExistsAt(subDir);
            for (String s : EFFECT_SUB_DIRS) {
                FileUtils.ensureDirExistsAt(subDir + s + File.separator);
            }
        }
    }

    /**
     * Returns the folder for a type string, lowercased, for example "Lighting" gives
     * <root>/lighting/.
     */
    @Override
    public File getEffectInstalledDir(String type) {
        File file = new File(mEffectRootPath + File.separator + type.toLowerCase() + File.separator);

        // A missing folder triggers a rebuild of the three standard type folders only. For any
        // other type, such as the composite folder, the returned File may still not exist, which
        // is why save and saveForSql create their icon folder themselves.
        if (!file.exists()) {
            initEffectInstalledDir();
        }
        return file;
    }

    // Builds a placeholder list "(?,?,...)" with one entry per tag
    private String getTagsStr(String[] tags){
        StringBuffer buffer = new StringBuffer();
        buffer.append("(");
        // Worked example: for tags {"warm","film","bw"} the loop appends "?" three times and a
        // comma after all but the last, giving "(?,?,?)". That matches the first three entries of
        // the bind array built by the caller.
        int i = 0;
        for (String tag : tags){
            buffer.append("?");
            if (i < tags.length - 1){
                buffer.append(",");
            }
            i ++ ;
        }
        buffer.append(")");
        return buffer.toString();
    }

    @Override
    public List<CompositeEffect> getCompositeEffectsByTags(String[] tagNames) {
        // The locale string is bound as the final argument, after all the tag values, to match the
        // trailing "locale = ?" in the query.
        String locale = LocaleSupport.getLocaleString(Locale.getDefault());
        List<CompositeEffect> effects = new ArrayList<>();
        SQLiteDatabase database;
        Cursor cursor = null;
        String sql;
        String tagStr = getTagsStr(tagNames);
        // One slot per tag plus one for the locale. For two tags the array is {tag0, tag1,
        // locale}, which lines up with "IN (?,?)" and the following "locale = ?".
        String[] args = new String[tagNames.length + 1];
        for (int i = 0; i < tagNames.length; i++) {
            args[i] = String.valueOf(tagNames[i]);
        }
        args[tagNames.length] = locale;
        try {
            // The DISTINCT subquery gathers the keys that carry any of the tags. An effect tagged
            // with two of the requested tags therefore still comes back once, because the outer
            // select reads composite_effect_lib once per key and locale.
            sql = "SELECT key, name, locale, isDefault, jsonStr, tags FROM composite_effect_lib WHERE "
                  + " key IN (SELECT DISTINCT key FROM composite_effect_lib_meta WHERE tag IN " + tagStr
                  + ") AND locale = ?";
            // Reads go through the shared readable handle, so nothing here opens or closes the
            // database itself.
            database = EffectDatabaseHelper.getStaticReadableDatabase();
            cursor = database.rawQuery(sql, args);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    CompositeEffect effect = new CompositeEffect();
                    effect.key = cursor.getString(0);
                    effect.name = cursor.getString(1);
                    effect.locale = cursor.getString(2);
                    effect.isDefault = cursor.getInt(3);
                    effect.jsonStr = cursor.getString(4);
                    effect.tags = cursor.getString(5);
                    effects.add(effect);
                }
            }
        } catch (Exception e) {
            // On any query failure the error is logged and the effects read so far are still
            // returned. Callers therefore get a possibly shorter list rather than an exception.
            GLogger.e(TAG, e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // load json from string
        for (CompositeEffect e : effects) {
            e.lazyInit();
        }
        return effects;
    }

    @Override
    public List<CompositeEffect> getCompositeEffectsByRandom(int count) {
        String locale = LocaleSupport.getLocaleString(Locale.getDefault());
        List<CompositeEffect> effects = new ArrayList<>();
        SQLiteDatabase database;
        Cursor cursor = null;
        String sql;
        try {
            // ORDER BY RANDOM() with LIMIT picks up to count rows of the current locale. The count
            // is passed as a string bind value, which SQLite accepts for LIMIT.
            sql = "SELECT key, name, locale, isDefault, jsonStr, tags FROM composite_effect_lib WHERE "
                  + " locale = ? ORDER BY RANDOM() LIMIT ?";
            database = EffectDatabaseHelper.getStaticReadableDatabase();
            // With count = 5 and only three rows for the locale, all three come back in random
            // order. Each call can return a different set.
            cursor = database.rawQuery(sql, new String[]{locale, String.valueOf(count)});
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    CompositeEffect effect = new CompositeEffect();
                    effect.key = cursor.getString(0);
                    effect.name = cursor.getString(1);
                    effect.locale = cursor.getString(2);
                    effect.isDefault = cursor.getInt(3);
                    effect.jsonStr = cursor.getString(4);
                    effect.tags = cursor.getString(5);
                    effects.add(effect);
                }
            }
        } catch (Exception e) {
            GLogger.e(TAG, e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // load json from string
        for (CompositeEffect e : effects) {
            e.lazyInit();
        }
        return effects;
    }

    /**
     * Builds a fresh EffectDict for the given locale. Built-in effects are placed first, then the
     * database content is layered on, and finally each type's list is sorted. A database failure
     * still returns a dictionary that holds at least the built-ins.
     */
    @Override
    public EffectDict loadEffectDict(Locale locale) {
        String localeStr = LocaleSupport.getLocaleString(locale);
        EffectDict dict = new EffectDict();

        // These adjustment effects are created in code rather than read from the database, so they
        // exist even when no package has ever been installed.
        AdvanceBase advanceBase = new AdvanceBase();
        AdvanceHSL advanceHSL = new AdvanceHSL();
        dict.getEffectMap().put(Effect.Type.EnhanceHdr.name(), new EnhanceHdr());
        dict.getEffectMap().put(Effect.Type.EnhanceSkin.name(), new EnhanceSkin());
        dict.getEffectMap().put(Effect.Type.EnhanceFace.name(), new EnhanceFace());
        dict.getEffectMap().put(Effect.Type.RotateStraighten.name(), new RotateStraighten());
        dict.getEffectMap().put(Effect.Type.Sharpen.name(), new Sharpen());
        dict.getEffectMap().put(Effect.Type.AdvanceBase.name(), advanceBase);
        dict.getEffectMap().put(Effect.Type.AdvanceHSL.name(), advanceHSL);
        dict.getEffectMap().put(Effect.Type.AdvanceVignette.name(), new AdvanceVignette());
        dict.getEffectMap().put(Effect.Type.SplitTone.name(), new SplitTone());
        dict.getEffectMap().put(Effect.Type.Grain.name(), new Grain());
        dict.getEffectMap().put(Effect.Type.BlacksWhitesAdjust.name(), new BlacksWhitesAdjust());
        dict.getEffectMap().put(Effect.Type.Clarity.name(), new Clarity());
        dict.getEffectMap().put(Effect.Type.AlphaBlending.name(), new AlphaBlending());
        dict.getEffectMap().put(Effect.Type.Fade.name(), new Fade());
        dict.getEffectMap().put(Effect.Type.ShadowHighlights.name(), new ShadowHighlights());
        dict.getEffectMap().put(Effect.Type.Selfie.name(), new Selfie());
        dict.getEffectMap().put(Effect.Type.Gray.name(), new Gray());
        // The tilt-shift and gradual-filter variants share a base class, so they are keyed by each
        // instance's own key field rather than by an Effect.Type name. This keeps the variants
        // from overwriting one another in the map.
        TiltShift tiltShiftCircle = new TiltShiftCircle();
        TiltShift tiltShiftLine = new TiltShiftLine();
        TiltShift tiltShiftGauss = new TiltShiftGauss();
        dict.getEffectMap().put(tiltShiftCircle.key, tiltShiftCircle);
        dict.getEffectMap().put(tiltShiftLine.key, tiltShiftLine);
        dict.getEffectMap().put(tiltShiftGauss.key, tiltShiftGauss);
        FilterGradual filterGradualCircle = new FilterGradualCircle();
        FilterGradual filterGradualLine = new FilterGradualLine();
        dict.getEffectMap().put(filterGradualCircle.key, filterGradualCircle);
        dict.getEffectMap().put(filterGradualLine.key, filterGradualLine);

        try {
            SQLiteDatabase database = EffectDatabaseHelper.getStaticWritableDatabase();
            // When effect_type has no rows, all the load steps are skipped, but
            // normalizeCompositeEffectList still runs on the built-in-only dictionary.
            boolean isTypeEmpty = checkIsTypeEmpty(database);

            if(!isTypeEmpty){
                // Order matters: types must be loaded first because loadEffect and
                // loadCompositeEffect look up their type in the type map. Favorites must be loaded
                // before composite effects because loadCompositeEffect reads the favorite list to
                // set isFavorite.
                loadEffectType(database, dict, localeStr);
                loadEffect(database, dict, localeStr);
                loadCompositeEffectPack(database, dict);
                loadEffectFavorite(database, dict);
                loadCompositeEffect(database, dict, localeStr);
            }
            // If any loader throws, for example on a non-numeric time column, the catch below
            // skips this call and any later loads, leaving a partly filled dictionary.
            dict.normalizeCompositeEffectList();
        }catch (Exception e){
            GLogger.e(TAG, e);
        }

        // Sort effect list
        for (EffectType type : dict.getEffectTypeMap().values()) {
            if (type.type.equals(Effect.Type.Composite.name())) {
                if (type.compositeEffects != null) {
                    Collections.sort(type.compositeEffects);
                }
            } else {
                if (type.effects != null) {
                    Collections.sort(type.effects);
                }
            }
        }

        return dict;
    }

    /**
     * Fills the dictionary's favorite list with every key in composite_effect_favorite, in the
     * order the query returns them. It returns false for a null database or dictionary, or when
     * the query fails.
     */
    private boolean loadEffectFavorite(SQLiteDatabase database, EffectDict dict) {
        if (database == null || dict == null) {
            GLogger.e(TAG, "Load effect type fail! Empty db or dict");
            return false;
        }

        Cursor cursor = null;

        try {
            String sql;
            sql = "SELECT * FROM composite_effect_favorite";
            cursor = database.rawQuery(sql, null);

            if (cursor != null) {

                while (cursor.moveToNext()) {
                    // The column index is looked up by name, so this keeps working however many
                    // other columns the favorites table has.
                    int columnIndex = cursor.getColumnIndex("key");
                    String key = cursor.getString(columnIndex);

                    dict.getEffectFavoriteList().add(key);
                }
            }
        } catch (Exception e) {
            // Failures return false without logging, and keys already added stay in the list.
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return true;
    }



    /**
     * Reads every pack row into CompositeEffectPack objects on the dictionary's pack list, then
     * sorts that list. It returns false on a null argument or on any exception.
     */
    private boolean loadCompositeEffectPack(SQLiteDatabase database, EffectDict dict) {
        if (database == null || dict == null) {
            GLogger.e(TAG, "Load effect type fail! Empty db or dict");
            return false;
        }

        Cursor cursor = null;

        try {
            String sql;
            sql = "SELECT * FROM composite_effect_pack";
            cursor = database.rawQuery(sql, null);

            if (cursor != null) {
                // The icon folder of the composite type is resolved once for all packs, because
                // every pack cover lives in that same folder.
                String coverDir = ResourceManagerUtils.getIconPathByType(getEffectInstalledDir(Effect.Type.Composite.name()));
                while (cursor.moveToNext()) {
                    CompositeEffectPack pack = new CompositeEffectPack();
                    int columnIndex = cursor.getColumnIndex("packKey");
                    pack.packKey = cursor.getString(columnIndex);
                    columnIndex = cursor.getColumnIndex("name");
                    pack.name = cursor.getString(columnIndex);
                    columnIndex = cursor.getColumnIndex("coverETag");
                    pack.coverETag = "file://" + coverDir + File.separator + cursor.getString(columnIndex);
                    columnIndex = cursor.getColumnIndex("createTime");
                    pack.createTime = cursor.getString(columnIndex);
                    columnIndex = cursor.getColumnIndex("lastModifyTime");
                    String lastModifyTimeStr = cursor.getString(columnIndex);
                    // A row with an empty lastModifyTime borrows createTime, so a pack that was
                    // never reordered sorts by its creation time.
                    if (TextUtils.isEmpty(lastModifyTimeStr)) {
                        lastModifyTimeStr = pack.createTime;
                    }
                    // A non-numeric time throws here. The catch then returns false, leaving the
                    // packs read so far unsorted on the list.
                    pack.lastModifyTime = Long.parseLong(lastModifyTimeStr);
                    columnIndex = cursor.getColumnIndex("productInfo");
                    pack.productInfo = cursor.getString(columnIndex);
                    columnIndex = cursor.getColumnIndex("buyFlag");
                    pack.buyFlag = cursor.getString(columnIndex);

                    dict.getEffectPackList().add(pack);
                }
                // Sorting happens only after all rows are read, using the natural order of
                // CompositeEffectPack.
                Collections.sort(dict.getEffectPackList());
            }
        } catch (Exception e) {
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return true;
    }


    /**
     * Loads every installed composite effect, attaches each to its EffectType and marks favorites,
     * then parses each effect's JSON. Column positions in the SELECT fix the indexes used below,
     * so the column list and the reads must change together.
     */
    private boolean loadCompositeEffect(SQLiteDatabase database, EffectDict dict, String locale) {

        if (database == null || dict == null) {
            GLogger.e(TAG, "Load effect type fail! Empty db or dict");
            return false;
        }
        Cursor cursor = null;

        String sql = "SELECT key, name, author, description, locale, version, icon, typeKey, createTime, lastModifyTime, jsonStr"
                + ", isDefault, color, open, authorId, ownerId, packKey, purchaseListStr, rootKey, parentKey, parentName FROM composite_effect"
                + " WHERE installation = ?";

        // Only rows with installation = 1 are read, so effects removed through remove or
        // uninstalled stay in the table but are not loaded.
        cursor = database.rawQuery(sql, new String[]{"1"});

        if (cursor != null) {
            List<String> fav = dict.getEffectFavoriteList();
            String coverDir = ResourceManagerUtils.getIconPathByType(getEffectInstalledDir(Effect.Type.Composite.name()));
            try {
            while (cursor.moveToNext()) {
                CompositeEffect effect = new CompositeEffect();
                effect.key = cursor.getString(0);
                effect.name = cursor.getString(1);
                effect.author = cursor.getString(2);
                effect.description = cursor.getString(3);
                effect.locale = cursor.getString(4);
                effect.version = cursor.getInt(5);
                // Unlike loadEffect, the stored icon is always treated as a bare file name inside
                // the composite icon folder.
                effect.icon =  "file://" + coverDir + File.separator + cursor.getString(6);
                effect.typeKey = cursor.getString(7);
                // Both time columns must hold numeric text; otherwise parsing throws past this
                // method into loadEffectDict's catch.
                effect.createTime = Long.parseLong(cursor.getString(8));
                effect.lastModifyTime = Long.parseLong(cursor.getString(9));
                effect.jsonStr = cursor.getString(10);
                effect.isDefault = Integer.parseInt(cursor.getString(11));
                effect.color = cursor.getString(12);
                // The stored open flag is inverted on load: open = 0 means visible and any other
                // value means hidden. openEffect writes the flag under the same convention.
                effect.mIsVisible = cursor.getInt(13) == 0;
                effect.authorId = cursor.getString(14);
                effect.ownerId = cursor.getString(15);
                effect.packKey = cursor.getString(16);
                cursor.getString(17);
                effect.rootKey = cursor.getString(18);
                effect.parentKey = cursor.getString(19);
                effect.parentName = cursor.getString(20);

                // An effect with isDefault 1 is its own root, so its rootKey is forced to its key
                // whatever the column held.
                if (effect.isDefault == 1) {
                    effect.rootKey = effect.key;
                }

                // Each installed row's typeKey is expected to match a type loaded by
                // loadEffectType. A missing type gives a null here, and the call below then throws
                // and ends loadEffectDict's loading.
                EffectType compositeType = dict.getEffectTypeMap().get(effect.typeKey);
                compositeType.addCompositeEffect(effect);

                // A linear scan of the favorite list. For a list such as ["a","b"], an effect with
                // key "b" is marked as a favorite on the second comparison.
                if (fav != null && !fav.isEmpty()) {
                    for (String k : fav) {
                        if (k.equals(effect.key)) {
                            effect.isFavorite = true;
                            break;
                        }
                    }
                }
            }
            } finally {
                cursor.close();
            }
        }

        // JSON parsing runs after the cursor loop, over every composite-type list in the map,
        // which includes effects attached earlier in this same pass.
        for (EffectType type : dict.getEffectTypeMap().values()) {
            if (type.type.equals(Effect.Type.Composite.name())) {
                for (CompositeEffect effect : type.compositeEffects) {
                    effect.lazyInit();
                }
            }
        }

        return true;
    }


    /**
     * Reads installed effects for one locale, builds the subclass matching each row's type column,
     * resolves the icon path and attaches the effect to its type. Every effect also goes into the
     * effect map by key.
     */
    private boolean loadEffect(SQLiteDatabase database, EffectDict dict, String locale) {

        if (database == null || dict == null) {
            GLogger.e(TAG, "Load effect type fail! Empty db or dict");
            return false;
        }

        Cursor cursor = null;

        String sql = "SELECT key,type,locale,name,description,version,requirementStr,icon"
                + ",realRender,preCmdStr,gpuCmdStr,cpuCmd"
                + ",textureStr,typeKey,idxInType,packKey,idxInPack,installation,installTime"
                + ",isNew,paramStr,timeLevel,color,buyFlag FROM effect"
                + " WHERE installation = ? "
                + " AND locale = ?";
        // Both the installation flag and the locale filter the rows, so an effect installed under
        // several locales contributes only the row for the requested one.
        cursor = database.rawQuery(sql, new String[]{"1", locale});
        if (cursor != null) {
            while (cursor.moveToNext()) {

                String type = cursor.getString(1);
                // The type column, read ahead of the sequential reads below, chooses the Effect
                // subclass to fill. The folder lookup that follows also uses it, so each type's
                // icons are resolved in that type's own folder.
                Effect e = ResourceManagerUtils.getEffectSubObjectByTypeKey(type);
                String coverDir = ResourceManagerUtils.getIconPathByType(getEffectInstalledDir(type));

                int index = 0;
                e.key = cursor.getString(index++);
                e.type = cursor.getString(index++);
                e.locale = cursor.getString(index++);
                e.name = cursor.getString(index++);
                e.description = cursor.getString(index++);
                e.version = cursor.getInt(index++);
                e.requirementStr = cursor.getString(index++);
                String icon =  cursor.getString(index++);
                if (icon.startsWith("file:///")){
                    e.icon = icon;
                }else{
                    e.icon = "file://" + coverDir + File.separator + icon;
                }
                e.realRender = cursor.getInt(index++);
                e.preCmdStr = cursor.getString(index++);
                e.gpuCmdStr = cursor.getString(index++);
                e.cpuCmd = cursor.getString(index++);
                e.textureStr = cursor.getString(index++);
                e.typeKey = cursor.getString(index++);
                e.idxInType = cursor.getInt(index++);
                e.packKey = cursor.getString(index++);
                e.idxInPack = cursor.getInt(index++);
                e.installation = cursor.getInt(index++);
                // installTime is stored as text and parsed to a long. Non-numeric text throws out
                // of this method.
                e.installTime = Long.parseLong(cursor.getString(index++));
                e.isNew = cursor.getInt(index++);
                e.paramStr = cursor.getString(index++);
                e.timeLevel = cursor.getInt(index++);
                e.color = cursor.getString(index++);
                e.buyFlag = cursor.getString(index++);

                // Only effects whose type was loaded get attached to a type list and receive
                // productInfo. The others still reach the effect map below.
                EffectType t = dict.getEffectTypeMap().get(e.typeKey);
                if (t != null) {
                    // productInfo of these two packs is fixed here
                    String effectiveKey = "06cde7e5-dc52-40a1-b938-260cf5f17faf";
                    String alivePracticalKey = "e3aef39b-2eca-4529-8ca7-4d58207b7060";
                    // For these two pack keys productInfo is set from fixed values here. Every
                    // other effect takes productInfo from its type row.
                    if (effectiveKey.equals(e.packKey)){
                        e.productInfo = "https://cdn.example/c39a52ef3ee1d99818ff3e646e51c541.zip";
                    }else if(alivePracticalKey.equals(e.packKey)){
                        e.productInfo = "https://cdn.example/fb118ce9b53288566f5b5780a883dc54.zip";
                    }else{
                        e.productInfo = t.productInfo;
                    }
                    t.effects.add(e);
                }
                // A database effect whose key equals a built-in key added in loadEffectDict
                // replaces that built-in in the map.
                dict.getEffectMap().put(e.key, e);
            }
            cursor.close();
        }
        return true;
    }


    /**
     * Returns true only when effect_type has zero rows. A null database returns false, which lets
     * loadEffectDict go on to the loaders that then reject it themselves.
     */
    private boolean checkIsTypeEmpty(SQLiteDatabase database) {
        if (database == null) {
            GLogger.e(TAG, "Check type empty fail! Null db ");
            return false;
        }

        String sql = "SELECT COUNT(*) FROM effect_type";
        Cursor cursor = null;
        boolean isEmpty = false;

        cursor = database.rawQuery(sql, null);
        if (cursor != null) {
            cursor.moveToFirst();
            // COUNT(*) always yields exactly one row, so reading column 0 after moveToFirst gives
            // the count directly.
            isEmpty = cursor.getInt(0) == 0;
            cursor.close();
        }

        return isEmpty;
    }

    /**
     * Loads every effect_type row of the locale into the type map keyed by type key, with an empty
     * effect list ready for loadEffect to fill. Rows are read whatever their installation state,
     * since this table is not filtered on it.
     */
    private boolean loadEffectType(SQLiteDatabase database, EffectDict dict, String locale) {

        if (database == null || dict == null) {
            GLogger.e(TAG, "Load effect type fail! Empty db or dict");
            return false;
        }

        Cursor cursor = null;

        String sql = "SELECT key,type,locale,name,tag,description,icon"
                + ",opTime,isNew,color,productInfo FROM effect_type"
                + " WHERE locale = ?";
        cursor = database.rawQuery(sql, new String[]{locale});
        if (cursor != null) {
            while (cursor.moveToNext()) {

                String type = cursor.getString(1);
                // The icon folder depends on the row's type column, so it is resolved per row
                // before the sequential reads start.
                String conveDir = ResourceManagerUtils.getIconPathByType(getEffectInstalledDir(type));

                EffectType e = new EffectType();
                int index = 0;
                e.key = cursor.getString(index++);
                e.type = cursor.getString(index++);
                e.locale = cursor.getString(index++);
                e.name = cursor.getString(index++);
                e.tag = cursor.getString(index++);
                e.description = cursor.getString(index++);
                String icon = cursor.getString(index++);
                if (icon.startsWith("file:///")){
                    e.icon = icon;
                }else{
                    e.icon = "file://" + conveDir + File.separator +  icon;
                }
                // opTime must be numeric text, because parsing throws otherwise.
                e.optime = Long.parseLong(cursor.getString(index++));
                e.isNew = cursor.getInt(index++);
                e.color = cursor.getString(index++);
                e.productInfo = cursor.getString(index++);
                // The list starts empty for every type, so effects appear in it only through
                // loadEffect.
                e.effects = new ArrayList<Effect>();

                // Types are keyed by key. If two rows of the same locale share a key, the later
                // row replaces the earlier one.
                dict.getEffectTypeMap().put(e.key, e);
            }
            cursor.close();
        }

        return true;
    }

    /**
     * Runs the full install in order: validate, download, unzip, parse the meta JSON, copy files,
     * update the database, delete the unzipped folder, then invalidate the model's dictionary. Any
     * step that fails logs and returns false, and later steps do not run.
     */
    @Override
    public boolean install(Product product, IEffectModel.Callback callback) {

        if (product == null) {
            GLogger.e(TAG, "Install failed, param product is null. exit install!");
            return false;
        }

        // Only EffectPackage products can be installed; any other Product subclass is rejected
        // here.
        if (!(product instanceof EffectPackage)) {
            GLogger.e(TAG, "Install failed, param product is EffectPackage or CompositePackage. exit install!");
            return false;
        }

        // SD card availability is checked once and passed to both download and unzip, so both
        // steps use the same storage choice.
        boolean isSdAvailable = ResourceManagerUtils.isSDCardAvalable(mContext);
        String path = product.downloadPath;
        if (path == null || path.isEmpty()) {
            GLogger.e(TAG, "Install fail! Bad download url: " + path);
            return false;
        }

        // The zip name is taken from the download path and links the download, unzip and log
        // steps. A path with no usable name stops the install before any download.
        String name = ResourceManagerUtils.getZipFileName(path);
        if (name == null || name.isEmpty()) {
            GLogger.e(TAG, "Install fail! Bad download url: " + path);
            return false;
        }

        if (!ResourceManagerUtils.download(mContext, path, name, isSdAvailable)) {
            GLogger.e(TAG, "Download package fail: " + path + ", exit install!");
            return false;
        }

        File dir = null;
        try {
            dir = ResourceManagerUtils.unzip(mContext, name, isSdAvailable);
        } catch (Exception e) {
            GLogger.e(TAG, "unzip fail, exit install!");
            GLogger.e(TAG, e);
            return false;
        }

        if (dir == null || !dir.exists() || !dir.isDirectory()) {
            GLogger.e(TAG, "Unzip fail: " + name + ", exit install!");
            return false;
        }

        // Package metadata is read from index/pack.json inside the unzipped folder.
        File metaFile = new File(dir.getAbsoluteFile() + File.separator + "index" + File.separator + "pack.json");
        EffectType type = null;
        try {
            // The product guid is passed with the meta file, so the resulting EffectType is tied
            // to the product that was downloaded.
            type = ResourceManagerUtils.parseMetaJson(product.guid, metaFile);
        } catch (Exception e) {
            GLogger.e(TAG, "Parse meta data fail, exit install!");
            GLogger.e(TAG, e);
            return false;
        }

        // Files go into the folder of the type named in the metadata, so the type in pack.json
        // decides whether resources land under filter, lighting, frame or another type folder.
        if (!ResourceManagerUtils.copyResource(this.getEffectInstalledDir(type.type), dir)) {
            GLogger.e(TAG, "Copy effect resource fail, exit install!");
            return false;
        }

        if (!updateDBInstall(type)) {
            GLogger.e(TAG, "Update database fail, exit install!");
            return false;
        }

        // The unzipped folder is deleted only after the database update has succeeded.
        FileUtils.deleteFile(dir);

        // The cached dictionary is invalidated so the next read runs loadEffectDict again and
        // shows the new package.
        mEffectModel.invalidEffectDict(true);

        return true;
    }

    /**
     * Dispatches on the type string: Composite goes to the composite-effect table, CompositeLib to
     * the library table, and every other type to the effect and effect_type tables.
     */
    private boolean updateDBInstall(EffectType type) {

        if (type.type.equals(Effect.Type.Composite.name())) {
            return updateDBInstallCompositePackage(type);
        } else if (type.type.equals(Effect.Type.CompositeLib.name())){
            return updateDBInstallCompositeLibPackage(type);
        } else {
            return updateDBInstallEffectPackage(type);
        }
    }

    /**
     * Inserts or updates each library composite effect and then writes one meta row per tag, all
     * in one transaction, so tag lookups in getCompositeEffectsByTags can find the new effects.
     */
    private boolean updateDBInstallCompositeLibPackage(EffectType type) {
        if (type == null || type.compositeEffects == null || type.compositeEffects.size() == 0) {
            Log.e(TAG, "Effect type is null or composite effect list is empty");
            return false;
        }

        Cursor cursor = null;
        SQLiteDatabase database;
        String sql;

        try {
            database = EffectDatabaseHelper.getStaticWritableDatabase();
            // All writes share this transaction. Only setTransactionSuccessful followed by
            // endTransaction commits them.
            database.beginTransaction();

            //Make sure that the time series is ascending
            long currentTime = System.currentTimeMillis();
            // Each effect gets a lastModifyTime 100 ms later than the one before it. With three
            // effects and a start time T, they get T, T+100 and T+200, keeping the package's order
            // in timestamp order.
            for (CompositeEffect e : type.compositeEffects) {
                sql = "SELECT COUNT(*) FROM composite_effect_lib"
                        +" WHERE key = ?";
                cursor = database.rawQuery(sql, new String[]{e.key});
                if (cursor != null) {
                    cursor.moveToFirst();
                    boolean isExist = cursor.getInt(0) != 0;

                    // An existing key keeps its locale, typeKey, createTime and tags. Only the
                    // installed flag, the descriptive fields, the time and the serialized JSON are
                    // refreshed.
                    if (isExist) {
                        sql = "UPDATE composite_effect_lib"
                                + " SET installation = ?, name = ?, author = ?, description = ?, version = ?, lastModifyTime = ?, jsonStr = ? "
                                + " WHERE key = ?";
                        database.execSQL(
                                sql,
                                new Object[]{
                                        1,
                                        e.name,
                                        e.author,
                                        e.description,
                                        e.version,
                                        currentTime,
                                        e.toString(),
                                        e.key
                                }
                        );
                    } else {
                        // The leading null lets SQLite assign the row id, and the bound values
                        // must follow the table's column order exactly.
                        sql = "INSERT INTO composite_effect_lib VALUES("
                                + "null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
                        database.execSQL(
                                sql,
                                new Object[]{
                                        e.key,
                                        e.name,
                                        e.author,
                                        e.description,
                                        e.locale,
                                        e.version,
                                        "",
                                        e.typeKey,
                                        e.createTime,
                                        currentTime,
                                        e.toString(),
                                        1,
                                        e.isDefault,
                                        e.color,
                                        e.tags,
                                        0,
                                        0,
                                        "",
                                        "",
                                }
                        );
                    }
                    cursor.close();
                }
                currentTime += 100;
            }

            for (CompositeEffect e : type.compositeEffects){
                // Tags are comma separated and trimmed, so "warm, film" yields meta rows for
                // "warm" and "film".
                String tags[] = e.tags.split(",");
                if (tags.length == 0){
                    GLogger.e(TAG, "No tag info in composite effect object and will continue");
                    continue;
                }
                for (String tag : tags){
                    sql = "INSERT OR REPLACE INTO composite_effect_lib_meta VALUES ("
                          + "null, ?,?,?,?,?,?)";
                    // INSERT OR REPLACE lets a reinstall write the same tag and key pairs again
                    // without the insert failing.
                    database.execSQL(sql, new Object[]{tag.trim(), e.key, 0, 0, "", ""});
                }
            }

            database.setTransactionSuccessful();
            database.endTransaction();
        } catch (Exception e) {
            GLogger.e(TAG, "Update database exception occurs");
            GLogger.e(TAG, e);
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return true;
    }

    private boolean updateDBInstallCompositePackage(EffectType type) {
        return updateDBInstallCompositePackage(type, null);
    }

    /**
     * Tells a caller whether a saved composite effect replaced an existing row (onUpdate) or
     * produced a new row (onInsert), one callback for each effect written.
     */
    interface OnCompositeEffectChangeListener {
        public void onUpdate();
        public void onInsert();
    }
    /**
     * Writes a composite type to the database in one transaction: it first inserts the pack row
     * when cePackKey names a pack not yet stored, then updates or inserts each composite effect by
     * key. The listener is told which branch each effect took.
     */
    private boolean updateDBInstallCompositePackage(EffectType type, OnCompositeEffectChangeListener listener) {
        if (type == null || type.compositeEffects == null || type.compositeEffects.size() == 0) {
            Log.e(TAG, "Effect type is null or composite effect list is empty");
            return false;
        }

        Cursor cursor = null;
        SQLiteDatabase database = null;
        String sql;

        try {
            database = EffectDatabaseHelper.getStaticWritableDatabase();
            database.beginTransaction();

            //Make sure that the time series is ascending
            long currentTime = System.currentTimeMillis();

            // Without a cePackKey, no pack row is touched and only the effect rows are written.
            if (type.cePackKey != null) {
                sql = "SELECT COUNT(*) FROM composite_effect_pack"
                        +" WHERE packKey"
                        + " = ?";
                cursor = database.rawQuery(sql, new String[]{type.cePackKey});
                if (cursor != null) {
                    cursor.moveToFirst();
                    boolean isExist = cursor.getInt(0) != 0;
                    if (!isExist) {
                        GLogger.e(TAG, "INSERT INTO effect_pack new pack");
                        sql = "INSERT INTO composite_effect_pack VALUES("
                                + "null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
                        database.execSQL(
                                sql,
                                new Object[]{
                                    type.cePackKey,
                                    "",
                                    type.name,
                                    type.icon,
                                    type.description,
                                    type.tag,
                                    currentTime,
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
                                }
                        );
                    }
                    cursor.close();
                }
            }

            for (CompositeEffect e : type.compositeEffects) {
                sql = "SELECT COUNT(*) FROM composite_effect"
                        +" WHERE key = ?";
                cursor = database.rawQuery(sql, new String[]{e.key});
                if (cursor != null) {
                    cursor.moveToFirst();
                    boolean isExist = cursor.getInt(0) != 0;
                    String coverPath = e.icon;

                    if (e.icon.startsWith("file://")) {
                        coverPath = e.icon.substring(7);
                        File file = new File(coverPath);
                        coverPath = file.getName();
                    }

                    // An existing row is set back to installed with open = 0, so an effect removed
                    // earlier and saved again reappears as visible.
                    if (isExist) {
                        sql = "UPDATE composite_effect SET"
                                + " installation = ?, name = ?, author = ?, description = ?, version = ?, icon = ?, lastModifyTime = ?, color = ?, jsonStr = ?, open = ?, authorId = ?, ownerId = ?, packKey = ?, isLock = ?, rootKey = ?, purchaseListStr = ?,"
                                + "parentKey = ?,parentName = ?"
                                + "WHERE key = ?";
                        database.execSQL(
                                sql,
                                new Object[]{
                                        1,
                                        e.name,
                                        e.author,
                                        e.description,
                                        e.version,
                                        coverPath,
                                        currentTime,
                                        e.color,
                                        e.toString(),
                                        0,
                                        e.authorId,
                                        e.ownerId,
                                        e.packKey,
                                        e.isLock,
                                        e.rootKey,
                                        "e.toPurchaseListStr()",
                                        e.parentKey,
                                        e.parentName,
                                        e.key
                                }
                        );

                        if (listener != null) {
                            listener.onUpdate();
                        }
                    } else {
                        GLogger.i(TAG, "INSERT INTO composite_effect");
                        // Effect values are bound in the table's column order after a null row id.
                        // Installation is 1 and open is 0, so the new effect loads as installed
                        // and visible.
                        sql = "INSERT INTO composite_effect values("
                                + "null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
                        database.execSQL(
                                sql,
                                new Object[]{
                                        e.key,
                                        e.name,
                                        e.author,
                                        e.description,
                                        e.locale,
                                        e.version,
                                        coverPath,
                                        e.typeKey,
                                        e.createTime,
                                        currentTime,
                                        e.toString(),
                                        1,
                                        e.isDefault,
                                        e.color,
                                        0,
                                        0,
                                        "",
                                        "",
                                        0,
                                        e.authorId,
                                        e.ownerId,
                                        e.packKey,
                                        e.isLock,
                                        e.rootKey,
                                        "e.toPurchaseListStr()",
                                        e.parentKey,
                                        e.parentName,
                                }
                        );

                        if (listener != null) {
                            listener.onInsert();
                        }
                    }
                    cursor.close();
                }
                // Same 100 ms spacing as the library path, so effects saved together keep their
                // list order by lastModifyTime.
                currentTime += 100;
            }

            database.setTransactionSuccessful();
            database.endTransaction();
        } catch (Exception e) {
            GLogger.e(TAG, "Update database exception occurs");
            GLogger.e(TAG, e);
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            // If an exception left the transaction open, ending it here without the success mark
            // rolls back every write made in this call.
            if (database != null && database.inTransaction()) {
                database.endTransaction();
            }
        }
        return true;
    }

    /**
     * Installs a plain effect package: it makes sure the type rows exist for every supported
     * locale, then updates or inserts each effect. All writes share one transaction.
     */
    private boolean updateDBInstallEffectPackage(EffectType type) {
        if (type == null || type.effects == null || type.effects.size() == 0) {
            GLogger.e(TAG, "Param error, update database fail!");
            return false;
        }

        GLogger.d(TAG, "Update database");
        Cursor cursor = null;
        SQLiteDatabase database;
        String sql;
        long currentTime = System.currentTimeMillis();

        try {
            // 1. Check effect type
            database = EffectDatabaseHelper.getStaticWritableDatabase();
            database.beginTransaction();

            // The type key alone decides whether the type exists. When any locale row is present,
            // no locale rows are added.
            sql = "SELECT COUNT(*) FROM effect_type WHERE "
                    + "key = ?";
            cursor = database.rawQuery(sql, new String[]{type.key});
            if (cursor != null) {
                cursor.moveToFirst();
                boolean isExist = cursor.getInt(0) != 0;

                if (!isExist) {
                    // One effect_type row is inserted per supported locale, each built from the
                    // localized copy that getLocaleObject returns.
                    for (Locale locale : LocaleSupport.sSupportLocales) {
                        EffectType t = type.getLocaleObject(locale);

                        sql = "INSERT INTO effect_type values("
                                + "null,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
                        database.execSQL(
                                sql,
                                new Object[]{
                                        t.key,
                                        t.type,
                                        t.locale,
                                        t.name,
                                        t.tag,
                                        t.description,
                                        t.icon,
                                        currentTime,
                                        1,// isNew default true
                                        t.color,
                                        0,
                                        0,
                                        "",
                                        "",
                                }
                        );
                    }
                }
                cursor.close();
            }

            // The isNew value is read back after the insert above, so a type inserted in this same
            // call reads as isNew = 1.
            sql = "SELECT isNew FROM effect_type WHERE "
                    + "key = ?";
            boolean isNewType = false;
            cursor = database.rawQuery(sql, new String[]{type.key});
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    isNewType = cursor.getInt(0) == 1;
                }
                cursor.close();
            }

            // 2. Check effect
            for (Effect e : type.effects) {
                sql = "SELECT COUNT(*) FROM effect WHERE "
                        + "key = ?";
                cursor = database.rawQuery(sql, new String[]{e.key});
                if (cursor != null) {
                    cursor.moveToFirst();
                    boolean isExist = cursor.getInt(0) != 0;

                    // Per the inversion noted here, a type that reads isNew = 1 gives its effects
                    // isNew = 0, and any other value gives 1.
                    int newType = isNewType ? 0 : 1;
                    // isNew invert
                    if (isExist) {
                        // An existing effect only has installation, installTime and isNew
                        // refreshed. Its localized text and commands stay as first inserted.
                        sql = "UPDATE effect SET installation="
                                + "?, installTime=?, isNew=? WHERE key = ?";
                        database.execSQL(
                                sql,
                                new Object[]{
                                        1,
                                        currentTime,
                                        newType,
                                        e.key
                                }
                        );
                    } else {
                        // A new effect gets one row per supported locale, all sharing the same
                        // key, so loadEffect can pick the row for the current locale.
                        for (Locale locale : LocaleSupport.sSupportLocales) {
                            Effect t = e.getLocaleObject(locale);
                            sql = "INSERT INTO effect values("
                                    + "null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
                            database.execSQL(
                                    sql,
                                    new Object[]{
                                            t.key,
                                            t.type,
                                            t.locale,
                                            t.name,
                                            t.description,
                                            t.version,
                                            t.requirementStr,
                                            t.icon,
                                            t.realRender,
                                            t.preCmdStr,
                                            t.gpuCmdStr,
                                            t.cpuCmd,
                                            t.textureStr,
                                            t.typeKey,
                                            t.idxInType,
                                            t.packKey,
                                            t.idxInPack,
                                            1,
                                            currentTime,
                                            newType,  // isNew
                                            t.paramStr,
                                            t.timeLevel,
                                            t.color,
                                            0,
                                            0,
                                            "",
                                            "",
                                    }
                            );
                        }
                    }
                    cursor.close();
                }
            }

            database.setTransactionSuccessful();
            database.endTransaction();
        } catch (Exception e) {
            GLogger.e(TAG, "Update database exception occurs");
            GLogger.e(TAG, e);
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return true;
    }

    /**
     * Uninstalls a package by marking its effects not installed and, when the type has no
     * installed effects left, deleting the type rows. The effect rows stay in the table.
     */
    @Override
    public boolean uninstall(EffectPackage tmp, IEffectModel.Callback callback) {

        if (tmp == null) {
            GLogger.e(TAG, "Param error, update database fail!");
            return false;
        }

        // 1. load all installed effect
        tmp.effects = EffectModel.getInstance().getEffectsByPackKey(tmp.guid);
        if (tmp.effects == null || tmp.effects.size() == 0) {
            GLogger.e(TAG, "Param error, update database fail!");
            return false;
        }
        GLogger.d(TAG, "Update database");
        // The type of the first effect is the one checked later, so all effects of the package are
        // expected to share that type.
        String typeKey = tmp.effects.get(0).typeKey;
        Cursor cursor = null;
        SQLiteDatabase database;
        String sql;

        try {
            database = EffectDatabaseHelper.getStaticWritableDatabase();
            database.beginTransaction();

            // 1.remove all effects with this packKey
            sql = "UPDATE effect"
                    + " SET installation = ? WHERE packKey = ?";
            // Every effect row of the package, in every locale, is marked not installed in one
            // statement.
            database.execSQL(
                    sql,
                    new Object[]{
                            0,
                            tmp.guid
                    }
            );

            // 2.check filterType if has any child effects
            sql = "SELECT COUNT(*) FROM effect WHERE "
                    + "typeKey = ? and installation = ?";
            // The count runs after the update inside the same transaction, so it already excludes
            // the effects just uninstalled.
            cursor = database.rawQuery(sql, new String[]{typeKey, "1"});
            if (cursor != null) {
                cursor.moveToFirst();
                boolean hasChild = cursor.getInt(0) != 0;

                // 2.1 has no child effects, remove parent type
                if (!hasChild) {
                    // The type's rows are deleted outright only when no installed effect of that
                    // type remains.
                    sql = "DELETE FROM effect_type"
                            + " WHERE key = ?";
                    database.execSQL(
                            sql,
                            new String[]{
                                    typeKey
                            }
                    );
                }
                cursor.close();
            }

            database.setTransactionSuccessful();
            database.endTransaction();
        } catch (Exception e) {
            GLogger.e(TAG, "Update database exception occurs");
            GLogger.e(TAG, e);
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        mEffectModel.invalidEffectDict(true);

        return true;
    }

    /**
     * Saves one user composite effect: it writes its bitmap cover if present, stores the effect
     * through the default composite type, invalidates the dictionary and reports to the callback.
     * Every failure path also calls onPostExecute(false) before returning.
     */
    @Override
    public boolean save(CompositeEffect effect, IEffectModel.Callback callback) {
        if (effect == null) {
            GLogger.e(TAG, "Param error, update database fail!");
            if (callback != null) {
                callback.onPostExecute(false);
            }
            return false;
        }

        String iconPath = null;
        if (effect.getmIconBitmap() != null){
            try {
                String coverPath = getEffectInstalledDir(Effect.Type.Composite.name()).getAbsolutePath()
                        + File.separator + "icon" + File.separator;
                // The cover file name comes from the effect key, so key "abc" gives "ce_abc.jpg".
                // Saving the same key again overwrites the same file.
                String cover = "ce_" + effect.key + ".jpg";
                iconPath = coverPath + cover;
                FileUtils.ensureDirExistsAt(coverPath);
                // The bitmap is written at quality 90. Afterwards effect.icon holds only the bare
                // file name, which is what the database stores.
                FileUtils.saveBitmap(iconPath, effect.getmIconBitmap(), 90);
                effect.icon = cover;
            } catch (IOException e) {
                GLogger.e(TAG, "copy composite icon fail");
                if (callback != null) {
                    callback.onPostExecute(false);
                }
                return false;
            }
        }

        EffectType defaultType = EffectType.getEmptyDefaultCompositeType();
        // isDefault 2 marks user-saved effects and differs from 1, the value loadCompositeEffect
        // treats as a root default.
        effect.isDefault = 2;
        defaultType.addCompositeEffect(effect);
        // The overload without a listener is used, so save does not tell an update apart from an
        // insert.
        if (!updateDBInstallCompositePackage(defaultType)) {
            GLogger.e(TAG, "insert to database fail, save error!!");
            if (callback != null) {
                callback.onPostExecute(false);
            }
            return false;
        }

        // The dictionary is invalidated before the callback runs, so a callback that reads the
        // model triggers a fresh load.
        mEffectModel.invalidEffectDict(true);

        if (callback != null) {
            // On success the callback receives the full icon path, or null when the effect had no
            // bitmap.
            callback.onPostExecute(iconPath);
        }

        FilterDataManager.instance().setFilterNoUseKey(effect.key);

        return true;
    }


    /**
     * Like save but without a callback. It returns false when the key was already an installed
     * composite effect, and true when the row was new or had been removed before.
     */
    @Override
    public boolean saveForSql(CompositeEffect effect) {
        if (effect == null) {
            GLogger.e(TAG, "Param error, update database fail!");
            return false;
        }

        try {
            if (effect.getmIconBitmap() != null) {
                String coverPath = getEffectInstalledDir(Effect.Type.Composite.name()).getAbsolutePath() + File.separator + "icon" + File.separator;
                String cover = "ce_" + effect.key + ".jpg";
                String iconPath = coverPath + cover;
                FileUtils.ensureDirExistsAt(coverPath);
                FileUtils.saveBitmap(iconPath, effect.getmIconBitmap(), 90);
                effect.icon = cover;
            }
        } catch (IOException e) {
            GLogger.e(TAG, "copy composite icon fail");
            return false;
        }

        // A one-element array lets the anonymous listener change the result, since a local
        // captured by an anonymous class must be effectively final.
        final boolean[] result = {true};
        EffectType defaultType = EffectType.getEmptyDefaultCompositeType();
        effect.isDefault = 2;
        defaultType.addCompositeEffect(effect);
        if (!updateDBInstallCompositePackageForSql(defaultType, new OnCompositeEffectChangeListener() {
            @Override
            public void onUpdate() {
                //更新成功表明存在，需要返回false
                result[0] = false;
            }

            @Override
            public void onInsert() {

            }
        })) {
            GLogger.e(TAG, "insert to database fail, save error!!");
            return false;
        }
        // Only onUpdate clears the flag. The listener passed to the ForSql update calls onUpdate
        // only for rows that were already installed.
        return result[0];

    }

    /**
     * A variant of updateDBInstallCompositePackage that also makes sure the type's effect_type
     * rows exist, and that treats updates of installed and removed rows differently, so callers
     * can tell a duplicate of an installed effect from a reinstall.
     */
    private boolean updateDBInstallCompositePackageForSql(EffectType type, OnCompositeEffectChangeListener listener) {
        if (type == null || type.compositeEffects == null || type.compositeEffects.size() == 0) {
            Log.e(TAG, "Effect type is null or composite effect list is empty");
            return false;
        }

        Cursor cursor = null;
        SQLiteDatabase database;
        String sql;

        try {
            database = EffectDatabaseHelper.getStaticWritableDatabase();
            database.beginTransaction();

            //Make sure that the time series is ascending
            long currentTime = System.currentTimeMillis();

            // 1. Check effect type
            sql = "SELECT COUNT(*) FROM effect_type WHERE "
                    + "key = ?";
            // The same locale-by-locale type insert as updateDBInstallEffectPackage, used here so
            // the default composite type has rows in effect_type.
            cursor = database.rawQuery(sql, new String[]{type.key});
            if (cursor != null) {
                cursor.moveToFirst();
                boolean isExist = cursor.getInt(0) != 0;

                if (!isExist) {
                    for (Locale locale : LocaleSupport.sSupportLocales) {
                        EffectType t = type.getLocaleObject(locale);
                        GLogger.e(TAG, "INSERT INTO effect_type new type");
                        sql = "INSERT INTO effect_type VALUES("
                                + "null,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
                        database.execSQL(
                                sql,
                                new Object[]{
                                        t.key,
                                        t.type,
                                        t.locale,
                                        t.name,
                                        t.tag,
                                        t.description,
                                        t.icon,
                                        currentTime,
                                        1, // isNew default true
                                        t.color,
                                        0,
                                        0,
                                        "",
                                        "",
                                }
                        );
                    }
                }
                cursor.close();
            }

            // 2. check effect
            for (CompositeEffect e : type.compositeEffects) {
                sql = "SELECT COUNT(*) FROM composite_effect"
                        +" WHERE key = ?";
                cursor = database.rawQuery(sql, new String[]{e.key});
                if (cursor != null) {
                    cursor.moveToFirst();
                    boolean isExist = cursor.getInt(0) != 0;
                    String coverPath = e.icon;

                    if (e.icon.startsWith("file://")) {
                        coverPath = e.icon.substring(7);
                        File file = new File(coverPath);
                        coverPath = file.getName();
                    }

                    if (isExist) {
                        // Whether the existing record is still installed
                        boolean isInsertOrUpdate = false;
                        sql = "SELECT COUNT(*) FROM composite_effect"
                                + " WHERE key = ? AND installation = 1";
                        // A second count on the same key checks whether the existing row is still
                        // installed.
                        Cursor installedCursor = database.rawQuery(sql, new String[]{e.key});
                        if (installedCursor != null) {
                            installedCursor.moveToFirst();
                            isInsertOrUpdate = installedCursor.getInt(0) != 0;
                            installedCursor.close();
                        } else {
                            // If that query yields no cursor, the row is treated as installed.
                            isInsertOrUpdate = true;
                        }

                        // Updating an installed row leaves name and lastModifyTime unchanged, so a
                        // duplicate save keeps the user's name and position.
                        if (isInsertOrUpdate) {
                            sql = "UPDATE composite_effect SET"
                                    + " installation = ?, author = ?, description = ?, version = ?, icon = ?, color = ?, jsonStr = ?, open = ?, authorId = ?, ownerId = ?, packKey = ?, isLock = ?, rootKey = ?, purchaseListStr = ?, "
                                    + "parentKey = ?,parentName = ?"
                                    + "WHERE key = ?";

                            database.execSQL(
                                    sql,
                                    new Object[]{
                                            1,
                                            e.author,
                                            e.description,
                                            e.version,
                                            coverPath,
                                            e.color,
                                            e.toString(),
                                            0,
                                            e.authorId,
                                            e.ownerId,
                                            e.packKey,
                                            e.isLock,
                                            e.rootKey,
                                            "e.toPurchaseListStr()",
                                            e.parentKey,
                                            e.parentName,
                                            e.key
                                    }
                            );
                        } else {
                            // A removed row that is saved again gets a new name and
                            // lastModifyTime, as if it were newly added.
                            sql = "UPDATE composite_effect SET"
                                    + " installation = ?, name = ?, author = ?, description = ?, version = ?, icon = ?, lastModifyTime = ?, color = ?, jsonStr = ?, open = ?, authorId = ?, ownerId = ?, packKey = ?, isLock = ?, rootKey = ?, purchaseListStr = ? ,"
                                    + "parentKey = ?,parentName = ?"
                                    + "WHERE key = ?";
                            database.execSQL(
                                    sql,
                                    new Object[]{
                                            1,
                                            e.name,
                                            e.author,
                                            e.description,
                                            e.version,
                                            coverPath,
                                            currentTime,
                                            e.color,
                                            e.toString(),
                                            0,
                                            e.authorId,
                                            e.ownerId,
                                            e.packKey,
                                            e.isLock,
                                            e.rootKey,
                                            "e.toPurchaseListStr()",
                                            e.parentKey,
                                            e.parentName,
                                            e.key
                                    }
                            );
                        }

                        // Only an installed duplicate reports onUpdate. Reviving a removed row
                        // reports onInsert, the same as a brand-new row.
                        if (listener != null) {
                            if(isInsertOrUpdate) {
                                listener.onUpdate();
                            } else {
                                listener.onInsert();
                            }
                        }
                    } else {
                        GLogger.i(TAG, "INSERT INTO composite_effect");
                        sql = "INSERT INTO composite_effect values("
                                + "null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
                        database.execSQL(
                                sql,
                                new Object[]{
                                        e.key,
                                        e.name,
                                        e.author,
                                        e.description,
                                        e.locale,
                                        e.version,
                                        coverPath,
                                        e.typeKey,
                                        e.createTime,
                                        currentTime,
                                        e.toString(),
                                        1,
                                        e.isDefault,
                                        e.color,
                                        0,
                                        0,
                                        "",
                                        "",
                                        0,
                                        e.authorId,
                                        e.ownerId,
                                        e.packKey,
                                        e.isLock,
                                        e.rootKey,
                                        "e.toPurchaseListStr()",
                                }
                        );

                        if (listener != null) {
                            listener.onInsert();
                        }
                    }
                    cursor.close();
                }
                currentTime += 100;
            }

            database.setTransactionSuccessful();
            database.endTransaction();
        } catch (Exception e) {
            GLogger.e(TAG, "Update database exception occurs");
            GLogger.e(TAG, e);
            return false;
        } finally {
            // The last cursor may already be closed by the loop, so it is closed here only if it
            // is still open.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return true;
    }

    /**
     * Removes a composite effect by setting installation to 0 and stamping the current time. The
     * row stays in place, and a later save of the same key updates it.
     */
    @Override
    public boolean remove(CompositeEffect effect) {

        if (effect == null) {
            GLogger.e(TAG, "Param error, update database fail!");
            return false;
        }

        SQLiteDatabase database;
        String sql;
        try {
            database = EffectDatabaseHelper.getStaticWritableDatabase();
            database.beginTransaction();
            GLogger.i(TAG, "Update composite_effect installation 0");
            sql = "UPDATE composite_effect SET installation = ?, "
                    +"lastModifyTime = ?"
                    + " WHERE key = ?";
            database.execSQL(
                    sql,
                    new Object[]{
                            0,
                            System.currentTimeMillis(),
                            effect.key
                    }
            );
            database.setTransactionSuccessful();
            database.endTransaction();
        } catch (Exception e) {
            GLogger.e(TAG, "Update database exception occurs");
            GLogger.e(TAG, e);
            return false;
        }

        return true;
    }

    /**
     * Writes the opposite of the effect's current visibility. Because loadCompositeEffect reads
     * open = 0 as visible, a visible effect gets open = 1 and becomes hidden on the next load, and
     * a hidden one becomes visible.
     */
    @Override
    public boolean openEffect(CompositeEffect effect) {
        if (effect == null) {
            GLogger.e(TAG, "Param error, update database fail!");
            return false;
        }
        boolean isVisible = effect.getIsVisible();
        SQLiteDatabase database;
        String sql;

        // isVisible true gives 1 and false gives 0, which under the load mapping flips the stored
        // state.
        int visible = isVisible ? 0 : 1;
        try {
            database = EffectDatabaseHelper.getStaticWritableDatabase();
            database.beginTransaction();

            sql = "UPDATE composite_effect SET open = ?"
                    + " WHERE key = ?";
            database.execSQL(
                    sql,
                    new Object[]{
                            visible,
                            effect.key
                    }
            );

            database.setTransactionSuccessful();
            database.endTransaction();
        } catch (Exception e) {
            GLogger.e(TAG, "Update database exception occurs");
            GLogger.e(TAG, e);
            return false;
        }

        return true;
    }

    /**
     * Changes only the name column for the effect's key. A key that matches no row still returns
     * true.
     */
    @Override
    public boolean renameEffect(CompositeEffect effect, String newName) {
        if (effect == null) {
            GLogger.e(TAG, "Param error, update database fail!");
            return false;
        }
        SQLiteDatabase database;
        String sql;

        try {
            database = EffectDatabaseHelper.getStaticWritableDatabase();
            database.beginTransaction();

            sql = "UPDATE composite_effect SET name = ?"
                    + " WHERE key = ?";
            database.execSQL(
                    sql,
                    new Object[]{
                            newName,
                            effect.key
                    }
            );

            database.setTransactionSuccessful();
            database.endTransaction();
        } catch (Exception e) {
            GLogger.e(TAG, "Update database exception occurs");
            GLogger.e(TAG, e);
            return false;
        }

        return true;
    }

    /**
     * Moves a composite effect into another pack by rewriting its packKey. The pack row itself is
     * neither checked nor created.
     */
    @Override
    public boolean rePackEffect(CompositeEffect effect, String packKey) {
        if (effect == null) {
            GLogger.e(TAG, "Param error, update database fail!");
            return false;
        }
        SQLiteDatabase database;
        String sql;

        try {
            database = EffectDatabaseHelper.getStaticWritableDatabase();
            database.beginTransaction();

            sql = "UPDATE composite_effect SET packKey = ?"
                    + " WHERE key = ?";
            database.execSQL(
                    sql,
                    new Object[]{
                            packKey,
                            effect.key
                    }
            );

            database.setTransactionSuccessful();
            database.endTransaction();
        } catch (Exception e) {
            GLogger.e(TAG, "Update database exception occurs");
            GLogger.e(TAG, e);
            return false;
        }

        return true;
    }

    /**
     * Stores a new order for composite effects by writing each element's lastModifyTime, so the
     * caller must set those values before calling. Lists with fewer than two elements are
     * rejected.
     */
    @Override
    public boolean move(List<CompositeEffect> list) {
        if (list == null || list.size() <= 1) {
            GLogger.e(TAG, "Param error, update database fail!");
            return false;
        }

        SQLiteDatabase database;
        String sql;

        try {
            database = EffectDatabaseHelper.getStaticWritableDatabase();
            database.beginTransaction();

            // Each element keeps the time the caller gave it; nothing here derives times from list
            // positions.
            for (int i = 0; i < list.size(); i++) {
                sql = "UPDATE composite_effect SET "
                        + "lastModifyTime = ?"
                        + " WHERE key = ?";
                database.execSQL(
                        sql,
                        new Object[]{
                                list.get(i).lastModifyTime,
                                list.get(i).key
                        }
                );
            }

            database.setTransactionSuccessful();
            database.endTransaction();
        } catch (Exception e) {
            GLogger.e(TAG, "Update database exception occurs");
            GLogger.e(TAG, e);
            return false;
        }

        return true;
    }

    /**
     * Replaces the whole favorites table with the given keys in list order. Because delete and
     * inserts share one transaction, a failure leaves the previous favorites in place.
     */
    @Override
    public boolean moveFavorite(List<String> list) {

        if (list == null || list.size() <= 1) {
            GLogger.e(TAG, "Param error, update database fail!");
            return false;
        }

        SQLiteDatabase db;
        try {
            db = EffectDatabaseHelper.getStaticWritableDatabase();
            db.beginTransaction();
            // Delete all
            db.delete("composite_effect_favorite", null, null);

            for (String key : list){
                ContentValues values = new ContentValues();
                values.put("key", key);
                db.insert("composite_effect_favorite", null, values);
            }

            db.setTransactionSuccessful();
            db.endTransaction();

        } catch (Exception e) {
            GLogger.e(TAG, "Update database exception occurs");
            GLogger.e(TAG, e);
            return false;
        }
        return true;
    }

    /**
     * Saves a pack order by writing each pack's lastModifyTime, which loadCompositeEffectPack
     * later reads. As with move, the caller sets the times and lists with fewer than two packs are
     * rejected.
     */
    @Override
    public boolean movePack(List<CompositeEffectPack> list) {
        if (list == null || list.size() <= 1) {
            GLogger.e(TAG, "Param error, update database fail!");
            return false;
        }
        int len = list.size();
        SQLiteDatabase database;
        String sql;
        try {
            database = EffectDatabaseHelper.getStaticWritableDatabase();
            database.beginTransaction();

            for (int i = 0; i < len; i++) {
                CompositeEffectPack pack = list.get(i);

                sql = "UPDATE composite_effect_pack SET "
                        + "lastModifyTime"
                        + " = ?"
                        + " WHERE packKey"
                        + " = ?";
                database.execSQL(
                        sql,
                        new Object[]{
                                pack.lastModifyTime,
                                pack.packKey
                        }
                );
            }

            database.setTransactionSuccessful();
            database.endTransaction();
        } catch (Exception e) {
            GLogger.e(TAG, "Update database exception occurs");
            GLogger.e(TAG, e);
            return false;
        }

        return true;
    }
    /**
     * Adds several composite effects at once through the default composite type and the same
     * update path as save, but without writing icons or invalidating the dictionary.
     */
    @Override
    public boolean addEffects(List<CompositeEffect> list) {
        // empty or null, return
        if (list == null || list.isEmpty()) {
            return false;
        }

        EffectType type = EffectType.getEmptyDefaultCompositeType();
        for (CompositeEffect e : list) {
            type.addCompositeEffect(e);
            // The key is registered with FilterDataManager before the database write, so it is
            // registered even when that write later fails.
            FilterDataManager.instance().setFilterNoUseKey(e.key);
        }
        return updateDBInstallCompositePackage(type);
    }

    /**
     * Adds one key to the favorites table. The result is false for an empty key or when an
     * exception is thrown.
     */
    @Override
    public boolean addFavoriteEffect(String fileKey) {
        if (TextUtils.isEmpty(fileKey))
            return false;
        boolean isSuccess = false;
        try {
            SQLiteDatabase db = EffectDatabaseHelper.getStaticWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("key", fileKey);
            db.insert("composite_effect_favorite", null, values);
            isSuccess = true;
        } catch (Exception e) {
        }
        return isSuccess;
    }

    /**
     * Deletes the favorites row for one key. A key that is not present still returns true.
     */
    @Override
    public boolean removeFavoriteEffect(String fileKey) {
        if (TextUtils.isEmpty(fileKey))
            return false;
        boolean isSuccess = false;
        try {
            SQLiteDatabase db = EffectDatabaseHelper.getStaticWritableDatabase();
            // Delete the record from the SQLite database
            db.delete("composite_effect_favorite", " key = ?", new String[]{fileKey});
            isSuccess = true;
        } catch (Exception e) {
        }
        return isSuccess;
    }

    /**
     * Refreshes only the favorite list of an existing dictionary in place, leaving its effects and
     * types untouched. isFavorite flags already set on effects are not recomputed here.
     */
    @Override
    public void notifyUpdateFavorite(EffectDict effectDict) {
        try {
            SQLiteDatabase db = EffectDatabaseHelper.getStaticWritableDatabase();
            effectDict.getEffectFavoriteList().clear();
            loadEffectFavorite(db, effectDict);
        } catch (Exception exception) {
            GLogger.e(TAG, exception);
        }
    }

    /**
     * Refreshes only the pack list of an existing dictionary. The list is cleared first, so a
     * failed reload leaves it empty or partly filled.
     */
    @Override
    public void notifyUpdateEffectPack(EffectDict effectDict) {
        try {
            SQLiteDatabase db = EffectDatabaseHelper.getStaticWritableDatabase();
            effectDict.getEffectPackList().clear();
            loadCompositeEffectPack(db, effectDict);

        } catch (Exception exception) {
            GLogger.e(TAG, exception);
        }
    }

    /**
     * 滤镜数据保存：获取按照指定类型查询滤镜排序
     */
    @Override
    public Map<String, EffectTypeOrder> getEffectTypeOrder(String... filterType) {
        // With no types the result is null, not an empty map.
        if (filterType.length < 1) {
            return null;
        }

        StringBuilder builder = new StringBuilder();
        String[] args = new String[filterType.length];
        // Placeholders and bind values are built together. For ("Filter","Frame") the list is
        // "?,?" and args is {"Filter","Frame"}.
        for (int i = 0; i < filterType.length; i++) {
            if (i > 0) {
                builder.append(",");
            }
            builder.append("?");
            args[i] = String.valueOf(filterType[i]);
        }

        Map<String, EffectTypeOrder> map = new HashMap<>();
        SQLiteDatabase db;
        Cursor cursor = null;
        try {
            db = EffectDatabaseHelper.getStaticWritableDatabase();
            // Only the first type decides the table: Lighting reads texture_type_order, Filter
            // reads filter_type_order, and any other first type runs no query and returns an empty
            // map.
            if (Effect.Type.Lighting.name().equals(filterType[0])) {
                cursor = db.rawQuery("SELECT * FROM texture_type_order WHERE effect_type in (" + builder.toString() + ")", args);
            } else if (Effect.Type.Filter.name().equals(filterType[0])) {
                cursor = db.rawQuery("SELECT * FROM filter_type_order WHERE effect_type in (" + builder.toString() + ")", args);
            }
            if (cursor != null) {
                int keyIndex = cursor.getColumnIndex("effect_key");
                int typeIndex = cursor.getColumnIndex("effect_type");
                int orderIndex = cursor.getColumnIndex("effect_order");

                while (cursor.moveToNext()) {
                    String key = cursor.getString(keyIndex);
                    String type = cursor.getString(typeIndex);
                    int order = cursor.getInt(orderIndex);
                    EffectTypeOrder effectTypeOrder = new EffectTypeOrder();
                    effectTypeOrder.effect_key = key;
                    effectTypeOrder.effect_type = type;
                    effectTypeOrder.effec_order = order;
                    // Entries are keyed by key and type joined with an underscore, so key "k1" of
                    // type "Filter" is stored under "k1_Filter".
                    map.put(key + "_" + type, effectTypeOrder);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return map;
    }


    @Override
    public boolean updateTextureTypeOrder(List<EffectType> list) {
        return updateTypeOrderInner("texture_type_order", list);
    }

    @Override
    public boolean updateEffectTypeOrder(List<EffectType> list) {
        return updateTypeOrderInner("filter_type_order", list);
    }

    /**
     * Rewrites the whole order table from the list in one transaction. The first element gets the
     * highest order number.
     */
    private boolean updateTypeOrderInner(String table, List<EffectType> list) {
        SQLiteDatabase db = null;
        try {
            db = EffectDatabaseHelper.getStaticWritableDatabase();
            db.beginTransaction();
            // Delete all
            db.delete(table, null, null);

            int size = list.size();
            for (int i = 0; i < size; ++i) {
                EffectType effect = list.get(i);
                ContentValues cv = new ContentValues(1);
                cv.put("effect_key", effect.key);
                cv.put("effect_type", effect.type);
                // For three types the orders are 4, 3 and 2 (size + 1 - i), so sorting by order
                // descending gives back the list order.
                cv.put("effect_order", size + 1 - i);

                db.insert(table, null, cv);
            }

            db.setTransactionSuccessful();
            db.endTransaction();
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        } finally {
            // A failure before the success mark leaves the transaction open, and ending it here
            // rolls back the delete and every insert.
            if (db != null && db.inTransaction()) {
                db.endTransaction();
            }
        }
        return true;
    }

    @Override
    public void destroy(){

    }

    /**
     * Reads every color curve row. Errors are printed, and the curves read so far are returned.
     */
    @Override
    public List<Curve> getCurveList() {
        List<Curve> list = new ArrayList<Curve>();
        Cursor cursor = null;
        try {
            SQLiteDatabase database = EffectDatabaseHelper.getStaticReadableDatabase();
            cursor = database.rawQuery("select * from effect_color_curve", null);
            while (cursor.moveToNext()) {
                Curve curve = new Curve();
                // Columns are read by position (1, 2, 4 and 5), so this depends on the column
                // order of effect_color_curve.
                curve.key = cursor.getString(1);
                curve.value = cursor.getString(2);
                curve.name1 = cursor.getString(4);
                curve.name2 = cursor.getString(5);
                list.add(curve);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Records the server-side id and user for a composite effect key. Errors are printed and not
     * reported to the caller.
     */
    @Override
    public void addEffectId(String effectKey, String effectId, String userId) {
        SQLiteDatabase db;
        try {
            db = EffectDatabaseHelper.getStaticWritableDatabase();
            db.execSQL(
                    "INSERT INTO composite_effect_share_url (key, filterId, userId) VALUES (?,?,?)",
                    new Object[]{
                            effectKey,
                            effectId,
                            userId
                    }
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Map<String, String> queryEffectIdsByKey(List<String> effectKeys, String userId) {
        Map<String, String> map = new HashMap<>();
        if (effectKeys == null || effectKeys.size() == 0) {
            return map;
        }
        // 获取所有的效果ID
        StringBuilder builder = new StringBuilder();
        // One slot per key plus one for the user. Two keys give "where key in (?, ?) and userId =
        // ?" with args {k1, k2, userId}.
        String[] args = new String[effectKeys.size() + 1];
        builder.append("SELECT * FROM ");
        builder.append("composite_effect_share_url");
        builder.append(" where key in (");
        for (int i = 0; i < effectKeys.size(); i++) {
            if (i > 0) {
                builder.append(", ");
            }
            builder.append("?");
            args[i] = String.valueOf(effectKeys.get(i));
        }
        builder.append(")").append(" and userId = ?");
        args[effectKeys.size()] = String.valueOf(userId);
        Cursor cursor = null;
        try {
            SQLiteDatabase db = EffectDatabaseHelper.getStaticWritableDatabase();
            cursor = db.rawQuery(builder.toString(), args);
            int keyIndex = cursor.getColumnIndex("key");
            int effectIdIndex = cursor.getColumnIndex("filterId");
            while (cursor.moveToNext()) {
                String key = cursor.getString(keyIndex);
                String effectId = cursor.getString(effectIdIndex);
                // The map goes from effect key to server id. If several rows share a key, the last
                // row read wins.
                map.put(key, effectId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return map;
    }


    /**
     * 查询id对应的effect key
     * @param effectId
     * @param userId
     * @return
     */
    @Override
    public Map<String, String> queryEffectKeysById(List<String> effectId, String userId) {
        // Maps server ids back to local keys for one user, keeping only rows whose local effect is
        // installed, has JSON and is owned by that user. An empty or null id list returns an empty
        // map without a query.
        Map<String, String> map = new HashMap<>();
        if (effectId == null || effectId.size() == 0) {
            return map;
        }
        StringBuilder builder = new StringBuilder();
        String[] args = new String[effectId.size() + 1];
        builder.append("SELECT ces.* FROM ");
        builder.append("composite_effect");
        builder.append(" as ce ");
        builder.append(" LEFT OUTER JOIN ");
        builder.append("composite_effect_share_url");
        builder.append(" as ces ");
        // The join matches both key and owner, so a share row of another user never pairs with a
        // local effect.
        builder.append(" on ce.key == ces.key and ce.ownerId == ces.userId ");
        builder.append(" where ces.filterId in (");
        for (int i = 0; i < effectId.size(); i++) {
            if (i > 0) {
                builder.append(", ");
            }
            builder.append("?");
            args[i] = String.valueOf(effectId.get(i));
        }
        builder.append(")");
        builder.append(" and ces.userId = ?");
        args[effectId.size()] = String.valueOf(userId);
        builder.append(" and ce.installation = '1'");
        builder.append(" and ce.jsonStr IS NOT NULL");
        Cursor cursor = null;
        try {
            SQLiteDatabase db = EffectDatabaseHelper.getStaticWritableDatabase();
            cursor = db.rawQuery(builder.toString(), args);
            int keyIndex = cursor.getColumnIndex("key");
            int effectIdIndex = cursor.getColumnIndex("filterId");
            while (cursor.moveToNext()) {
                String key = cursor.getString(keyIndex);
                String effectIdValue = cursor.getString(effectIdIndex);
                // The direction is the reverse of queryEffectIdsByKey: server id to local key.
                map.put(effectIdValue, key);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return map;
    }

    @Override
    public void clearFavouriteFiltersInDB() {
        // Deletes every favorite in one call and logs failures. It runs without a transaction,
        // since it is a single statement.
        SQLiteDatabase db;
        try {
            db = EffectDatabaseHelper.getStaticWritableDatabase();
            // Delete all
            db.delete("composite_effect_favorite", null, null);
        } catch (Exception e) {
            GLogger.e("FilterSync", "清除本地喜欢的滤镜失败"+e.getMessage());
        }
    }

    @Override
    public boolean writeFavoritesInDB(List<String> favorites) {
        // Replaces all favorites with the given list in one transaction and returns false on
        // failure. A null list throws inside the try, so the finally rolls back and the old
        // favorites stay.
        boolean success = true;
        SQLiteDatabase db = null;
        try {
            db = EffectDatabaseHelper.getStaticWritableDatabase();
            db.beginTransaction();
            // Delete all
            db.delete("composite_effect_favorite", null, null);

            for (String key : favorites) {
                db.execSQL("INSERT OR REPLACE INTO composite_effect_favorite (key) VALUES(?)",
                        new Object[]{key});
            }

            db.setTransactionSuccessful();
            db.endTransaction();
        } catch (Exception e) {
            GLogger.e("FilterSync", "更新本地喜欢的滤镜失败"+e.getMessage());
            success = false;
        } finally {
            // Rolls back when an exception left the transaction open.
            if (db != null && db.inTransaction()) {
                db.endTransaction();
            }
        }

        return success;
    }

    @Override
    public boolean setFilterOwnerFromNoneInDB(String uid){
        // Returns false for a null or empty uid. Otherwise it gives that uid to every installed
        // effect in the "mine" pack whose ownerId is the empty string.
        boolean result = false;
        if (uid == null || uid.isEmpty()){
            return result;
        }

        try {
            SQLiteDatabase db = EffectDatabaseHelper.getStaticWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("ownerId", uid);
            // 在本地有的，之前没有owner。
            int row = db.update("composite_effect",
                                values,
                                "packKey = ? and ownerId = ? and installation = ?",
                                new String[] {"mine", "", "1"});
            // The result is true whenever no exception is thrown, including when zero rows
            // matched. The row count is only logged.
            GLogger.i("FilterSync", "更新的行数"+row);
            result = true;
        }catch (Exception e){
            GLogger.i("FilterSync","更新owner失败"+e.getMessage());
        }
        return result;
    }
}
