package us.renbenix.mix.effects.model.entity.type;

import android.content.Context;

import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import us.renbenix.mix.effects.model.entity.Effect;
import us.renbenix.mix.effects.model.entity.param.Param;
import us.renbenix.mix.effects.model.entity.param.ParamFloatItem;

/**
 * Normal blend effect with one opacity slider. The command string starts at Opacity=0, which
 * matches the default item.
 */
public class AlphaBlending extends Effect {


    private static final String TAG = "AlphaBlending";

    public static final String EFFECT_KEY_BLEND = "Blend_Normal";

    public static final String PARAM_KEY_STRENGTH = "Opacity";

    public AlphaBlending() {
        type = Effect.Type.AlphaBlending.name();
        key = "AlphaBlending";
        // Builds "Blend_Normal;Opacity=0". The copy through a char array gives an equal string.
        gpuCmdStr = String.copyValueOf(new StringBuilder().append(EFFECT_KEY_BLEND).append(";").append(PARAM_KEY_STRENGTH).append("=").append("0").toString().toCharArray());
        icon = "";
        name = "composite_sdk_blend";
        param = new Param();
        param.addParamItem(getDefaultStrengthItem());
        // paramStr is taken after the item is added, so the serialized form includes it.
        paramStr = param.toString();
        buildParamMap(param);
    }

    /**
     * Opacity item ranging 0 to 100 in steps of 1, starting at 0.
     */
    public static ParamFloatItem getDefaultStrengthItem() {
        return new ParamFloatItem(PARAM_KEY_STRENGTH, EFFECT_KEY_BLEND, Float.valueOf(0f), Float.valueOf(100f),
                Float.valueOf(1f), Float.valueOf(0f), Float.valueOf(0f));
    }

    // 克隆方法
    @Override
    public Object clone() throws CloneNotSupportedException {
        // If the copy fails, a new instance with default parameters is returned instead, so clone
        // never yields null.
        AlphaBlending alphaBlending = null;
        try {
            alphaBlending = (AlphaBlending) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        if (alphaBlending != null) {
            return alphaBlending;
        } else {
            alphaBlending = new AlphaBlending();
            return alphaBlending;
        }
    }

    @Override
    public String toString() {
        // Only fields marked with @Expose appear in the JSON.
        return new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(this);
    }

    @Override
    public List<JSONObject> getEffectInfo(Context context) {
        JSONObject object = new JSONObject();
        try {
            object.put("key", PARAM_KEY_STRENGTH);
            object.put("packName", "");
            object.put("name", "");


            if (param != null) {
                ParamFloatItem item = (ParamFloatItem) param.getParamItemList().get(0);
                // Returns null rather than a list when opacity is exactly at its default, so
                // callers must handle null.
                if (item.value == item.defaultValue) {
                    return null;
                }

                // Converts the value to slider steps: value 35 with step 1 gives 35.
                object.put("value", Math.round(item.value / item.step));
                object.put("minValue", Math.round(item.min));
                object.put("type", 1);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }


        // When param is null, the single entry holds only key, packName and name.
        List<JSONObject> list = new ArrayList<JSONObject>();
        list.add(object);

        return list;
    }
}
