/*
 * Process-wide singleton facade over effect data: it owns an IEffectResourceManager that handles
 * storage, plus an EffectDict snapshot loaded from it, and routes each read, edit and install
 * request to one or both. Reads of effects, favorites, packs and types go to the cached
 * dictionary. Writes go to the resource manager first, and removals, renames and repacks update
 * the cached dictionary only when the manager reports success. init or forceInit must run before
 * other calls because both fields start null, and forceInit also needs a UsingKeySelector set so
 * unused temporary effects can be purged before the dictionary loads.
 */
package us.renbenix.mix.effects.model;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import app.logging.LogBlockKt;

import app.bitmap.MixPrefs;

import logging.Logger2;

import us.renbenix.mix.effects.model.entity.CompositeEffect;
import us.renbenix.mix.effects.model.entity.CompositeEffectPack;
import us.renbenix.mix.effects.model.entity.Curve;
import us.renbenix.mix.effects.model.entity.Effect;
import us.renbenix.mix.effects.model.entity.EffectType;
import us.renbenix.mix.effects.model.entity.EffectTypeOrder;
import us.renbenix.mix.effects.model.entity.shop.EffectPackage;
import us.renbenix.mix.effects.model.entity.shop.Product;
import us.renbenix.pat360.basemodule.FwApp;

import app.util3.TempKeyFilter;

public class EffectModel implements IEffectModel {
    private static final String TAG = "EffectModel";

    /**
     * Created lazily by getInstance under the class lock, so at most one instance exists per class
     * loader.
     */
    private static EffectModel sInstance;

    /**
     * Atomic so hasInited can read it without taking the instance lock that most other methods
     * hold.
     */
    private final AtomicBoolean mInitialized = new AtomicBoolean(false);

    private IEffectResourceManager mEffectResourceManager;
    private EffectDict mEffectDict;
    /**
     * Supplies the keys of effects still in use and is read only by removeTempFilterNotUsed, which
     * forceInit calls, so it must be set before forceInit.
     */
    private UsingKeySelector mUsingKeySelector;

    private EffectModel() {
    }

    public static synchronized EffectModel getInstance() {
        if (sInstance == null) {
            sInstance = new EffectModel();
        }

        return sInstance;
    }

    /**
     * Compares the system language code with the one last stored in MixPrefs and stores the new
     * code when they differ, so each change is reported once: with "en" stored and "fr" on the
     * system, this writes "fr" and returns true, and the next call returns false.
     */
    private boolean isLangChanged(Context context) {
        String sysLang = context.getResources().getConfiguration().locale.getLanguage();
        String appLang = MixPrefs.getSysLanguage(context);
        if (sysLang.equals(appLang)) {
            return false;
        }
        MixPrefs.setSysLanguage(context, sysLang);
        return true;
    }

    public synchronized void addEffectId(String key, String pgID, String sourceType) {
        mEffectResourceManager.addEffectId(key, pgID, sourceType);
    }


    /**
     * Add effect key to favorite list.
     *
     * @param key effect key to add.
     */
    public synchronized boolean addFavoriteEffect(String key) {
        return mEffectResourceManager.addFavoriteEffect(key);
    }

    public synchronized void clearFavouriteFiltersInDB() {
        mEffectResourceManager.clearFavouriteFiltersInDB();
        // After the stored favorites are cleared, the manager is notified with the current
        // dictionary.
        notifyUpdateFavorite();
    }


    /**
     * Destroy EffectModel resources.
     */
    @Override
    public synchronized void destroy() {
        // Marked uninitialised first so the next init call rebuilds everything.
        mInitialized.set(false);
        if (mEffectResourceManager != null) {
            mEffectResourceManager.destroy();
            mEffectResourceManager = null;
        }
        // With reload false this only logs, so the cached dictionary stays referenced until the
        // next load replaces it.
        invalidEffectDict(false);
    }

