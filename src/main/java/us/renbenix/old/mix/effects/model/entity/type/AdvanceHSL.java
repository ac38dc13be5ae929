/*
 * Defines an HSL adjustment effect with two float sliders (Highlight, Shadow) and eleven vector
 * items: eight hue bands and three color-balance tones, all tagged with the LightZ_HSL effect key.
 * The constructor builds the default set, serializes it into paramStr and calls buildParamMap.
 * buildParamByParamStr goes the other way: it parses paramStr, adds any missing vector items,
 * reorders each group by PARAM_KEYS, then re-serializes and rebuilds the map. getEffectInfo
 * reports float sliders moved off their defaults. The static lookups map a parameter key to its
 * name or icon resource string.
 */
package us.renbenix.old.mix.effects.model.entity.type;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.internal.LinkedTreeMap;
import com.renbenix.Camera360Lib.log.GLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import us.renbenix.old.mix.effects.model.entity.Effect;
import us.renbenix.old.mix.effects.model.entity.param.Param;
import us.renbenix.old.mix.effects.model.entity.param.ParamFloatItem;
import us.renbenix.old.mix.effects.model.entity.param.ParamItem;
import us.renbenix.old.mix.effects.model.entity.param.ParamVecItem;

public class AdvanceHSL extends Effect {
    public static final String PARAM_KEY_HUE_RED = "Hue_Red";
    public static final String PARAM_KEY_HUE_ORANGE = "Hue_Orange";
    public static final String PARAM_KEY_HUE_YELLOW = "Hue_Yellow";
    public static final String PARAM_KEY_HUE_GREEN = "Hue_Green";
    public static final String PARAM_KEY_HUE_CYAN = "Hue_Cyan";
    public static final String PARAM_KEY_HUE_BLUE = "Hue_Blue";
    public static final String PARAM_KEY_HUE_PURPLE = "Hue_Purple";
    public static final String PARAM_KEY_HUE_MAGENTA = "Hue_Magenta";
    public static final String PARAM_KEY_HIGHLIGHT = "Highlight";
    public static final String PARAM_KEY_SHADOW = "Shadow";
    public static final String PARAM_KEY_SHADOW_COLOR = "ShadowColor";
    public static final String PARAM_KEY_MIDDLE_COLOR = "MiddleColor";
    public static final String PARAM_KEY_HIGHLIGHT_COLOR = "HighlightColor";
    /**
     * This order drives the sort in buildParamByParamStr. An item whose key is absent here is
     * dropped from its group during that sort.
     */
    private static final String[] PARAM_KEYS = {
            "Highlight", "Shadow", "Hue_Red", "Hue_Orange", "Hue_Yellow", "Hue_Green",
            "Hue_Cyan", "Hue_Blue", "Hue_Purple", "Hue_Magenta", "ShadowColor", "MiddleColor", "HighlightColor"
    };
    /**
     * These are the only group names the sort walks. Because param.items is replaced by the sorted
     * map, any group stored under another name is discarded.
     */
    private static final String[] ITEMS = {
            "floatItems", "vecItems"
    };
    /**
     * The name constants are read by upgradeParam and getNameByKey, and the drawable constants by
     * upgradeParam and getIconByKey.
     */
    public static final String PARAM_KEY_SHADOW_COLOR_NAME = "composite_sdk_hsl_shadow_color";
    public static final String PARAM_KEY_MIDDLE_COLOR_NAME = "composite_sdk_hsl_middle_color";
    public static final String PARAM_KEY_HIGHLIGHT_COLOR_NAME = "composite_sdk_hsl_highlight_color";
    public static final String PARAM_KEY_SHADOW_COLOR_DRAWABLE = "composite_sdk_hsl_balance_shadowlight";
    public static final String PARAM_KEY_MIDDLE_COLOR_DRAWABLE = "composite_sdk_hsl_balance_midtone";
    public static final String PARAM_KEY_HIGHLIGHT_COLOR_DRAWABLE = "composite_sdk_hsl_balance_highlight";


    private static final String TAG = AdvanceHSL.class.getSimpleName();

