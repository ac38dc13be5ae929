/*
 * Defines the face-thinning beauty effect: one Strong float item under the Portrait_Face_Full
 * effect key, exported through getEffectInfo. Both constructors build the same item. The one
 * taking a float sets the item's value before the item is added, so paramStr and the param map
 * already hold that value. getEffectInfo returns null when the item is at its default, and
 * otherwise returns one object keyed by the effect type.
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

/**
 *  美颜 瘦脸
 */
public class EnhanceFace extends Effect {


    private static final String TAG = "EnhanceFace";

    public static final String EFFECT_KEY_PORTRAINT_FACE_FULL = "Portrait_Face_Full";

    public static final String PARAM_KEY_THIN_FACE = "Strong";

    public static final float ON_VALUE = 40f;

    public EnhanceFace() {
        type = Effect.Type.EnhanceFace.name();
        key = "EnhanceFace";
        // Both constructors use the same fixed command text, which does not carry the Strong
        // value.
        gpuCmdStr = String.copyValueOf("Enhance_face".toCharArray());
        icon = "composite_sdk_face_normal";
        name = "composite_sdk_face";
        param = new Param();
        ParamFloatItem fsThinFace = new ParamFloatItem(PARAM_KEY_THIN_FACE, EFFECT_KEY_PORTRAINT_FACE_FULL, Float.valueOf(0f), Float.valueOf(100f), Float.valueOf(1f), Float.valueOf(0f), Float.valueOf(0f));
        param.addParamItem(fsThinFace);
        paramStr = param.toString();
        buildParamMap(param);
    }

    public EnhanceFace(float value) {
        type = Effect.Type.EnhanceFace.name();
        key = "EnhanceFace";
        gpuCmdStr = String.copyValueOf("Enhance_face".toCharArray());
        icon = "composite_sdk_face_normal";
        name = "composite_sdk_face";
        param = new Param();
        ParamFloatItem fsThinFace = new ParamFloatItem(PARAM_KEY_THIN_FACE, EFFECT_KEY_PORTRAINT_FACE_FULL, Float.valueOf(0f), Float.valueOf(100f), Float.valueOf(1f), Float.valueOf(0f), Float.valueOf(0f));
        // Setting the value before addParamItem and param.toString means paramStr records the
        // given value instead of the default.
        fsThinFace.value = value;
        param.addParamItem(fsThinFace);
        paramStr = param.toString();
        buildParamMap(param);
    }

    // 克隆方法
    @Override
    public Object clone() throws CloneNotSupportedException {
        // If super.clone throws, a new EnhanceFace from the no-argument constructor is returned,
        // which loses any value given to the other constructor.
        EnhanceFace enhanceFace = null;
        try {
            enhanceFace = (EnhanceFace) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        if (enhanceFace != null) {
            return enhanceFace;
        } else {
            enhanceFace = new EnhanceFace();
            return enhanceFace;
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
            // Here the key is the type name, unlike the effects that use the parameter name.
            object.put("key", type);
            object.put("packName", "");
            object.put("name", "");
            if (param != null) {
                // Only the first item is read; it must be a ParamFloatItem or the cast throws.
                ParamFloatItem item = (ParamFloatItem) param.getParamItemList().get(0);
                if (item.value == item.defaultValue) {
                    return null;
                }

                // With a step of 1, an item created as EnhanceFace(40) exports value 40.
                object.put("value", Math.round(item.value / item.step));
                object.put("minValue", Math.round(item.min));
                object.put("type", 1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


        List<JSONObject> list = new ArrayList<JSONObject>();
        list.add(object);

        return list;
    }

}
