/*
 * Keeps per-session working copies of effects, cloned on demand from the EffectModel singleton so
 * that parameter edits never touch the model's instances. Effects are cached by key, and a second
 * map remembers, for each effect type, the one most recently fetched through getEffect or set
 * through setEffect or setClonedEffect. The string-based parameter getter and setter resolve the
 * effect through getEffect, so using them also marks that effect as current for its type. The
 * clear methods reset both maps together, so the type map never points at an effect the key cache
 * has dropped.
 */
package us.renbenix.mix.effects.data;

import android.content.Context;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import us.renbenix.mix.effects.model.EffectModel;
import us.renbenix.mix.effects.model.entity.Effect;
import us.renbenix.mix.effects.model.entity.param.ParamColorBalanceItem;
import us.renbenix.mix.effects.model.entity.param.ParamCurveItem;
import us.renbenix.mix.effects.model.entity.param.ParamFloatItem;
import us.renbenix.mix.effects.model.entity.param.ParamItem;
import us.renbenix.mix.effects.model.entity.param.ParamNoEffectItem;
import us.renbenix.mix.effects.model.entity.param.ParamVecItem;

/**
 * effect data center class,manager effect data
 */
public class EffectDataManager {

    /**
     * Eagerly created single instance, returned by getInstance.
     */
    private static final EffectDataManager DATA_MANAGER = new EffectDataManager();

    /**
     * Keyed by effect key; values are clones made by createEffect or instances handed in through
     * setEffect or setClonedEffect.
     */
    private Map<Object, Effect> mOperationDataMap = new HashMap<>();
    /**
     * Keyed by effect type; holds the current effect per type, read by getCurrentTypeEffect.
     */
    private Map<String, Effect> mMakeDataMap = new HashMap<>();

    private EffectModel mEffectModel = EffectModel.getInstance();

    public static EffectDataManager getInstance() {

        return DATA_MANAGER;
    }

    /**
     * init effectModel
     */
    public void init(Context context) {
        mEffectModel.init(context);
    }

    public EffectModel getEffectModel() {
        return mEffectModel;
    }

    /**
     * If no effect exists for effectKey, getEffect returns null and the lookup of the parameter
     * item throws NullPointerException.
     */
    public void setParamValue(String effectKey, String paramKey, String value) {
        Effect effect = getEffect(effectKey);
        setParamValueInterval(effect, paramKey, value);
    }

    public String getParamValue(String effectKey, String paramKey) {
        Effect effect = getEffect(effectKey);
        return getParamValueInterval(effect, paramKey);
    }

    public ParamItem getParam(String effectKey, String paramKey) {
        Effect effect = getEffect(effectKey);
        // The effect's own key is passed together with paramKey to find the item.
        return effect.getParamItem(paramKey, effect.key);
    }

    /**
     * get the set param group data
     **/
    public Effect getEffect(String key) {
        Effect effect = getEffectOnly(key);
        if (effect != null) {
            // Replaces any earlier effect of the same type as the current one for that type.
            mMakeDataMap.put(effect.type, effect);
        }
        return effect;
    }

    /**
     * Lazy cache: the first call for a key clones the model's effect and stores it, and later
     * calls return that same instance, so edits persist. A key the model lacks returns null and is
     * not cached, so it is looked up again on every call.
     */
    public Effect getEffectOnly(String key) {
        Effect result = mOperationDataMap.get(key);
        if (result == null) {
            result = createEffect(key);
            if (result != null) {
                mOperationDataMap.put(key, result);
            }
        }
        return result;
    }

    public void clearEffectCache(String key) {
        if (key == null)
            return;
        Effect effect = mOperationDataMap.get(key);
        if (effect == null) {
            return;
        }
        Effect mark = mMakeDataMap.get(effect.type);
        // The type entry is dropped only if it is this exact instance, because another key of the
        // same type may be current.
        if (mark == effect) {
            mMakeDataMap.remove(effect.type);
        }
        mOperationDataMap.remove(key);
    }

    public Effect getCurrentTypeEffect(String type) {
        return mMakeDataMap.get(type);
    }

