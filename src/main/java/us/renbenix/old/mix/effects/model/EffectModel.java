/*
 * Keeps one process-wide effect model that fronts a resource manager for storage and an in-memory
 * effect dictionary for lookups. init builds the manager, initializes it and loads the dictionary
 * for the default locale, and repeats this when the saved system language differs from the current
 * one; forceInit rebuilds unconditionally. Reads go to the dictionary, while edits go to the
 * manager first and touch the dictionary only after the manager reports success, so the two stay
 * in step. Most methods synchronize on the singleton, so a reload cannot interleave with a read or
 * an edit. Both fields are null until init runs, and most delegating calls need it to have run.
 */
package us.renbenix.old.mix.effects.model;

import android.content.Context;

import com.renbenix.Camera360Lib.log.GLogger;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import us.renbenix.old.mix.effects.model.entity.CompositeEffect;
import us.renbenix.old.mix.effects.model.entity.CompositeEffectPack;
import us.renbenix.old.mix.effects.model.entity.Curve;
import us.renbenix.old.mix.effects.model.entity.Effect;
import us.renbenix.old.mix.effects.model.entity.EffectType;
import us.renbenix.old.mix.effects.model.entity.EffectTypeOrder;
import us.renbenix.old.mix.effects.model.entity.shop.EffectPackage;
import us.renbenix.old.mix.effects.model.entity.shop.Product;
import us.renbenix.old.mix.toolkit.utils.SharedPreferencesUtils;
import us.renbenix.pat360.obverio.MainApplication;

/**
 * 特效Api
 */
public class EffectModel implements IEffectModel {

    private static final String   TAG = "EffectModel";
    /**
     * Created lazily by getInstance; the constructor is private, so this is the only instance.
     */
    private static       EffectModel sInstance = null;

    /**
     * Set only after the manager and dictionary are both built, and cleared by destroy; hasInited
     * reads it without taking the lock.
     */
    private AtomicBoolean mInitialized           = new AtomicBoolean(false);

    /**
     * Replaced as a whole by each loadEffectDict; the read methods dereference it directly, so
     * they need init or loadEffectDict to have run.
     */
    private EffectDict mEffectDict;
    /**
     * Created by init and forceInit and set to null by destroy; the delegating methods call it
     * without a null check.
     */
    private IEffectResourceManager mEffectResourceManager;

    /**
     * 获取单例对象
     */
    public static synchronized EffectModel getInstance() {
        if (sInstance == null) {
            sInstance = new EffectModel();
        }
        return sInstance;
    }

    private EffectModel() {

    }

    /**
     * Compares the current locale's language with the one saved in shared preferences and saves
     * the current one when they differ, so a change is reported once: saved zh with current en
     * returns true and stores en, and the next call returns false.
     */
    private boolean isLangChanged(Context context) {
        boolean isLangChanged = false;
        String language = context.getResources().getConfiguration().locale.getLanguage();
        if (!language.equals(SharedPreferencesUtils.getSystemLanguage(context))) {
            SharedPreferencesUtils.setSystemLanguage(context, language);
            isLangChanged = true;
        }
        return isLangChanged;
    }

    /**
     * 初始化，未初始化或系统语言变化时重新加载
     */
    @Override
    public synchronized EffectModel init(Context context) {
        // The singleton and its manager outlive any activity, so they are given the application
        // context rather than the caller's.
        context = context.getApplicationContext();
        // Short-circuits: on the first init the language check does not run, so the saved language
        // is not updated at that point.
        if (!mInitialized.get() || isLangChanged(context)) {
            mEffectResourceManager = new EffectResourceManager(
                    context, this);
            // The manager must be initialized before loadEffectDict, which reads through it; the
            // flag is set last, so an exception midway leaves the model marked uninitialized.
            mEffectResourceManager.init();
            loadEffectDict();
            mInitialized.set(true);
        }
        return this;
    }

    public boolean hasInited() {
        return mInitialized.get();
    }

    /**
     * 销毁对象
     */
    @Override
    public synchronized void destroy() {
        mInitialized.set(false);
        if (mEffectResourceManager != null) {
            mEffectResourceManager.destroy();
            mEffectResourceManager = null;
        }
        // Passing false makes this call only log; the dictionary reference is left as it is.
        invalidEffectDict(false);
    }

