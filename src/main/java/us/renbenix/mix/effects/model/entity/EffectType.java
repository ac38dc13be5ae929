/*
 * Describes one effect category: its localized labels, the effects and composite effects that
 * belong to it, and how categories sort. Effects are appended through addEffect, which creates the
 * list on first use. Composite effects go through addCompositeEffect, which keeps them only for
 * Composite or CompositeLib categories and stamps each with this category's key. compareTo prefers
 * explicit order values and otherwise ranks keys by their Filter.FILTER_TYPE constant.
 * getLocaleObject returns a shallow clone carrying one language's name, tag and description.
 */
package us.renbenix.mix.effects.model.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.bitmap.LocalizedNames;

import us.renbenix.mix.effects.model.entity.type.Filter;

/**
 * Effect 分类
 *
 */
public class EffectType extends LocalizedNames<EffectType> implements Comparable<EffectType>, Cloneable
{
    private static final String TAG = EffectType.class.getSimpleName();
    public String key = "";
    public String type = "";
    public String guid = "";
    public String locale = "";
    public String name = "";
    public String tag = "";
    public String description = "";
    public String icon = "";
    public int isNew;
    public long optime;
    // 用来表示该特效分类的颜色
    public String color = "";
    // 组合特效列表
    public List<CompositeEffect> compositeEffects = new ArrayList<CompositeEffect>();
    /**
     * 表示当前类型中的素材列表
     */
    public List<Effect> effects;

    public String productInfo;

    // -1 表示没有排序
    public int order = -1;

    public String[] effectNames;
    public String cePackKey;

    public static final String COMPOSITE_DEFAULT_TYPE_KEY = "Composite_Default";
    public static final String COMPOSITE_DEFAULT_TYPE_NAME = "";
    public static final String COMPOSITE_DEFAULT_TYPE_COLOR = "";
    public static final String COMPOSITE_DEFAULT_TYPE_GUID = "";
    public static final String COMPOSITE_DEFAULT_TYPE_ICON = "";

    public static EffectType getEmptyDefaultCompositeType()
    {
        EffectType effectType = new EffectType();
        // type is set to Composite so addCompositeEffect will accept entries, while effects stays
        // null until addEffect is called.
        effectType.key = COMPOSITE_DEFAULT_TYPE_KEY;
        effectType.type = Effect.Type.Composite.name();
        effectType.name = COMPOSITE_DEFAULT_TYPE_NAME;
        effectType.color = COMPOSITE_DEFAULT_TYPE_COLOR;
        effectType.guid = COMPOSITE_DEFAULT_TYPE_GUID;
        effectType.icon = COMPOSITE_DEFAULT_TYPE_ICON;
        return effectType;
    }

    /**
     * 为 EffectType Composite 类型添加 CompositeEffect
     *
     * @param compositeEffect
     */
    public void addCompositeEffect(CompositeEffect compositeEffect)
    {
        // compositeEffects starts as an empty list but is public and may be set to null, so it is
        // recreated here.
        if (compositeEffects == null)
        {
            compositeEffects = new ArrayList<CompositeEffect>();
        }
        // Matched against the enum names by exact string; for any other type the effect is dropped
        // silently and its typeKey is left unchanged.
        if (type.equals(Effect.Type.Composite.name()) || type.equals(Effect.Type.CompositeLib.name()))
        {
            compositeEffect.typeKey = key;
            compositeEffects.add(compositeEffect);
        }
    }

    /**
     * 添加 Effect
     *
     * @param effect effect
     */
    public void addEffect(Effect effect)
    {
        // effects has no initializer, so the first addEffect creates the list.
        if (effects == null)
        {
            effects = new ArrayList<Effect>();
        }
        effects.add(effect);
    }