    public synchronized EffectModel forceInit(Context context) {
        Logger2.info(TAG, "forceInit...");
        // Tears down the current manager so the rebuild starts from nothing, whatever the
        // initialised flag or the language.
        destroy();

        mEffectResourceManager = new EffectResourceManager(context, this);
        mEffectResourceManager.init();
        // Temp effects not in use are purged before the dictionary is loaded, so the fresh
        // dictionary does not list them.
        removeTempFilterNotUsed();
        loadEffectDict();

        mInitialized.set(true);
        return this;
    }

    /**
     * 根据名字获取组合滤镜KEY
     */
    public synchronized List<String> getCompositeEffectByName(String name){
        List<String> mEffectList = new ArrayList<>();
        if(null != mEffectDict) {
            List<CompositeEffect> list = mEffectDict.getCompositeEffectList();
            for (CompositeEffect item : list) {
                // Matches only effects in the "mine" pack with exactly this name; several can
                // share a name, so all their keys are returned, and an unloaded dictionary gives
                // an empty list.
                if (item.name.equals(name) && "mine".equals(item.packKey)) {
                    mEffectList.add(item.key);
                }
            }
        }
        return mEffectList;
    }

    /**
     * 获取所有组合滤镜
     */
    @Override
    public synchronized  List<CompositeEffect> getCompositeEffectList(){
       // Copies the list so callers can reorder or edit it without changing the dictionary's own
       // list.
       return new ArrayList<>(mEffectDict.getCompositeEffectList());
    }

    /**
     * Synchronized, so it reads mEffectResourceManager under the monitor.
     */
    @Override
    public synchronized List<CompositeEffect> getCompositeEffectsByRandom(int count) {
        if (count == 0) {
            Logger2.error(TAG, "count is 0");
        }
        return mEffectResourceManager.getCompositeEffectsByRandom(count);
    }

    @Override
    public List<CompositeEffect> getCompositeEffectsByTags(String[] tags) {
        // Null or empty input returns a new empty list without reaching the manager.
        if (tags == null || tags.length == 0) {
            Logger2.error(TAG, "tags array is empty");
            return new ArrayList<>();
        }
        // Duplicate tags are dropped through a HashSet before the query, and the resulting array
        // is not in the caller's order: {"a","b","a"} becomes two tags in any order.
        Set<String> set = new HashSet<>();
        Collections.addAll(set, tags);
        tags = set.toArray(new String[0]);

        return mEffectResourceManager.getCompositeEffectsByTags(tags);
    }

    /**
     * Get all  curve list
     *
     * @return curve list
     */
    public synchronized List<Curve> getCurveList() {
        return mEffectResourceManager.getCurveList();
    }

    @Override
    public synchronized Effect getEffectByKey(String key) {
        // Lazily initialises with the application object, so lookups work even if no caller ran
        // init; when already initialised this still checks the system language, and a change
        // rebuilds the model first.
        init(FwApp.sApp);
        return mEffectDict.getEffectMap().get(key);
    }

    @Override
    public synchronized List<String> getEffectFavoriteList() {
        return mEffectDict.getEffectFavoriteList();
    }

    @Override
    public synchronized File getEffectInstalledDir(String packKey) {
        return mEffectResourceManager.getEffectInstalledDir(packKey);
    }

    /**
     * Get effect list by effect type
     *
     * @param type effect type name
     * @return effect list
     */
    public synchronized List<Effect> getEffectList(Effect.Type type) {
        return mEffectDict.getEffectList(type);
    }

    @Override
    public synchronized List<CompositeEffectPack> getEffectPackList() {
        return mEffectDict.getEffectPackList();
    }

    /**
     * Get instance effect type list
     *
     * @return instance of effect type list
     */
    @Override
    public synchronized List<EffectType> getEffectTypeList(Effect.Type type) {
        return mEffectDict.getEffectTypeList(type);
    }

    public Map<String, EffectTypeOrder> getEffectTypeOrder(String... keys) {
        return mEffectResourceManager.getEffectTypeOrder(keys);
    }

