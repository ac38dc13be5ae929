/*
 * A process-wide cache of editable Effect objects, held in two maps: one by effect key for every
 * effect looked up, and one by type for the effect currently being made for that type. On first
 * lookup, an effect is cloned from EffectModel's instance before it is cached. getEffect also
 * marks the effect as current for its type, while getEffectOnly only caches it. Parameter values
 * go in and out as strings and are converted by the parameter's type; the maps are plain HashMaps
 * with no locking.
 */
package us.renbenix.old.mix.effects.data;

import android.content.Context;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import us.renbenix.old.mix.effects.model.EffectModel;
import us.renbenix.old.mix.effects.model.entity.Effect;
import us.renbenix.old.mix.effects.model.entity.param.ParamColorBalanceItem;
import us.renbenix.old.mix.effects.model.entity.param.ParamCurveItem;
import us.renbenix.old.mix.effects.model.entity.param.ParamFloatItem;
import us.renbenix.old.mix.effects.model.entity.param.ParamItem;
import us.renbenix.old.mix.effects.model.entity.param.ParamNoEffectItem;
import us.renbenix.old.mix.effects.model.entity.param.ParamVecItem;

public class EffectDataManager {

    /**
     * Built eagerly, so every caller of getInstance shares these maps.
     */
    private static final EffectDataManager DATA_MANAGER = new EffectDataManager();

    // 保存操作中的数据
    private Map<Object, Effect> mOperationDataMap = new HashMap<Object, Effect>();
    // 保存正在被制作的数据，一个类型只存一个
    private Map<String, Effect> mMakeDataMap = new HashMap<String, Effect>();
    /**
     * Taken at construction; only clear() fetches it again.
     */
    private EffectModel mEffectModel = EffectModel.getInstance();

    public static EffectDataManager getInstance() {
        return DATA_MANAGER;
    }

    public void init(Context context) {
        mEffectModel.init(context);
    }

    public EffectModel getEffectModel() {
        return mEffectModel;
    }

    /**
     * It goes through getEffect, so writing a parameter also makes that effect current for its
     * type; an unknown key gives a null effect and a NullPointerException.
     */
    public void setParamValue(String key, String paramKey, String paramValue) {
        setParamValueInterval(getEffect(key), paramKey, paramValue);
    }

    /**
     * Like setParamValue, this goes through getEffect, so reading a parameter also marks the
     * effect current for its type.
     */
    public String getParamValue(String key, String paramKey) {
        return getParamValueInterval(getEffect(key), paramKey);
    }

    public ParamItem getParam(String key, String paramKey) {
        Effect effect = getEffect(key);
        return effect.getParamItem(paramKey, effect.key);
    }

    /**
     * For example, getEffect("a") and then getEffect("b"), both of type "t", leaves "b" as current
     * for "t" while both stay cached by key.
     */
    public Effect getEffect(String key) {
        Effect effect = getEffectOnly(key);
        if (effect != null) {
            mMakeDataMap.put(effect.type, effect);
        }
        return effect;
    }

    /**
     * Null results are not cached, so an unknown key asks the model again on every call.
     */
    public Effect getEffectOnly(String key) {
        Effect effect = mOperationDataMap.get(key);
        if (effect == null) {
            effect = createEffect(key);
            if (effect != null) {
                mOperationDataMap.put(key, effect);
            }
        }
        return effect;
    }

    /**
     * The type entry is removed only if it is this very instance, so a different effect that is
     * current for the same type survives.
     */
    public void clearEffectCache(String key) {
        if (key == null)
            return;
        Effect effectOnly = mOperationDataMap.get(key);
        if (effectOnly == null)
            return;

        if (mMakeDataMap.get(effectOnly.type) == effectOnly) {
            mMakeDataMap.remove(effectOnly.type);
        }
        mOperationDataMap.remove(key);
    }

    public Effect getCurrentTypeEffect(String type) {
        return mMakeDataMap.get(type);
    }

    /**
     * Returns null when the model has no such key or the clone fails.
     */
    private Effect createEffect(String key) {
        Effect effect = mEffectModel.getEffectByKey(key);
        try {
            effect = effect != null ? (Effect) effect.clone() : null;
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            effect = null;
        }

        return effect;
    }

