package us.renbenix.mix.effects.model.entity;

import us.renbenix.mix.effects.model.entity.param.Param;
import us.renbenix.mix.effects.model.entity.param.ParamItem;
import us.renbenix.mix.effects.model.entity.texture.Texture;

/**
 * Read access to an effect's parameters, texture and version requirement.
 */
public interface IEffect {

    Param getParam(boolean rebuildParam);

    Param getParam();

    ParamItem getParamItem(String paramKey, String effectKey);

    Texture getTexture();

    Requirement getRequirement();

}