    /**
     * Get effects belong to specified package key
     *
     * @param packKey package key
     * @return instance of effects belong to specified package
     */
    @Override
    public synchronized List<Effect> getEffectsByPackKey(String packKey) {
        // Loads the dictionary on demand, which still needs an initialised manager.
        if (mEffectDict == null) {
            loadEffectDict();
        }
        List<Effect> effects = new ArrayList<Effect>();
        if (mEffectDict != null) {
            Collection<Effect> effectCollection = mEffectDict.getEffectMap().values();
            for (Effect effect : effectCollection) {
                // Effects with no pack key never match, and a null packKey argument matches
                // nothing; the scan covers every effect in the map.
                if (effect.packKey != null && effect.packKey.equals(packKey)) {
                    effects.add(effect);
                }
            }
        }

        return effects;
    }

    public synchronized List<String> getFavoriteByKeys(List<String> origins) {
        ArrayList<String> favorites = new ArrayList<>();
        if (mEffectDict != null && origins != null && !origins.isEmpty()) {
            // Output follows favorite-list order, not the order of origins: favorites [x, y, z]
            // with origins [z, x] give [x, z].
            for (String key : mEffectDict.getEffectFavoriteList()) {
                if (origins.contains(key)) {
                    favorites.add(key);
                }
            }
        }
        return favorites;
    }

    public boolean hasInited() {
        return mInitialized.get();
    }

    /**
     * Init effect model.
     *
     * @param context The source context of the resources package
     * @return instance of this class object
     */
    @Override
    public synchronized EffectModel init(Context context) {
        // Keeps the application context so the long-lived singleton holds no shorter-lived
        // context.
        context = context.getApplicationContext();

        // Because of short-circuit evaluation, isLangChanged runs only once initialised, so the
        // first init does not record the language and a later init may rebuild once if the stored
        // code differs. Unlike forceInit, this path builds a new manager without calling destroy
        // and does not purge temp effects.
        if (!mInitialized.get() || isLangChanged(context)) {

            mEffectResourceManager = new EffectResourceManager(context, this);
            mEffectResourceManager.init();
            loadEffectDict();

            mInitialized.set(true);
        }

        return this;
    }

    @Override
    public synchronized boolean install(Product product, Callback callback) {
        return mEffectResourceManager.install(product, callback);
    }

    @Override
    public synchronized void invalidEffectDict(boolean reload) {
        Logger2.info(TAG, "Invalid effect dict");
        if (reload) {
            loadEffectDict();
        }
    }

    public synchronized void loadEffectDict() {
        Logger2.info(TAG, "Load effect dict");
        // Uses the JVM default locale, not one taken from the context given to init.
        mEffectDict = mEffectResourceManager.loadEffectDict(Locale.getDefault());
    }

    public synchronized void move(CompositeEffect from, CompositeEffect to) {
        // The dictionary reorders its own list in memory and returns it, and that full list is
        // then persisted; moveFavorite and movePack follow the same order of steps.
        List<CompositeEffect> updated = mEffectDict.move(from, to);
        mEffectResourceManager.move(updated);
    }

    public synchronized void moveFavorite(String from, String to) {
        List<String> updated = mEffectDict.moveFavorite(from, to);
        mEffectResourceManager.moveFavorite(updated);
    }

    public synchronized void movePack(String from, String to) {
        List<CompositeEffectPack> updated = mEffectDict.movePack(from, to);
        mEffectResourceManager.movePack(updated);
    }

    public synchronized void notifyUpdateEffectPack() {
        mEffectResourceManager.notifyUpdateEffectPack(mEffectDict);
    }

    public synchronized void notifyUpdateFavorite() {
        mEffectResourceManager.notifyUpdateFavorite(mEffectDict);
    }

    public synchronized void open(CompositeEffect effect) {
        mEffectResourceManager.openEffect(effect);
    }

    public synchronized Map<String, String> queryEffectIdsByKey(List<String> keyList, String packKey) {
        return mEffectResourceManager.queryEffectIdsByKey(keyList, packKey);
    }

