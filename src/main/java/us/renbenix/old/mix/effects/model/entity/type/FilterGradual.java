/*
 * Base for gradual filter effects, whose subclasses supply a shape command string and parameters.
 * It reports one JSON record whose value comes from a parameter keyed "Strong". The two enums name
 * the shapes and the parameters those shapes use.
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

public class FilterGradual extends Effect {

    /**
     * Package-private, so only classes in this package can construct it. Subclass constructors run
     * this first and then overwrite type and key with their own values.
     */
    FilterGradual() {
        type = Type.FilterGradual.name();
        key = Type.FilterGradual.name();
        icon="";
        name="composite_sdk_filter_gradual";
    }

    public enum FilterGradualType {
        Circle,
        Line
    }

    public enum FilterGradualParam {
        Center,
        Inner,
        Outer,
        Length,
        Angle,
        Reverse
    }

    /**
     * If super.clone fails, a fresh default instance is returned instead of throwing.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        FilterGradual effect = null;
        try {
            effect = (FilterGradual) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        if (effect != null) {
            return effect;
        } else {
            return new FilterGradual();
        }
    }

    @Override
    public List<JSONObject> getEffectInfo(Context ctx) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", this.type);
            jsonObject.put("packName", "");
            jsonObject.put("name", "");
            if (this.param != null) {
                // The first item keyed "Strong" wins. Its float value is stored as a string, so
                // 0.5 becomes "0.5", and the item must be a ParamFloatItem. Without such an item
                // the record holds only key, packName and name.
                for (ParamItem item : this.param.getParamItemList()) {
                    if (item.key.equals("Strong")) {
                        jsonObject.put("value", ((ParamFloatItem) item).value + "");
                        jsonObject.put("minValue", 0);
                        jsonObject.put("type", 0);
                        break;
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        List<JSONObject> effectInfos = new ArrayList<JSONObject>();
        effectInfos.add(jsonObject);
        return effectInfos;
    }

}
