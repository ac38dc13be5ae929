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
import us.renbenix.mix.effects.model.entity.param.ParamItem;

/**
 * Holds the LightZ_Vignette sliders: vignetteRange, vignetteStrong and centerStrong, each a float
 * from 0 to 1 in steps of 0.01.
 */
public class AdvanceVignette extends Effect {

    private static final String TAG = AdvanceVignette.class.getSimpleName();

    public static final String EFFECT_KEY_LIGHTZ_VIGNETTE = "LightZ_Vignette";
    public static final String PARAM_KEY_VIGNETTE_RANGE = "vignetteRange";
    public static final String PARAM_KEY_VIGNETTE_STRONG = "vignetteStrong";
    public static final String PARAM_KEY_CENTER_STRONG = "centerStrong";

    public AdvanceVignette(){
        type = Type.AdvanceVignette.name();
        key = "AdvanceVignette";
        // These literal values match the item defaults below: range 0.9, both strengths 0.
        gpuCmdStr = String.copyValueOf((EFFECT_KEY_LIGHTZ_VIGNETTE + ";vignetteRange=0.9;vignetteStrong=0;centerStrong=0").toCharArray());
        param = new Param();
        //VignetteRange
        ParamFloatItem paramFloatItemRange = getDefaultVignetteRangeItem();
        // vignetteStrong
        ParamFloatItem paramFloatItemStrong = getDefaultVignetteStrongItem();
        // centerStrong
        ParamFloatItem paramFloatItemCStrong = getDefaultCenterStrongItem();
        param.addParamItem(paramFloatItemRange);
        param.addParamItem(paramFloatItemStrong);
        param.addParamItem(paramFloatItemCStrong);
        paramStr = param.toString();
        buildParamMap(param);
    }

    /**
     * Range defaults to 0.90, not 0, so it starts non-zero while both strengths start at 0.
     */
    private static ParamFloatItem getDefaultVignetteRangeItem() {
        return new ParamFloatItem(
                PARAM_KEY_VIGNETTE_RANGE,
                EFFECT_KEY_LIGHTZ_VIGNETTE,
                0.0f, 1.0f, 0.01f,
                0.90f, 0.90f);
    }

    private static ParamFloatItem getDefaultVignetteStrongItem() {
        ParamFloatItem paramFloatItem = new ParamFloatItem(
                PARAM_KEY_VIGNETTE_STRONG,
                EFFECT_KEY_LIGHTZ_VIGNETTE,
                0.0f, 1.0f, 0.01f,
                0.0f, 0.0f);
        paramFloatItem.icon = "composite_sdk_advance_param_vignette_strong";
        paramFloatItem.name = "composite_sdk_vignette_strong";
        return paramFloatItem;
    }

    private static ParamFloatItem getDefaultCenterStrongItem() {
        ParamFloatItem paramFloatItem = new ParamFloatItem(
                PARAM_KEY_CENTER_STRONG,
                EFFECT_KEY_LIGHTZ_VIGNETTE,
                0.0f, 1.0f, 0.01f,
                0, 0);
        paramFloatItem.icon = "composite_sdk_advance_param_vignette_center_strong";
        paramFloatItem.name = "composite_sdk_vignette_center_strong";
        return paramFloatItem;
    }

    /**
     * Rebuilds param from paramStr and appends any missing item with its default. Unlike
     * AdvanceHSL, there is no upgrade or sort, so appended items land after the loaded ones.
     */
    @Override
    public void buildParamByParamStr() {
        param = Param.loadFromJsonStr(paramStr);
        if (param == null) {
            param = new Param();
        }

        boolean isVignetteRange = false;
        boolean isVignetteStrong = false;
        boolean isCenterStrong = false;
        // Only the ParamFloatItem group is checked, and a match needs both key and effectKey. A
        // same-key item with another effectKey gets a default added beside it.
        List<ParamItem> itemList = param.getParamItemList("ParamFloatItem");
        for (ParamItem item: itemList) {
            if (PARAM_KEY_VIGNETTE_RANGE.equals(item.key) && EFFECT_KEY_LIGHTZ_VIGNETTE.equals(item.effectKey)) {
                isVignetteRange = true;
                continue;
            }
            if (PARAM_KEY_VIGNETTE_STRONG.equals(item.key) && EFFECT_KEY_LIGHTZ_VIGNETTE.equals(item.effectKey)) {
                isVignetteStrong = true;
                continue;
            }
            if (PARAM_KEY_CENTER_STRONG.equals(item.key) && EFFECT_KEY_LIGHTZ_VIGNETTE.equals(item.effectKey)) {
                isCenterStrong = true;
                continue;
            }
        }

        if (!isVignetteRange) {
            // VignetteRange
            param.addParamItem(getDefaultVignetteRangeItem());
        }
        if (!isVignetteStrong) {
            // vignetteStrong
            param.addParamItem(getDefaultVignetteStrongItem());
        }
        if (!isCenterStrong) {
            // centerStrong
            param.addParamItem(getDefaultCenterStrongItem());
        }
        // Re-serialized so paramStr includes any appended defaults.
        paramStr = param.toString();
        buildParamMap(param);
    }

    /**
     * Never returns null: if super.clone fails, the result is a default instance, not a copy of
     * this one.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        AdvanceVignette clone = null;
        try {
            clone = (AdvanceVignette)super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        if (clone != null) {
            return clone;
        }
        return new AdvanceVignette();
    }

    @Override
    public String toString() {
        // Only @Expose-annotated fields are written.
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        return gson.toJson(this);
    }

    @Override
    public List<JSONObject> getEffectInfo(Context context) {
        List<JSONObject> jsonObjects = new ArrayList<JSONObject>();
        if (param != null) {
            for (ParamItem item: param.getParamItemList()) {
                // vignetteRange is never reported, even when changed from 0.90.
                if (item.key.equals(PARAM_KEY_VIGNETTE_RANGE)) {
                    continue;
                }
                if (item instanceof ParamFloatItem && ((ParamFloatItem) item).value != ((ParamFloatItem) item).defaultValue) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("key", item.key);
                        jsonObject.put("packName", "");
                        jsonObject.put("name", "");
                        jsonObject.put("value", Math.round(((ParamFloatItem) item).value / ((ParamFloatItem) item).step));
                        jsonObject.put("minValue", Math.round(((ParamFloatItem) item).min));
                        jsonObject.put("type", 1);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    jsonObjects.add(jsonObject);
                }
            }
        }
        return jsonObjects;
    }
}