    /**
     * Every item built in this class carries this effect key. buildParamByParamStr counts an item
     * as present only when both its key and this effect key match.
     */
    public static final String EFFECT_KEY_LIGHTZ_HSL = "LightZ_HSL";
    public static final String PARAM_KEY_HUE_RED_NAME = "composite_sdk_hsl_color_red";
    public static final String PARAM_KEY_HUE_ORANGE_NAME = "composite_sdk_hsl_color_orange";
    public static final String PARAM_KEY_HUE_YELLOW_NAME = "composite_sdk_hsl_color_yellow";
    public static final String PARAM_KEY_HUE_GREEN_NAME = "composite_sdk_hsl_color_green";
    public static final String PARAM_KEY_HUE_CYAN_NAME = "composite_sdk_hsl_color_cyan";
    public static final String PARAM_KEY_HUE_BLUE_NAME = "composite_sdk_hsl_color_blue";
    public static final String PARAM_KEY_HUE_PURPLE_NAME = "composite_sdk_hsl_color_purple";
    public static final String PARAM_KEY_HUE_MAGENTA_NAME = "composite_sdk_hsl_color_magenta";


    public AdvanceHSL() {
        type = Type.AdvanceHSL.name();
        key = "AdvanceHSL";
        // gpuCmdStr is the bare effect key with no parameter values appended, unlike the vignette
        // effect, which inlines its defaults.
        gpuCmdStr = String.copyValueOf(EFFECT_KEY_LIGHTZ_HSL.toCharArray());
        param = new Param();

        // 高光
        ParamFloatItem paramFloatItemHL = getDefaultHlItem();

        // 阴影
        ParamFloatItem paramFloatItemSH = getDefaultShItem();
        //红
        ParamVecItem paramVecItemRed = getDefaultRedItem();
        //橙
        ParamVecItem paramVecItemOrange = getDefaultOrangeItem();
        //黄
        ParamVecItem paramVecItemYellow = getDefaultYellowItem();
        //绿
        ParamVecItem paramVecItemGreen = getDefaultGreenItem();
        //青
        ParamVecItem paramVecItemCyan = getDefaultCyanItem();
        //蓝
        ParamVecItem paramVecItemBlue = getDefaultBlueItem();
        //紫
        ParamVecItem paramVecItemPurple = getDefaultPurpleItem();
        //洋红
        ParamVecItem paramVecItemMagena = getDefaultMagenaItem();

        //高光色
        ParamVecItem paramVecItemHLColor = getDefaultBalanceHlItem();

        //暗调色
        ParamVecItem paramVecItemSHColor = getDefaultBalanceShItem();

        //中间色
        ParamVecItem paramVecItemMidColor = getDefaultBalanceMidItem();

        // Items are added in the same order as PARAM_KEYS, so a freshly built effect already has
        // the order the later sort would produce.
        param.addParamItem(paramFloatItemHL);
        param.addParamItem(paramFloatItemSH);
        param.addParamItem(paramVecItemRed);
        param.addParamItem(paramVecItemOrange);
        param.addParamItem(paramVecItemYellow);
        param.addParamItem(paramVecItemGreen);
        param.addParamItem(paramVecItemCyan);
        param.addParamItem(paramVecItemBlue);
        param.addParamItem(paramVecItemPurple);
        param.addParamItem(paramVecItemMagena);
        param.addParamItem(paramVecItemSHColor);
        param.addParamItem(paramVecItemMidColor);
        param.addParamItem(paramVecItemHLColor);
        // paramStr is taken from param before buildParamMap, so the serialized string and the map
        // both describe the same default set.
        paramStr = param.toString();
        buildParamMap(param);
    }

    /**
     * Each hue-band default is a new item with all-zero three-component vectors and an empty
     * trailing string. The seven sibling getters differ only in the key.
     */
    private static ParamVecItem getDefaultMagenaItem() {
        return new ParamVecItem(
                PARAM_KEY_HUE_MAGENTA,
                EFFECT_KEY_LIGHTZ_HSL,
                "0,0,0",
                "0,0,0",
                "");
    }

    private static ParamVecItem getDefaultPurpleItem() {
        return new ParamVecItem(
                PARAM_KEY_HUE_PURPLE,
                EFFECT_KEY_LIGHTZ_HSL,
                "0,0,0",
                "0,0,0",
                "");
    }

