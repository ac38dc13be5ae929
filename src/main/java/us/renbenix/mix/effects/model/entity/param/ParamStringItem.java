package us.renbenix.mix.effects.model.entity.param;

/**
 * A text value passed to the command as it is.
 */
public class ParamStringItem extends ParamItem
{
    public String value = "";
    public String defaultValue = "";
    public String noEffectValue = "";

    public ParamStringItem()
    {
        super(Type.StringItem);
    }

    public ParamStringItem(final String key, final String effectKey, final String value)
    {
        super(Type.StringItem, key, effectKey);
        this.value = value;
    }

    @Override
    public String getValueString()
    {
        return value;
    }
}
