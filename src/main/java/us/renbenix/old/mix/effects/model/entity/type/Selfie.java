/*
 * Defines the selfie skin-softening effect with a single Strength parameter, whose value the
 * constructor sets to 500. The constructor builds param first, then serializes it into paramStr
 * and builds the parameter map from the same object, so the three agree. getEffectInfo reports
 * Strength only when it differs from the item's default.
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
import us.renbenix.old.mix.effects.model.entity.param.ParamItem;

public class Selfie extends Effect {
    private static final String TAG = Selfie.class.getSimpleName();

    public static final String EFFECT_KEY_SELFIE = "SkinSoften";
    public static final String PARAM_KEY_STRENGTH = "Strength";

    public Selfie() {
        super();
        this.type = Type.Selfie.name();
        this.key = "Selfie";
        this.gpuCmdStr = "";
        this.icon = "";
        this.name = "composite_sdk_selfie";
        this.param = new Param();

        // The item is tagged with the SkinSoften effect key, while the Effect itself uses the key
        // Selfie. These are separate identifiers.
        ParamFloatItem paramItem = new ParamFloatItem(PARAM_KEY_STRENGTH, EFFECT_KEY_SELFIE, 0, 1000, 100, 0, 0);
        paramItem.value = 500;
        this.param.addParamItem(paramItem);

        // This must follow addParamItem so the serialized string includes the Strength item and
        // its value of 500.
        this.paramStr = this.param.toString();
        buildParamMap(this.param);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        Selfie obj = null;
        try {
            obj = (Selfie) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return obj != null ? obj : new Selfie();
    }

    @Override
    public String toString() {
        return new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(this);
    }

    @Override
    public List<JSONObject> getEffectInfo(Context context) {
        JSONObject jsonObject = new JSONObject();

        try {
            // The JSON key is the parameter key Strength, not the effect type as in some other
            // effects.
            jsonObject.put("key", PARAM_KEY_STRENGTH);
            jsonObject.put("packName", "");
            jsonObject.put("name", "");

            if (param != null) {
                int value;
                int minValue;
                int type;
                List<ParamItem> list = param.getParamItemList();

                ParamFloatItem paramFloatItem = (ParamFloatItem) list.get(0);

                // This is an exact float comparison, and a value equal to the default yields null
                // instead of a list. Otherwise the value is counted in steps: 500 with a step of
                // 100 gives 5.
                if (paramFloatItem.value != paramFloatItem.defaultValue) {
                    value = Math.round(paramFloatItem.value / paramFloatItem.step);
                    minValue = Math.round(paramFloatItem.min);
                    type = 1;

                    jsonObject.put("value", value);
                    jsonObject.put("minValue", minValue);
                    jsonObject.put("type", type);
                } else {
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
