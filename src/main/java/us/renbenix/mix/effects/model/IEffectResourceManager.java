/*
 * Package-private contract for the storage and resource layer that EffectModel creates and
 * delegates to. EffectModel calls init right after construction and destroy on teardown, and
 * builds its cached EffectDict from loadEffectDict. After in-memory edits, EffectModel passes the
 * changed lists or the dictionary back through move, moveFavorite, movePack and the notify
 * methods. Most operations report success as a boolean, which EffectModel uses to decide whether
 * to update its cache.
 */
package us.renbenix.mix.effects.model;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import us.renbenix.mix.effects.model.entity.CompositeEffect;
import us.renbenix.mix.effects.model.entity.CompositeEffectPack;
import us.renbenix.mix.effects.model.entity.Curve;
import us.renbenix.mix.effects.model.entity.EffectType;
import us.renbenix.mix.effects.model.entity.EffectTypeOrder;
import us.renbenix.mix.effects.model.entity.shop.EffectPackage;
import us.renbenix.mix.effects.model.entity.shop.Product;

interface IEffectResourceManager {
    /**
     * Interface fields are implicitly public static final, so both constants are shared by every
     * implementation.
     */
    String FILE_PREFIX = "file://";
    long ZIP_FILE_RESERVE_TIME_MS = 1000L;

    void addEffectId(String feature, String pgID, String effectKey);

    boolean addEffects(List<CompositeEffect> effects);

    boolean addFavoriteEffect(String key);

    void clearFavouriteFiltersInDB();

    void destroy();

    List<CompositeEffect> getCompositeEffectsByRandom(int count);

    List<CompositeEffect> getCompositeEffectsByTags(String[] tags);

    List<Curve> getCurveList();

    File getEffectInstalledDir(String key);

    Map<String, EffectTypeOrder> getEffectTypeOrder(String... dbKeyArray);

    void init();

    boolean install(Product product, IEffectModel.Callback callback);

    List<String> listAllTempEffect();

    /**
     * Receives the locale the dictionary content is loaded for; EffectModel passes the JVM
     * default.
     */
    EffectDict loadEffectDict(Locale locale);

    /**
     * Receives the whole reordered list from EffectDict, not a single pair, so the new order can
     * be persisted.
     */
    boolean move(List<CompositeEffect> effects);

    boolean moveFavorite(List<String> favorites);

    boolean movePack(List<CompositeEffectPack> packs);

    void notifyUpdateEffectPack(EffectDict dict);

    void notifyUpdateFavorite(EffectDict dict);

    boolean openEffect(CompositeEffect effect);

    Map<String, String> queryEffectIdsByKey(List<String> keyList, String packKey);

    Map<String, String> queryEffectKeysById(List<String> idList, String packKey);

    boolean rePackEffect(CompositeEffect effect, String packKey);

    boolean remove(CompositeEffect effect);

    /**
     * Takes the temp keys left after the in-use ones are removed; EffectModel never calls it with
     * an empty set.
     */
    boolean removeByKey(HashSet<String> tempKeysToDelete);

    boolean removeFavoriteEffect(String key);

    boolean renameEffect(CompositeEffect effect, String name);

    boolean save(CompositeEffect effect, IEffectModel.Callback callback);

    boolean saveForSql(CompositeEffect effect);

    /**
     * 通过特征码查询滤镜
     * @param feature  滤镜特征码
     * @return 滤镜数据
     */
    CompositeEffect selectCompositeEffect(String feature);

    boolean setFilterOwnerFromNoneInDB(String packKey);

    boolean uninstall(EffectPackage effectPackage, IEffectModel.Callback callback);

    boolean updateEffectTypeOrder(List<EffectType> effectTypes);

    boolean updateTextureTypeOrder(List<EffectType> effectTypes);

    boolean writeFavoritesInDB(List<String> keys);
}
