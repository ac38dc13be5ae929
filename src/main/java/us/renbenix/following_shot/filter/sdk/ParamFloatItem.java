/*
 * Adds float range fields (min, max, step, default and no-effect value) and a current value to a
 * ParamItem.
 */
package us.renbenix.following_shot.filter.sdk;

import com.google.gson.annotations.Expose;

public class ParamFloatItem extends ParamItem {

    @Expose
    public float max;
    @Expose
    public float min;
    @Expose
    public float defaultValue;
    @Expose
    public float step;
    @Expose
    public float noEffectValue;
    @Expose
    public float value;   // 当前值
}
