/*
 * Defines the skin-smoothing effect, which has a single float "Strong" item under the
 * Portrait_Skin_Full effect key. Both constructors build the same fixed GPU command and item,
 * serialize the item to paramStr and build the param map. The float constructor differs only in
 * setting the item's current value before that serialization. getEffectInfo exports the value as a
 * count of steps, or returns null when the value equals the default.
 */
package us.renbenix.mix.effects.model.entity.type;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import us.renbenix.mix.effects.model.entity.Effect;
import us.renbenix.mix.effects.model.entity.param.Param;
import us.renbenix.mix.effects.model.entity.param.ParamFloatItem;

/**
 * 美肤 <br>
 * Effect类型：{@link us.renbenix.mix.effects.model.entity.Effect.Type}.
 * EnhanceSkin <br>
 */
public class EnhanceSkin extends Effect {
    private final static String TAG = "EnhanceSkin";

    /**
     * Written into gpuCmdStr as the Strong value whichever constructor runs, so the command always
     * reads "Strong=0.5;" regardless of the param item's value.
     */
    public static final float ON_VALUE = 0.5f; // 打开时的值
    public static final String EFFECT_KEY_PORTRAINT_SKIN_FULL = "Portrait_Skin_Full";
    public static final String PARAM_KEY_STRONG = "Strong";

    public EnhanceSkin() {
        type = Type.EnhanceSkin.name();
        key = EnhanceSkin.class.getSimpleName(); // 给定一个key，别的地方可以根据这个key进行判断
        gpuCmdStr = String.copyValueOf(("Portrait_Skin_Full;" +
                "Curve0=<A>127=150</A>;" +
                "Strong=" + ON_VALUE + ";" +
                "whiteLevel=0").toCharArray());

        icon = "composite_sdk_skin_normal";
        name = "composite_sdk_skin";

        param = new Param();
        ParamFloatItem enhanceSkinParamItem = new ParamFloatItem(PARAM_KEY_STRONG,
                EFFECT_KEY_PORTRAINT_SKIN_FULL, 0.0f, 1.0f, 0.01f, 0.0f, 0.0f);

        param.addParamItem(enhanceSkinParamItem);

        paramStr = param.toString(); // 每次操作Param后必须要重新设置paramStr
        buildParamMap(param); // 需要构造ParamMap
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        EnhanceSkin clone = null;
        try {
            clone = (EnhanceSkin) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        if (clone != null) {
            return clone;
        } else {
            return new EnhanceSkin();
        }
    }

    @Override
    public String toString() {
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        return gson.toJson(this);
    }

    /**
     * 导出的特效信息
     *
     * @param context 应用程序上下文环境
     */
    @Override
    public List<JSONObject> getEffectInfo(Context context) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", this.type); // 这里直接用定位的类型值来做key
            jsonObject.put("packName", "");
            jsonObject.put("name", "");

            if (param != null) {
                // Relies on the only item being at index 0 and being a float item, as both
                // constructors set it up.
                ParamFloatItem effectParam = (ParamFloatItem) param.getParamItemList().get(0);
                // 未改动时不导出
                if (effectParam.value == effectParam.defaultValue) {
                    return null;
                }
                // The value is exported as a number of steps: with a step of 0.01, a value of 0.35
                // gives 35.
                jsonObject.put("value", Math.round(effectParam.value / effectParam.step));
                jsonObject.put("minValue", Math.round(effectParam.min));
                jsonObject.put("type", 1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        List<JSONObject> jsonObjectList = new ArrayList<JSONObject>();
        jsonObjectList.add(jsonObject);
        return jsonObjectList;
    }

    /**
     * Same setup as the no-argument constructor, except that the Strong item starts at the given
     * value. The value is not checked against the item's range here.
     */
    public EnhanceSkin(float value) {
        type = Type.EnhanceSkin.name();
        key = EnhanceSkin.class.getSimpleName(); // 给定一个key，别的地方可以根据这个key进行判断
        gpuCmdStr = String.copyValueOf(("Portrait_Skin_Full;" +
                "Curve0=<A>127=150</A>;" +
                "Strong=" + ON_VALUE + ";" +
                "whiteLevel=0").toCharArray());

        icon = "composite_sdk_skin_normal";
        name = "composite_sdk_skin";

        param = new Param();
        ParamFloatItem enhanceSkinParamItem = new ParamFloatItem(PARAM_KEY_STRONG,
                EFFECT_KEY_PORTRAINT_SKIN_FULL, 0.0f, 1.0f, 0.01f, 0.0f, 0.0f);
        // Set before paramStr is built so that the serialized string carries the value; setting it
        // afterwards would leave paramStr and the map out of step.
        enhanceSkinParamItem.value = value;
        param.addParamItem(enhanceSkinParamItem);

        paramStr = param.toString(); // 每次操作Param后必须要重新设置paramStr
        buildParamMap(param); // 需要构造ParamMap
    }
}