    public Map<String, String> queryEffectKeysById(List<String> idList, String packKey) {
        return mEffectResourceManager.queryEffectKeysById(idList, packKey);
    }

    public synchronized boolean rePack(CompositeEffect effect, String packKey) {
        CompositeEffect mineEffect = null;
        // Finds the dictionary's own instance by key so the cached object is the one updated, not
        // the caller's copy.
        for (CompositeEffect item : mEffectDict.getCompositeEffectList()) {
            if (item.key.equals(effect.key)) {
                mineEffect = item;
                break;
            }
        }

        if (mineEffect != null) {
            Logger2.info("MING", "rename, key = " + mineEffect.key + ", oldPackKey = " + mineEffect.packKey + ", packKey = " + packKey);
        }

        if (mineEffect == null) {
            return false;
        }

        // Repacking into the current pack is refused as a no-op, and packKey changes locally only
        // when the manager reports success.
        if (mineEffect.packKey != null && mineEffect.packKey.equals(packKey)) {
            return false;
        }

        boolean result = mEffectResourceManager.rePackEffect(mineEffect, packKey);
        if (result){
            mineEffect.packKey=packKey;
        }
        return result;
    }

    @Override
    public synchronized void remove(CompositeEffect effect) {
        boolean result = mEffectResourceManager.remove(effect);
        // The cached dictionary is changed only when persistent removal succeeded, keeping the two
        // in step.
        if (result && mEffectDict != null) {
            mEffectDict.removeCompositeEffect(effect);
        }
    }

    public synchronized boolean removeEffectByName(String name) {
        boolean result = false;
        if(null != mEffectDict) {
            // Matches are collected first and removed in a second loop, so the dictionary list is
            // not modified while it is being iterated.
            List<CompositeEffect> deleteList = new ArrayList<>();
            for(CompositeEffect effect : mEffectDict.getCompositeEffectList()){
                if(effect.name.equals(name) && "mine".equals(effect.packKey)) {
                    deleteList.add(effect);
                }
            }
            for(CompositeEffect effect : deleteList){
                // result holds only the last removal's outcome and stays false when no "mine"
                // effect has the name.
                result = mEffectResourceManager.remove(effect);
                if (result && mEffectDict != null) {
                    mEffectDict.removeCompositeEffect(effect);
                }
            }
        }
        return result;
    }

    /**
     * Remove effect key to favorite list.
     *
     * @param keys effect key to remove.
     */
    public synchronized boolean removeFavoriteByKey(List<String> keys) {
        boolean isSuccess = false;

        if (keys == null || keys.isEmpty()) {
            return isSuccess;
        }

        for (String key : keys) {
            // isSuccess is overwritten for each key, so the return reflects only the last key:
            // with keys [a, b], where a is removed and b fails, the result is false even though a
            // left the list.
            isSuccess = removeFavoriteEffect(key);
            if (isSuccess) {
                // Removes the key from the list the dictionary returns, only after the stored
                // removal succeeded.
                mEffectDict.getEffectFavoriteList().remove(key);
            }
        }
        return isSuccess;
    }

    /**
     * Remove effect key to favorite list.
     *
     * @param key effect key to remove.
     */
    public synchronized boolean removeFavoriteEffect(String key) {
        return mEffectResourceManager.removeFavoriteEffect(key);
    }

    public synchronized boolean removeForSql(CompositeEffect effect) {
        // Removes from storage only; the cached dictionary still lists the effect until it is
        // reloaded.
        return mEffectResourceManager.remove(effect);
    }

