/*
 * Defines the smart HDR effect. Each instance carries a fixed four-stage GPU command and three
 * float parameters: a level item for the auto-level stage, and shadow and highlight items for the
 * HDR_Light_L stage. The instance initializer builds the default Param, serializes it to paramStr
 * and builds the param map. buildParamByParamStr goes the other way: it parses paramStr, appends a
 * default for any missing item and serializes again. getEffectInfo turns the current level into an
 * exported JSON record, or returns null when no item has changed.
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
import us.renbenix.mix.effects.model.entity.param.ParamItem;

/**
 * 灵巧HDR <br>
 * Effect类型：{@link us.renbenix.mix.effects.model.entity.Effect.Type}.
 * EnhanceHdr <br>
 */
public class EnhanceHdr extends Effect {
    private final static String TAG = "EnhanceHdr";

    /**
     * The level item is filed under this effect key, while shadow and highlight share
     * EFFECT_KEY_HDR_LIGHT_L. buildParamByParamStr matches items on both the key and the effect
     * key.
     */
    public static final String EFFECT_KEY_HDR_AUTO_LEVEL = "Enhance_AutoLevel"; // HDR 参数key
    public static final String PARAM_KEY_LEVEL = "Level"; // HDR 等级
    public static final String EFFECT_KEY_HDR_LIGHT_L = "HDR_Light_L"; // HDR_Light_L 参数key
    public static final String PARAM_KEY_SHADOW = "Shadow";
    public static final String PARAM_KEY_HIGHLIGHT = "Highlight";

    {
        type = Type.EnhanceHdr.name();
        key = EnhanceHdr.class.getSimpleName(); // 给定一个key，别的地方可以根据这个key进行判断
        // Stages are joined with '|'. The Shadow and Highlight values written into the HDR_Light_L
        // stage are fixed at 0 here and do not follow the param items.
        gpuCmdStr = String.copyValueOf(("Enhance_AutoLevel|" +
                "Effect=RGB2HSV|" +
                "Effect=HDR_Light_L;Shadow=0;Highlight=0|" +
                "Effect=HSV2RGB").toCharArray());
        icon = "composite_sdk_hdr_normal";
        name = "composite_sdk_hdr";

        param = new Param();
        ParamFloatItem levelParamInteger = getDefaultLevelItem();
        ParamFloatItem shadowParamInteger = getDefaultShadowItem();
        ParamFloatItem highlightParamInteger = getDefaultHighlightItem();

        // Items are added in the order shadow, highlight, level. After a reload, missing items are
        // appended in the order level, shadow, highlight, so list order is not stable;
        // getEffectInfo therefore finds the level by key, not by position.
        param.addParamItem(shadowParamInteger);
        param.addParamItem(highlightParamInteger);
        param.addParamItem(levelParamInteger);

        paramStr = param.toString(); // 每次操作Param后必须要重新设置paramStr

        buildParamMap(param); // 需要构造ParamMap
    }

    /**
     * Each call returns a new item, so no two Param objects share an instance.
     */
    private static ParamFloatItem getDefaultHighlightItem() {
        return new ParamFloatItem(PARAM_KEY_HIGHLIGHT, EFFECT_KEY_HDR_LIGHT_L,
                -1.0f, 1.0f, 0.01f, 0.0f, 0.0f);
    }

    /**
     * Differs from the shadow and highlight defaults only in its key, its effect key and its first
     * two numeric arguments.
     */
    private static ParamFloatItem getDefaultLevelItem() {
        return new ParamFloatItem(PARAM_KEY_LEVEL, EFFECT_KEY_HDR_AUTO_LEVEL,
                0.0f, 2.0f, 0.01f, 0.0f, 0.0f);
    }

    private static ParamFloatItem getDefaultShadowItem() {
        return new ParamFloatItem(PARAM_KEY_SHADOW, EFFECT_KEY_HDR_LIGHT_L,
                -1.0f, 1.0f, 0.01f, 0.0f, 0.0f);
    }