    /**
     * Returns null when the model has no effect for the key or when cloning fails; the exception
     * is printed, not thrown.
     */
    private Effect createEffect(String key) {
        Effect result = null;
        try {
            Effect effect = mEffectModel.getEffectByKey(key);
            if (effect != null) {
                result = (Effect) effect.clone();
            }
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return result;
    }

    private void setParamValueInterval(Effect effect, String key, String val) {
        ParamItem item = effect.getParamItem(key, effect.key);
        // Dispatch compares the item's type string with enum names, and an unmatched type leaves
        // the item unchanged. Float kinds parse val, so a non-numeric string throws
        // NumberFormatException.
        if (ParamItem.Type.FloatItem.name().equals(item.type)) {
            ((ParamFloatItem) item).value = Float.parseFloat(val);
        } else if (ParamItem.Type.NoEffectItem.name().equals(item.type)) {
            ((ParamNoEffectItem) item).value = Float.parseFloat(val);
        } else if (ParamItem.Type.StringItem.name().equals(item.type)) {
            ((ParamCurveItem) item).value = val;
        } else if (ParamItem.Type.VecItem.name().equals(item.type)) {
            ((ParamVecItem) item).value = val;
        } else if (ParamItem.Type.CurveItem.name().equals(item.type)) {
            ((ParamCurveItem) item).value = val;
        } else if (ParamItem.Type.ColorBalanceItem.name().equals(item.type)) {
            ((ParamColorBalanceItem) item).value = val;
        }
    }

    private String getParamValueInterval(Effect effect, String key) {
        ParamItem item = effect.getParamItem(key, effect.key);
        // Mirror of the setter: float values come back through String.valueOf, so 40f becomes
        // "40.0", and an unmatched type returns null.
        if (ParamItem.Type.FloatItem.name().equals(item.type)) {
            return String.valueOf(((ParamFloatItem) item).value);
        } else if (ParamItem.Type.NoEffectItem.name().equals(item.type)) {
            return String.valueOf(((ParamNoEffectItem) item).value);
        } else if (ParamItem.Type.StringItem.name().equals(item.type)) {
            return ((ParamCurveItem) item).value;
        } else if (ParamItem.Type.VecItem.name().equals(item.type)) {
            return ((ParamVecItem) item).value;
        } else if (ParamItem.Type.CurveItem.name().equals(item.type)) {
            return ((ParamCurveItem) item).value;
        } else if (ParamItem.Type.ColorBalanceItem.name().equals(item.type)) {
            return ((ParamColorBalanceItem) item).value;
        }
        return null;
    }


    public void clear() {
        mOperationDataMap.clear();
        mMakeDataMap.clear();
        // Unlike clearCache, this also refreshes the model reference. init and createEffect both
        // use it, so it is taken again from the model singleton.
        mEffectModel = EffectModel.getInstance();

    }

    /**
     * 清除缓存中的数据即可
     */
    public void clearCache() {
        // Same as clear, but keeps the current model reference.
        mOperationDataMap.clear();
        mMakeDataMap.clear();
    }

    /**
     * 清除某一个类型的缓存
     */
    public void clearType(String type) {
        // mOperationDataMap is keyed by effect key, so every cached effect of this type is removed.
        for (Iterator<Effect> it = mOperationDataMap.values().iterator(); it.hasNext(); ) {
            Effect effect = it.next();
            // Null-safe comparison, so a null type removes the effects whose type is null.
            if (type == null ? effect.type == null : type.equals(effect.type)) {
                it.remove();
            }
        }
        // HashMap accepts a null key, so a null type also clears that entry.
        mMakeDataMap.remove(type);
    }

    public void setEffect(Effect effect) {
        if (effect == null)
            return;
        // When the key is not cached yet, the argument itself is not stored; a fresh clone of the
        // model's effect for that key is stored instead. If the model has no such effect, result
        // is null and the put throws NullPointerException.
        Effect value = mOperationDataMap.get(effect.key);
        if (value == null) {
            Effect result = createEffect(effect.key);
            mOperationDataMap.put(result.key, result);
            mMakeDataMap.put(result.type, result);
        } else {
            // When the key is already cached, the given instance replaces it in both maps.
            mOperationDataMap.put(value.key, effect);
            mMakeDataMap.put(value.type, effect);
        }
    }

    public void setClonedEffect(Effect effect) {
        if (effect == null)
            return;
        // Stores the given instance as-is under its key and type, with no model lookup.
        mOperationDataMap.put(effect.key, effect);
        mMakeDataMap.put(effect.type, effect);
    }


}
