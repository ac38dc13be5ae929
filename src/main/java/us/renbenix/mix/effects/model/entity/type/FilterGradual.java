/*
 * Describes the gradient / depth-of-field effect. Its package-private constructor sets the type,
 * key and name but builds no parameters, paramStr or param map. The two enums name parameter keys
 * and gradient shapes. getEffectInfo exports the value of the first item keyed "Strong" if one
 * exists; otherwise it exports only key, packName and name.
 */
package us.renbenix.mix.effects.model.entity.type;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import us.renbenix.mix.effects.model.entity.Effect;
import us.renbenix.mix.effects.model.entity.param.ParamFloatItem;
import us.renbenix.mix.effects.model.entity.param.ParamItem;

/**
 * 渐变，景深. <br>
 * Effect类型：{@link us.renbenix.mix.effects.model.entity.Effect.Type}.
 * FilterGradual <br>
 */
public class FilterGradual extends Effect {

    /**
     * 参数key
     */
    public enum FilterGradualParam {
        Center, Inner, Outer, Length, Angle, Reverse
    }

    /**
     * 渐变类型
     */
    public enum FilterGradualType {
        Circle, Line
    }

    /**
     * Package-private, so only code in this package can create instances, including the fallback
     * in clone.
     */
    FilterGradual() {
        type = Type.FilterGradual.name();
        key = FilterGradual.class.getSimpleName(); // 给定一个key，别的地方可以根据这个key进行判断
        icon = "";
        name = "composite_sdk_filter_gradual";
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        FilterGradual clone = null;
        try {
            clone = (FilterGradual) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        if (clone != null) {
            return clone;
        } else {
            return new FilterGradual();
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
            jsonObject.put("key", this.type); // 这里直接用定位的类型值来做key
            jsonObject.put("packName", "");
            jsonObject.put("name", "");

            // If param is null or holds no "Strong" item, the object keeps only key, packName and
            // name.
            if (param != null) {
                List<ParamItem> paramItems = param.getParamItemList();
                for (ParamItem item : paramItems) {
                    // Stops at the first "Strong" item; the cast assumes that item is a float
                    // item.
                    if (item.key.equals("Strong")) {
                        ParamFloatItem effectParam = (ParamFloatItem) item;
                        // Exported as the raw float in string form, not as a step count; for
                        // example, 0.35 becomes "0.35".
                        jsonObject.put("value", effectParam.value + "");
                        jsonObject.put("minValue", 0);
                        jsonObject.put("type", 0);
                        break;
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        List<JSONObject> jsonObjectList = new ArrayList<JSONObject>();
        jsonObjectList.add(jsonObject);
        return jsonObjectList;
    }

}