    @Override
    public boolean equals(final Object o)
    {
        if (this == o)
        {
            return true;
        }
        if (!(o instanceof EffectType))
        {
            return false;
        }

        final EffectType that = (EffectType) o;

        // Equality uses six fields (isNew, optime, key, locale, name and type), the same ones
        // hashCode mixes. The effect lists, tag, order and the other strings are ignored.
        if (isNew != that.isNew)
        {
            return false;
        }
        if (optime != that.optime)
        {
            return false;
        }
        if (!key.equals(that.key))
        {
            return false;
        }
        if (!locale.equals(that.locale))
        {
            return false;
        }
        if (!name.equals(that.name))
        {
            return false;
        }
        return type.equals(that.type);
    }

    @Override
    public int hashCode()
    {
        int result = key.hashCode();
        result = 31 * result + locale.hashCode();
        result = 31 * result + name.hashCode();
        result = 31 * result + type.hashCode();
        result = 31 * result + (int) (optime ^ (optime >>> 32));
        result = 31 * result + isNew;
        return result;
    }

    @Override
    public EffectType clone()
    {
        EffectType effectType = null;
        try
        {
            // Object.clone is shallow, so the clone shares effects, compositeEffects and
            // effectNames with this instance.
            effectType = (EffectType) super.clone();
        }
        catch (CloneNotSupportedException e)
        {
            e.printStackTrace();
        }
        // On failure a fresh default EffectType is returned instead of null.
        return effectType != null ? effectType : new EffectType();
    }

    @Override
    public int compareTo(final EffectType another)
    {
        // 优先排序接口
        if (another.order != -1 && this.order != -1)
        {
            // With both orders set, the higher order sorts first: this=5 and another=2 gives -3,
            // so this comes ahead. If either is -1, the key rules below apply instead.
            return another.order - this.order;
        }

        /**
         * 以下逻辑为兼容老的 effectType 排序
         */

        Filter.FILTER_TYPE anotherType;
        try
        {
            // Otherwise keys are ranked by their position in Filter.FILTER_TYPE. If only the other
            // key is not a constant, this type sorts after it.
            anotherType = Filter.FILTER_TYPE.valueOf(another.key);
        }
        catch (Exception e)
        {
            try
            {
                Filter.FILTER_TYPE.valueOf(this.key);
            }
            catch (Exception e2)
            {
                // Neither key names a constant, so the pair ties.
                return 0;
            }
            return 1;
        }

        Filter.FILTER_TYPE thisType;
        try
        {
            thisType = Filter.FILTER_TYPE.valueOf(this.key);
        }
        catch (Exception e)
        {
            // Only this key is not a constant, so this sorts before the other; keys outside the
            // enum end up ahead of enum keys.
            return -1;
        }


        if (anotherType == null)
        {
            return -1;
        }
        else if (thisType == null)
        {
            return 1;
        }

        // Equal filter types compare as equal.
        return Integer.compare(thisType.ordinal(), anotherType.ordinal());
    }

    @Override
    public EffectType getLocaleObject(Locale lc)
    {
        int idx = getIndex(lc);
        String localeStr = getLocaleString(lc);
        // Uses the same selection as Effect.getLocaleObject, applied to name, tag and description:
        // each '|' list gives its idx entry, or its first entry when idx is past the end.
        String[] names = name.split("\\|");
        String nameStr = name;
        if (names != null && names.length > 0)
        {
            if (idx < names.length)
            {
                nameStr = names[idx];
            }
            else
            {
                nameStr = names[0];
            }
        }

        String[] tags = tag.split("\\|");
        String tagStr = tag;
        if (tags != null && tags.length > 0)
        {
            if (idx < tags.length)
            {
                tagStr = tags[idx];
            }
            else
            {
                tagStr = tags[0];
            }
        }

        String[] descriptions = description.split("\\|");
        String descriptionStr = description;
        if (descriptions != null && descriptions.length > 0)
        {
            if (idx < descriptions.length)
            {
                descriptionStr = descriptions[idx];
            }
            else
            {
                descriptionStr = descriptions[0];
            }
        }
        // The localized copy is a shallow clone, so changes to its effect lists also show in this
        // instance.
        EffectType effectType = clone();
        effectType.locale = localeStr;
        effectType.name = nameStr;
        effectType.tag = tagStr;
        effectType.description = descriptionStr;
        return effectType;
    }
}
