package us.renbenix.mix.effects.model.entity.param;

/**
 * A colour balance value (comma-separated floats, like a vector item).
 */
public class ParamColorBalanceItem extends ParamVecItem
{
    public ParamColorBalanceItem()
    {
        super(Type.ColorBalanceItem);
    }

    public ParamColorBalanceItem(final String key, final String effectKey, final String value, final String defaultValue)
    {
        super(Type.ColorBalanceItem);
        this.key = key;
        this.effectKey = effectKey;
        this.value = value;
        this.defaultValue = defaultValue;
        this.noEffectValue = defaultValue;
    }
}
