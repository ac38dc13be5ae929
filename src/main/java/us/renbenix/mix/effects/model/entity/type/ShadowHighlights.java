package us.renbenix.mix.effects.model.entity.type;

import android.content.Context;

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
 * Two float items, highlight and shadow, both bound to "Shadow_Highlights_Adjust". getEffectInfo
 * emits one entry per changed item.
 */
public class ShadowHighlights extends Effect {
    public static final String EFFECT_KEY_HLSH = "Shadow_Highlights_Adjust";
    public static final String PARAM_KEY_SHADOW = "Shadow";
    public static final String PARAM_KEY_HIGHLIGHT = "Highlight";
    private static final String TAG = ShadowHighlights.class.getSimpleName();

    public ShadowHighlights() {
        super();
        this.key = "ShadowHighlights";
        // The base command carries both parameters at zero, separated by semicolons.
        this.gpuCmdStr = String.copyValueOf((EFFECT_KEY_HLSH + ";"
                + PARAM_KEY_SHADOW + "=0;"
                + PARAM_KEY_HIGHLIGHT + "=0").toCharArray());
        this.icon = "";
        this.type = Type.ShadowHighlights.name();
        param = new Param();
        // Highlight is added before shadow. That order is the order getEffectInfo emits entries
        // in.
        this.param.addParamItem(getDefaultHlItem());
        this.param.addParamItem(getDefaultShItem());
        this.paramStr = param.toString();
        buildParamMap(this.param);
    }

    /**
     * Each call builds a new item, so separate instances never share a mutable item.
     */
    private static ParamFloatItem getDefaultHlItem() {
        ParamFloatItem item = new ParamFloatItem(PARAM_KEY_HIGHLIGHT, EFFECT_KEY_HLSH, -100, 100, 1, 0, 0);
        item.name = "composite_sdk_highlight";
        return item;
    }

    private static ParamFloatItem getDefaultShItem() {
        ParamFloatItem item = new ParamFloatItem(PARAM_KEY_SHADOW, EFFECT_KEY_HLSH, -100, 100, 1, 0, 0);
        item.name = "composite_sdk_shadow";
        return item;
    }

    @Override
    public void buildParamByParamStr() {
        this.param = Param.loadFromJsonStr(this.paramStr);
        if (this.param == null) {
            this.param = new Param();
        }

        boolean hasShadow = false;
        boolean hasHighlight = false;
        List<ParamItem> list = this.param.getParamItemList("ParamFloatItem");
        for (ParamItem item : list) {
            // An item counts only when both its key and its effect key match. Items bound to
            // another effect do not stop a default being added. Duplicates are kept.
            if (PARAM_KEY_HIGHLIGHT.equals(item.key) && EFFECT_KEY_HLSH.equals(item.effectKey)) {
                hasHighlight = true;
            } else if (PARAM_KEY_SHADOW.equals(item.key) && EFFECT_KEY_HLSH.equals(item.effectKey)) {
                hasShadow = true;
            }
        }

        if (!hasHighlight) {
            // A missing item is appended at the end, so a restored list may be ordered differently
            // from a freshly built one.
            this.param.addParamItem(getDefaultHlItem());
        }

        if (!hasShadow) {
            this.param.addParamItem(getDefaultShItem());
        }

        // Re-serializes so paramStr also contains any items that were filled in.
        this.paramStr = this.param.toString();
        buildParamMap(this.param);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        ShadowHighlights obj = null;
        try {
            obj = (ShadowHighlights) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return obj != null ? obj : new ShadowHighlights();
    }

    @Override
    public String toString() {
        return new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(this);
    }

    @Override
    public List<JSONObject> getEffectInfo(Context context) {
        // Returns an empty list, never null, when param is null or nothing has changed.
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
                            // With a step of 1 this just rounds, e.g. -37.6 gives -38. Math.round
                            // rounds halves up, so -37.5 gives -37.
                            value = Math.round(((ParamFloatItem) paramItem).value / ((ParamFloatItem) paramItem).step);
                            minValue = Math.round(((ParamFloatItem) paramItem).min);
                            type = 1;

                            jsonObject.put("value", value);
                            jsonObject.put("minValue", minValue);
                            jsonObject.put("type", type);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The object is added even if a put failed part-way, leaving an incomplete
                        // entry.
                        list.add(jsonObject);
                    }
                }
            }
        }
        return list;
    }
}