    private static ParamVecItem getDefaultBlueItem() {
        return new ParamVecItem(
                PARAM_KEY_HUE_BLUE,
                EFFECT_KEY_LIGHTZ_HSL,
                "0,0,0",
                "0,0,0",
                "");
    }

    private static ParamVecItem getDefaultCyanItem() {
        return new ParamVecItem(
                PARAM_KEY_HUE_CYAN,
                EFFECT_KEY_LIGHTZ_HSL,
                "0,0,0",
                "0,0,0",
                "");
    }

    private static ParamVecItem getDefaultGreenItem() {
        return new ParamVecItem(
                PARAM_KEY_HUE_GREEN,
                EFFECT_KEY_LIGHTZ_HSL,
                "0,0,0",
                "0,0,0",
                "");
    }

    private static ParamVecItem getDefaultYellowItem() {
        return new ParamVecItem(
                PARAM_KEY_HUE_YELLOW,
                EFFECT_KEY_LIGHTZ_HSL,
                "0,0,0",
                "0,0,0",
                "");
    }

    private static ParamVecItem getDefaultOrangeItem() {
        return new ParamVecItem(
                PARAM_KEY_HUE_ORANGE,
                EFFECT_KEY_LIGHTZ_HSL,
                "0,0,0",
                "0,0,0",
                "");
    }

    private static ParamVecItem getDefaultRedItem() {
        return new ParamVecItem(
                PARAM_KEY_HUE_RED,
                EFFECT_KEY_LIGHTZ_HSL,
                "0,0,0",
                "0,0,0",
                "");
    }

    /**
     * The Shadow slider runs from -100 to 100 in steps of 1 and starts at 0. Its name and icon
     * resource strings are set after construction.
     */
    private static ParamFloatItem getDefaultShItem() {
        ParamFloatItem paramFloatItem = new ParamFloatItem(
                PARAM_KEY_SHADOW,
                EFFECT_KEY_LIGHTZ_HSL,
                -100.0f, 100.0f, 1.0f,
                0.0f, 0.0f);
        paramFloatItem.name = "composite_sdk_shadow";
        paramFloatItem.icon = "composite_sdk_advance_param_shadow";
        return paramFloatItem;
    }

    /**
     * The literal "Highlight" equals PARAM_KEY_HIGHLIGHT and uses the same -100..100 range with
     * step 1 as Shadow.
     */
    private static ParamFloatItem getDefaultHlItem() {
        ParamFloatItem paramFloatItem = new ParamFloatItem(
                "Highlight",
                EFFECT_KEY_LIGHTZ_HSL,
                -100.0f, 100.0f, 1.0f,
                0.0f, 0.0f);
        paramFloatItem.name = "composite_sdk_highlight";
        paramFloatItem.icon = "composite_sdk_advance_param_highlight";
        return paramFloatItem;
    }

    /**
     * Highlight balance defaults to four-component vector "0,0,0,0" with an empty trailing string
     * and empty icon. The shadow and middle variants below use "0,0,0,1". The copies added by
     * upgradeParam instead carry name and drawable strings.
     */
    private static ParamVecItem getDefaultBalanceHlItem() {
        ParamVecItem param = new ParamVecItem(
                PARAM_KEY_HIGHLIGHT_COLOR,
                EFFECT_KEY_LIGHTZ_HSL,
                "0,0,0,0",
                "0,0,0,0",
                "");
        param.icon = "";
        return param;
    }

    private static ParamVecItem getDefaultBalanceShItem() {
        ParamVecItem param = new ParamVecItem(
                PARAM_KEY_SHADOW_COLOR,
                EFFECT_KEY_LIGHTZ_HSL,
                "0,0,0,1",
                "0,0,0,1",
                "");
        param.icon = "";
        return param;
    }

    private static ParamVecItem getDefaultBalanceMidItem() {
        ParamVecItem param = new ParamVecItem(
                PARAM_KEY_MIDDLE_COLOR,
                EFFECT_KEY_LIGHTZ_HSL,
                "0,0,0,1",
                "0,0,0,1",
                "");
        param.icon = "";
        return param;
    }


