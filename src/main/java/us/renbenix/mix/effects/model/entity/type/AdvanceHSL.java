/*
 * Defines the HSL adjustment effect as a fixed set of thirteen parameters, all tagged with the
 * LightZ_HSL effect key: two float sliders for highlight and shadow, eight per-hue vector items
 * and three balance-color vector items. The constructor builds the defaults in PARAM_KEYS order
 * and serializes them into paramStr. buildParamByParamStr goes the other way: it parses paramStr,
 * adds missing items, reorders each group back to PARAM_KEYS order and re-serializes. In both
 * paths paramStr is written before buildParamMap runs on the same Param. getEffectInfo reports
 * only float items moved off their defaults, and the static lookups map item keys to name and icon
 * strings.
 */
package us.renbenix.mix.effects.model.entity.type;

import android.content.Context;

import com.google.gson.GsonBuilder;
import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import us.renbenix.mix.effects.model.entity.Effect;
import us.renbenix.mix.effects.model.entity.param.Param;
import us.renbenix.mix.effects.model.entity.param.ParamFloatItem;
import us.renbenix.mix.effects.model.entity.param.ParamItem;
import us.renbenix.mix.effects.model.entity.param.ParamVecItem;

import logging.Logger2;

public class AdvanceHSL extends Effect {
    private static final String TAG = AdvanceHSL.class.getSimpleName();
    /**
     * Item keys. The *_NAME and *_DRAWABLE strings are what getNameByKey and getIconByKey return
     * for them.
     */
    public static final String PARAM_KEY_HIGHLIGHT = "Highlight";
    public static final String PARAM_KEY_HIGHLIGHT_COLOR = "HighlightColor";
    public static final String PARAM_KEY_HIGHLIGHT_COLOR_DRAWABLE = "composite_sdk_hsl_balance_highlight";
    public static final String PARAM_KEY_HIGHLIGHT_COLOR_NAME = "composite_sdk_hsl_highlight_color";

    public static final String PARAM_KEY_SHADOW = "Shadow";
    public static final String PARAM_KEY_SHADOW_COLOR = "ShadowColor";
    public static final String PARAM_KEY_SHADOW_COLOR_DRAWABLE = "composite_sdk_hsl_balance_shadowlight";
    public static final String PARAM_KEY_SHADOW_COLOR_NAME = "composite_sdk_hsl_shadow_color";


    public static final String PARAM_KEY_HUE_RED = "Hue_Red";
    public static final String PARAM_KEY_HUE_RED_NAME = "composite_sdk_hsl_color_red";
    public static final String PARAM_KEY_HUE_ORANGE = "Hue_Orange";
    public static final String PARAM_KEY_HUE_ORANGE_NAME = "composite_sdk_hsl_color_orange";
    public static final String PARAM_KEY_HUE_YELLOW = "Hue_Yellow";
    public static final String PARAM_KEY_HUE_YELLOW_NAME = "composite_sdk_hsl_color_yellow";
    public static final String PARAM_KEY_HUE_GREEN = "Hue_Green";
    public static final String PARAM_KEY_HUE_GREEN_NAME = "composite_sdk_hsl_color_green";
    public static final String PARAM_KEY_HUE_CYAN = "Hue_Cyan";
    public static final String PARAM_KEY_HUE_CYAN_NAME = "composite_sdk_hsl_color_cyan";
    public static final String PARAM_KEY_HUE_BLUE = "Hue_Blue";
    public static final String PARAM_KEY_HUE_BLUE_NAME = "composite_sdk_hsl_color_blue";
    public static final String PARAM_KEY_HUE_PURPLE = "Hue_Purple";
    public static final String PARAM_KEY_HUE_PURPLE_NAME = "composite_sdk_hsl_color_purple";
    public static final String PARAM_KEY_HUE_MAGENTA = "Hue_Magenta";
    public static final String PARAM_KEY_HUE_MAGENTA_NAME = "composite_sdk_hsl_color_magenta";

