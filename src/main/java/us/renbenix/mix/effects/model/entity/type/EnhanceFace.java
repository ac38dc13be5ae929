/*
 * Defines the face-enhancement effect, whose type and key are both the EnhanceFace enum name, with
 * a single float parameter keyed "Strong" under "Portrait_Face_Full". Both constructors build the
 * same parameter; the second also presets its value. Each then stores the parameter's string form
 * and builds the parameter map. clone falls back to a new default instance if the superclass copy
 * fails. getEffectInfo reports the parameter only when it differs from its default.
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

public class EnhanceFace extends Effect {

    private static final String TAG = "EnhanceFace";

    public static final float ON_VALUE = 40;

    public static final String EFFECT_KEY_PORTRAINT_FACE_FULL = "Portrait_Face_Full";
    public static final String PARAM_KEY_THIN_FACE = "Strong";

    public EnhanceFace(){
        type = Effect.Type.EnhanceFace.name();
        key=Effect.Type.EnhanceFace.name();
        gpuCmdStr = String.copyValueOf("Enhance_face".toCharArray());
        icon = "composite_sdk_face_normal";
        name = "composite_sdk_face";

        param = new Param();
        ParamFloatItem item = new ParamFloatItem(PARAM_KEY_THIN_FACE, EFFECT_KEY_PORTRAINT_FACE_FULL, 0, 100, 1, 0, 0);
        param.addParamItem(item);

        paramStr = param.toString();
        // paramStr is taken before buildParamMap, so it reflects the item exactly as constructed.
        buildParamMap(param);
    }

    public EnhanceFace(float value){
        type = Effect.Type.EnhanceFace.name();
        key=Effect.Type.EnhanceFace.name();
        gpuCmdStr = String.copyValueOf("Enhance_face".toCharArray());
        icon = "composite_sdk_face_normal";
        name = "composite_sdk_face";

        param = new Param();
        ParamFloatItem item = new ParamFloatItem(PARAM_KEY_THIN_FACE, EFFECT_KEY_PORTRAINT_FACE_FULL, 0, 100, 1, 0, 0);
        item.value = value;
        param.addParamItem(item);
        paramStr = param.toString();
        buildParamMap(param);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        EnhanceFace face = null;
        try {
            face = (EnhanceFace) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();

        }

        if (face != null) {
            return face;
        } else {
            return new EnhanceFace();
        }
    }

    @Override
    public String toString() {
        // Only fields marked with Gson's @Expose annotation are serialized.
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        return gson.toJson(this);
    }

    @Override
    public List<JSONObject> getEffectInfo(Context context) {
        // When param is null, the returned list still holds an object with only key, packName and
        // name.
        JSONObject object = new JSONObject();
        try {
            object.put("key", type);
            object.put("packName", "");
            object.put("name", "");
            if (param != null) {
                // Assumes the first item is a ParamFloatItem, which both constructors guarantee.
                ParamFloatItem item = (ParamFloatItem) param.getParamItemList().get(0);
                // An unchanged parameter yields null instead of a list, so callers must handle
                // null.
                if( item.value == item.defaultValue)
                    return null;
                // The value is reported in steps: value 40 with step 1 gives 40, and with step 0.5
                // it would give 80.
                object.put("value", Math.round(item.value/item.step));
                object.put("minValue", Math.round(item.min));
                object.put("type", 1);
            }

        } catch (JSONException e) {
            // JSON errors are printed, and the partly filled object is still returned in the list.
            e.printStackTrace();
        }
        List<JSONObject> list = new ArrayList<>();
        list.add(object);
        return list;
    }
}
