/*
 * Defines the skin-smoothing beauty effect: one Strong float item under the Portrait_Skin_Full
 * effect key, plus a command text with a fixed curve, strength and white level. Both constructors
 * build the same item, and the float one sets its value before the item is added so paramStr holds
 * it. getEffectInfo returns null for an item at its default, and otherwise returns one object
 * keyed by the effect type with the value in step units.
 */
package us.renbenix.old.mix.effects.model.entity.type;

import android.content.Context;

import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import us.renbenix.old.mix.effects.model.entity.Effect;
import us.renbenix.old.mix.effects.model.entity.param.Param;
import us.renbenix.old.mix.effects.model.entity.param.ParamFloatItem;

/**
 * 美颜 磨皮
 */
public class EnhanceSkin extends Effect {


    private static final String TAG = "EnhanceSkin";

    public static final String EFFECT_KEY_PORTRAINT_SKIN_FULL = "Portrait_Skin_Full";

    public static final String PARAM_KEY_STRONG = "Strong";

    public static final float ON_VALUE = 0.5f;

    public EnhanceSkin() {
        type = Effect.Type.EnhanceSkin.name();
        key = "EnhanceSkin";
        // The command text carries Strong=0.5 in both constructors; the strong argument reaches
        // only the param item.
        gpuCmdStr = String.copyValueOf(new StringBuilder().append(EFFECT_KEY_PORTRAINT_SKIN_FULL).append(";").append("Curve0=<A>127=150</A>;Strong=0.5;whiteLevel=0").toString().toCharArray());
        icon = "composite_sdk_skin_normal";
        name = "composite_sdk_skin";
        param = new Param();
        ParamFloatItem fsStrong = new ParamFloatItem(PARAM_KEY_STRONG, EFFECT_KEY_PORTRAINT_SKIN_FULL, Float.valueOf(0f), Float.valueOf(1f), Float.valueOf(0.01f), Float.valueOf(0f), Float.valueOf(0f));
        param.addParamItem(fsStrong);
        paramStr = param.toString();
        buildParamMap(param);
    }

    public EnhanceSkin(float strong) {
        type = Effect.Type.EnhanceSkin.name();
        key = "EnhanceSkin";
        gpuCmdStr = String.copyValueOf(new StringBuilder().append(EFFECT_KEY_PORTRAINT_SKIN_FULL).append(";").append("Curve0=<A>127=150</A>;Strong=0.5;whiteLevel=0").toString().toCharArray());
        icon = "composite_sdk_skin_normal";
        name = "composite_sdk_skin";
        param = new Param();
        ParamFloatItem fsStrong = new ParamFloatItem(PARAM_KEY_STRONG, EFFECT_KEY_PORTRAINT_SKIN_FULL, Float.valueOf(0f), Float.valueOf(1f), Float.valueOf(0.01f), Float.valueOf(0f), Float.valueOf(0f));
        // Set before addParamItem and param.toString, so the saved paramStr and the param map
        // reflect strong.
        fsStrong.value = strong;
        param.addParamItem(fsStrong);
        paramStr = param.toString();
        buildParamMap(param);
    }

    // 克隆方法
    @Override
    public Object clone() throws CloneNotSupportedException {
        // A failed super.clone is printed and a new default EnhanceSkin is returned, dropping any
        // strong value set on this one.
        EnhanceSkin enhanceSkin = null;
        try {
            enhanceSkin = (EnhanceSkin) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        if (enhanceSkin != null) {
            return enhanceSkin;
        } else {
            enhanceSkin = new EnhanceSkin();
            return enhanceSkin;
        }
    }

    @Override
    public String toString() {
        return new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(this);
    }

    @Override
    public List<JSONObject> getEffectInfo(Context context) {
        JSONObject object = new JSONObject();
        try {
            object.put("key", type);
            object.put("packName", "");
            object.put("name", "");
            if (param != null) {
                // Reads only the first item, which must be a ParamFloatItem for the cast to work.
                ParamFloatItem item = (ParamFloatItem) param.getParamItemList().get(0);
                if (item.value == item.defaultValue) {
                    // Returning null rather than an empty list means callers must check for null.
                    return null;
                }

                // In step units, if the step is 0.01 a value of 0.37 becomes 37; Math.round
                // absorbs float results such as 36.99998.
                object.put("value", Math.round(item.value / item.step));
                object.put("minValue", Math.round(item.min));
                object.put("type", 1);
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }


        List<JSONObject> list = new ArrayList<JSONObject>();
        list.add(object);

        return list;
    }

}