    public static final String PARAM_KEY_MIDDLE_COLOR = "MiddleColor";
    public static final String PARAM_KEY_MIDDLE_COLOR_DRAWABLE = "composite_sdk_hsl_balance_midtone";
    public static final String PARAM_KEY_MIDDLE_COLOR_NAME = "composite_sdk_hsl_middle_color";

    //默认顺序
    private static final String[] PARAM_KEYS = new String[]{PARAM_KEY_HIGHLIGHT, PARAM_KEY_SHADOW,
            PARAM_KEY_HUE_RED, PARAM_KEY_HUE_ORANGE, PARAM_KEY_HUE_YELLOW,
            PARAM_KEY_HUE_GREEN, PARAM_KEY_HUE_CYAN, PARAM_KEY_HUE_BLUE, PARAM_KEY_HUE_PURPLE,
            PARAM_KEY_HUE_MAGENTA, PARAM_KEY_SHADOW_COLOR, PARAM_KEY_MIDDLE_COLOR,
            PARAM_KEY_HIGHLIGHT_COLOR};

    /**
     * The groups in param.items that buildParamByParamStr rebuilds in PARAM_KEYS order. The
     * rebuilt map holds only these two groups, so any other group is dropped.
     */
    private static final String[] ITEMS = new String[]{"floatItems", "vecItems"};

    public static final String EFFECT_KEY_LIGHTZ_HSL = "LightZ_HSL";

    /**
     * Items are added in the same order as PARAM_KEYS, so a fresh instance already has the order
     * buildParamByParamStr would impose.
     */
    public AdvanceHSL() {
        super();
        type = Effect.Type.AdvanceHSL.name();
        key = AdvanceHSL.class.getSimpleName();
        gpuCmdStr = String.copyValueOf(EFFECT_KEY_LIGHTZ_HSL.toCharArray());
        param = new Param();
        //高光
        ParamFloatItem hlItem = getDefaultHlItem();
        //阴影
        ParamFloatItem shItem = getDefaultShItem();

        //红色
        ParamVecItem redItem = getDefaultRedItem();

        //橙色
        ParamVecItem orangeItem = getDefaultOrangeItem();

        //黄色
        ParamVecItem yellowItem = getDefaultYellowItem();

        //绿色
        ParamVecItem greenItem = getDefaultGreenItem();

        //青色
        ParamVecItem cyanItem = getDefaultCyanItem();

        //蓝色
        ParamVecItem blueItem = getDefaultBlueItem();

        //紫色
        ParamVecItem purpleItem = getDefaultPurpleItem();

        ParamVecItem magentaItem = getDefaultMagenaItem();

        ParamVecItem highlightColorItem = getDefaultBalanceHlItem();
        ParamVecItem shadowColorItem = getDefaultBalanceShItem();
        ParamVecItem midtoneColorItem = getDefaultBalanceMidItem();


        param.addParamItem(hlItem);
        param.addParamItem(shItem);
        param.addParamItem(redItem);
        param.addParamItem(orangeItem);
        param.addParamItem(yellowItem);
        param.addParamItem(greenItem);
        param.addParamItem(cyanItem);
        param.addParamItem(blueItem);
        param.addParamItem(purpleItem);
        param.addParamItem(magentaItem);
        param.addParamItem(shadowColorItem);
        param.addParamItem(midtoneColorItem);
        param.addParamItem(highlightColorItem);

        // paramStr and buildParamMap both read the complete Param, so they must follow the last
        // addParamItem.
        paramStr = param.toString();
        buildParamMap(param);
    }

    /**
     * The highlight balance default is "0,0,0,0", while the shadow and midtone defaults below end
     * in 1. All three get an empty icon, unlike the items upgradeParam adds.
     */
    private static ParamVecItem getDefaultBalanceHlItem() {
        ParamVecItem highlightColorItem = new ParamVecItem(PARAM_KEY_HIGHLIGHT_COLOR, EFFECT_KEY_LIGHTZ_HSL, "0,0,0,0", "0,0,0,0", "");
        highlightColorItem.icon = "";
        return highlightColorItem;
    }

