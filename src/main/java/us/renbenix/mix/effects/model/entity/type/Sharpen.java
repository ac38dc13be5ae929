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
 * A single sharpness item bound to "FastSharpen_AutoFit".
 */
public class Sharpen extends Effect {

    private static final String TAG = Sharpen.class.getSimpleName();

    public static final String EFFECT_KEY_FAST_SHARPEN = "FastSharpen_AutoFit";
    public static final String PARAM_KEY_SHARPENESS = "sharpness";

    public Sharpen() {
        super();
        this.type = Type.Sharpen.name();
        this.key = "Sharpen";
        this.gpuCmdStr = String.copyValueOf(EFFECT_KEY_FAST_SHARPEN.toCharArray());
        this.icon = "composite_sdk_advance_param_sharpen";
        this.name = "composite_sdk_sharpness";

        this.param = new Param();
        // Values are reported in hundredths through the 0.01 step, e.g. 0.35 becomes 35.
        ParamFloatItem paramItem = new ParamFloatItem(PARAM_KEY_SHARPENESS, EFFECT_KEY_FAST_SHARPEN, 0, 1, 0.01f, 0, 0);
        this.param.addParamItem(paramItem);
        this.paramStr = this.param.toString();
        buildParamMap(this.param);
    }

    /**
     * Seeds the sharpness value. The value is not clamped to the item's range.
     */
    public Sharpen(float value) {
        super();
        this.type = Type.Sharpen.name();
        this.key = "Sharpen";
        this.gpuCmdStr = String.copyValueOf(EFFECT_KEY_FAST_SHARPEN.toCharArray());
        this.icon = "composite_sdk_advance_param_sharpen";
        this.name = "composite_sdk_sharpness";

        this.param = new Param();

        ParamFloatItem paramItem = new ParamFloatItem(PARAM_KEY_SHARPENESS, EFFECT_KEY_FAST_SHARPEN, 0, 1, 0.01f, 0, 0);
        // Set before paramStr is built so the serialized string includes it.
        paramItem.value = value;

        this.param.addParamItem(paramItem);
        this.paramStr = this.param.toString();
        buildParamMap(this.param);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        Sharpen obj = null;
        try {
            obj = (Sharpen) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return obj != null ? obj : new Sharpen();
    }

    @Override
    public String toString() {
        return new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(this);
    }

    @Override
    public List<JSONObject> getEffectInfo(Context context) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", PARAM_KEY_SHARPENESS);
            jsonObject.put("packName", "");
            jsonObject.put("name", "");

            if (param != null) {
                int value;
                int minValue;
                int type;
                List<ParamItem> list = param.getParamItemList();

                // Only the first item is read. An empty item list throws
                // IndexOutOfBoundsException.
                ParamFloatItem paramFloatItem = (ParamFloatItem) list.get(0);
                if (paramFloatItem.value != paramFloatItem.defaultValue) {
                    value = Math.round(paramFloatItem.value / paramFloatItem.step);
                    minValue = Math.round(paramFloatItem.min);
                    type = 1;

                    jsonObject.put("value", value);
                    jsonObject.put("minValue", minValue);
                    jsonObject.put("type", type);
                } else {
                    // Returns null when sharpness equals its default, so callers must check for
                    // null.
                    return null;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        List<JSONObject> list = new ArrayList<>();
        list.add(jsonObject);
        return list;
    }
}
