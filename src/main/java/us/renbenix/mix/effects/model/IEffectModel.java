package us.renbenix.mix.effects.model;

import android.content.Context;

import java.io.File;
import java.util.List;

import us.renbenix.mix.effects.model.entity.CompositeEffect;
import us.renbenix.mix.effects.model.entity.CompositeEffectPack;
import us.renbenix.mix.effects.model.entity.Effect;
import us.renbenix.mix.effects.model.entity.EffectType;
import us.renbenix.mix.effects.model.entity.shop.EffectPackage;
import us.renbenix.mix.effects.model.entity.shop.Product;

/**
 * Public contract for the effect model. EffectModel is the implementation, and init returns it
 * directly.
 */
public interface IEffectModel {

    /**
     * Parameter count and types are set by each caller. Receivers must know what the specific
     * operation sends.
     */
    interface Callback {
        void onPostExecute(Object... params);
    }

    /**
     * Destroy IEffectModel resources.
     */
    void destroy();


    /**
     * EffectModel returns a copy of the cached list.
     */
    List<CompositeEffect> getCompositeEffectList();


    /**
     * EffectModel passes a count of zero through after logging it.
     */
    List<CompositeEffect> getCompositeEffectsByRandom(int count);

    /**
     * EffectModel returns an empty list for null or empty tags and removes duplicates first.
     */
    List<CompositeEffect> getCompositeEffectsByTags(String[] tags);

    /**
     * Get effect object by effect key.
     *
     * @param key effect key.
     * @return effect object for specified effect key.
     */
    Effect getEffectByKey(String key);

    List<String> getEffectFavoriteList();

    /**
     * Get the directory for package store.
     *
     * @param packKey directory for package.
     * @return directory for package.
     */
    File getEffectInstalledDir(String packKey);

    /**
     * Get list of store effect package.
     *
     * @return Collection of packages.
     */
    List<CompositeEffectPack> getEffectPackList();

    List<EffectType> getEffectTypeList(Effect.Type type);

    /**
     * Get effects belong to specified package key
     *
     * @param packKey package key
     * @return instance of effects belong to specified package
     */
    List<Effect> getEffectsByPackKey(String packKey);

    /**
     * Init effect model.
     *
     * @param context The source context of the resources package
     * @return instance of this class object
     */
    EffectModel init(Context context);

    /**
     * Install package.
     *
     * @param product package product to install.
     * @param callback call back
     */
    boolean install(Product product, Callback callback);

    /**
     * Invalid effect dictionary when use effect model.
     */
    void invalidEffectDict(boolean reload);

    /**
     * No result is returned. The cached dictionary drops the effect only if storage removal
     * succeeded.
     */
    void remove(CompositeEffect effect);

    boolean save(CompositeEffect effect, Callback callback);

    /**
     * 通过特征码查询滤镜
     * @param feature  滤镜特征码
     * @return 滤镜数据
     */
    CompositeEffect selectCompositeEffect(String feature);

    /**
     * Uninstall a package.
     *
     * @param effectPackage the package to be uninstall.
     */
    boolean uninstall(EffectPackage effectPackage, Callback callback);
}
