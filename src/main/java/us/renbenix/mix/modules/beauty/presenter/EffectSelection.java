/*
 * Names an effect item by its type, effect key, item key and item name; the editor resolves it
 * into an EffectParam.
 */
package us.renbenix.mix.modules.beauty.presenter;

import us.renbenix.mix.effects.model.entity.Effect;

public class EffectSelection {
    public Effect.Type type;
    public String effectKey;
    public String itemKey;
    public String itemName;
}
