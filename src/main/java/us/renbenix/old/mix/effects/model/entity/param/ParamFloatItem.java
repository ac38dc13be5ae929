package us.renbenix.old.mix.effects.model.entity.param;

/**
 * A slider value: min..max in steps of step; value starts at defaultValue; noEffectValue is the
 * value that leaves the picture unchanged.
 */
public class ParamFloatItem extends ParamItem
{
    public float min;
    public float max;
    public float step;
    public float defaultValue;
    public float value;
    public float noEffectValue;

    public ParamFloatItem()
    {
        super(Type.FloatItem);
    }

    public ParamFloatItem(final String key, final String effectKey, final float min, final float max,
                          final float step, final float defaultValue, final float noEffectValue)
    {
        super(Type.FloatItem, key, effectKey);
        this.min = min;
        this.max = max;
        this.step = step;
        this.defaultValue = defaultValue;
        this.value = defaultValue;
        this.noEffectValue = noEffectValue;
    }

    public ParamFloatItem(final String key, final String effectKey, final float min, final float max,
                          final float step, final float defaultValue, final float noEffectValue,
                          final String name, final String icon)
    {
        this(key, effectKey, min, max, step, defaultValue, noEffectValue);
        this.name = name;
        this.icon = icon;
    }

    public float getValue()
    {
        return value;
    }

    @Override
    public String getValueString()
    {
        return String.valueOf(value);
    }
}
