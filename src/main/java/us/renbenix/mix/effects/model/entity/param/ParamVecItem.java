package us.renbenix.mix.effects.model.entity.param;

import java.util.ArrayList;
import java.util.List;

/**
 * A vector value written as comma-separated floats ("0.5,0.5,0.15,0.35").
 */
public class ParamVecItem extends ParamItem
{
    public String value = "";
    public String defaultValue = "";
    public String noEffectValue = "";

    public ParamVecItem()
    {
        super(Type.VecItem);
    }

    protected ParamVecItem(final Type type)
    {
        super(type);
    }

    public ParamVecItem(final String key, final String effectKey, final String value, final String defaultValue)
    {
        super(Type.VecItem, key, effectKey);
        this.value = value;
        this.defaultValue = defaultValue;
        this.noEffectValue = defaultValue;
    }

    public ParamVecItem(final String key, final String effectKey, final String value, final String defaultValue,
                        final String name)
    {
        this(key, effectKey, value, defaultValue);
        this.name = name;
    }

    public String getValue()
    {
        return value;
    }

    public float[] getValues()
    {
        return parseValueFromString(value);
    }

    /**
     * Writes the values back as "a,b,c".
     */
    public void setValues(final float[] values)
    {
        final StringBuilder builder = new StringBuilder();
        for (int i = 0; i < values.length; i++)
        {
            if (i > 0)
            {
                builder.append(',');
            }
            builder.append(values[i]);
        }
        value = builder.toString();
    }

    /**
     * "a,b,c" to {a, b, c}; blank parts are skipped, an empty or null string gives an empty array.
     */
    public static float[] parseValueFromString(final String str)
    {
        if (str == null || str.trim().isEmpty())
        {
            return new float[0];
        }
        final List<Float> list = new ArrayList<Float>();
        for (String part : str.split(","))
        {
            if (!part.trim().isEmpty())
            {
                list.add(Float.parseFloat(part.trim()));
            }
        }
        final float[] result = new float[list.size()];
        for (int i = 0; i < result.length; i++)
        {
            result[i] = list.get(i);
        }
        return result;
    }

    @Override
    public String getValueString()
    {
        return value;
    }
}