    @Override
    public List<CompositeEffect> getCompositeEffectsByTags(String[] array) {
        if (array == null || array.length == 0) {
            GLogger.e(TAG, "tags array is empty");
            return new ArrayList<>();
        }
        // Duplicates are dropped through a set before forwarding, which also loses the caller's
        // order: tags a, b, a become the two tags a and b in hash order.
        HashSet<String> tags = new HashSet<>();
        Collections.addAll(tags, array);
        String[] tagArray = tags.toArray(new String[]{});
        return mEffectResourceManager.getCompositeEffectsByTags(tagArray);
    }

    @Override
    public synchronized List<CompositeEffect> getCompositeEffectsByRandom(int count) {
        // Zero is only logged; the request is still forwarded.
        if (count == 0) {
            GLogger.e(TAG, "count is 0");
        }
        return mEffectResourceManager.getCompositeEffectsByRandom(count);
    }

    public synchronized void loadEffectDict() {
        GLogger.i(TAG, "Load effect dict");
        // Uses the JVM default locale, not the context's configuration, to choose which locale the
        // dictionary is loaded for.
        mEffectDict = mEffectResourceManager.loadEffectDict(Locale.getDefault());
    }

    public synchronized EffectModel forceInit(Context context) {
        GLogger.i(TAG, "forceInit...");
        // Tears everything down and rebuilds even when already initialized; unlike init it neither
        // checks the language nor switches to the application context.
        destroy();
        mEffectResourceManager = new EffectResourceManager(
                context, this);
        mEffectResourceManager.init();
        loadEffectDict();
        mInitialized.set(true);
        return this;
    }

    @Override
    public synchronized List<EffectType> getEffectTypeList(Effect.Type type) {
        return mEffectDict.getEffectTypeList(type);
    }

    @Override
    public synchronized List<CompositeEffect> getCompositeEffectList() {
        List<CompositeEffect> effectList = mEffectDict.getCompositeEffectList();
        // Returns a copy, so adding, removing or reordering in the caller's list leaves the
        // dictionary's list unchanged.
        return new ArrayList<>(effectList);
    }

    @Override
    public synchronized List<CompositeEffectPack> getEffectPackList() {
        return mEffectDict.getEffectPackList();
    }

    @Override
    public synchronized List<String> getEffectFavoriteList() {
        return mEffectDict.getEffectFavoriteList();
    }

    @Override
    public synchronized Effect getEffectByKey(String key) {
        // Initializes or reloads on demand before the lookup, so this works even if no caller ran
        // init, and it picks up a language change.
        init(MainApplication.Companion.getAppContext());
        return mEffectDict.getEffectMap().get(key);
    }

    public synchronized List<Effect> getEffectList(Effect.Type effectType) {
        return mEffectDict.getEffectList(effectType);
    }

    @Override
    public synchronized List<Effect> getEffectsByPackKey(String packKey) {
        // Loads the dictionary if absent; this still needs the manager to exist.
        if (null == mEffectDict) {
            loadEffectDict();
        }
        List<Effect> list = new ArrayList<>();
        if (mEffectDict != null) {
            Collection<Effect> values = mEffectDict.getEffectMap().values();
            // Linear scan over all effects; effects without a pack key never match, and a null
            // packKey gives an empty list.
            for (Effect e : values) {
                if (e.packKey != null && e.packKey.equals(packKey)) {
                    list.add(e);
                }
            }
        }
        return list;
    }

    /**
     * 获取文件安装目录
     */
    @Override
    public synchronized File getEffectInstalledDir(String key) {
        return mEffectResourceManager.getEffectInstalledDir(key);
    }

    @Override
    public synchronized boolean install(Product product, Callback cb) {
        return mEffectResourceManager.install(product, cb);
    }

    @Override
    public synchronized boolean uninstall(EffectPackage effectPackage, Callback cb){
        return mEffectResourceManager.uninstall(effectPackage, cb);
    }

    /**
     * 使特效字典无效，reload为true时重新加载
     */
    @Override
    public synchronized void invalidEffectDict(boolean reload) {
        GLogger.i(TAG, "Invalid effect dict");
        // Nothing is cleared here; only reload true changes the dictionary, by replacing it with a
        // fresh load.
        if (reload) {
            loadEffectDict();
        }
    }

    @Override
    public synchronized boolean save(CompositeEffect effect, Callback cb) {
        return mEffectResourceManager.save(effect, cb);
    }

    public synchronized boolean saveForSql(CompositeEffect effect) {
        return mEffectResourceManager.saveForSql(effect);
    }

    @Override
    public synchronized void remove(CompositeEffect effect) {
        // Storage changes first; the in-memory entry is removed only when that succeeds and a
        // dictionary is loaded.
        boolean succ = mEffectResourceManager.remove(effect);
        if (succ && mEffectDict != null) {
            mEffectDict.removeCompositeEffect(effect);
        }
    }

