/*
 * Holds an effect's parameters as named lists of ParamItem, marked @Expose for Gson.
 */
package us.renbenix.following_shot.filter.sdk;

import com.google.gson.annotations.Expose;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Param {
    public static final String FLOAT_ITEMS = "floatItems";
    public static final String NO_EFFECT_ITEMS = "noEffectItems";

    @Expose
    public Map<String, List<ParamItem>> items = new HashMap<>();

}