    /**
     * Dispatches on the type string matching the enum names. The float types go through
     * Float.parseFloat, so "0.5" becomes 0.5f and malformed text throws NumberFormatException;
     * unmatched types are left unchanged.
     */
    private void setParamValueInterval(final Effect effect, final String paramKey, final String paramValue) {
        final ParamItem param = effect.getParamItem(paramKey, effect.key);
        if (ParamItem.Type.FloatItem.name().equals(param.type)) {
            ((ParamFloatItem) param).value = Float.parseFloat(paramValue);
        } else if (ParamItem.Type.NoEffectItem.name().equals(param.type)) {
            ((ParamNoEffectItem) param).value = Float.parseFloat(paramValue);
        } else if (ParamItem.Type.StringItem.name().equals(param.type)) {
            ((ParamCurveItem) param).value = paramValue;
        } else if (ParamItem.Type.VecItem.name().equals(param.type)) {
            ((ParamVecItem) param).value = paramValue;
        } else if (ParamItem.Type.CurveItem.name().equals(param.type)) {
            ((ParamCurveItem) param).value = paramValue;
        } else if (ParamItem.Type.ColorBalanceItem.name().equals(param.type)) {
            ((ParamColorBalanceItem) param).value = paramValue;
        }
    }

    /**
     * Float types come back through String.valueOf, so 0.5f gives "0.5"; an unmatched type returns
     * null.
     */
    private String getParamValueInterval(final Effect effect, final String paramKey) {
        final ParamItem param = effect.getParamItem(paramKey, effect.key);
        if (ParamItem.Type.FloatItem.name().equals(param.type)) {
            return String.valueOf(((ParamFloatItem) param).value);
        } else if (ParamItem.Type.NoEffectItem.name().equals(param.type)) {
            return String.valueOf(((ParamNoEffectItem) param).value);
        } else if (ParamItem.Type.StringItem.name().equals(param.type)) {
            return ((ParamCurveItem) param).value;
        } else if (ParamItem.Type.VecItem.name().equals(param.type)) {
            return ((ParamVecItem) param).value;
        } else if (ParamItem.Type.CurveItem.name().equals(param.type)) {
            return ((ParamCurveItem) param).value;
        } else if (ParamItem.Type.ColorBalanceItem.name().equals(param.type)) {
            return ((ParamColorBalanceItem) param).value;
        }
        return null;
    }

    /**
     * Unlike clearCache, this also refreshes the model reference from the model singleton.
     */
    public void clear() {
        mOperationDataMap.clear();
        mMakeDataMap.clear();
        mEffectModel = EffectModel.getInstance();
    }

    /**
     * Empties both maps but keeps the current model reference.
     */
    public void clearCache() {
        mOperationDataMap.clear();
        mMakeDataMap.clear();
    }

    /**
     * Removal goes through the iterator so the map can change during the loop; a null type matches
     * effects whose type is null.
     */
    public void clearType(String type) {
        for (Iterator<Effect> it = mOperationDataMap.values().iterator(); it.hasNext(); ) {
            Effect effect = it.next();
            if (type == null ? effect.type == null : type.equals(effect.type)) {
                it.remove();
            }
        }
        mMakeDataMap.remove(type);
    }

    /**
     * When the key is not cached, a fresh model clone is stored rather than the passed effect;
     * otherwise the passed effect replaces the cached one in both maps.
     */
    public void setEffect(Effect effect) {
        if (effect == null)
            return;
        Effect effectOnly = mOperationDataMap.get(effect.key);
        if (effectOnly == null) {
            effectOnly = createEffect(effect.key);
            mOperationDataMap.put(effectOnly.key, effectOnly);
            mMakeDataMap.put(effectOnly.type, effectOnly);
        } else {
            mOperationDataMap.put(effectOnly.key, effect);
            mMakeDataMap.put(effectOnly.type, effect);
        }
    }

    /**
     * Stores the given instance as it is in both maps, with no cloning.
     */
    public void setClonedEffect(Effect effect) {
        if (effect != null) {
            mOperationDataMap.put(effect.key, effect);
            mMakeDataMap.put(effect.type, effect);
        }
    }

}
