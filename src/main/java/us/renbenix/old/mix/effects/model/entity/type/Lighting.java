/*
 * Describes a lighting effect and turns its state into JSON for display. The constructor only sets
 * the effect type, so name, packKey and param are inherited fields set elsewhere. getEffectInfo
 * looks up a localized pack name from packKey, then copies the opacity and texture-angle
 * parameters into one JSON object. The returned list always holds exactly one entry, even when a
 * JSON error stops filling it early.
 */
package us.renbenix.old.mix.effects.model.entity.type;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import us.renbenix.old.mix.effects.model.entity.Effect;
import us.renbenix.old.mix.effects.model.entity.param.ParamFloatItem;
import us.renbenix.old.mix.effects.model.entity.param.ParamItem;
import app.bitmap.ResourceHelper;
import us.renbenix.pat360.obverio.mix.R;

public class Lighting extends Effect {
    /**
     * Both keys are matched exactly, case included, against ParamItem.key in getEffectInfo.
     */
    public static final String PARAM_KEY_TEXTURE_ANGLE = "textureAngle";
    public static final String PARAM_KEY_OPACITY = "Opacity";

    public Lighting() {
        super();
        type = Type.Lighting.name();
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // If super.clone throws, the error is printed and a fresh default Lighting is returned, so
        // callers never get null.
        Lighting obj = null;
        try {
            obj = (Lighting) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return obj != null ? obj : new Lighting();
    }

    @Override
    public List<JSONObject> getEffectInfo(Context context) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", this.type);
            // The resource name is built from packKey, and a result of 0 selects the fallback
            // string below.
            int packId = ResourceHelper.getResourceId(context, "composite_sdk_pack_name_" + this.packKey);

            String packName;
            if (packId == 0) {
                packName = context.getResources().getString(R.string.composite_sdk_param_Secret);
            } else {
                packName = context.getResources().getString(packId);
            }
            jsonObject.put("packName", packName);
            jsonObject.put("name", this.name);

            if (param != null) {
                int value, minValue, type;
                // Both branches cast the item to ParamFloatItem, so any item with either key must
                // be of that type. A later item with the same key overwrites the earlier values in
                // the JSON. Values are counted in steps: a value of 0.5 with a step of 0.1 gives
                // 5. Only the opacity branch writes type.
                for (ParamItem paramItem : param.getParamItemList()) {
                    if (paramItem.key.equals(PARAM_KEY_OPACITY)) {
                        value = Math.round(((ParamFloatItem) paramItem).value / ((ParamFloatItem) paramItem).step);
                        minValue = Math.round(((ParamFloatItem) paramItem).min);
                        type = 0;
                        jsonObject.put("value", value);
                        jsonObject.put("minValue", minValue);
                        jsonObject.put("type", type);
                    } else if (paramItem.key.equals(PARAM_KEY_TEXTURE_ANGLE)) {
                        value = Math.round(((ParamFloatItem) paramItem).value / ((ParamFloatItem) paramItem).step);
                        minValue = Math.round(((ParamFloatItem) paramItem).min);
                        jsonObject.put("angleValue", value);
                        jsonObject.put("angleMinValue", minValue);
                    }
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
