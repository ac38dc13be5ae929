/*
 * Represents a lighting filter-pack effect. getEffectInfo writes the type, the localized pack name
 * and the name, then scans every parameter item. The Opacity item fills value, minValue and type,
 * and the textureAngle item fills angleValue and angleMinValue, each as a step count. The list
 * always holds exactly one object, even when no item matches.
 */
package us.renbenix.mix.effects.model.entity.type;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.bitmap.ResourceHelper;

import us.renbenix.mix.effects.model.entity.Effect;
import us.renbenix.mix.effects.model.entity.param.ParamFloatItem;
import us.renbenix.mix.effects.model.entity.param.ParamItem;
import us.renbenix.pat360.domain.fliter.R;

public class Lighting extends Effect {

    /**
     * Matched exactly against each item's key in getEffectInfo; items with any other key are
     * ignored.
     */
    public static final String PARAM_KEY_OPACITY = "Opacity";
    public static final String PARAM_KEY_TEXTURE_ANGLE = "textureAngle";
    {
        type = Type.Lighting.name();
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        Lighting clone = null;
        try {
            clone = (Lighting) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        if (clone != null) {
            return clone;
        } else {
            return new Lighting();
        }
    }

    @Override
    public List<JSONObject> getEffectInfo(Context context) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", this.type); // 这里直接用定位的类型值来做key
            int resId = ResourceHelper.getResourceId(context, "composite_sdk_pack_name_" + packKey);
            String packName =(resId == 0)
                    ? context.getResources().getString(R.string.composite_sdk_param_Secret)
                    : context.getResources().getString(resId);
            jsonObject.put("packName",packName);
            jsonObject.put("name",name);
            if(param != null){
                List<ParamItem> paramItems = param.getParamItemList();
                // There is no break, so when two items share a key the later one overwrites the
                // earlier values. The casts assume both matched items are float items.
                for(ParamItem paramItem: paramItems){
                    if(paramItem.key.equals(Lighting.PARAM_KEY_OPACITY)){
                        ParamFloatItem effectParam = (ParamFloatItem) paramItem;
                        // With a step of 0.01, an opacity of 0.8 gives 80.
                        jsonObject.put("value", Math.round(effectParam.value/effectParam.step));
                        jsonObject.put("minValue", Math.round(effectParam.min));
                        // type is set only when an Opacity item exists, so without one the object
                        // has neither value nor type.
                        jsonObject.put("type", 0);
                    }else if(paramItem.key.equals(Lighting.PARAM_KEY_TEXTURE_ANGLE)){
                        ParamFloatItem angleParam = (ParamFloatItem) paramItem;
                        jsonObject.put("angleValue", Math.round(angleParam.value / angleParam.step));
                        jsonObject.put("angleMinValue", Math.round(angleParam.min));
                    }
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        List<JSONObject> jsonObjectList = new ArrayList<JSONObject>();
        jsonObjectList.add(jsonObject);
        return jsonObjectList;
    }
}
