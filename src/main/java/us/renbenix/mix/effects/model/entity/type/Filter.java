/*
 * Represents a main filter-pack effect. The instance initializer fixes its type to Filter, and its
 * key, name, pack key and parameters are set elsewhere. FILTER_TYPE pairs filter identifiers with
 * display labels. getEffectInfo always returns a one-element list holding the type, a localized
 * pack name looked up through packKey, the name and a value.
 */
package us.renbenix.mix.effects.model.entity.type;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.bitmap.ResourceHelper;

import us.renbenix.mix.effects.model.entity.Effect;
import us.renbenix.mix.effects.model.entity.param.ParamItem;
import us.renbenix.mix.effects.model.entity.param.ParamNoEffectItem;
import us.renbenix.pat360.domain.fliter.R;

/**
 * 主要滤镜包.<br>
 * Effect类型{@link us.renbenix.mix.effects.model.entity.Effect.Type}.主要滤镜<br>
 */
public class Filter extends Effect {

    public static final String PARAM_KEY_OPACITY = "EffectOpacity";

    {
        type = Type.Filter.name();
    }

    /**
     * Each constant holds a free-text label returned by getName. Labels mix upper and mixed case
     * and need not match the constant name.
     */
    public enum FILTER_TYPE {
        C360_FilmFlex("FILM"),
        C360_Skin("SKIN"),
        C360_Selfie("SELFIE"),
        C360_LightColor("FASHION"),
        C360_BW("B&W"),
        C360_Loft("LOFT"),
        C360_LOMO("LOMO"),
        C360_Retro("RETRO"),
        C360_ShiftColor("MONO"),
        C360_HDR("HDR"),
        C360_STORM("STORM"),
        C360_Sky("SKY"),
        C360_Night("STARS"),
        C360_Sketch("SKETCH"),
        Lighting_Halo("FLARE"),
        Lighting_Swatches("Colors"),
        Lighting_Blend_Screen_Leak("LEAKS"),
        Lighting_Grain("GRAIN"),
        Lighting_Blend_Screen_Spot("Lighting"),
        Lighting_Raindrop("RainDrop"),
        Lighting_Weather("Weather");

        private String mName;

        FILTER_TYPE(String name) {
            mName = name;
        }

        public String getName() {
            return mName;
        }

    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Falls back to a new Filter if the superclass clone throws, so callers always get an
        // object back.
        Filter clone = null;
        try {
            clone = (Filter) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        if (clone != null) {
            return clone;
        } else {
            return new Filter();
        }
    }

    @Override
    public List<JSONObject> getEffectInfo(Context context) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", this.type); // 这里直接用定位的类型值来做key

            // The resource name is "composite_sdk_pack_name_" followed by packKey. A result of 0
            // selects the fixed fallback string instead of the pack's own name.
            int resId = ResourceHelper.getResourceId(context, "composite_sdk_pack_name_" + packKey);
            String packName = (resId == 0)
                    ? context.getResources().getString(R.string.composite_sdk_param_Secret)
                    : context.getResources().getString(resId);
            jsonObject.put("packName", packName);
            jsonObject.put("name", name);
            List<ParamItem> paramItems = null;
            if (param != null) {
                paramItems = param.getParamItemList();
            }
            // With no parameters, fixed values of 100 and 0 are exported.
            if (paramItems == null || paramItems.isEmpty()) {
                jsonObject.put("value", 100);
                jsonObject.put("minValue", 0);
                jsonObject.put("type", 0);
            } else {
                // The first item must be a ParamNoEffectItem; any other type throws
                // ClassCastException, which is not caught here.
                ParamNoEffectItem paramNoEffectItem = (ParamNoEffectItem) param.getParamItemList().get(0);
                jsonObject.put("value", Math.round(paramNoEffectItem.value / paramNoEffectItem.step));
                jsonObject.put("minValue", Math.round(paramNoEffectItem.min));
                // Type is 0 in both branches, and no default check is made, so a filter is
                // exported even when unchanged.
                jsonObject.put("type", 0);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        List<JSONObject> jsonObjectList = new ArrayList<JSONObject>();
        jsonObjectList.add(jsonObject);
        return jsonObjectList;
    }
}
