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
import us.renbenix.mix.effects.model.entity.param.ParamItem;

/**
 * Clarity effect with one strength slider that can go negative.
 */
public class Clarity extends Effect {


    public static final String EFFECT_KEY_CLARITY = "Clarity";

    public static final String PARAM_KEY_STRENGTH = "Strength";

    public Clarity() {
        type = Effect.Type.Clarity.name();
        key = "Clarity";
        gpuCmdStr = String.copyValueOf(new StringBuilder().append(EFFECT_KEY_CLARITY).toString().toCharArray());
        icon = "composite_sdk_hdr_normal";
        name = "composite_sdk_hdr";
        param = new Param();
        // Range -100 to 100 in steps of 1, starting at 0, so the reported minValue is -100.
        ParamFloatItem fsStrength = new ParamFloatItem(PARAM_KEY_STRENGTH, EFFECT_KEY_CLARITY, Float.valueOf(-100f), Float.valueOf(100f), Float.valueOf(1f), Float.valueOf(0f), Float.valueOf(0f));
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
        Clarity clarity = null;
        try {
            clarity = (Clarity) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        if (clarity != null) {
            return clarity;
        } else {
            clarity = new Clarity();
            return clarity;
        }
    }

    @Override
    public String toString() {
        return new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(this);
    }

    @Override
    public List<JSONObject> getEffectInfo(Context context) {
        // Returns an empty list, never null, when strength is at its default.
        List<JSONObject> list = new ArrayList<JSONObject>();
        if (param != null) {
            for (ParamItem item : param.getParamItemList()) {
                if (item instanceof ParamFloatItem) {
                    // Exact float comparison against the default value.
                    if (((ParamFloatItem) item).value == ((ParamFloatItem) item).defaultValue) {
                        continue;
                    }
                    JSONObject object = new JSONObject();
                    try {
                        object.put("key", item.key);
                        object.put("packName", "");
                        object.put("name", "");
                        // Value in slider steps: -40 with step 1 gives -40.
                        object.put("value", Math.round(((ParamFloatItem) item).value / ((ParamFloatItem) item).step));
                        object.put("minValue", Math.round(((ParamFloatItem) item).min));
                        object.put("type",1);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // If a put throws, the partly filled object is still added.
                    list.add(object);
                }

            }

        }

        return list;
    }


}
