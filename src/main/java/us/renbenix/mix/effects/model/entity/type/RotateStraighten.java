/*
 * Describes a rotate/straighten effect, which has a fixed GPU command string and resource keys for
 * its icon and name. The constructor here assigns no param. getEffectInfo therefore reports a
 * slider value only when a param has been attached through Effect. clone falls back to a freshly
 * built default instance, and toString emits JSON of the @Expose fields only.
 */
package us.renbenix.mix.effects.model.entity.type;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import us.renbenix.mix.effects.model.entity.Effect;
import us.renbenix.mix.effects.model.entity.param.ParamFloatItem;

public class RotateStraighten extends Effect {
    private static final String TAG = RotateStraighten.class.getSimpleName();

    public RotateStraighten() {
        super();
        this.type = Type.RotateStraighten.name();
        this.key = RotateStraighten.class.getSimpleName();
        // copyValueOf over toCharArray produces a new String instance with the same characters
        // rather than the interned literal itself.
        this.gpuCmdStr = String
                .copyValueOf("Enhance_AutoLevel|Effect=RGB2HSV|Effect=HDR_Light_L;Shadow=0;Highlight=0|Effect=HSV2RGB".toCharArray());
        this.icon = "composite_sdk_rotateStraighten_normal";
        this.name = "composite_sdk_rotateStraighten";
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // If super.clone throws, the exception is printed and a default-constructed
        // RotateStraighten is returned, so this method does not pass CloneNotSupportedException
        // on.
        RotateStraighten effect = null;
        try {
            effect = (RotateStraighten) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        if (effect != null) {
            return effect;
        }
        return new RotateStraighten();
    }

    /**
     * 获得功能的效果信息 <br/>
     *
     *
     * @return JSONObject列表, 含以下字段: <br/>
     *         key: 功能键 packName: 资源包名 name: 资源名 value: 功能值 minValue: 滑动条最小值 type: 滑动条类型 <br/>
     *         参数为默认值时返回null
     */
    @Override
    public List<JSONObject> getEffectInfo(Context context) {
        JSONObject effectInfo = new JSONObject();

        try {
            // The key is the effect type name rather than a param key, unlike Selfie.
            effectInfo.put("key", type);
            effectInfo.put("packName", "");
            effectInfo.put("name", "");
            // With a null param the list still holds one object carrying only key, packName and
            // name.
            if (param != null) {
                ParamFloatItem paramItem = (ParamFloatItem) param.getParamItemList().get(0);
                // Exact float equality decides the default case, and callers then receive null
                // rather than a list.
                if (paramItem.value == paramItem.defaultValue) {
                    return null;
                }
                // The value is sent in slider steps: for example, a value of 2.5 with a step of
                // 0.5 rounds to 5.
                effectInfo.put("value", Math.round(paramItem.value / paramItem.step));
                effectInfo.put("minValue", Math.round(paramItem.min));
                effectInfo.put("type", 1);
            }
        } catch (JSONException e) {
            // A JSONException is printed and the partly filled object is still returned in the
            // list.
            e.printStackTrace();
        }
        List<JSONObject> effectInfos = new ArrayList<JSONObject>();
        effectInfos.add(effectInfo);
        return effectInfos;
    }

    @Override
    public String toString() {
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        return gson.toJson(this);
    }
}