    public synchronized boolean removeTempFilterNotUsed(){
        return LogBlockKt.runLoggedForResult("removeTempFilterNotUsed", () -> {
            // Each step runs inside a named logged block, and the set to delete is what
            // TempKeyFilter.subtractKeys returns for all temp keys and the in-use keys.
            HashSet<String> tempKeysToDelete = LogBlockKt.runLoggedForResult("    obtainTempKeysToDelete", () -> {
                List<String> useEffectKeys = mUsingKeySelector.selectUsingKeys();
                List<String> allTempEffectKeys = mEffectResourceManager.listAllTempEffect();
                return TempKeyFilter.INSTANCE.subtractKeys(allTempEffectKeys, useEffectKeys);
            });

            // An empty set returns false without touching storage.
            if(tempKeysToDelete.isEmpty()) {
                return false;
            }
            return LogBlockKt.runLoggedForResult("    removeByKey", () -> {
                return mEffectResourceManager.removeByKey(tempKeysToDelete);
            });
        });
    }

    public synchronized boolean rename(CompositeEffect mineEffect, String name) {

        CompositeEffect effect = null;
        for (CompositeEffect item : mEffectDict.getCompositeEffectList()) {
            if (item.key.equals(mineEffect.key)) {
                effect = item;
                break;
            }
        }

        if (effect != null) {
            Logger2.info("MING", "rename, key = " + effect.key + ", oldname = " + effect.name + ", name = " + name);
        }

        if (effect == null) {
            return false;
        }

        // Renaming to the current name is refused, and the cached name changes only after the
        // manager succeeds.
        if (effect.name != null && effect.name.equals(name)) {
            return false;
        }

        boolean result = mEffectResourceManager.renameEffect(effect, name);
        if (result) {
            effect.name = name;
        }

        return result;
    }

    public synchronized boolean renameMineEffect(String key, String name) {
        Logger2.info("MING", "renameMineEffect, key = " + key + ", name = " + name);

        CompositeEffect effect = null;
        for (CompositeEffect item : mEffectDict.getCompositeEffectList()) {
            if (item.key.equals(key)) {
                effect = item;
                break;
            }
        }

        // Unlike rename, a key not found in the dictionary does not return early: a null effect is
        // passed to renameEffect, and only the local name update is skipped.
        if (effect != null && effect.name != null && effect.name.equals(name)) {
            return false;
        }

        boolean result = mEffectResourceManager.renameEffect(effect, name);
        if (result) {
            if (effect != null)
                effect.name = name;
        }

        return result;
    }

    @Override
    public synchronized boolean save(CompositeEffect effect, Callback callback) {
        return mEffectResourceManager.save(effect, callback);
    }

    public synchronized boolean saveForSql(CompositeEffect effect) {
        return mEffectResourceManager.saveForSql(effect);
    }

    /**
     * 通过特征码查询滤镜
     * @param feature  滤镜特征码
     * @return 滤镜数据
     */
    @Override
    public CompositeEffect selectCompositeEffect(String feature) {
        // Not synchronized, unlike most methods here, so it reads mEffectResourceManager without
        // the instance lock.
        return mEffectResourceManager.selectCompositeEffect(feature);
    }

    public synchronized boolean setFilterOwnerFromNoneInDB(String effectKey) {
        return mEffectResourceManager.setFilterOwnerFromNoneInDB(effectKey);
    }

    public void setUsingKeySelector(UsingKeySelector selector) {
        // Not synchronized; set it before forceInit so the purge knows which keys to keep.
        this.mUsingKeySelector = selector;
    }

    @Override
    public synchronized boolean uninstall(EffectPackage effectPackage, Callback callback) {
        return mEffectResourceManager.uninstall(effectPackage, callback);
    }

    public synchronized boolean updateEffectTypeOrder(List<EffectType> mEffectType) {
        return mEffectResourceManager.updateEffectTypeOrder(mEffectType);
    }

    public synchronized boolean updateTextureTypeOrder(List<EffectType> mEffectType) {
        return mEffectResourceManager.updateTextureTypeOrder(mEffectType);
    }

    public synchronized boolean writeFavoritesIntoDB(List<String> keys) {
        return mEffectResourceManager.writeFavoritesInDB(keys);
    }

     /**
      * Reports the effect keys currently in use so the temp-effect purge keeps them.
      */
     public interface UsingKeySelector {
        List<String> selectUsingKeys();
     }
}
