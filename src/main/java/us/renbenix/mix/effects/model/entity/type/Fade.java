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
 * 淡出效果
 */
public class Fade extends Effect {


    private static final String TAG = "Fade";

    public static final String EFFECT_KEY_FADE = "Fade";

    public static final String PARAM_KEY_STRENGTH = "Strength";

    /**
     * Fade effect with one strength item ranging 0 to 100 in steps of 1, starting at 0.
     */
    public Fade() {
        type = Effect.Type.Fade.name();
        key = "Fade";
        gpuCmdStr = String.copyValueOf(new StringBuilder().append(EFFECT_KEY_FADE).toString().toCharArray());
        icon = "";
        name = "composite_sdk_fade";
        param = new Param();
        ParamFloatItem fsStrength = new ParamFloatItem(PARAM_KEY_STRENGTH, EFFECT_KEY_FADE, Float.valueOf(0f), Float.valueOf(100f), Float.valueOf(1f), Float.valueOf(0f), Float.valueOf(0f));
        param.addParamItem(fsStrength);
        // paramStr is taken after the item is added, so it includes it.
        paramStr = param.toString();
        buildParamMap(param);
    }

    // 克隆方法
    @Override
    public Object clone() throws CloneNotSupportedException {
        // If the copy fails, a new instance with default parameters is returned, so clone never
        // yields null.
        Fade fade = null;
        try {
            fade = (Fade) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        if (fade != null) {
            return fade;
        } else {
            fade = new Fade();
            return fade;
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
                // The key is the parameter key "Strength", not the effect type.
                object.put("key", PARAM_KEY_STRENGTH);
                object.put("packName", "");
                object.put("name", "");

                if (param != null) {
                    ParamFloatItem item = (ParamFloatItem) param.getParamItemList().get(0);
                    // Returns null rather than a list when strength is exactly at its default.
                    if (item.value == item.defaultValue) {
                        return null;
                    }

                    // Value in slider steps: 25 with step 1 gives 25.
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