    /**
     * 删除我的滤镜中指定名称的组合特效
     * @param name 组合特效名称
     */
    public synchronized boolean removeEffectByName(String name) {
        boolean succ = false;
        if (mEffectDict != null) {
            // Matches are collected first and removed afterwards, so the dictionary's list is not
            // edited while the loop walks it.
            List<CompositeEffect> list = new ArrayList<>();
            List<CompositeEffect> compositeEffectList = mEffectDict.getCompositeEffectList();
            for (CompositeEffect effect : compositeEffectList) {
                if (effect.name.equals(name)) {
                    // Only composites whose pack key is mine are removed; others with the same
                    // name stay.
                    if ("mine".equals(effect.packKey)) {
                        list.add(effect);
                    }
                }
            }
            for (CompositeEffect effect : list) {
                succ = mEffectResourceManager.remove(effect);
                if (succ) {
                    mEffectDict.removeCompositeEffect(effect);
                }
            }
        }
        // Reflects only the last removal attempted; false when nothing matched or no dictionary is
        // loaded.
        return succ;
    }

    /**
     * @param keyList 要删除的滤镜
     */
    public synchronized boolean removeFavoriteByKey(List<String> keyList) {
        boolean succ = false;
        if (keyList != null && !keyList.isEmpty()) {
            for (String key : keyList) {
                // Storage changes first and the key leaves the in-memory favorites only on
                // success; the result is that of the last key, and false for a null or empty list.
                succ = removeFavoriteEffect(key);
                if (succ) {
                    mEffectDict.getEffectFavoriteList().remove(key);
                }
            }
        }
        return succ;
    }

    /**
     * 根据给出的key值列表，获取已收藏的key
     * @param itemKeyList 要查找的key列表
     */
    public synchronized List<String> getFavoriteByKeys(List<String> itemKeyList) {
        List<String> firstKeyList = new ArrayList<>();
        if (mEffectDict != null && itemKeyList != null && !itemKeyList.isEmpty()) {
            List<String> favoriteList = mEffectDict.getEffectFavoriteList();
            // Walks the favorites, not the input, so the result follows favorite order: favorites
            // b, a, c with input a, b give b, a.
            for (String key : favoriteList) {
                if (itemKeyList.contains(key)) {
                    firstKeyList.add(key);
                }
            }
        }
        return firstKeyList;
    }

    /**
     * 获取我的滤镜下指定名称的组合特效key
     */
    public synchronized List<String> getCompositeEffectByName(String name) {
        List<String> keyList = new ArrayList<>();
        if (mEffectDict != null) {
            List<CompositeEffect> itemList = mEffectDict.getCompositeEffectList();
            for (CompositeEffect item : itemList) {
                // Exact, case-sensitive name match limited to pack key mine; one name can yield
                // several keys.
                if (item.name.equals(name)) {
                    if ("mine".equals(item.packKey)) {
                        keyList.add(item.key);
                    }
                }
            }
        }
        return keyList;
    }

    public synchronized boolean removeForSql(CompositeEffect effect) {
        return mEffectResourceManager.remove(effect);
    }

    public synchronized void move(CompositeEffect src, CompositeEffect dst) {
        // The dictionary reorders in memory and returns the affected list, which the manager then
        // persists; moveFavorite and movePack follow the same two steps.
        List<CompositeEffect> moved = mEffectDict.move(src, dst);
        mEffectResourceManager.move(moved);
    }

    public synchronized void moveFavorite(String srcKey, String dstKey){
        List<String> favoriteList = mEffectDict.moveFavorite(srcKey, dstKey);
        mEffectResourceManager.moveFavorite(favoriteList);
    }

    public synchronized void movePack(String srcPackKey, String dstPackKey){
        List<CompositeEffectPack> effectPackList = mEffectDict.movePack(srcPackKey, dstPackKey);
        mEffectResourceManager.movePack(effectPackList);
    }

    public synchronized void open(CompositeEffect effect) {
        mEffectResourceManager.openEffect(effect);
    }