    private static ParamVecItem getDefaultBalanceMidItem() {
        ParamVecItem midtoneColorItem = new ParamVecItem(PARAM_KEY_MIDDLE_COLOR, EFFECT_KEY_LIGHTZ_HSL, "0,0,0,1", "0,0,0,1", "");
        midtoneColorItem.icon = "";
        return midtoneColorItem;
    }

    private static ParamVecItem getDefaultBalanceShItem() {
        ParamVecItem shadowColorItem = new ParamVecItem(PARAM_KEY_SHADOW_COLOR, EFFECT_KEY_LIGHTZ_HSL, "0,0,0,1", "0,0,0,1", "");
        shadowColorItem.icon = "";
        return shadowColorItem;
    }

    /**
     * Each hue item defaults to a three-component zero vector with an empty last argument.
     */
    private static ParamVecItem getDefaultBlueItem() {
        return new ParamVecItem(PARAM_KEY_HUE_BLUE, EFFECT_KEY_LIGHTZ_HSL, "0,0,0", "0,0,0", "");
    }

    private static ParamVecItem getDefaultCyanItem() {
        return new ParamVecItem(PARAM_KEY_HUE_CYAN, EFFECT_KEY_LIGHTZ_HSL, "0,0,0", "0,0,0", "");
    }

    private static ParamVecItem getDefaultGreenItem() {
        return new ParamVecItem(PARAM_KEY_HUE_GREEN, EFFECT_KEY_LIGHTZ_HSL, "0,0,0", "0,0,0", "");
    }

    /**
     * Float sliders are built with -100, 100, 1 and two zeros. getEffectInfo later compares value
     * with defaultValue and divides value by step.
     */
    private static ParamFloatItem getDefaultHlItem() {
        ParamFloatItem hlItem = new ParamFloatItem(PARAM_KEY_HIGHLIGHT, EFFECT_KEY_LIGHTZ_HSL, -100.0f, 100.0f, 1.0f, 0.0f, 0.0f);
        hlItem.name = "composite_sdk_highlight";
        hlItem.icon = "composite_sdk_advance_param_highlight";
        return hlItem;
    }

    private static ParamVecItem getDefaultMagenaItem() {
        return new ParamVecItem(PARAM_KEY_HUE_MAGENTA, EFFECT_KEY_LIGHTZ_HSL, "0,0,0", "0,0,0", "");
    }

    private static ParamVecItem getDefaultOrangeItem() {
        return new ParamVecItem(PARAM_KEY_HUE_ORANGE, EFFECT_KEY_LIGHTZ_HSL, "0,0,0", "0,0,0", "");
    }

    private static ParamVecItem getDefaultPurpleItem() {
        return new ParamVecItem(PARAM_KEY_HUE_PURPLE, EFFECT_KEY_LIGHTZ_HSL, "0,0,0", "0,0,0", "");
    }

    private static ParamVecItem getDefaultRedItem() {
        return new ParamVecItem(PARAM_KEY_HUE_RED, EFFECT_KEY_LIGHTZ_HSL, "0,0,0", "0,0,0", "");
    }

    private static ParamFloatItem getDefaultShItem() {
        ParamFloatItem shItem = new ParamFloatItem(PARAM_KEY_SHADOW, EFFECT_KEY_LIGHTZ_HSL, -100.0f, 100.0f, 1.0f, 0.0f, 0.0f);
        shItem.name = "composite_sdk_shadow";
        shItem.icon = "composite_sdk_advance_param_shadow";
        return shItem;
    }

    private static ParamVecItem getDefaultYellowItem() {
        return new ParamVecItem(PARAM_KEY_HUE_YELLOW, EFFECT_KEY_LIGHTZ_HSL, "0,0,0", "0,0,0", "");
    }

    /**
     * Returns an icon string only for the three balance-color keys and null otherwise. key must be
     * non-null because equals is called on it.
     */
    public static String getIconByKey(String key) {

        if (key.equals(PARAM_KEY_HIGHLIGHT_COLOR)) {
            return PARAM_KEY_HIGHLIGHT_COLOR_DRAWABLE;
        } else if (key.equals(PARAM_KEY_SHADOW_COLOR)) {
            return PARAM_KEY_SHADOW_COLOR_DRAWABLE;
        } else if (key.equals(PARAM_KEY_MIDDLE_COLOR)) {
            return PARAM_KEY_MIDDLE_COLOR_DRAWABLE;
        }
        return null;
    }

