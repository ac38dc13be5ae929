package us.renbenix.mix.effects.model.entity.param;

/**
 * One adjustable value of an effect, stored in an effect's paramStr (JSON). key names the value,
 * effectKey the GPU command it belongs to, type the item kind (a {@link Type} name).
 */
public abstract class ParamItem implements Cloneable
{
    public enum Type
    {
        FloatItem, NoEffectItem, StringItem, VecItem, CurveItem, ColorBalanceItem
    }

    public String key = "";
    public String effectKey = "";
    public String type = "";
    public String icon = "";
    public String name = "";

    protected ParamItem(final Type type)
    {
        this.type = type.name();
    }

    protected ParamItem(final Type type, final String key, final String effectKey)
    {
        this(type);
        this.key = key;
        this.effectKey = effectKey;
    }

    /**
     * The value as the GPU command writes it ("key=value").
     */
    public abstract String getValueString();

    public String getKey()
    {
        return key;
    }

    /**
     * Names this item among all items of a composite effect: its command and its key.
     */
    public String uniqueKey()
    {
        return effectKey + "-" + key;
    }

    @Override
    public Object clone() throws CloneNotSupportedException
    {
        return super.clone();
    }
}
