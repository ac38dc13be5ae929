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
 * Film grain effect with two float params on FilmGrain: Amount (added first) and Rough.
 */
public class Grain extends Effect {

    private static final String TAG = "Grain";

    public static final String EFFECT_KEY_GRAIN = "FilmGrain";
    public static final String PARAM_KEY_AMOUNT = "Amount";
    public static final String PARAM_KEY_ROUGHNESS = "Rough";

    public Grain() {
        super();
        type = Type.Grain.name();
        key = "Grain";
        gpuCmdStr = String.copyValueOf("FilmGrain".toCharArray());
        icon = "";
        name = "composite_sdk_grain";
        param = new Param();
        ParamFloatItem amount = new ParamFloatItem(PARAM_KEY_AMOUNT,EFFECT_KEY_GRAIN,0.0f,100.0f,1.0f,0.0f,0.0f);
        param.addParamItem(amount);
        ParamFloatItem roughness = new ParamFloatItem(PARAM_KEY_ROUGHNESS,EFFECT_KEY_GRAIN,0.0f,100.0f,1.0f,0.0f,0.0f);
        // Roughness starts at 10, overriding the value passed to the constructor.
        roughness.value = 10f;
        param.addParamItem(roughness);

        paramStr = param.toString();
        buildParamMap(param);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        Grain effectGrain = null;
        try {
            // On clone failure this falls back to a new default Grain.
            effectGrain = (Grain) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        if(effectGrain != null){
            return effectGrain;
        }else{
            return new Grain();
        }
    }

    @Override
    public String toString() {
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        return gson.toJson(this);
    }


    @Override
    public List<JSONObject> getEffectInfo(Context ctx) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The key is always Amount; roughness is never reported here.
            jsonObject.put("key", PARAM_KEY_AMOUNT);
            jsonObject.put("packName", "");
            jsonObject.put("name", "");

            if (param != null) {
                // Reads index 0, which is Amount only because it was added first. A change to
                // roughness alone produces no entry.
                ParamFloatItem item = (ParamFloatItem) param.getParamItemList().get(0);
                if (item.value != item.defaultValue) {
                    jsonObject.put("value", Math.round(item.value / item.step));
                    jsonObject.put("minValue", Math.round(item.min));
                    jsonObject.put("type", 1);
                }else{
                    // Returns null, not an empty list, when Amount equals its default, so callers
                    // must check for null. When param is null, the entry has only key, packName
                    // and name.
                    return null;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        List<JSONObject> effectInfos = new ArrayList<JSONObject>();
        effectInfos.add(jsonObject);
        return effectInfos;
    }

}
