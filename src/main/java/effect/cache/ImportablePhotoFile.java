/*
 * Compares a set of effect pipelines against the composite state cached in EffectStore, and turns
 * pipelines into a CompositeEffect. matchesCurrent reads the cached effects and keys; when no
 * effects are cached, it compares against an empty array sized to the number of Effect.Type
 * values. buildComposite looks up each pipeline's effect in EffectDataManager, copies matching
 * parameter values into AdvanceBase effects, and adds each effect to a new composite.
 */
package effect.cache;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import app.bitmap.EffectBitmapUtils;
import app.bitmap.StringUtils;

import app.effect.pipeline.EffectPipeline;

import us.renbenix.mix.effects.model.entity.CompositeEffect;
import us.renbenix.mix.effects.model.entity.Effect;
import us.renbenix.mix.effects.model.entity.param.ParamFloatItem;
import us.renbenix.mix.effects.model.entity.param.ParamItem;
import us.renbenix.mix.effects.model.entity.param.ParamVecItem;
import us.renbenix.mix.effects.model.entity.type.AdvanceBase;

import us.renbenix.mix.effects.data.EffectDataManager;

public class ImportablePhotoFile {
    /**
     * Returns true if the given effects, key and extra key match the stored composite state.
     */
    public static boolean matchesCurrent(EffectPipeline[] effects, String key, String extraKey) {
        EffectPipeline[] newEffects;
        // With nothing cached, the comparison is made against an array with one empty slot per
        // Effect.Type value.
        if (EffectStore.getCompositeState().getEffects() != null) {
            newEffects = EffectStore.getCompositeState().getEffects();
        } else {
            newEffects = new EffectPipeline[Effect.Type.values().length];
        }
        // These getters never return null, so tempKey.equals cannot throw. A null key argument
        // simply makes the result false.
        String tempKey = EffectStore.getCompositeState().getEffectKey();
        String tempExtra = EffectStore.getCompositeState().getExtraKey();
        return !EffectBitmapUtils.effectsDiffer(effects, newEffects) &&
                tempKey.equals(key) &&
                StringUtils.equalsOrBothEmpty(tempExtra, extraKey);
    }

    public static CompositeEffect buildComposite(EffectPipeline[] effects){
        // A null argument becomes a one-slot array whose only entry is null. The loop then adds
        // nothing, and an empty composite with an empty effectList is returned.
        if (null == effects) {
            effects = new EffectPipeline[1];
        }
        CompositeEffect effect = new CompositeEffect();
        for (EffectPipeline entry : effects) {
            if (null == entry) {
                continue;
            }
            String key = entry.getEffect().key;
            Effect effect1 = EffectDataManager.getInstance().getEffect(key);
            if (effect1 instanceof AdvanceBase) {
                // For each pipeline parameter, every item with the same key, in every group of the
                // effect's items, is updated. Vector items take the string as it is, float items
                // get it parsed, and other item types stay unchanged. A non-numeric string for a
                // float item throws NumberFormatException out of buildComposite. For example, an
                // entry keyed "x" with value "0.5" sets a ParamFloatItem keyed "x" to 0.5f.
                for (EffectPipeline.ParamEntry paramEntry : entry.getParams().values()) {
                    if (null != effect1.param && null != effect1.param.items) {
                        Map<String, List<ParamItem>> stringListMap = effect1.param.items;
                        Collection<List<ParamItem>> values = stringListMap.values();
                        for (List<ParamItem> paramItems : values) {
                            for (ParamItem item : paramItems) {
                                if (item.key.equals(paramEntry.getKey())) {
                                    if (item instanceof ParamVecItem) {
                                        ((ParamVecItem) item).value = paramEntry.getValue();
                                    } else if (item instanceof ParamFloatItem) {
                                        ((ParamFloatItem) item).value = Float.parseFloat(paramEntry.getValue());
                                    }
                                }
                            }
                        }
                    }
                }
            }
            effect.addEffect(effect1);

        }
        // Guarantees callers a non-null effectList even when no effect was added.
        if (effect.effectList == null) {
            effect.effectList = new ArrayList<Effect>();
        }
        return effect;
    }
}
