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
 * Separate Blacks and Whites sliders under one effect key. The command string carries no parameter
 * values.
 */
public class BlacksWhitesAdjust extends Effect {


    public static final String EFFECT_KEY_BLACK_WHITE_ADJUST = "Blacks_Whites_Adjust";

    public static final String PARAM_KEY_BLACKS = "Blacks";
    public static final String PARAM_KEY_WHITES = "Whites";

    public BlacksWhitesAdjust() {
        type = Effect.Type.BlacksWhitesAdjust.name();
        key = "BlacksWhitesAdjust";
        gpuCmdStr = String.copyValueOf(new StringBuilder().append(EFFECT_KEY_BLACK_WHITE_ADJUST).toString().toCharArray());
        icon = "composite_sdk_hdr_normal";
        name = "composite_sdk_hdr";
        param = new Param();
        // Both items range 0 to 100 in steps of 1 and start at 0.
        ParamFloatItem fsBlacks = new ParamFloatItem(PARAM_KEY_BLACKS, EFFECT_KEY_BLACK_WHITE_ADJUST, Float.valueOf(0f), Float.valueOf(100f), Float.valueOf(1f), Float.valueOf(0f), Float.valueOf(0f));
        ParamFloatItem fsWhites = new ParamFloatItem(PARAM_KEY_WHITES, EFFECT_KEY_BLACK_WHITE_ADJUST, Float.valueOf(0f), Float.valueOf(100f), Float.valueOf(1f), Float.valueOf(0f), Float.valueOf(0f));
        // Blacks is added before Whites, and getEffectInfo reports them in that list order.
        param.addParamItem(fsBlacks);
        param.addParamItem(fsWhites);
        // paramStr is taken after both items are added, so it includes them.
        paramStr = param.toString();
        buildParamMap(param);
    }

    // 克隆方法
    @Override
    public Object clone() throws CloneNotSupportedException {
        // If the copy fails, a new instance with default parameters is returned, so clone never
        // yields null.
        BlacksWhitesAdjust blacksWhitesAdjust = null;
        try {
            blacksWhitesAdjust = (BlacksWhitesAdjust) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        if (blacksWhitesAdjust != null) {
            return blacksWhitesAdjust;
        } else {
            blacksWhitesAdjust = new BlacksWhitesAdjust();
            return blacksWhitesAdjust;
        }
    }

    @Override
    public String toString() {
        return new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(this);
    }

    @Override
    public List<JSONObject> getEffectInfo(Context context) {
        // Unlike the single-slider effects, this returns an empty list, never null, when nothing
        // has changed.
        List<JSONObject> list = new ArrayList<JSONObject>();
        if (param != null) {
            for (ParamItem item : param.getParamItemList()) {
                // Items that are not float items are skipped.
                if (item instanceof ParamFloatItem) {
                    // An item is reported only when its value differs exactly from its default.
                    if (((ParamFloatItem) item).value == ((ParamFloatItem) item).defaultValue) {
                        continue;
                    }
                    JSONObject object = new JSONObject();
                    try {
                        object.put("key", item.key);
                        object.put("packName", "");
                        object.put("name", "");
                        // Value in slider steps: 60 with step 1 gives 60.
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
