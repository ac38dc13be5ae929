/*
 * Models a skin-softening effect driven by one float parameter. The constructor builds a Param
 * holding a single Strength item under the SkinSoften effect key and sets its value to 500. It
 * serializes that Param into paramStr and indexes it with buildParamMap. getEffectInfo reports
 * that item as a slider value in step units, or null while it equals its default. clone and
 * toString follow the same pattern as the other effect types.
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

public class Selfie extends Effect {

    private static final String TAG = Selfie.class.getSimpleName();

    /**
     * Effect key under which the strength item is stored in the Param.
     */
    public static final String EFFECT_KEY_SELFIE = "SkinSoften";

    /**
     * Param key of the only item, also used as the info key in getEffectInfo.
     */
    public static final String PARAM_KEY_STRENGTH = "Strength";

    public Selfie() {
        type = Type.Selfie.name();
        key = Selfie.class.getSimpleName();

        // 特效命令
        gpuCmdStr = "";

        icon = "";
        name = "composite_sdk_selfie";

        // 参数
        param = new Param();
        ParamFloatItem paramItem = new ParamFloatItem(PARAM_KEY_STRENGTH, EFFECT_KEY_SELFIE, 0, 1000, 100, 0, 0);
        // Overrides, after construction, whatever value the ParamFloatItem constructor set.
        paramItem.value = 500;
        param.addParamItem(paramItem);
        // 参数字符串
        paramStr = param.toString();

        // The map is built last so it indexes the completed Param.
        buildParamMap(param);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // A failed super.clone is printed and replaced by a fresh default Selfie holding value
        // 500.
        Selfie effect = null;
        try {
            effect = (Selfie) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        if (effect != null) {
            return effect;
        }
        return new Selfie();
    }

    /**
     * 获得功能的效果信息 <br/>
     *
     * @return JSONObject列表, 含以下字段: <br/>
     *         key: 功能键 packName: 资源包名 name: 资源名 value: 功能值 minValue: 滑动条最小值 type: 滑动条类型 <br/>
     *         参数为默认值时返回null
     */
    @Override
    public List<JSONObject> getEffectInfo(Context context) {
        JSONObject effectInfo = new JSONObject();

        try {
            // Reports the Strength param key, not the type name, as the info key.
            effectInfo.put("key", PARAM_KEY_STRENGTH);
            effectInfo.put("packName", "");
            effectInfo.put("name", "");
            if (param != null) {
                // Assumes the first item is the float strength item, as the constructor sets up;
                // an empty list or another item type would throw here.
                ParamFloatItem paramItem = (ParamFloatItem) param.getParamItemList().get(0);
                // Returns null instead of a list when the strength sits exactly at its default.
                if (paramItem.value == paramItem.defaultValue) {
                    return null;
                }
                // Rounds value divided by step: for instance, 250 with a step of 50 reports 5.
                effectInfo.put("value", Math.round(paramItem.value / paramItem.step));
                effectInfo.put("minValue", Math.round(paramItem.min));
                effectInfo.put("type", 1);
            }
        } catch (JSONException e) {
            // On a JSONException the object built so far is still wrapped and returned.
            e.printStackTrace();
        }
        List<JSONObject> effectInfos = new ArrayList<JSONObject>();
        effectInfos.add(effectInfo);
        return effectInfos;
    }

    @Override
    public String toString() {
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        return gson.toJson(this);
    }

}