    /**
     * Returns a name string for the eight hue keys and the three balance-color keys. It returns
     * null for any other key, including the Highlight and Shadow float keys, and throws
     * NullPointerException on a null key.
     */
    public static String getNameByKey(String key) {
        if (key.equals(PARAM_KEY_HUE_RED)) {
            return PARAM_KEY_HUE_RED_NAME;
        } else if (key.equals(PARAM_KEY_HUE_ORANGE)) {
            return PARAM_KEY_HUE_ORANGE_NAME;
        } else if (key.equals(PARAM_KEY_HUE_YELLOW)) {
            return PARAM_KEY_HUE_YELLOW_NAME;
        } else if (key.equals(PARAM_KEY_HUE_GREEN)) {
            return PARAM_KEY_HUE_GREEN_NAME;
        } else if (key.equals(PARAM_KEY_HUE_CYAN)) {
            return PARAM_KEY_HUE_CYAN_NAME;
        } else if (key.equals(PARAM_KEY_HUE_BLUE)) {
            return PARAM_KEY_HUE_BLUE_NAME;
        } else if (key.equals(PARAM_KEY_HUE_PURPLE)) {
            return PARAM_KEY_HUE_PURPLE_NAME;
        } else if (key.equals(PARAM_KEY_HUE_MAGENTA)) {
            return PARAM_KEY_HUE_MAGENTA_NAME;
        } else if (key.equals(PARAM_KEY_HIGHLIGHT_COLOR)) {
            return PARAM_KEY_HIGHLIGHT_COLOR_NAME;
        } else if (key.equals(PARAM_KEY_SHADOW_COLOR)) {
            return PARAM_KEY_SHADOW_COLOR_NAME;
        } else if (key.equals(PARAM_KEY_MIDDLE_COLOR)) {
            return PARAM_KEY_MIDDLE_COLOR_NAME;
        }
        return null;
    }