    /**
     * 升级参数
     */
    private void upgradeParam(Param param) {
        // Bit flags record which balance keys exist: 0x01 highlight, 0x02 shadow, 0x04 middle. For
        // example, a list holding only ShadowColor gives flag 0x02, so the middle and highlight
        // items are appended in that order. Matching uses the key alone, with no effectKey or type
        // check, across the whole item list.
        int flag = 0;
        for (ParamItem paramItem : param.getParamItemList()) {
            if (paramItem.key.equals(PARAM_KEY_HIGHLIGHT_COLOR)) {
                flag |= 0x01;
            }
            if (paramItem.key.equals(PARAM_KEY_SHADOW_COLOR)) {
                flag |= 0x02;
            }
            if (paramItem.key.equals(PARAM_KEY_MIDDLE_COLOR)) {
                flag |= 0x04;
            }
        }

        if ((flag & 0x02) == 0x00) {
            ParamVecItem paramVecItem = new ParamVecItem(
                    PARAM_KEY_SHADOW_COLOR,
                    EFFECT_KEY_LIGHTZ_HSL,
                    "0,0,0,1",
                    "0,0,0,1",
                    PARAM_KEY_SHADOW_COLOR_NAME);
            param.addParamItem(paramVecItem);
            // Only upgraded items get a drawable icon and a name string, unlike the empty-icon
            // defaults used elsewhere in this class.
            paramVecItem.icon = PARAM_KEY_SHADOW_COLOR_DRAWABLE;
            GLogger.i(TAG, "Upgrade param shadow color!");
        }

        if ((flag & 0x04) == 0x00) {
            ParamVecItem paramVecItem = new ParamVecItem(
                    PARAM_KEY_MIDDLE_COLOR,
                    EFFECT_KEY_LIGHTZ_HSL,
                    "0,0,0,1",
                    "0,0,0,1",
                    PARAM_KEY_MIDDLE_COLOR_NAME);
            param.addParamItem(paramVecItem);
            paramVecItem.icon = PARAM_KEY_MIDDLE_COLOR_DRAWABLE;
            GLogger.i(TAG, "Upgrade param middle color!");
        }

        if ((flag & 0x01) == 0x00) {
            ParamVecItem paramVecItem = new ParamVecItem(
                    PARAM_KEY_HIGHLIGHT_COLOR,
                    EFFECT_KEY_LIGHTZ_HSL,
                    "0,0,0,1",
                    "0,0,0,1",
                    PARAM_KEY_HIGHLIGHT_COLOR_NAME);
            param.addParamItem(paramVecItem);
            paramVecItem.icon = PARAM_KEY_HIGHLIGHT_COLOR_DRAWABLE;
            GLogger.i(TAG, "Upgrade param highlight color!");
        }
    }


