/*
 * Describes the storage side that EffectModel delegates to: installing and removing packages,
 * saving and editing composite effects, persisting order and favorites, and mapping local keys to
 * server ids. loadEffectDict builds the in-memory dictionary for a locale, while the move methods
 * receive lists already reordered by the dictionary. The interface is package-private, so only
 * code in this package can implement or call it directly.
 */
package us.renbenix.old.mix.effects.model;

import java.io.File;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import us.renbenix.old.mix.effects.model.entity.CompositeEffect;
import us.renbenix.old.mix.effects.model.entity.CompositeEffectPack;
import us.renbenix.old.mix.effects.model.entity.Curve;
import us.renbenix.old.mix.effects.model.entity.EffectType;
import us.renbenix.old.mix.effects.model.entity.EffectTypeOrder;
import us.renbenix.old.mix.effects.model.entity.shop.EffectPackage;
import us.renbenix.old.mix.effects.model.entity.shop.Product;

interface IEffectResourceManager {

    /**
     * Implicitly public, static and final, like every interface field; the value is in
     * milliseconds.
     */
    final long ZIP_FILE_RESERVE_TIME_MS = 1000; //1s
    /**
     * URI scheme prefix for local file paths.
     */
    final String FILE_PREFIX = "file://";


    public void init();

    public void destroy();

    public EffectDict loadEffectDict(Locale locale);

    public List<CompositeEffect> getCompositeEffectsByTags(String[] tags);

    public List<CompositeEffect> getCompositeEffectsByRandom(int count);

    public File getEffectInstalledDir(String effectKey);

    public boolean install(Product product, IEffectModel.Callback cb);

    public boolean uninstall(EffectPackage effectPackage, IEffectModel.Callback cb);

    public boolean save(CompositeEffect compositeEffect, IEffectModel.Callback cb);

    public boolean saveForSql(CompositeEffect compositeEffect);

    public boolean remove(CompositeEffect compositeEffect);

    /**
     * EffectModel passes the list returned by the dictionary's move, so the order here has already
     * been decided in memory.
     */
    public boolean move(List<CompositeEffect> moved);

    public boolean moveFavorite(List<String> moved);

    public boolean movePack(List<CompositeEffectPack> moved);

    public boolean addEffects(List<CompositeEffect> addedList);

    public boolean openEffect(CompositeEffect effect);

    public boolean renameEffect(CompositeEffect effect, String toName);

    public boolean rePackEffect(CompositeEffect effect, String packKey);

    public boolean addFavoriteEffect(String effectKey);

    public boolean removeFavoriteEffect(String effectKey);

    /**
     * EffectModel passes its current dictionary, which is null if none has been loaded yet.
     */
    public void notifyUpdateFavorite(EffectDict effectDict);

    public void notifyUpdateEffectPack(EffectDict effectDict);

    public Map<String, EffectTypeOrder> getEffectTypeOrder(String... types);

    boolean updateTextureTypeOrder(List<EffectType> etList);

    boolean updateEffectTypeOrder(List<EffectType> etList);

    List<Curve> getCurveList();

    /**
     * 生成本地key与server id的映射关系
     */
    void addEffectId(String serverId, String effectKey, String type);

    /**
     * 根据key，从本地获取id
     */
    public Map<String, String> queryEffectIdsByKey(List<String> keyList, String type);

    /**
     * 通过id查key
     */
    public Map<String, String> queryEffectKeysById(List<String> idList, String type);

    /**
     * 清空收藏中的滤镜
     */
    public void clearFavouriteFiltersInDB();

    /**
     * 存储收藏的滤镜id至本地数据库
     */
    public boolean writeFavoritesInDB(List<String> favoriteList);

    /**
     * 设置filter_owner字段
     */
    public boolean setFilterOwnerFromNoneInDB(String owner);
}
