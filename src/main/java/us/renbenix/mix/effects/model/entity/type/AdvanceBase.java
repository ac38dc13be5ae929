package us.renbenix.mix.effects.model.entity.type;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import us.renbenix.mix.effects.model.entity.Effect;
import us.renbenix.mix.effects.model.entity.param.Param;
import us.renbenix.mix.effects.model.entity.param.ParamCurveItem;
import us.renbenix.mix.effects.model.entity.param.ParamFloatItem;
import us.renbenix.mix.effects.model.entity.param.ParamItem;

/**
 * Basic adjustments on the LightZ_Base GPU effect: six float sliders and a colour curve.
 */
public class AdvanceBase extends Effect {

    public static final String EFFECT_KEY_LIGHTZ_BASE = "LightZ_Base";
    public static final String PARAM_KEY_TEMPERATURE = "Temperature";
    public static final String PARAM_KEY_HUE = "Hue";
    public static final String PARAM_KEY_EXPOSURE = "Exposure";
    public static final String PARAM_KEY_CONTRAST = "Contrast";
    public static final String PARAM_KEY_VIBRANCE = "Vibrance";
    public static final String PARAM_KEY_SATURATION = "Saturation";
    public static final String PARAM_KEY_CURVE = "Curve";
    public static final String PARAM_KEY_COLOR_BALANCE = "ColorBalance";
    public static final String PARAM_NAME_TEMPERATURE = "composite_sdk_advance_base_param_temperature";
    public static final String PARAM_NAME_HUE = "composite_sdk_advance_base_param_hue";
    public static final String PARAM_NAME_EXPOSURE = "composite_sdk_advance_base_param_exposure";
    public static final String PARAM_NAME_CONTRAST = "composite_sdk_advance_base_param_contrast";
    public static final String PARAM_NAME_VIBRANCE = "composite_sdk_advance_base_param_vibrance";
    public static final String PARAM_NAME_SATURATION = "composite_sdk_advance_base_param_saturation";
    public static final String PARAM_NAME_CURVE = "composite_sdk_advance_base_param_curve";
    public static final String PARAM_NAME_COLOR_BALANCE = "composite_sdk_advance_base_param_color_balance";

    /**
     * Maps 0 to 0 and 255 to 255 on each of R, G, B and A. Used as the curve item's values.
     */
    public static final String PARAM_CURVE_DEF_VALUE
            = "<R>0=0,255=255</R><G>0=0,255=255</G><B>0=0,255=255</B><A>0=0,255=255</A>";
    /**
     * Used only in the initial gpuCmdStr.
     */
    public static final String PARAM_CURVE_DEF_IOS_VALUE
            = "<R>0=0</R><G>0=0</G><B>0=0</B><A>0=0</A>";

    private static final String TAG = "AdvanceBase";

    /**
     * The order float items take after buildParamByParamStr. The curve is not listed because it is
     * kept in its own list.
     */
    private static final String[] PARAM_KEYS = new String[]{PARAM_KEY_TEMPERATURE, PARAM_KEY_HUE, PARAM_KEY_EXPOSURE, PARAM_KEY_CONTRAST, PARAM_KEY_VIBRANCE, PARAM_KEY_SATURATION};