    @Override
    public void buildParamByParamStr() {
        // If paramStr does not load, an empty Param is used and upgradeParam is skipped. The
        // default vector items below are then all added. The Highlight and Shadow float items are
        // only ever taken from paramStr in this method.
        param = Param.loadFromJsonStr(paramStr);
        if (param == null) {
            param = new Param();
        } else {
            upgradeParam(param);
        }

        boolean isHasHueRed = false;
        boolean isHasHueOrange = false;
        boolean isHasHueYellow = false;
        boolean isHasHueGreen = false;
        boolean isHasHueCyan = false;
        boolean isHasHueBlue = false;
        boolean isHasHuePurple = false;
        boolean isHasHueMagena = false;
        boolean isHasBalanceHl = false;
        boolean isHasBalanceSh = false;
        boolean isHasBalanceMid = false;
        // Only the list fetched with the "ParamVecItem" argument is scanned. Presence requires the
        // effect key to match as well as the key.
        List<ParamItem> itemList = param.getParamItemList("ParamVecItem");
        for (ParamItem item : itemList) {
            if (PARAM_KEY_HUE_RED.equals(item.key) && EFFECT_KEY_LIGHTZ_HSL.equals(item.effectKey)) {
                isHasHueRed = true;
            }
            if (PARAM_KEY_HUE_ORANGE.equals(item.key) && EFFECT_KEY_LIGHTZ_HSL.equals(item.effectKey)) {
                isHasHueOrange = true;
            }
            if (PARAM_KEY_HUE_YELLOW.equals(item.key) && EFFECT_KEY_LIGHTZ_HSL.equals(item.effectKey)) {
                isHasHueYellow = true;
            }
            if (PARAM_KEY_HUE_GREEN.equals(item.key) && EFFECT_KEY_LIGHTZ_HSL.equals(item.effectKey)) {
                isHasHueGreen = true;
            }
            if (PARAM_KEY_HUE_CYAN.equals(item.key) && EFFECT_KEY_LIGHTZ_HSL.equals(item.effectKey)) {
                isHasHueCyan = true;
            }
            if (PARAM_KEY_HUE_BLUE.equals(item.key) && EFFECT_KEY_LIGHTZ_HSL.equals(item.effectKey)) {
                isHasHueBlue = true;
            }
            // These else-if pairs act like separate ifs, since one key cannot equal two different
            // constants.
            if (PARAM_KEY_HUE_PURPLE.equals(item.key) && EFFECT_KEY_LIGHTZ_HSL.equals(item.effectKey)) {
                isHasHuePurple = true;
            } else if (PARAM_KEY_HUE_MAGENTA.equals(item.key) && EFFECT_KEY_LIGHTZ_HSL.equals(item.effectKey)) {
                isHasHueMagena = true;
            }
            if (PARAM_KEY_HIGHLIGHT_COLOR.equals(item.key) && EFFECT_KEY_LIGHTZ_HSL.equals(item.effectKey)) {
                isHasBalanceHl = true;
            }
            if (PARAM_KEY_SHADOW_COLOR.equals(item.key) && EFFECT_KEY_LIGHTZ_HSL.equals(item.effectKey)) {
                isHasBalanceSh = true;
            } else if (PARAM_KEY_MIDDLE_COLOR.equals(item.key) && EFFECT_KEY_LIGHTZ_HSL.equals(item.effectKey)) {
                isHasBalanceMid = true;
            }
        }

        // upgradeParam matches balance keys without an effect-key check, but this scan requires
        // one. A balance item carrying a different effectKey therefore gets a default added beside
        // it, and the sort below keeps whichever comes first.
        if (!isHasHueRed) {
            param.addParamItem(getDefaultRedItem());
        }
        if (!isHasHueOrange) {
            param.addParamItem(getDefaultOrangeItem());
        }
        if (!isHasHueYellow) {
            param.addParamItem(getDefaultYellowItem());
        }
        if (!isHasHueGreen) {
            param.addParamItem(getDefaultGreenItem());
        }
        if (!isHasHueCyan) {
            param.addParamItem(getDefaultCyanItem());
        }
        if (!isHasHueBlue) {
            param.addParamItem(getDefaultBlueItem());
        }
        if (!isHasHuePurple) {
            param.addParamItem(getDefaultPurpleItem());
        }
        if (!isHasHueMagena) {
            param.addParamItem(getDefaultMagenaItem());
        }
        if (!isHasBalanceHl) {
            param.addParamItem(getDefaultBalanceHlItem());
        }
        if (!isHasBalanceSh) {
            param.addParamItem(getDefaultBalanceShItem());
        }
        if (!isHasBalanceMid) {
            param.addParamItem(getDefaultBalanceMidItem());
        }

        // 参数排序
        Map<String, List<ParamItem>> tmpItemsMap = new LinkedTreeMap<String, List<ParamItem>>();
        // For each group name present in param.items, the group is rebuilt in PARAM_KEYS order by
        // taking the first item per key. Later duplicates and unlisted keys are dropped. For
        // example, vecItems [Hue_Blue, ShadowColor, Hue_Red] becomes [Hue_Red, Hue_Blue,
        // ShadowColor]. LinkedTreeMap keeps insertion order, so floatItems stays ahead of
        // vecItems.
        for (String itemKey : ITEMS) {
            List<ParamItem> sortItems = new ArrayList<ParamItem>();
            List<ParamItem> temps = param.items.get(itemKey);
            if (temps != null) {
                for (String key : PARAM_KEYS) {
                    for (ParamItem item : temps) {
                        if (item.key.equals(key)) {
                            sortItems.add(item);
                            break;
                        }
                    }
                }
                tmpItemsMap.put(itemKey, sortItems);
            }
        }
        param.items = tmpItemsMap;
        // Re-serializing makes paramStr carry the upgraded, completed and reordered list, and
        // buildParamMap is then fed the same object.
        paramStr = param.toString();
        buildParamMap(param);
    }