    @Override
    public void buildParamByParamStr() {
        Param currentParam = Param.loadFromJsonStr(paramStr);
        param = currentParam;
        // If paramStr doesn't parse, a fresh empty Param is used and upgradeParam is skipped. Only
        // vector items are backfilled below, so in that case no Highlight or Shadow float items
        // are added.
        if (param == null) {
            param = new Param();
        } else {
            upgradeParam(currentParam);
        }
        // Each flag records whether a vector item with that key and the LightZ_HSL effect key is
        // present. Float items are not scanned.
        boolean existHue_R = false;
        boolean existHue_O = false;
        boolean existHue_Y = false;
        boolean existHue_G = false;
        boolean existHue_C = false;
        boolean existHue_B = false;
        boolean existHue_P = false;
        boolean existHue_M = false;
        boolean existHighlight = false;
        boolean existShadow = false;
        boolean existMidtone = false;

        List<ParamItem> vecItems = param.getParamItemList(ParamVecItem.class.getSimpleName());
        for (ParamItem paramItem : vecItems) {
            if (PARAM_KEY_HUE_RED.equals(paramItem.key) && EFFECT_KEY_LIGHTZ_HSL.equals(paramItem.effectKey)) {
                existHue_R = true;
            }
            if (PARAM_KEY_HUE_ORANGE.equals(paramItem.key) && EFFECT_KEY_LIGHTZ_HSL.equals(paramItem.effectKey)) {
                existHue_O = true;
            }
            if (PARAM_KEY_HUE_YELLOW.equals(paramItem.key) && EFFECT_KEY_LIGHTZ_HSL.equals(paramItem.effectKey)) {
                existHue_Y = true;
            }
            if (PARAM_KEY_HUE_GREEN.equals(paramItem.key) && EFFECT_KEY_LIGHTZ_HSL.equals(paramItem.effectKey)) {
                existHue_G = true;
            }
            if (PARAM_KEY_HUE_CYAN.equals(paramItem.key) && EFFECT_KEY_LIGHTZ_HSL.equals(paramItem.effectKey)) {
                existHue_C = true;
            }
            if (PARAM_KEY_HUE_BLUE.equals(paramItem.key) && EFFECT_KEY_LIGHTZ_HSL.equals(paramItem.effectKey)) {
                existHue_B = true;
            }
            // These else-if pairs behave like separate ifs, since one item has only one key.
            if (PARAM_KEY_HUE_PURPLE.equals(paramItem.key) && EFFECT_KEY_LIGHTZ_HSL.equals(paramItem.effectKey)) {
                existHue_P = true;
            } else if (PARAM_KEY_HUE_MAGENTA.equals(paramItem.key) && EFFECT_KEY_LIGHTZ_HSL.equals(paramItem.effectKey)) {
                existHue_M = true;
            }

            if (PARAM_KEY_HIGHLIGHT_COLOR.equals(paramItem.key) && EFFECT_KEY_LIGHTZ_HSL.equals(paramItem.effectKey)) {
                existHighlight = true;
            }
            if (PARAM_KEY_SHADOW_COLOR.equals(paramItem.key) && EFFECT_KEY_LIGHTZ_HSL.equals(paramItem.effectKey)) {
                existShadow = true;
            } else if (PARAM_KEY_MIDDLE_COLOR.equals(paramItem.key) && EFFECT_KEY_LIGHTZ_HSL.equals(paramItem.effectKey)) {
                existMidtone = true;
            }
        }
        // upgradeParam has already added missing balance colors by key alone. So the three balance
        // defaults below are added only when that key exists under another effect key or outside
        // the vector group, or when parsing failed. Example: a failed parse leaves all eleven
        // flags false, so all eleven vector defaults are added.
        if (!existHue_R) {
            ParamItem colorItem = getDefaultRedItem();
            param.addParamItem(colorItem);
        }
        if (!existHue_O) {
            ParamItem colorItem = getDefaultOrangeItem();
            param.addParamItem(colorItem);
        }
        if (!existHue_Y) {
            ParamItem colorItem = getDefaultYellowItem();
            param.addParamItem(colorItem);
        }
        if (!existHue_G) {
            ParamItem colorItem = getDefaultGreenItem();
            param.addParamItem(colorItem);
        }
        if (!existHue_C) {
            ParamItem colorItem = getDefaultCyanItem();
            param.addParamItem(colorItem);
        }
        if (!existHue_B) {
            ParamItem colorItem = getDefaultBlueItem();
            param.addParamItem(colorItem);
        }
        if (!existHue_P) {
            ParamItem colorItem = getDefaultPurpleItem();
            param.addParamItem(colorItem);
        }
        if (!existHue_M) {
            ParamItem colorItem = getDefaultMagenaItem();
            param.addParamItem(colorItem);
        }
        if (!existHighlight) {
            ParamItem colorItem = getDefaultBalanceHlItem();
            param.addParamItem(colorItem);
        }
        if (!existShadow) {
            ParamItem colorItem = getDefaultBalanceShItem();
            param.addParamItem(colorItem);
        }
        if (!existMidtone) {
            ParamItem colorItem = getDefaultBalanceMidItem();
            param.addParamItem(colorItem);
        }
        // LinkedTreeMap keeps insertion order, so floatItems precedes vecItems in the serialized
        // JSON.
        Map<String, List<ParamItem>> newMap = new LinkedTreeMap<>();
        for (String item: ITEMS) {
            List<ParamItem> newItems = new ArrayList<>();
            List<ParamItem> orgItems = param.items.get(item);
            // A group absent from the parsed Param is not created, so the result has no float
            // group when the source had none.
            if (orgItems == null) {
                continue;
            }
            // For each key, takes the first item in the group with that key. Items whose key isn't
            // in PARAM_KEYS, and later duplicates of a key, are left out. Example: vecItems
            // [Hue_Blue, Hue_Red, Hue_Blue] becomes [Hue_Red, Hue_Blue].
            for (String key: PARAM_KEYS) {
                for (ParamItem paramItem : orgItems) {
                    if (paramItem.key.equals(key)) {
                        newItems.add(paramItem);
                        break;
                    }
                }
            }
            newMap.put(item, newItems);
        }
        // items is replaced before toString and buildParamMap, so both see the reordered groups.
        param.items = newMap;
        paramStr = param.toString();
        buildParamMap(param);
    }

