/*
 * Models a watermark effect with four float items: width ratio, right margin, bottom margin and a
 * removable switch. getEffectInfo reports only the items changed from their default, one JSON
 * record per item. toString uses Gson and writes only fields with the Expose annotation.
 * getTexture parses textureStr into a Texture and points its directory into the installed folder
 * for this effect type, using an effect ID taken from the icon path.
 */
package us.renbenix.old.mix.effects.model.entity.type;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import us.renbenix.old.mix.effects.model.EffectModel;
import us.renbenix.old.mix.effects.model.entity.Effect;
import us.renbenix.old.mix.effects.model.entity.param.Param;
import us.renbenix.old.mix.effects.model.entity.param.ParamFloatItem;
import us.renbenix.old.mix.effects.model.entity.param.ParamItem;
import us.renbenix.old.mix.effects.model.entity.texture.Texture;

public class FilterWatermark extends Effect {
    public static final String PARAM_KEY_REMOVABLE = "removable";
    public static final String EFFECT_KEY_WATERMARK = "watermark";
    public static final String PARAM_KEY_WIDTH_RATIO = "widthRatio";
    public static final String PARAM_KEY_MARGIN_RIGHT = "marginRight";
    public static final String PARAM_KEY_MARGIN_BOTTOM = "marginBottom";


    public FilterWatermark() {
        super();
        type = Type.FilterWatermark.name();
        param = new Param();
        // The width ratio and both margins are fractions from 0 to 1 in steps of 0.01.
        ParamFloatItem widthRatio = new ParamFloatItem(PARAM_KEY_WIDTH_RATIO, EFFECT_KEY_WATERMARK,0.0f,1.0f,0.01f,0.0f,0.0f);
        param.addParamItem(widthRatio);

        ParamFloatItem marginRight = new ParamFloatItem(PARAM_KEY_MARGIN_RIGHT, EFFECT_KEY_WATERMARK,0.0f,1.0f,0.01f,0.0f,0.0f);
        param.addParamItem(marginRight);

        ParamFloatItem marginBottom = new ParamFloatItem(PARAM_KEY_MARGIN_BOTTOM, EFFECT_KEY_WATERMARK,0.0f,1.0f,0.01f,0.0f,0.0f);
        param.addParamItem(marginBottom);

        // removable has step 1 over 0 to 1, so it is an on/off flag.
        ParamFloatItem removable = new ParamFloatItem(PARAM_KEY_REMOVABLE, EFFECT_KEY_WATERMARK,0.0f,1.0f,1.0f,0.0f,0.0f);
        param.addParamItem(removable);

        paramStr = param.toString();
        buildParamMap(param);
    }

    /**
     * If super.clone fails, a fresh default watermark is returned.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        FilterWatermark effect = null;
        try {
            effect = (FilterWatermark) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        if(effect != null){
            return effect;
        }else{
            return new FilterWatermark();
        }
    }

    @Override
    public String toString() {
        // excludeFieldsWithoutExposeAnnotation writes only fields marked with Gson's Expose
        // annotation and leaves all other fields out.
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        return gson.toJson(this);
    }

    @Override
    public List<JSONObject> getEffectInfo(Context ctx) {
        // An empty list, not null, is returned when param is null or when no item differs from its
        // default.
        List<JSONObject> effectInfos = new ArrayList<JSONObject>();
        if (param != null) {
            for(ParamItem item : param.getParamItemList())
            {
                // Items that are not floats are skipped. Float values are compared exactly, so any
                // change, even 0.001, produces a record.
                if(item instanceof ParamFloatItem
                        && ((ParamFloatItem)item).value != ((ParamFloatItem)item).defaultValue)
                {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("key",item.key);
                        jsonObject.put("packName","");
                        jsonObject.put("name", "");
                        // The value is given in step units: 0.3 with step 0.01 gives 30. Type is 1
                        // here, where Filter reports 0.
                        jsonObject.put("value", Math.round(((ParamFloatItem) item).value / ((ParamFloatItem) item).step));
                        jsonObject.put("minValue", Math.round(((ParamFloatItem) item).min));
                        jsonObject.put("type", 1);

                    } catch (JSONException e) {
                        // A JSON error is printed, and the partly filled object is still added.
                        e.printStackTrace();
                    }
                    effectInfos.add(jsonObject);
                }
            }
        }
        return effectInfos;
    }

    @Override
    public Texture getTexture() {
        // An empty textureStr gives null without any parsing.
        if (textureStr.isEmpty()) {
            return null;
        }
        Texture objectTexture = null;
        try {
            Gson gson = new Gson();
            // The TypeToken tells Gson which target type to deserialise into.
            java.lang.reflect.Type type = new TypeToken<Texture>() {
            }.getType();
            objectTexture = gson.fromJson(textureStr, type);
            // The effect ID is the name of the icon's grandparent directory: for
            // a/b/123/icons/x.png the parent is icons, its parent is 123, and so effectID is
            // "123". A path with fewer levels makes getParentFile return null, and the resulting
            // NullPointerException is caught below.
            String effectID = new File(icon).getParentFile().getParentFile().getName();
            String srcTextureDir = EffectModel.getInstance().getEffectInstalledDir(this.type).getAbsolutePath();
            // The result is installedDir/effectID/texture, with textureDir appended as a further
            // segment when the parsed value is not empty. For example, textureDir "frames" gives
            // installedDir/123/texture/frames.
            String texturePath = TextUtils.isEmpty(objectTexture.textureDir) ? srcTextureDir + File.separator + effectID + File.separator + "texture" :srcTextureDir + File.separator + effectID + File.separator + "texture" + File.separator + objectTexture.textureDir;
            objectTexture.textureDir = texturePath;
        } catch (RuntimeException e) {
            e.printStackTrace();
        }

        return objectTexture;
    }


}
