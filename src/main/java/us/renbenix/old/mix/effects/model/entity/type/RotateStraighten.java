/*
 * Defines the rotate-and-straighten effect. The constructor fills in the identity fields and a
 * fixed GPU command string but creates no parameters, so param is inherited or set later.
 * getEffectInfo reports the first parameter only when it has moved off its default.
 */
package us.renbenix.old.mix.effects.model.entity.type;

import android.content.Context;

import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import us.renbenix.old.mix.effects.model.entity.Effect;
import us.renbenix.old.mix.effects.model.entity.param.ParamFloatItem;
import us.renbenix.old.mix.effects.model.entity.param.ParamItem;

public class RotateStraighten extends Effect {

    private static final String TAG = RotateStraighten.class.getSimpleName();

    public RotateStraighten() {
        super();
        this.key = "RotateStraighten";
        // The command chains stages separated by '|', and each stage lists key=value settings
        // separated by ';'. copyValueOf returns a new String with the same characters.
        this.gpuCmdStr = String.copyValueOf(("Enhance_AutoLevel|Effect=RGB2HSV" + "|Effect=HDR_Light_L;" + "Shadow=0;" + "Highlight=0" + "|Effect=HSV2RGB").toCharArray());
        this.icon = "composite_sdk_rotateStraighten_normal";
        this.name = "composite_sdk_rotateStraighten";//旋转 拉直
        this.type = Type.RotateStraighten.name();
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        RotateStraighten obj = null;
        try {
            obj = (RotateStraighten) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return obj != null ? obj : new RotateStraighten();
    }

    @Override
    public String toString() {
        // Serializes only fields marked with Gson's @Expose annotation, and a new Gson is built on
        // every call.
        return new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(this);
    }

    @Override
    public List<JSONObject> getEffectInfo(Context context) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", this.type);
            jsonObject.put("packName", "");
            jsonObject.put("name", "");

            if (param != null) {
                int value;
                int minValue;
                int type;
                List<ParamItem> list = param.getParamItemList();
                // Only the first item is read, so the list must be non-empty and start with a
                // ParamFloatItem.
                ParamFloatItem paramFloatItem = (ParamFloatItem) list.get(0);

                // At the default value the method returns null rather than a list. When param is
                // null it returns one object holding only key, packName and name. Otherwise the
                // value is counted in steps: 45 with a step of 0.5 gives 90.
                if (paramFloatItem.value != paramFloatItem.defaultValue) {
                    value = Math.round(paramFloatItem.value / paramFloatItem.step);
                    minValue = Math.round(paramFloatItem.min);
                    type = 1;
                    jsonObject.put("value", value);
                    jsonObject.put("minValue", minValue);
                    jsonObject.put("type", type);
                } else {
                    return null;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        List<JSONObject> list = new ArrayList<>();
        list.add(jsonObject);
        return list;
    }
}
