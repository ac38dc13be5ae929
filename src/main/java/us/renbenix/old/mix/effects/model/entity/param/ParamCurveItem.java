package us.renbenix.old.mix.effects.model.entity.param;

/**
 * A tone curve written in the command's curve form ("<R>0=0</R><G>0=0</G>...").
 */
public class ParamCurveItem extends ParamItem
{
    public String value = "";
    public String defaultValue = "";
    public String noEffectValue = "";
    /**
     * Which saved curve the value came from.
     */
    public String uuid = "";

    public ParamCurveItem()
    {
        super(Type.CurveItem);
    }

    public ParamCurveItem(final String key, final String effectKey, final String value, final String defaultValue)
    {
        super(Type.CurveItem, key, effectKey);
        this.value = value;
        this.defaultValue = defaultValue;
        this.noEffectValue = defaultValue;
    }

    public String getValue()
    {
        return value;
    }

    @Override
    public String getValueString()
    {
        return value;
    }
}
