/*
 * Defines the effect API that EffectModel implements: lifecycle through init and destroy, reads of
 * types, composites, packs, favorites and single effects, and install, uninstall, save and remove.
 * Install, uninstall and save report progress through Callback.
 */
package us.renbenix.old.mix.effects.model;

import android.content.Context;

import java.io.File;
import java.util.List;

import us.renbenix.old.mix.effects.model.entity.CompositeEffect;
import us.renbenix.old.mix.effects.model.entity.CompositeEffectPack;
import us.renbenix.old.mix.effects.model.entity.Effect;
import us.renbenix.old.mix.effects.model.entity.EffectType;
import us.renbenix.old.mix.effects.model.entity.shop.EffectPackage;
import us.renbenix.old.mix.effects.model.entity.shop.Product;

/**
 * 特效Api
 */
public interface IEffectModel {

    /**
     * Progress hooks in three phases; each takes untyped varargs, so the meaning of params is set
     * by whoever invokes them.
     */
    interface Callback {
        public void onPreExecute(Object... params);

        public void onExecute(Object... params);

        public void onPostExecute(Object... params);
    }

    /**
     * Returns the concrete singleton type, so callers can chain methods that are not on this
     * interface.
     */
    public EffectModel init(Context context);

    /**
    * 销毁对象
    */
    public void destroy();

    public List<CompositeEffect> getCompositeEffectsByTags(String[] tags);

    public List<CompositeEffect> getCompositeEffectsByRandom(int count);

    public void invalidEffectDict(boolean reload);

    public File getEffectInstalledDir(String effectKey);

    public List<EffectType> getEffectTypeList(Effect.Type type);

    public List<CompositeEffect> getCompositeEffectList();

    public List<CompositeEffectPack> getEffectPackList();

    public List<String> getEffectFavoriteList();

    public Effect getEffectByKey(String key);

    public List<Effect> getEffectsByPackKey(String packKey);

    public boolean install(Product product, Callback cb);

    public boolean uninstall(EffectPackage effectPackage, Callback cb);

    public boolean save(CompositeEffect effect, Callback cb);

    public void remove(CompositeEffect effect);


}
