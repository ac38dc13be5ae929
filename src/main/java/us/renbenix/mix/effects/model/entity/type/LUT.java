/*
 * Represents a LUT filter-pack effect; the initializer fixes its type to LUT and its other fields
 * are filled elsewhere. getEffectInfo always returns a one-element list with the type, a localized
 * pack name and the name. It has no value fields, because parameters are not read here. clone
 * falls back to a fresh instance if the superclass clone throws.
 */
package us.renbenix.mix.effects.model.entity.type;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.bitmap.ResourceHelper;

import us.renbenix.mix.effects.model.entity.Effect;
import us.renbenix.pat360.domain.fliter.R;

/**
 * LUT滤镜包.<br>
 * Effect类型{@link us.renbenix.mix.effects.model.entity.Effect.Type}.LUT滤镜<br>
 */
public class LUT extends Effect {

    {
        type = Type.LUT.name();
    }


    @Override
    public Object clone() throws CloneNotSupportedException {
        LUT clone = null;
        try {
            clone = (LUT) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        if (clone != null) {
            return clone;
        } else {
            return new LUT();
        }
    }

    @Override
    public List<JSONObject> getEffectInfo(Context context) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key",this.type); // 这里直接用定位的类型值来做key
            // The string resource name is "composite_sdk_pack_name_" followed by packKey. A result
            // of 0 selects the fixed fallback string.
            int resId = ResourceHelper.getResourceId(context, "composite_sdk_pack_name_" + packKey);
            String packName = (resId == 0)
                    ? context.getResources().getString(R.string.composite_sdk_param_Secret)
                    : context.getResources().getString(resId);
            jsonObject.put("packName",packName);
            jsonObject.put("name",name);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        List<JSONObject> jsonObjectList = new ArrayList<JSONObject>();
        jsonObjectList.add(jsonObject);
        return jsonObjectList;
    }
}
