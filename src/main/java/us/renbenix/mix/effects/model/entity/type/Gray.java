/*
 * Describes the black-and-white effect: a single float switch item "BW" under the Gray effect key,
 * with gpuCmdStr set to the bare effect key. The initializer builds the item, serializes it to
 * paramStr and builds the param map. getEffectInfo exports the switch under the parameter key
 * rather than the effect type, or returns null when the switch is unchanged. isGrayAdjustItemKey
 * reports whether a selection refers to this effect by comparing its effectKey with the class
 * name.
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
import us.renbenix.mix.modules.beauty.presenter.EffectSelection;

/**
 * 黑白. <br>
 * Effect类型：{@link us.renbenix.mix.effects.model.entity.Effect.Type}.
 * Gray <br>
 */
public class Gray extends Effect {

    // 效果key
    public static final String EFFECT_KEY_GRAY = "Gray";

    // 参数key
    public static final String PARAM_KEY_SWITCH = "BW";

    {
        type = Type.Gray.name();
        key = Gray.class.getSimpleName(); // 给定一个key，别的地方可以根据这个key进行判断
        // The command carries no parameters, so the switch value is not written into it.
        gpuCmdStr = String.copyValueOf((EFFECT_KEY_GRAY).toCharArray());

        param = new Param();
        ParamFloatItem effectFloatParam = new ParamFloatItem(PARAM_KEY_SWITCH,
                EFFECT_KEY_GRAY, 0.0f, 1.0f, 1.0f, 0.0f, 0.0f);
        param.addParamItem(effectFloatParam);

        paramStr = param.toString();
        buildParamMap(param); // 需要构造ParamMap
    }

    /**
     * Compares against the simple class name, which is the same string assigned to key above. A
     * null selection throws NullPointerException.
     */
    public static boolean isGrayAdjustItemKey(EffectSelection selection) {
        return Gray.class.getSimpleName().equals(selection.effectKey);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        Gray clone = null;
        try {
            clone = (Gray) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        if (clone != null) {
            return clone;
        } else {
            return new Gray();
        }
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
            if(param != null){
                // Assumes the only item sits at index 0 and is a float item.
                ParamFloatItem effectParam = (ParamFloatItem) param.getParamItemList().get(0);
                // 未改动时不导出
                if (effectParam.value == effectParam.defaultValue){
                    return null;
                }
                jsonObject.put("key", PARAM_KEY_SWITCH);
                jsonObject.put("packName","");
                jsonObject.put("name","");
                jsonObject.put("value", Math.round(effectParam.value/effectParam.step));
                jsonObject.put("minValue", Math.round(effectParam.min));
                jsonObject.put("type", 1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // When param is null, the list still holds one empty object, because nothing is put before
        // the null check.
        List<JSONObject> jsonObjectList = new ArrayList<JSONObject>();
        jsonObjectList.add(jsonObject);
        return jsonObjectList;
    }

    @Override
    public String toString() {
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        return gson.toJson(this);
    }

}
