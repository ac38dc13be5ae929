package us.renbenix.mix.effects.model.entity.type;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import us.renbenix.mix.effects.model.entity.Effect;
import us.renbenix.mix.effects.model.entity.param.ParamFloatItem;
import us.renbenix.mix.effects.model.entity.param.ParamItem;

/**
 * No param is set in the constructor, so getEffectInfo reports no value until param is assigned
 * elsewhere.
 */
public class TiltShift extends Effect {

	private static final String TAG = TiltShift.class.getSimpleName();

	public static final String BOKEH_NONE = "none";
	public static final String BOKEH_CIRCLE = "circle";
	public static final String BOKEH_STAR = "star";
	public static final String BOKEH_HEART = "heart";
	public static final String BOKEH_TRIANGLE = "triangle";
	public static final String BOKEH_PENTAGON = "pentagon";
	public static final String[] BOKEH_NAMES = new String[] { BOKEH_NONE, BOKEH_CIRCLE, BOKEH_HEART, BOKEH_STAR, BOKEH_PENTAGON};
	/**
	 * TAGS and VALUES are parallel arrays and must stay the same length. Index i of one maps to
	 * index i of the other.
	 */
	public static final String[] TAGS = { "F1.0", "F1.2", "F1.4", "F2.0", "F2.8", "F3.2" };
	public static final float[] VALUES = { 1.5f, 1.25f, 1.0f, 0.8f, 0.55f, 0.3f };
	public String singleCmd;
	public String maskCmd;
	public String blurCmd;
	public String noBokehBlurCmd;

	public TiltShift() {
		super();
		this.type = Effect.Type.TiltShift.name();
		this.key = "TiltShift";
		this.icon = "composite_sdk_advance_base_param_tilt_shift";
		this.name = "composite_sdk_tilt_shift";
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		TiltShift obj = null;
		try {
			obj = (TiltShift) super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return obj != null ? obj : new TiltShift();
	}

    @Override
    public List<JSONObject> getEffectInfo(Context context) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Always returns a single entry, even when param is null or no "Strong" item exists.
            jsonObject.put("key", type);
            jsonObject.put("packName", "");
            jsonObject.put("name", "");
            if (param != null) {
                for (ParamItem paramItem : param.getParamItemList()) {
                    if (paramItem.key.equals("Strong")) {
                        // The value is stored as a string with its fraction kept, unlike the other
                        // types, which send a rounded int of value/step. minValue and type are
                        // fixed at 0.
                        jsonObject.put("value", ((ParamFloatItem)paramItem).value + "");
                        jsonObject.put("minValue", 0);
                        jsonObject.put("type", 0);
                        // Only the first "Strong" item is used.
                        break;
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        List<JSONObject> list = new ArrayList<JSONObject>();
        list.add(jsonObject);
        return list;
    }

	/**
	 * Maps an aperture tag to its value, e.g. "F2.0" gives 0.8. Matching is exact and
	 * case-sensitive. An unknown or null tag gives -1.
	 */
	public static float getNewValue(String value) {
		int index = -1;
		for (int i = 0; i < TAGS.length; i++) {
			String tag = TAGS[i];
			if (tag.equals(value)) {
				index = i;
				break;
			}
		}
		if (index != -1) {
			return VALUES[index];
		}
		return -1;
	}

}
