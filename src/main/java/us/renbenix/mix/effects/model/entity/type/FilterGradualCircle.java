package us.renbenix.mix.effects.model.entity.type;

import us.renbenix.mix.effects.model.entity.param.Param;
import us.renbenix.mix.effects.model.entity.param.ParamFloatItem;
import us.renbenix.mix.effects.model.entity.param.ParamVecItem;

/**
 * Radial gradual filter. gpuCmdStr carries the starting command for Radial_Filter_Mediump, and
 * param holds the editable items under that same effect key.
 */
public class FilterGradualCircle extends FilterGradual {

    private static final String TAG = "FilterGradualCircle";

    public static final String EFFECT_KEY_FILTER_CIRCLE = "Radial_Filter_Mediump";
    public static final String EFFECT_KEY_CENTER = "center";
    public static final String EFFECT_KEY_INN_RADIUS = "inner_radius";
    public static final String EFFECT_KEY_OUT_RADIUS = "outer_radius";
    public static final String PARAM_KEY_ANGLE = "angle";
    public static final String PARAM_KEY_RAD_REVERSE = "rad_reverse";
    public static final String PARAM_KEY_SHOW_MASK = "showMask";


    public FilterGradualCircle() {
        super();
        type = Type.FilterGradual.name();
        key = "FilterGradualCircle";
        // The command string and the param items are separate defaults. Editing one does not
        // change the other; the radii here (0.2,0.1 and 0.3,0.15) differ from the param items
        // below.
        gpuCmdStr = String.copyValueOf("Radial_Filter_Mediump;center=0.5,0.5;inner_radius=0.2,0.1;outer_radius=0.3,0.15;angle=0;showMask=0.0;effectFrame=2;rad_reverse=0.0;android_reverse_input=1.0".toCharArray());
        param = new Param();
        ParamVecItem itemCircleCenter = new ParamVecItem(EFFECT_KEY_CENTER,EFFECT_KEY_FILTER_CIRCLE,"0.5,0.5","0.5,0.5");
        param.addParamItem(itemCircleCenter);
        ParamVecItem itemCircleInner = new ParamVecItem(EFFECT_KEY_INN_RADIUS,EFFECT_KEY_FILTER_CIRCLE,"0.2,0.2","0.2,0.2");
        param.addParamItem(itemCircleInner);
        ParamVecItem itemCircleOuter = new ParamVecItem(EFFECT_KEY_OUT_RADIUS,EFFECT_KEY_FILTER_CIRCLE,"0.3,0.3","0.3,0.3");
        param.addParamItem(itemCircleOuter);
        ParamFloatItem angle = new ParamFloatItem(PARAM_KEY_ANGLE,EFFECT_KEY_FILTER_CIRCLE,0,360,1.0f,0.0f,0.0f);
        param.addParamItem(angle);

        ParamFloatItem showMask = new ParamFloatItem(PARAM_KEY_SHOW_MASK,EFFECT_KEY_FILTER_CIRCLE,0,1.0f,1.0f,0.0f,0.0f);
        param.addParamItem(showMask);
        ParamFloatItem itemCircletReverse = new ParamFloatItem(PARAM_KEY_RAD_REVERSE,EFFECT_KEY_FILTER_CIRCLE,0.0f,1.0f,1.0f,0.0f,0.0f);
        // The reverse item is set to 1 after construction, overriding the value passed to the
        // constructor, while the command string keeps rad_reverse=0.0.
        itemCircletReverse.value = 1;
        param.addParamItem(itemCircletReverse);
        // paramStr is a snapshot taken after every item has been added. An item added after this
        // line is missing from paramStr and from the map built next.
        paramStr = param.toString();
        buildParamMap(param);
    }

    /**
     * On clone failure this falls back to a new default FilterGradualCircle.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        FilterGradualCircle effect = null;
        try {
            effect = (FilterGradualCircle) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        if (effect != null) {
            return effect;
        } else {
            return new FilterGradualCircle();
        }
    }

}
