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

/**
 * Five float items bound to "SplitTone". After restoring, they are always put back into PARAM_KEYS
 * order.
 */
public class SplitTone extends Effect {

    public static final String EFFECT_KEY_SPLIT_TONE = "SplitTone";
    public static final String PARAM_KEY_SHADOW_HUE = "Shadow_Hue";
    public static final String PARAM_KEY_SHADOW_SAT = "Shadow_Saturation";
    public static final String PARAM_KEY_HIGH_LIGHT_HUE = "Highlight_Hue";
    public static final String PARAM_KEY_HIGH_LIGHT_SAT = "Highlight_Saturation";
    public static final String PARAM_KEY_BALANCE = "Balance";
    private static final String TAG = SplitTone.class.getSimpleName();

    /**
     * This array sets both the item order after a restore and which float items survive it. A
     * float item whose key is missing from this array is dropped in buildParamByParamStr.
     */
    private static final String[] PARAM_KEYS = { PARAM_KEY_SHADOW_HUE,
                                                 PARAM_KEY_SHADOW_SAT,
                                                 PARAM_KEY_HIGH_LIGHT_HUE,
                                                 PARAM_KEY_HIGH_LIGHT_SAT,
                                                 PARAM_KEY_BALANCE };

    public SplitTone() {
        super();
        this.type = Type.SplitTone.name();
        this.key = "SplitTone";
        this.gpuCmdStr = String.copyValueOf(EFFECT_KEY_SPLIT_TONE.toCharArray());
        this.icon = "";
        this.name = "composite_sdk_split_tone";

        this.param = new Param();

        // The defaults built here must match the ones buildParamByParamStr fills in. Otherwise a
        // fresh instance and a restored one would differ.
        ParamFloatItem shadowHueItem = new ParamFloatItem(PARAM_KEY_SHADOW_HUE, EFFECT_KEY_SPLIT_TONE, 0, 360, 1, 0, 0);
        this.param.addParamItem(shadowHueItem);

        ParamFloatItem shSat = new ParamFloatItem(PARAM_KEY_SHADOW_SAT, EFFECT_KEY_SPLIT_TONE, 0, 100, 1, 0, 0);
        this.param.addParamItem(shSat);

        ParamFloatItem highHue = new ParamFloatItem(PARAM_KEY_HIGH_LIGHT_HUE, EFFECT_KEY_SPLIT_TONE, 0, 360, 1, 0, 0);
        this.param.addParamItem(highHue);

        ParamFloatItem highSat = new ParamFloatItem(PARAM_KEY_HIGH_LIGHT_SAT, EFFECT_KEY_SPLIT_TONE, 0, 100, 1, 0, 0);
        this.param.addParamItem(highSat);

        ParamFloatItem balance = new ParamFloatItem(PARAM_KEY_BALANCE, EFFECT_KEY_SPLIT_TONE, -100, 100, 1, 0, 0);
        this.param.addParamItem(balance);

        this.paramStr = this.param.toString();
        buildParamMap(this.param);
    }

