/*
 * Defines an HDR effect whose command chains auto-level, an RGB to HSV conversion, a light
 * adjustment on shadows and highlights, and the conversion back, separated by vertical bars. Three
 * float items back it: Shadow and Highlight under HDR_Light_L, and Level under Enhance_AutoLevel.
 * buildParamByParamStr rebuilds param from the saved JSON text, appends a default for any of the
 * three that is missing, then rewrites paramStr. getEffectInfo reports only the Level item,
 * rescaled so its maximum maps to 100, and returns null when every float item is at its default.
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

public class EnhanceHdr extends Effect {


    private static final String TAG = "EnhanceHdr";

    public static final String EFFECT_KEY_HDR_LIGHT_L = "HDR_Light_L";

    public static final String PARAM_KEY_HIGHLIGHT = "Highlight";
    public static final String PARAM_KEY_LEVEL = "Level";
    public static final String PARAM_KEY_SHADOW = "Shadow";
    public static final String EFFECT_KEY_HDR_AUTO_LEVEL = "Enhance_AutoLevel";

    public EnhanceHdr() {
        type = Effect.Type.EnhanceHdr.name();
        key = "EnhanceHdr";
        // The Shadow and Highlight zeros in the command text are fixed here and are not read from
        // the param items.
        gpuCmdStr = String.copyValueOf(new StringBuilder().append(EFFECT_KEY_HDR_AUTO_LEVEL).append("|").append(
                "Effect=RGB2HSV").append("|Effect=").append(EFFECT_KEY_HDR_LIGHT_L).append(";").append(
                PARAM_KEY_SHADOW).append("=0;").append(PARAM_KEY_HIGHLIGHT).append("=0").append("|Effect=HSV2RGB")
                .toString().toCharArray());
        icon = "composite_sdk_hdr_normal";
        name = "composite_sdk_hdr";
        param = new Param();
        ParamFloatItem fsLevel = getDefaultLevelItem();
        ParamFloatItem fsShadow = getDefaultShadowItem();
        ParamFloatItem fsHighlight = getDefaultHighlightItem();
        // Items are added as Shadow, Highlight, Level. getEffectInfo looks up Level by its key.
        param.addParamItem(fsShadow);
        param.addParamItem(fsHighlight);
        param.addParamItem(fsLevel);
        paramStr = param.toString();
        buildParamMap(param);
    }

    /**
     * Each of the three default factories returns a new item, so an appended default is never
     * shared with another effect.
     */
    private static ParamFloatItem getDefaultLevelItem() {
        return new ParamFloatItem(PARAM_KEY_LEVEL, EFFECT_KEY_HDR_AUTO_LEVEL, Float.valueOf(0f), Float.valueOf(2f),
                Float.valueOf(0.01f), Float.valueOf(0f), Float.valueOf(0f));
    }

    private static ParamFloatItem getDefaultShadowItem() {
        return new ParamFloatItem(PARAM_KEY_SHADOW, EFFECT_KEY_HDR_LIGHT_L, Float.valueOf(-1f), Float.valueOf(1f),
                Float.valueOf(0.01f), Float.valueOf(0f), Float.valueOf(0f));
    }

    private static ParamFloatItem getDefaultHighlightItem() {
        return new ParamFloatItem(PARAM_KEY_HIGHLIGHT, EFFECT_KEY_HDR_LIGHT_L, Float.valueOf(-1f), Float.valueOf(1f),
                Float.valueOf(0.01f), Float.valueOf(0f), Float.valueOf(0f));
    }

    @Override
    public void buildParamByParamStr() {
        // When loadFromJsonStr returns null, an empty Param is used, so all three defaults get
        // added.
        param = Param.loadFromJsonStr(paramStr);
        if (param == null) {
            param = new Param();
        }
        boolean isContainLevel = false;
        boolean isContainShadow = false;
        boolean isContainHighlight = false;
        // 补齐缺失的参数项
        for (ParamItem item : param.getParamItemList("ParamFloatItem")) {

            // An item counts only when both key and effect key match, so a Level item under
            // another effect key leaves isContainLevel false and a second Level item is appended.
            if (PARAM_KEY_LEVEL.equals(item.key)) {
                if (EFFECT_KEY_HDR_AUTO_LEVEL.equals(item.effectKey)) {
                    isContainLevel = true;
                }

            }

            if (PARAM_KEY_HIGHLIGHT.equals(item.key)) {
                if (EFFECT_KEY_HDR_LIGHT_L.equals(item.effectKey)) {
                    isContainHighlight = true;
                }
            } else {
                if (PARAM_KEY_SHADOW.equals(item.key)) {
                    if (EFFECT_KEY_HDR_LIGHT_L.equals(item.effectKey)) {
                        isContainShadow = true;
                    }

                }
            }

        }
        // Defaults are appended after the loaded items in the order Level, Shadow, Highlight;
        // loading text that holds only Shadow ends with Shadow, Level, Highlight.
        if (!isContainLevel) {
            param.addParamItem(getDefaultLevelItem());
        }
        if (!isContainShadow) {
            param.addParamItem(getDefaultShadowItem());
        }
        if (!isContainHighlight) {
            param.addParamItem(getDefaultHighlightItem());
        }
        // paramStr is rewritten from the completed param, so the saved text and the param map
        // include the added defaults.
        paramStr = param.toString();
        buildParamMap(param);
    }

    // 克隆方法
    @Override
    public Object clone() throws CloneNotSupportedException {
        // If super.clone throws, a new EnhanceHdr with all three default items is returned instead
        // of a copy.
        EnhanceHdr enhanceHdr = null;
        try {
            enhanceHdr = (EnhanceHdr) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        if (enhanceHdr != null) {
            return enhanceHdr;
        } else {
            enhanceHdr = new EnhanceHdr();
            return enhanceHdr;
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
            object.put("key", type);
            object.put("packName", "");
            object.put("name", "");
            if (param != null) {
                // Needs at least three items. With fewer, the single entry holds only key, packName
                // and name.
                if (param.getParamItemList().size() > 2) {
                    ParamFloatItem item = null;
                    boolean isAllDefault = true;
                    // isAllDefault looks at float items only, and if several items carry the Level
                    // key, the last one wins.
                    for (ParamItem paramItem : param.getParamItemList()) {
                        if (paramItem instanceof ParamFloatItem) {
                            ParamFloatItem floatItem = (ParamFloatItem) paramItem;
                            if (floatItem.value != floatItem.defaultValue) {
                                isAllDefault = false;
                            }
                            if (PARAM_KEY_LEVEL.equals(floatItem.key)) {
                                item = floatItem;
                            }
                        }
                    }
                    // Returns null rather than a list when every item is exactly at its default.
                    if (isAllDefault) {
                        return null;
                    }
                    // Without a Level item, the object goes out with only key, packName and name.
                    if (item == null) {
                        List<JSONObject> list = new ArrayList<JSONObject>();
                        list.add(object);
                        return list;
                    }
                    // Rescales the step so that max maps to 100, without changing the item. Max 2
                    // with step 0.01 gives an export step of 0.02, and value 1.0 is reported as 50.
                    float multiple = item.max / item.step / 100f;
                    float step = item.step * multiple;
                    // Algebraically the export is round(value * 100 / max), so it depends on max
                    // but not on step.
                    object.put("value", Math.round(item.value / step));
                    // minValue is the raw rounded minimum and is not rescaled like value.
                    object.put("minValue", Math.round(item.min));
                    object.put("type", 1);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        List<JSONObject> list = new ArrayList<JSONObject>();
        list.add(object);

        return list;
    }

}