    @Override
    public Object clone() throws CloneNotSupportedException {
        // If super.clone throws, the trace is printed and a new default AdvanceHSL is returned, so
        // callers never see the exception and receive default parameters instead.
        AdvanceHSL clone = null;
        try {
            clone = (AdvanceHSL) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        if (clone != null) {
            return clone;
        }
        return new AdvanceHSL();
    }

    @Override
    public String toString() {
        // Only fields marked with Gson's Expose annotation are written to the JSON.
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        return gson.toJson(this);
    }

    @Override
    public List<JSONObject> getEffectInfo(Context context) {
        List<JSONObject> jsonObjects = new ArrayList<JSONObject>();
        // A null param yields an empty list. Vector items are never reported. A float item appears
        // only when its value differs exactly from its defaultValue.
        if (param != null) {
            for (ParamItem item : param.getParamItemList()) {
                if (item instanceof ParamFloatItem && ((ParamFloatItem) item).value != ((ParamFloatItem) item).defaultValue) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("key", item.key);
                        jsonObject.put("packName", "");
                        jsonObject.put("name", "");
                        // The value is expressed in slider steps. For example, 25.0 with step 1.0
                        // gives 25, and minValue for these sliders rounds to -100. If a put fails,
                        // the trace is printed and the partly filled object is still added.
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

    public static String getNameByKey(String key) {
        // Returns null for any other key, including Highlight and Shadow. A null key throws
        // NullPointerException because equals is called on it.
        String name = null;
        if (key.equals(PARAM_KEY_HUE_RED)) {
            name = PARAM_KEY_HUE_RED_NAME;
        } else if (key.equals(PARAM_KEY_HUE_ORANGE)) {
            name = PARAM_KEY_HUE_ORANGE_NAME;
        } else if (key.equals(PARAM_KEY_HUE_YELLOW)) {
            name = PARAM_KEY_HUE_YELLOW_NAME;
        } else if (key.equals(PARAM_KEY_HUE_GREEN)) {
            name = PARAM_KEY_HUE_GREEN_NAME;
        } else if (key.equals(PARAM_KEY_HUE_CYAN)) {
            name = PARAM_KEY_HUE_CYAN_NAME;
        } else if (key.equals(PARAM_KEY_HUE_BLUE)) {
            name = PARAM_KEY_HUE_BLUE_NAME;
        } else if (key.equals(PARAM_KEY_HUE_PURPLE)) {
            name = PARAM_KEY_HUE_PURPLE_NAME;
        } else if (key.equals(PARAM_KEY_HUE_MAGENTA)) {
            name = PARAM_KEY_HUE_MAGENTA_NAME;
        } else if (key.equals(PARAM_KEY_HIGHLIGHT_COLOR)) {
            name = PARAM_KEY_HIGHLIGHT_COLOR_NAME;
        } else if (key.equals(PARAM_KEY_SHADOW_COLOR)) {
            name = PARAM_KEY_SHADOW_COLOR_NAME;
        } else if (key.equals(PARAM_KEY_MIDDLE_COLOR)) {
            name = PARAM_KEY_MIDDLE_COLOR_NAME;
        }

        return name;
    }

    public static String getIconByKey(String key) {
        // Only the three balance-tone keys have icons here; every other key yields null.
        String iconName = null;
        if (key.equals(PARAM_KEY_HIGHLIGHT_COLOR)) {
            iconName = PARAM_KEY_HIGHLIGHT_COLOR_DRAWABLE;
        } else if (key.equals(PARAM_KEY_SHADOW_COLOR)) {
            iconName = PARAM_KEY_SHADOW_COLOR_DRAWABLE;
        } else if (key.equals(PARAM_KEY_MIDDLE_COLOR)) {
            iconName = PARAM_KEY_MIDDLE_COLOR_DRAWABLE;
        }
        return iconName;
    }
}