    public AdvanceBase() {
        super();
        type = Type.AdvanceBase.name();
        key = "AdvanceBase";
        // Format is "effect;key=value;...", with every slider at 0. ColorBalance takes ten values
        // and has no matching param item.
        gpuCmdStr = String.copyValueOf((EFFECT_KEY_LIGHTZ_BASE +
                ";" + PARAM_KEY_TEMPERATURE + "=0" +
                ";" + PARAM_KEY_HUE + "=0" +
                ";" + PARAM_KEY_EXPOSURE + "=0" +
                ";" + PARAM_KEY_CONTRAST + "=0" +
                ";" + PARAM_KEY_VIBRANCE + "=0" +
                ";" + PARAM_KEY_SATURATION + "=0" +
                ";" + PARAM_KEY_CURVE + "=" + PARAM_CURVE_DEF_IOS_VALUE +
                ";" + PARAM_KEY_COLOR_BALANCE + "=0,0,0,0,0,0,0,0,0,1").toCharArray());

        param = new Param();
        // These definitions must match the defaults re-added in buildParamByParamStr.
        ParamFloatItem temperaturePI = new ParamFloatItem(PARAM_KEY_TEMPERATURE, EFFECT_KEY_LIGHTZ_BASE,
                -100, 100, 1.0f, 0.0f,
                0.0f, PARAM_NAME_TEMPERATURE, PARAM_NAME_TEMPERATURE);
        ParamFloatItem huePI = new ParamFloatItem(PARAM_KEY_HUE, EFFECT_KEY_LIGHTZ_BASE,
                -100, 100, 1.0f, 0,
                0, PARAM_NAME_HUE, PARAM_NAME_HUE);
        ParamFloatItem exposurePI = new ParamFloatItem(PARAM_KEY_EXPOSURE, EFFECT_KEY_LIGHTZ_BASE,
                -5, 5, 0.05f, 0.0f,
                0.0f, PARAM_NAME_EXPOSURE, PARAM_NAME_EXPOSURE);
        ParamFloatItem contrastPI = new ParamFloatItem(PARAM_KEY_CONTRAST, EFFECT_KEY_LIGHTZ_BASE,
                -100, 100, 1.0f, 0.0f,
                0.0f, PARAM_NAME_CONTRAST, PARAM_NAME_CONTRAST);
        ParamFloatItem vibrancePI = new ParamFloatItem(PARAM_KEY_VIBRANCE, EFFECT_KEY_LIGHTZ_BASE,
                -100, 100, 1.0f, 0.0f,
                0.0f, PARAM_NAME_VIBRANCE, PARAM_NAME_VIBRANCE);
        ParamFloatItem saturationPI = new ParamFloatItem(PARAM_KEY_SATURATION, EFFECT_KEY_LIGHTZ_BASE,
                -100, 100, 1.0f, 0.0f,
                0.0f, PARAM_NAME_SATURATION, PARAM_NAME_SATURATION);
        ParamCurveItem curvePI = new ParamCurveItem(PARAM_KEY_CURVE, EFFECT_KEY_LIGHTZ_BASE,
                PARAM_CURVE_DEF_VALUE, PARAM_CURVE_DEF_VALUE);

        // Added in PARAM_KEYS order followed by the curve, the order buildParamByParamStr
        // restores.
        param.addParamItem(temperaturePI);
        param.addParamItem(huePI);
        param.addParamItem(exposurePI);
        param.addParamItem(contrastPI);
        param.addParamItem(vibrancePI);
        param.addParamItem(saturationPI);
        param.addParamItem(curvePI);

        // paramStr and the param map must be rebuilt whenever param changes.
        paramStr = param.toString();
        buildParamMap(param);
    }

