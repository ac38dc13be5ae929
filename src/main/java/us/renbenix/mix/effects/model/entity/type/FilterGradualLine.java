package us.renbenix.mix.effects.model.entity.type;

import us.renbenix.mix.effects.model.entity.param.Param;
import us.renbenix.mix.effects.model.entity.param.ParamFloatItem;
import us.renbenix.mix.effects.model.entity.param.ParamVecItem;

/**
 * Linear gradient filter for Gradient_Filter. gpuCmdStr is the starting command, and param holds
 * the editable items under the same effect key.
 */
public class FilterGradualLine extends FilterGradual {

    private static final String TAG = "FilterGradualLine";

    public static final String EFFECT_KEY_FILTER_LINE = "Gradient_Filter";
    public static final String EFFECT_KEY_CENTER = "center";
    public static final String EFFECT_KEY_HEIGHT = "line_height";
    public static final String EFFECT_KEY_GRAD_REVERSE = "grad_reverse";
    public static final String EFFECT_KEY_ANGLE = "angle";
    public static final String PARAM_KEY_SHOW_MASK = "showMask";
    public static final String PARAM_KEY_REVERSE_INPUT = "android_reverse_input";


    public FilterGradualLine() {
        super();
        type = Type.FilterGradual.name();
        key = "FilterGradualLine";
        // The command string is independent of the param items below. Changing a default in one
        // place leaves the other unchanged.
        gpuCmdStr = String.copyValueOf("Gradient_Filter;center=0.5,0.5;line_height=0.25;grad_reverse=0.0;angle=0.0;showMask=0.0;effectFrame=2;android_reverse_input=1.0".toCharArray());

        param = new Param();
        ParamVecItem itemLineCenter = new ParamVecItem(EFFECT_KEY_CENTER,EFFECT_KEY_FILTER_LINE,"0.5,0.5","0.5,0.5");
        param.addParamItem(itemLineCenter);
        ParamFloatItem itemLineHeight = new ParamFloatItem(EFFECT_KEY_HEIGHT,EFFECT_KEY_FILTER_LINE,0f,1.0f,0.01f,0.0f,0.0f);
        param.addParamItem(itemLineHeight);
        ParamFloatItem itemLineReverse = new ParamFloatItem(EFFECT_KEY_GRAD_REVERSE,EFFECT_KEY_FILTER_LINE,0f,1.0f,1.0f,0.0f,0.0f);
        param.addParamItem(itemLineReverse);
        ParamFloatItem itemLineAngle = new ParamFloatItem(EFFECT_KEY_ANGLE,EFFECT_KEY_FILTER_LINE,0.0f,360.0f,1.0f,0.0f,0.0f);
        param.addParamItem(itemLineAngle);

        ParamFloatItem showMask = new ParamFloatItem(PARAM_KEY_SHOW_MASK,EFFECT_KEY_FILTER_LINE,0,1.0f,1.0f,0.0f,0.0f);
        param.addParamItem(showMask);
        // This must follow the last addParamItem call. paramStr is a snapshot, and buildParamMap
        // sees only the items added so far.
        paramStr = param.toString();
        buildParamMap(param);
    }

    /**
     * On clone failure this falls back to a new default FilterGradualLine.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        FilterGradualLine effect = null;
        try {
            effect = (FilterGradualLine) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        if (effect != null) {
            return effect;
        } else {
            return new FilterGradualLine();
        }
    }
}