    @Override
    public void buildParamByParamStr() {
        // 缺少的参数项用默认值补上
        param = Param.loadFromJsonStr(paramStr);
        // A null result is replaced with an empty Param, so all three defaults are then appended
        // below.
        if (param == null) {
            param = new Param();
        }
        boolean haveLevelParam = false, haveHighlightParam = false, haveShadowParam = false;
        // Only float items are scanned, and a key counts only under its expected effect key. For
        // example, a "Shadow" item stored under "Enhance_AutoLevel" leaves haveShadowParam false,
        // so a second shadow item is appended beside it.
        for (ParamItem paramItem : param.getParamItemList(ParamFloatItem.class.getSimpleName())) {

            if (PARAM_KEY_LEVEL.equals(paramItem.key) && EFFECT_KEY_HDR_AUTO_LEVEL
                    .equals(paramItem.effectKey)) {
                haveLevelParam = true;
            }

            if (PARAM_KEY_HIGHLIGHT.equals(paramItem.key) && EFFECT_KEY_HDR_LIGHT_L
                    .equals(paramItem.effectKey)) {
                haveHighlightParam = true;

            } else if (PARAM_KEY_SHADOW.equals(paramItem.key) && EFFECT_KEY_HDR_LIGHT_L
                    .equals(paramItem.effectKey)) {

                haveShadowParam = true;
            }
        }

        // Loaded items keep their stored values; only absent ones take default values.
        if (!haveLevelParam) {
            param.addParamItem(getDefaultLevelItem());
        }

        if (!haveShadowParam) {
            param.addParamItem(getDefaultShadowItem());
        }
        if (!haveHighlightParam) {
            param.addParamItem(getDefaultHighlightItem());
        }
        // 更新参数
        paramStr = param.toString();
        // paramStr and the map are rebuilt after the merge so that both include the appended
        // defaults, as in the initializer.
        buildParamMap(param);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // If the superclass clone throws, the exception is printed and a fresh default instance is
        // returned, so this method never returns null and does not pass CloneNotSupportedException
        // on.
        EnhanceHdr clone = null;
        try {
            clone = (EnhanceHdr) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        if (clone != null) {
            return clone;
        } else {
            return new EnhanceHdr();
        }
    }

    @Override
    public String toString() {
        // Only fields marked with Gson's Expose annotation are serialized, and a new Gson instance
        // is built on each call.
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        return gson.toJson(this);
    }

    /**
     * 导出的特效信息
     *
     * @param context 应用程序上下文环境
     */
    @Override
    public List<JSONObject> getEffectInfo(Context context) {
        // Returns null when every item is unchanged, otherwise a one-element list. Exact float
        // equality decides "unchanged".
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", this.type); // 这里直接用定位的类型值来做key
            jsonObject.put("packName", "");
            jsonObject.put("name", "");

            // Level is looked up by its key, and at least three items are needed. With fewer, or
            // no Level item, only key, packName and name are exported.
            ParamFloatItem levelParamInteger = null;
            boolean isAllDefault = true;
            if (param != null && param.getParamItemList().size() > 2) {
                for (ParamItem paramItem : param.getParamItemList()) {
                    if (paramItem instanceof ParamFloatItem) {
                        ParamFloatItem floatItem = (ParamFloatItem) paramItem;
                        if (floatItem.value != floatItem.defaultValue) {
                            isAllDefault = false;
                        }
                        if (PARAM_KEY_LEVEL.equals(floatItem.key)) {
                            levelParamInteger = floatItem;
                        }
                    }
                }
                // 未改动时不导出: only when every item is at its default
                if (isAllDefault) {
                    return null;
                }
            }
            if (levelParamInteger != null) {
                float value = levelParamInteger.value;
                // 步长换算为最大值的百分之一
                float step = levelParamInteger.step * (levelParamInteger.max / levelParamInteger.step / 100f);
                // The export step equals max/100. With max 2.0 it is 0.02, so a value of 1.0 is
                // exported as 50.
                jsonObject.put("value", Math.round(value / step));
                // minValue is the minimum rounded to an integer; unlike value, it is not divided
                // by the step.
                jsonObject.put("minValue", Math.round(levelParamInteger.min));
                jsonObject.put("type", 1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Also reached after a JSONException, in which case the partly filled object is still
        // returned.
        List<JSONObject> jsonObjectList = new ArrayList<JSONObject>();
        jsonObjectList.add(jsonObject);
        return jsonObjectList;
    }
}
