package us.renbenix.mix.modules.beauty.presenter;

import us.renbenix.mix.effects.model.entity.Effect;

/**
 * Identifies one parameter. Fields stay null where a helper finds no match.
 */
public class AdjustItemKey {
    public Effect.Type effectType;
    public String effectKey;
    public String paramEffectKey;
    public String paramKey;
}