    /**
     * Adds each balance-color item when no item in any group has its key, ignoring the effect key.
     * Unlike the constructor defaults, these carry "0,0,0,1" even for highlight, the name string
     * as the last argument, and the drawable string as the icon.
     */
    private void upgradeParam(Param currentParam) {
        boolean existShadow = false;
        boolean existMidtone = false;
        boolean existHighlight = false;

        for (ParamItem paramItem:currentParam.getParamItemList()) {
            if(paramItem.key.equals(PARAM_KEY_HIGHLIGHT_COLOR)){
                existHighlight=true;
            }

            if(paramItem.key.equals(PARAM_KEY_SHADOW_COLOR)){
                existShadow=true;
            }

            if(paramItem.key.equals(PARAM_KEY_MIDDLE_COLOR)){
                existMidtone=true;
            }
        }

        if (!existShadow) {
            ParamItem shadowItem = new ParamVecItem(PARAM_KEY_SHADOW_COLOR, AdvanceHSL.EFFECT_KEY_LIGHTZ_HSL, "0,0,0,1", "0,0,0,1", PARAM_KEY_SHADOW_COLOR_NAME);
            currentParam.addParamItem(shadowItem);
            // icon is set on the same object after it is added, so the added item still receives
            // it.
            shadowItem.icon = PARAM_KEY_SHADOW_COLOR_DRAWABLE;
            Logger2.info(TAG, "Upgrade param shadow color!");
        }

        if (!existMidtone) {
            ParamItem midtoneItem = new ParamVecItem(PARAM_KEY_MIDDLE_COLOR, AdvanceHSL.EFFECT_KEY_LIGHTZ_HSL, "0,0,0,1", "0,0,0,1", PARAM_KEY_MIDDLE_COLOR_NAME);
            currentParam.addParamItem(midtoneItem);
            midtoneItem.icon = PARAM_KEY_MIDDLE_COLOR_DRAWABLE;
            Logger2.info(TAG, "Upgrade param middle color!");
        }

        if (!existHighlight) {
            ParamItem highlightItem = new ParamVecItem(PARAM_KEY_HIGHLIGHT_COLOR, AdvanceHSL.EFFECT_KEY_LIGHTZ_HSL, "0,0,0,1", "0,0,0,1", PARAM_KEY_HIGHLIGHT_COLOR_NAME);
            currentParam.addParamItem(highlightItem);
            highlightItem.icon = PARAM_KEY_HIGHLIGHT_COLOR_DRAWABLE;
            Logger2.info(TAG, "Upgrade param highlight color!");
        }
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        AdvanceHSL obj = null;
        try {
            obj = (AdvanceHSL) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        if (obj != null) {
            return obj;
        }
        return new AdvanceHSL();
    }

    @Override
    public List<JSONObject> getEffectInfo(Context context) {
        List<JSONObject> stuff = new ArrayList<>();
        if (param != null) {
            for (ParamItem item: param.getParamItemList()) {
                if (item instanceof ParamFloatItem) {
                    ParamFloatItem fItem = (ParamFloatItem) item;
                    // The comparison is exact, so any nonzero difference counts as changed.
                    if (fItem.value == fItem.defaultValue) {
                        continue;
                    }
                    JSONObject json = new JSONObject();
                    try {
                        json.put("key", item.key);
                        json.put("packName", "");
                        json.put("name", "");
                        // value is reported in steps, rounded: 25.0 with step 1.0 gives 25, and
                        // 0.5 with step 0.25 gives 2. minValue is min rounded, so a min of -100.0
                        // gives -100.
                        json.put("value", Math.round(((ParamFloatItem) item).value / ((ParamFloatItem) item).step));
                        json.put("minValue", Math.round(((ParamFloatItem) item).min));
                        json.put("type", 1);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    stuff.add(json);
                }
            }
        }
        return stuff;
    }

    @Override
    public String toString() {
        return new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(this);
    }
}
