/*
 * Describes a preset filter effect and turns its state into one JSON record holding key, pack
 * name, display name, slider value, minimum and type. The pack name comes from a string resource
 * looked up by packKey, with a fixed fallback string when no such resource exists. The slider
 * value comes from the first parameter item when there is one; otherwise a full-strength default
 * is reported. FILTER_TYPE pairs each constant with a display label that getName returns.
 */
package us.renbenix.old.mix.effects.model.entity.type;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import us.renbenix.old.mix.effects.model.entity.Effect;
import us.renbenix.old.mix.effects.model.entity.param.ParamItem;
import us.renbenix.old.mix.effects.model.entity.param.ParamNoEffectItem;
import app.bitmap.ResourceHelper;
import us.renbenix.pat360.obverio.mix.R;

public class Filter extends Effect {
    public static final String PARAM_KEY_OPACITY = "EffectOpacity";

    public Filter() {
        super();
        // type holds the enum constant's name as a string, so comparing type with
        // Type.Filter.name() identifies this kind of effect.
        type = Type.Filter.name();
    }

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
            this.mName = name;
        }

        public String getName() {
            return mName;
        }
    }

    /**
     * Makes a shallow copy through super.clone. If that fails, the exception is printed and a
     * fresh default Filter is returned, so callers get an object instead of an exception.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        Filter filter = null;
        try {
            filter = (Filter) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        if (filter != null) {
            return filter;
        } else {
            return new Filter();
        }
    }

    @Override
    public List<JSONObject> getEffectInfo(Context ctx) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key",type);
            //滤镜没有分类，所以是Secret分类
            int packNameID = ResourceHelper.getResourceId(ctx, "composite_sdk_pack_name_" + packKey);
            // getResourceId returns 0 when no resource matches the built name, and that selects
            // the fixed fallback pack name.
            if (packNameID == 0) {
                jsonObject.put("packName", ctx.getResources().getString(R.string.composite_sdk_param_Secret));
            } else {
                jsonObject.put("packName", ctx.getResources().getString(packNameID));
            }
            jsonObject.put("name", name);
            List<ParamItem> paramItemList = null;
            if (param != null) {
                paramItemList = param.getParamItemList();
            }
            // With no parameter items the effect is reported at value 100 with minimum 0.
            if (paramItemList == null || paramItemList.isEmpty()) {
                jsonObject.put("value", 100);
                jsonObject.put("minValue", 0);
                jsonObject.put("type", 0);
            } else {
                // Only the first item is read, and it must be a ParamNoEffectItem or the cast
                // throws ClassCastException. The value is given in step units: 0.75 with step 0.01
                // gives round(75.0) = 75.
                ParamNoEffectItem item = (ParamNoEffectItem) param.getParamItemList().get(0);
                jsonObject.put("value", Math.round(item.value / item.step));
                jsonObject.put("minValue", Math.round(item.min));
                jsonObject.put("type", 0);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The list always holds exactly one object, even when a JSON error left it partly filled.
        List<JSONObject> effectInfos = new ArrayList<JSONObject>();
        effectInfos.add(jsonObject);
        return effectInfos;
    }
}