    public synchronized boolean rename(CompositeEffect toBeRenamed, String name) {
        boolean ret = false;
        CompositeEffect target = null;

        // Looks up the dictionary's own instance by key, so the caller's object may be a separate
        // copy, and its name field is not updated.
        for (CompositeEffect comp :  mEffectDict.getCompositeEffectList()) {
            if (comp.key.equals(toBeRenamed.key)) {
                target = comp;
                break;
            }
        }

        if (target != null) {
            GLogger.i("MING", "rename, key = " + target.key + ", oldname = " + target.name + ", name = " + name);
        }

        if (target != null) {
            //新名字和原来的名字一样时不重命名，返回false
            if (target.name == null
                    || !(target.name.equals(name))) {
                ret = mEffectResourceManager.renameEffect(target , name);
                if (ret) {
                    target.name = name;
                }
            }
        }

        return ret;
    }

    public synchronized boolean rePack(CompositeEffect toBeReAlbum, String packKey) {
        boolean ret = false;
        CompositeEffect target = null;

        for (CompositeEffect comp :  mEffectDict.getCompositeEffectList()) {
            if (comp.key.equals(toBeReAlbum.key)) {
                target = comp;
                break;
            }
        }

        if (target != null) {
            GLogger.i("MING", "rename, key = " + target.key + ", oldPackKey = " + target.packKey + ", packKey = " + packKey);
        }

        if (target != null) {
            //新packKey和原来的一样时不修改，返回false
            if (target.packKey == null
                    || !(target.packKey.equals(packKey))) {
                ret = mEffectResourceManager.rePackEffect(target , packKey);
                if (ret) {
                    target.packKey = packKey;
                }
            }
        }

        return ret;
    }

    public synchronized boolean renameMineEffect(String key, String toName) {
        GLogger.i("MING", "renameMineEffect, key = " + key + ", name = " + toName);
        boolean ret = false;

        CompositeEffect target = null;
        for (CompositeEffect comp :  mEffectDict.getCompositeEffectList()) {
            if (comp.key.equals(key)) {
                target = comp;
                break;
            }
        }

        // Unlike rename, the storage call is also made when no composite has this key; only a
        // found one gets its in-memory name updated.
        if (target == null || target.name == null
                || !(target.name.equals(toName))) {
            ret = mEffectResourceManager.renameEffect(target , toName);
            if (ret && target != null) {
                target.name = toName;
            }
        }

        return ret;
    }

    public synchronized boolean addFavoriteEffect(String effectKey) {
        return mEffectResourceManager.addFavoriteEffect(effectKey);
    }

    public synchronized boolean removeFavoriteEffect(String effectKey) {
        return mEffectResourceManager.removeFavoriteEffect(effectKey);
    }

    public synchronized void notifyUpdateFavorite() {
        // Passes the current dictionary, null if none is loaded, so the manager works on the same
        // instance the read methods use.
        mEffectResourceManager.notifyUpdateFavorite(mEffectDict);
    }

    public synchronized void notifyUpdateEffectPack() {
        mEffectResourceManager.notifyUpdateEffectPack(mEffectDict);
    }

    public Map<String, EffectTypeOrder> getEffectTypeOrder(String... types) {
        return mEffectResourceManager.getEffectTypeOrder(types);
    }

    public synchronized boolean updateTextureTypeOrder(List<EffectType> etList) {
        return mEffectResourceManager.updateTextureTypeOrder(etList);
    }

    public synchronized boolean updateEffectTypeOrder(List<EffectType> etList) {
        return mEffectResourceManager.updateEffectTypeOrder(etList);
    }

    public synchronized List<Curve> getCurveList() {
        return mEffectResourceManager.getCurveList();
    }

    public synchronized void addEffectId(String effectKey, String id, String serialIds) {
        mEffectResourceManager.addEffectId(effectKey, id, serialIds);
    }

    public synchronized Map<String, String> queryEffectIdsByKey(List<String> keys, String type) {
        return mEffectResourceManager.queryEffectIdsByKey(keys, type);
    }

    /**
     * 通过id查key
     */
    public Map<String, String> queryEffectKeysById(List<String> ids, String type) {
        return mEffectResourceManager.queryEffectKeysById(ids, type);
    }

    public synchronized void clearFavouriteFiltersInDB() {
        // Clears storage first, then runs notifyUpdateFavorite with the current dictionary so the
        // in-memory side follows the cleared storage.
        mEffectResourceManager.clearFavouriteFiltersInDB();
        notifyUpdateFavorite();
    }

    public synchronized boolean writeFavoritesIntoDB(List<String> favoriteList) {
        return mEffectResourceManager.writeFavoritesInDB(favoriteList);
    }

    public synchronized boolean setFilterOwnerFromNoneInDB(String installedKey) {
        return mEffectResourceManager.setFilterOwnerFromNoneInDB(installedKey);
    }

}
