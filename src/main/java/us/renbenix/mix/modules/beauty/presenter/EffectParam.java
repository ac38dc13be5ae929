/*
 * Pairs an effect type with one of its parameter items; describe() formats them as
 * type->itemType/itemName.
 */
package us.renbenix.mix.modules.beauty.presenter;

import us.renbenix.mix.effects.model.entity.Effect;
import us.renbenix.mix.effects.model.entity.param.ParamItem;

public class EffectParam {
    public Effect.Type type;
    public ParamItem param;

    public String describe() {
        return type + "->" + param.type + "/" + param.name;
    }
}
