/*
 * Models a black-and-white switch effect with one float item ranging from 0 to 1 in steps of 1.
 * getEffectInfo returns null while the switch equals its default, and otherwise returns one record
 * keyed "BW". isGrayAdjustItemKey tests whether an adjust-item key targets this effect.
 */
package us.renbenix.old.mix.effects.model.entity.type;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import us.renbenix.old.mix.effects.model.entity.Effect;
import us.renbenix.old.mix.effects.model.entity.param.Param;
import us.renbenix.old.mix.effects.model.entity.param.ParamFloatItem;
import us.renbenix.old.mix.modules.beauty.presenter.AdjustItemKey;

public class Gray extends Effect {

    public static final String PARAM_KEY_SWITCH = "BW";
    public static final String EFFECT_KEY_GRAY = "Gray";

    public Gray() {
        super();
        type = Type.Gray.name();
        key = "Gray";
        gpuCmdStr = String.copyValueOf("Gray".toCharArray());
        param = new Param();
        // The single item ranges from 0 to 1 with step 1, which makes it an on/off switch.
        ParamFloatItem item = new ParamFloatItem(PARAM_KEY_SWITCH, EFFECT_KEY_GRAY, 0, 1.0f, 1.0f, 0, 0);
        param.addParamItem(item);
        paramStr = param.toString();
        buildParamMap(param);
    }

    /**
     * If super.clone fails, a fresh default Gray is returned.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        Gray gray = null;
        try {
            gray = (Gray) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        if(gray != null) {
            return gray;
        } else{
            return new Gray();
        }
    }

    @Override
    public String toString() {
        // Only fields with the Expose annotation are serialised.
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        return gson.toJson(this);
    }


    @Override
    public List<JSONObject> getEffectInfo(Context ctx) {
        JSONObject jsonObject = new JSONObject();
        try {
            if(param != null){
                // The switch is the only item, so it sits at index 0.
                ParamFloatItem grayparam = (ParamFloatItem) param.getParamItemList().get(0);
                if(grayparam.value != grayparam.defaultValue)
                {
                    jsonObject.put("key", Gray.PARAM_KEY_SWITCH);
                    jsonObject.put("packName", "");
                    jsonObject.put("name", "");
                    // Dividing by step 1 and rounding gives 0 or 1.
                    jsonObject.put("value",  Math.round(grayparam.value/grayparam.step));
                    jsonObject.put("minValue", Math.round(grayparam.min));
                    jsonObject.put("type", 1);
                }else
                {
                    // null is returned here rather than an empty list, so callers must handle
                    // null.
                    return null;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // When param is null, the list holds one empty JSON object.
        List<JSONObject> effectInfos = new ArrayList<JSONObject>();
        effectInfos.add(jsonObject);
        return effectInfos;
    }

    /**
     * Compares effectKey with "Gray". A null effectKey gives false, but a null key argument throws
     * NullPointerException.
     */
    public static boolean isGrayAdjustItemKey(AdjustItemKey key){
        if(EFFECT_KEY_GRAY.equals(key.effectKey)){
            return  true;
        }else{
            return false;
        }
    }
}
