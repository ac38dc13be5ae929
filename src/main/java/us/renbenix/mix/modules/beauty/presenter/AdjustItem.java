package us.renbenix.mix.modules.beauty.presenter;

import us.renbenix.mix.effects.model.entity.Effect;
import us.renbenix.mix.effects.model.entity.param.ParamItem;

/**
 * 调节参数项数据包装类
 */
public class AdjustItem {
    /**
     * Pairs a param item with the effect type it belongs to.
     */
    public ParamItem paramItem;
    public Effect.Type effectType;
}
