/*
 * Describes the watermark effect. It carries four float items under the watermark effect key:
 * width ratio, right margin, bottom margin and a removable flag. The instance initializer builds
 * these items, serializes them into paramStr and builds the param map. getEffectInfo exports one
 * JSON object for each changed float item, keyed by that item's own key. getTexture parses
 * textureStr and points the texture directory into the installed effect package that holds the
 * icon file.
 */
package us.renbenix.mix.effects.model.entity.type;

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

import us.renbenix.mix.effects.model.EffectModel;
import us.renbenix.mix.effects.model.entity.Effect;
import us.renbenix.mix.effects.model.entity.param.Param;
import us.renbenix.mix.effects.model.entity.param.ParamFloatItem;
import us.renbenix.mix.effects.model.entity.param.ParamItem;
import us.renbenix.mix.effects.model.entity.texture.Texture;

/**
 * 水印. <br>
 * Effect类型：{@link us.renbenix.mix.effects.model.entity.Effect.Type}.
 * FilterWatermark <br>
 */
public class FilterWatermark extends Effect {

    // 效果key
    public static final String EFFECT_KEY_WATERMARK = "watermark";

    // 参数key
    /**
     * 水印宽度占图片宽的比例
     */
    public static final String PARAM_KEY_WIDTH_RATIO = "widthRatio";
    /**
     * The margin items are built with the same numeric arguments as the width ratio item.
     */
    public static final String PARAM_KEY_MARGIN_RIGHT = "marginRight";
    public static final String PARAM_KEY_MARGIN_BOTTOM = "marginBottom";
    /**
     * 设置是否可去掉.0 表示不可去掉，1 表示水印可以去掉
     */
    public static final String PARAM_KEY_REMOVABLE = "removable";


    {
        type = Type.FilterWatermark.name();
        param = new Param();

        // 初始化参数列表
        ParamFloatItem widthRatioFloatParam = new ParamFloatItem(PARAM_KEY_WIDTH_RATIO,
                EFFECT_KEY_WATERMARK, 0.0f, 1.0f, 0.01f, 0.0f, 0.0f);
        param.addParamItem(widthRatioFloatParam);

        ParamFloatItem marginRightFloatParam = new ParamFloatItem(PARAM_KEY_MARGIN_RIGHT,
                EFFECT_KEY_WATERMARK, 0.0f, 1.0f, 0.01f, 0.0f, 0.0f);
        param.addParamItem(marginRightFloatParam);

        ParamFloatItem marginBottomFloatParam = new ParamFloatItem(PARAM_KEY_MARGIN_BOTTOM,
                EFFECT_KEY_WATERMARK, 0.0f, 1.0f, 0.01f, 0.0f, 0.0f);
        param.addParamItem(marginBottomFloatParam);

        ParamFloatItem removableFloatParam = new ParamFloatItem(PARAM_KEY_REMOVABLE,
                EFFECT_KEY_WATERMARK, 0.0f, 1.0f, 1.0f, 0.0f, 0.0f);
        param.addParamItem(removableFloatParam);

        paramStr = param.toString();
        buildParamMap(param); // 需要构造ParamMap
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        FilterWatermark clone = null;
        try {
            clone = (FilterWatermark) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        if (clone != null) {
            return clone;
        } else {
            return new FilterWatermark();
        }
    }

    @Override
    public String toString() {
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        return gson.toJson(this);
    }

    /**
     * 导出的特效信息
     *
     * @param context 应用程序上下文环境
     */
    @Override
    public List<JSONObject> getEffectInfo(Context context) {
        // Unlike the single-object effects, this returns an empty list rather than null when
        // nothing has changed, and it can hold up to one object for each float item.
        List<JSONObject> jsonObjectList = new ArrayList<>();
        if (param != null) {
            for (ParamItem item : param.getParamItemList()) {
                if (item instanceof ParamFloatItem) {
                    ParamFloatItem floatItem = (ParamFloatItem) item;
                    // Exact float comparison is used; items still at their default are left out.
                    if (floatItem.value == floatItem.defaultValue) {
                        continue;
                    }

                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("key", item.key); // 这里用参数的key来做key
                        jsonObject.put("packName", "");
                        jsonObject.put("name", "");

                        // Exported as a step count: with a step of 0.01, a width ratio of 0.25
                        // gives 25.
                        jsonObject.put("value", Math.round(((ParamFloatItem) item).value / ((ParamFloatItem) item).step));
                        jsonObject.put("minValue", Math.round(((ParamFloatItem) item).min));
                        jsonObject.put("type", 1);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    jsonObjectList.add(jsonObject);
                }
            }
        }
        return jsonObjectList;
    }

    /**
     * 获取纹理参数.
     *
     * @return the texture
     */
    @Override
    public Texture getTexture() {
        // An empty textureStr means no texture; the string must be non-null at this point.
        if (textureStr.isEmpty()) {
            return null;
        }
        Texture texture = null;
        try {
            Gson gson = new Gson();
            java.lang.reflect.Type texture_type = new TypeToken<Texture>() {
            }
                    .getType();
            texture = gson.fromJson(textureStr, texture_type);
            File file = new File(icon);
            // The package directory is the icon's grandparent. For example, an icon at
            // "x/packA/icons/a.png" gives "packA", so the icon path needs at least two parent
            // directories.
            String filePackName = file.getParentFile().getParentFile().getName(); // 获取文件所在的包名
            File installDir = EffectModel.getInstance().getEffectInstalledDir(type);
            String installDirPath = installDir.getAbsolutePath();
            // An empty textureDir selects the package's "texture" folder itself; otherwise the
            // value is treated as a subfolder, so "sub" becomes installDir/packA/texture/sub.
            if (TextUtils.isEmpty(texture.textureDir)) {
                texture.textureDir = installDirPath + File.separator + filePackName
                        + File.separator + "texture";
            } else {
                texture.textureDir = installDirPath + File.separator + filePackName
                        + File.separator + "texture" + File.separator + texture.textureDir;
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return texture;
    }


}