    @Override
    public void buildParamByParamStr() {
        this.param = Param.loadFromJsonStr(this.paramStr);
        if (this.param == null) {
            this.param = new Param();
        }

        boolean hasShadowHue = false;
        boolean hasShadowSat = false;
        boolean hasHighlightHue = false;
        boolean hasHighlightSat = false;
        boolean hasBalance = false;
        List<ParamItem> list = this.param.getParamItemList("ParamFloatItem");
        for (ParamItem item : list) {
            // An item counts only when both its key and its effect key match. An item with another
            // effect key does not stop a default being appended.
            if (PARAM_KEY_SHADOW_HUE.equals(item.key) && EFFECT_KEY_SPLIT_TONE.equals(item.effectKey)) {
                hasShadowHue = true;
            } else if (PARAM_KEY_SHADOW_SAT.equals(item.key) && EFFECT_KEY_SPLIT_TONE.equals(item.effectKey)) {
                hasShadowSat = true;
            } else if (PARAM_KEY_HIGH_LIGHT_HUE.equals(item.key) && EFFECT_KEY_SPLIT_TONE.equals(item.effectKey)) {
                hasHighlightHue = true;
            } else if (PARAM_KEY_HIGH_LIGHT_SAT.equals(item.key) && EFFECT_KEY_SPLIT_TONE.equals(item.effectKey)) {
                hasHighlightSat = true;
            } else if (PARAM_KEY_BALANCE.equals(item.key) && EFFECT_KEY_SPLIT_TONE.equals(item.effectKey)) {
                hasBalance = true;
            }
        }
        if (!hasShadowHue) {
            ParamFloatItem item = new ParamFloatItem(PARAM_KEY_SHADOW_HUE, EFFECT_KEY_SPLIT_TONE, 0, 360, 1, 0, 0);
            this.param.addParamItem(item);
        }
        if (!hasShadowSat) {
            ParamFloatItem item = new ParamFloatItem(PARAM_KEY_SHADOW_SAT, EFFECT_KEY_SPLIT_TONE, 0, 100, 1, 0, 0);
            this.param.addParamItem(item);
        }
        if (!hasHighlightHue) {
            ParamFloatItem item = new ParamFloatItem(PARAM_KEY_HIGH_LIGHT_HUE, EFFECT_KEY_SPLIT_TONE, 0, 360, 1, 0, 0);
            this.param.addParamItem(item);
        }
        if (!hasHighlightSat) {
            ParamFloatItem item = new ParamFloatItem(PARAM_KEY_HIGH_LIGHT_SAT, EFFECT_KEY_SPLIT_TONE, 0, 100, 1, 0, 0);
            this.param.addParamItem(item);
        }
        if (!hasBalance) {
            ParamFloatItem item = new ParamFloatItem(PARAM_KEY_BALANCE, EFFECT_KEY_SPLIT_TONE, -100, 100, 1, 0, 0);
            this.param.addParamItem(item);
        }

        // Reorder the float items to follow PARAM_KEYS
        Map<String, List<ParamItem>> map = new LinkedTreeMap<>();
        // The rebuilt map holds only the float list, so any other item type in param.items is
        // discarded. LinkedTreeMap keeps insertion order.
        String key = Param.getItemsKey("ParamFloatItem");
        List<ParamItem> resultList = new ArrayList<>();

        List<ParamItem> originList = this.param.items.get(key);
        // When there is no float list, or it is empty, items becomes an empty map.
        if (originList != null && originList.size() != 0) {
            for (String paramKey : PARAM_KEYS) {
                for (ParamItem item : originList) {
                    // Matching here is by key and effect key, and the first match wins. Later
                    // duplicates, and same-keyed items from another effect, are dropped.
                    if (item.key.equals(paramKey) && EFFECT_KEY_SPLIT_TONE.equals(item.effectKey)) {
                        resultList.add(item);
                        break;
                    }
                }
            }

            map.put(key, resultList);
        }
        // Replaces the whole map rather than merging into it.
        this.param.items = map;

        // paramStr and the param map are rebuilt after reordering so that they reflect the final
        // order.
        this.paramStr = this.param.toString();

        buildParamMap(this.param);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        SplitTone obj = null;
        try {
            obj = (SplitTone) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return obj != null ? obj : new SplitTone();
    }

    @Override
    public String toString() {
        return new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(this);
    }

    @Override
    public List<JSONObject> getEffectInfo(Context context) {
        // One entry per changed item, in PARAM_KEYS order. Returns an empty list, never null, when
        // param is null or nothing has changed.
        List<JSONObject> list = new ArrayList<>();
        if (param != null) {
            int value;
            int minValue;
            int type;
            for (ParamItem paramItem : param.getParamItemList()) {
                if (paramItem instanceof ParamFloatItem) {
                    ParamFloatItem paramFloatItem = (ParamFloatItem) paramItem;
                    if (paramFloatItem.value != paramFloatItem.defaultValue) {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("key", paramItem.key);
                            jsonObject.put("packName", "");
                            jsonObject.put("name", "");
                            // With a step of 1 this just rounds, e.g. a hue of 200.4 gives 200.
                            value = Math.round(((ParamFloatItem) paramItem).value / ((ParamFloatItem) paramItem).step);
                            minValue = Math.round(((ParamFloatItem) paramItem).min);
                            type = 1;

                            jsonObject.put("value", value);
                            jsonObject.put("minValue", minValue);
                            jsonObject.put("type", type);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        list.add(jsonObject);
                    }
                }
            }
        }
        return list;
    }
}
