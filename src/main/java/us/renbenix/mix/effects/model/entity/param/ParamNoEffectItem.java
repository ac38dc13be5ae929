package us.renbenix.mix.effects.model.entity.param;

/**
 * A slider value (min..max in steps of step) that is passed to the command but never counts as
 * an effect of its own, such as a filter's strength.
 */
public class ParamNoEffectItem extends ParamItem
{
    public float min;
    public float max;
    public float step;
    public float defaultValue;
    public float noEffectValue;
    public float value;

    public ParamNoEffectItem()
    {
        super(Type.NoEffectItem);
    }

    public ParamNoEffectItem(final String key, final String effectKey, final float value)
    {
        super(Type.NoEffectItem, key, effectKey);
        this.value = value;
    }

    @Override
    public String getValueString()
    {
        return String.valueOf(value);
    }
}