    @Override
    public void buildParamByParamStr() {
        // Restores param from paramStr. An unparsable string starts from an empty Param.
        param = Param.loadFromJsonStr(paramStr);
        if (param == null) {
            param = new Param();
        }

        // Each flag records whether a float item with that key and the LightZ_Base effect key
        // already exists. Missing ones are re-added with defaults.
        boolean temperatureFlag = false;
        boolean hueFlag = false;
        boolean exposureFlag = false;
        boolean contrastFlag = false;
        boolean vibranceFlag = false;
        boolean saturationFlag = false;
        // Starts true and is cleared only when there is no curve item at all.
        boolean curveFlag = true;

        // ParamFloatItem
        List<ParamItem> items = param.getParamItemList("ParamFloatItem");
        for (ParamItem item : items) {
            if (PARAM_KEY_TEMPERATURE.equals(item.key) && EFFECT_KEY_LIGHTZ_BASE.equals(item.effectKey)) {
                temperatureFlag = true;
            } else if (PARAM_KEY_HUE.equals(item.key) && EFFECT_KEY_LIGHTZ_BASE.equals(item.effectKey)) {
                hueFlag = true;
            } else if (PARAM_KEY_EXPOSURE.equals(item.key) && EFFECT_KEY_LIGHTZ_BASE.equals(item.effectKey)) {
                exposureFlag = true;
            } else if (PARAM_KEY_CONTRAST.equals(item.key) && EFFECT_KEY_LIGHTZ_BASE.equals(item.effectKey)) {
                contrastFlag = true;
            } else if (PARAM_KEY_VIBRANCE.equals(item.key) && EFFECT_KEY_LIGHTZ_BASE.equals(item.effectKey)) {
                vibranceFlag = true;
            } else if (PARAM_KEY_SATURATION.equals(item.key) && EFFECT_KEY_LIGHTZ_BASE.equals(item.effectKey)) {
                saturationFlag = true;
            }

        }
        // ParamCurveItem
        List<ParamItem> items1 = param.getParamItemList("ParamCurveItem");
         // Any curve item counts, whatever its key.
         if (!(items1 != null && !items1.isEmpty()))  {
            curveFlag = false;
        }
        if (!temperatureFlag) {
            ParamFloatItem temperaturePI = new ParamFloatItem(PARAM_KEY_TEMPERATURE, EFFECT_KEY_LIGHTZ_BASE,
                    -100, 100, 1.0f, 0.0f,
                    0.0f, PARAM_NAME_TEMPERATURE, PARAM_NAME_TEMPERATURE);
            param.addParamItem(temperaturePI);
        }
        if (!hueFlag) {
            ParamFloatItem huePI = new ParamFloatItem(PARAM_KEY_HUE, EFFECT_KEY_LIGHTZ_BASE,
                    -100, 100, 1.0f, 0,
                    0, PARAM_NAME_HUE, PARAM_NAME_HUE);
            param.addParamItem(huePI);
        }

        if (!exposureFlag) {
            ParamFloatItem exposurePI = new ParamFloatItem(PARAM_KEY_EXPOSURE, EFFECT_KEY_LIGHTZ_BASE,
                    -5, 5, 0.05f, 0.0f,
                    0.0f, PARAM_NAME_EXPOSURE, PARAM_NAME_EXPOSURE);
            param.addParamItem(exposurePI);
        }

        if (!contrastFlag) {
            ParamFloatItem contrastPI = new ParamFloatItem(PARAM_KEY_CONTRAST, EFFECT_KEY_LIGHTZ_BASE,
                    -100, 100, 1.0f, 0.0f,
                    0.0f, PARAM_NAME_CONTRAST, PARAM_NAME_CONTRAST);
            param.addParamItem(contrastPI);
        }

        if (!vibranceFlag) {
            ParamFloatItem vibrancePI = new ParamFloatItem(PARAM_KEY_VIBRANCE, EFFECT_KEY_LIGHTZ_BASE,
                    -100, 100, 1.0f, 0.0f,
                    0.0f, PARAM_NAME_VIBRANCE, PARAM_NAME_VIBRANCE);
            param.addParamItem(vibrancePI);
        }

        if (!saturationFlag) {
            ParamFloatItem saturationPI = new ParamFloatItem(PARAM_KEY_SATURATION, EFFECT_KEY_LIGHTZ_BASE,
                    -100, 100, 1.0f, 0.0f,
                    0.0f, PARAM_NAME_SATURATION, PARAM_NAME_SATURATION);
            param.addParamItem(saturationPI);
        }

        if (!curveFlag) {
            ParamCurveItem curvePI = new ParamCurveItem(PARAM_KEY_CURVE, EFFECT_KEY_LIGHTZ_BASE,
                    PARAM_CURVE_DEF_VALUE, PARAM_CURVE_DEF_VALUE);
            param.addParamItem(curvePI);
        }

        // Reorder the float items to follow PARAM_KEYS
        Map<String, List<ParamItem>> destItems = new LinkedTreeMap<String, List<ParamItem>>();
        String floatItemKey = Param.getItemsKey("ParamFloatItem");
        List<ParamItem> destFloatItetems = new ArrayList<ParamItem>();
        List<ParamItem> floatItems = param.items.get(floatItemKey);
        if (floatItems != null && floatItems.size() != 0) {
            // Takes the first float item for each key in PARAM_KEYS. Duplicates and keys not
            // listed are dropped, and effectKey is not checked here.
            for (String effectKey : PARAM_KEYS) {
                for (ParamItem effectItem : floatItems) {
                    if (effectItem.key.equals(effectKey)) {
                        destFloatItetems.add(effectItem);
                        break;
                    }
                }
            }

            // With no float items, the map has no float entry.
            destItems.put(floatItemKey, destFloatItetems);
        }
        String curveItemKey = Param.getItemsKey("ParamCurveItem");
        // Only float and curve lists survive; any other item type in param.items is discarded.
        destItems.put(curveItemKey, param.items.get(curveItemKey));
        param.items = destItems;
        // Regenerated so paramStr reflects the repaired, reordered items.
        paramStr = param.toString();
        buildParamMap(param);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        AdvanceBase result = null;
        try {
            result = (AdvanceBase) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        if (result != null) {
            return result;
        } else {
            return new AdvanceBase();
        }
    }

    @Override
    public String toString() {
        // Only fields marked @Expose are written.
        Gson g = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();

        return g.toJson(this);
    }

    @Override
    public List<JSONObject> getEffectInfo(Context context) {
        List<JSONObject> result = new ArrayList<>();
        // A null param gives an empty list.
        if (param == null) {
            return result;
        }
        List<ParamItem> items = param.getParamItemList();
        for (ParamItem item : items) {
            if (item instanceof ParamFloatItem) {
                // Exact float comparison: a slider moved back to exactly its default is treated as
                // unchanged.
                if (((ParamFloatItem)item).value == ((ParamFloatItem)item).defaultValue) {
                    continue;
                }

                JSONObject json = new JSONObject();
                try {
                    json.put("key", item.key);
                    json.put("packName", "");
                    json.put("name", "");
                    // Reported in whole steps. For example, value 0.5 with step 0.05 gives 10.
                    json.put("value", Math.round(((ParamFloatItem) item).value/((ParamFloatItem) item).step));
                    json.put("minValue", Math.round(((ParamFloatItem) item).min));
                    json.put("type", 1);
                } catch (JSONException e) {
                    // The partly filled object is still added to the result.
                    e.printStackTrace();
                }
                result.add(json);
            }
        }

        return result;
    }

}
