/*
 * Bean for a category of effects. It holds the category's Effect and CompositeEffect lists,
 * localized text separated by '|', and data used for ordering. getEmptyDefaultCompositeType builds
 * a placeholder composite category from the class constants. addCompositeEffect accepts an effect
 * only when the category type is Composite or CompositeLib. It stamps the category key onto each
 * effect it accepts. getLocaleObject returns a shallow clone with name, tag and description
 * narrowed to one locale. compareTo uses the explicit order when both sides have one, and
 * otherwise the position of each key in Filter.FILTER_TYPE.
 */
package us.renbenix.old.mix.effects.model.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import us.renbenix.old.mix.effects.model.entity.type.Filter;
import us.renbenix.old.mix.toolkit.utils.LocaleSupport;

public class EffectType extends LocaleSupport<EffectType> implements Comparable<EffectType>, Cloneable {

    private static final String TAG = EffectType.class.getSimpleName();
    public static final String COMPOSITE_DEFAULT_TYPE_KEY = "Composite_Default";
    public static final String COMPOSITE_DEFAULT_TYPE_NAME = "";
    public static final String COMPOSITE_DEFAULT_TYPE_GUID = "";
    public static final String COMPOSITE_DEFAULT_TYPE_ICON = "";

    public static final String COMPOSITE_DEFAULT_TYPE_COLOR = "";

    public String key = "";
    public String type = "";
    public String guid = "";
    public String locale = "";
    public String name = "";
    public String tag = "";
    public String description = "";
    public String icon = "";
    public String color = "";
    public long optime;
    public int isNew;
    /**
     * Created on the first addEffect, while compositeEffects starts as an empty list.
     */
    public List<Effect> effects;
    public List<CompositeEffect> compositeEffects = new ArrayList<>();
    public String productInfo;
    /**
     * -1 means no explicit order; compareTo uses order only when both sides differ from -1.
     */
    public int order = -1;
    public String[] effectNames;
    public String cePackKey;

    public static EffectType getEmptyDefaultCompositeType(){
        EffectType effectType = new EffectType();
        effectType.key = EffectType.COMPOSITE_DEFAULT_TYPE_KEY;
        effectType.type = Effect.Type.Composite.name();
        effectType.name = EffectType.COMPOSITE_DEFAULT_TYPE_NAME;
        effectType.color = EffectType.COMPOSITE_DEFAULT_TYPE_COLOR;
        effectType.guid = EffectType.COMPOSITE_DEFAULT_TYPE_GUID;
        effectType.icon = EffectType.COMPOSITE_DEFAULT_TYPE_ICON;

        return effectType;
    }

    public void addEffect(Effect effect) {

        if (effects == null) {
            effects = new ArrayList<>();
        }
        effects.add(effect);
    }

    /**
     * An effect offered to a category of any other type is dropped silently. Accepted effects get
     * typeKey set to this key before they are stored.
     */
    public void addCompositeEffect(CompositeEffect effect) {
        if (compositeEffects == null) {
            compositeEffects = new ArrayList<>();
        }
        if (this.type.equals(Effect.Type.Composite.name()) ||
                this.type.equals(Effect.Type.CompositeLib.name())) {
            effect.typeKey = key;
            compositeEffects.add(effect);
        }
    }

    /**
     * The effect lists, guid, tag, description, icon and order are not compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof EffectType)) return false;

        EffectType that = (EffectType) o;

        if (isNew != that.isNew) return false;
        if (optime != that.optime) return false;
        if (!key.equals(that.key)) return false;
        if (!locale.equals(that.locale)) return false;
        if (!name.equals(that.name)) return false;
        return type.equals(that.type);

    }

    @Override
    public int hashCode() {
        int result = key.hashCode();
        result = 31 * result + locale.hashCode();
        result = 31 * result + name.hashCode();
        result = 31 * result + type.hashCode();
        result = 31 * result + (int) (optime ^ (optime >>> 32));
        result = 31 * result + isNew;
        return result;
    }

    /**
     * Shallow copy, so the effect lists and effectNames array are shared with the original. If
     * cloning fails, a new empty EffectType is returned instead of null.
     */
    @Override
    public EffectType clone() {
        EffectType effectType = null;
        try {
            effectType = (EffectType) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        if (effectType != null) {
            return effectType;
        }

        return new EffectType();
    }

    /**
     * Uses the same rule as Effect: the variant at the locale index, or the first one when the
     * index is past the end. The result is never null.
     */
    @Override
    public EffectType getLocaleObject(Locale locale) {

        EffectType effectType;
        int index = getIndex(locale);
        String curLocale = getLocaleString(locale);

        String curName = name;
        String[] names = name.split("\\|");
        if (names != null && names.length > 0) {
            curName = index < names.length ? names[index] : names[0];
        }


        String curTag = tag;
        String[] tags = tag.split("\\|");
        if (tags != null && tags.length > 0) {
            curTag = index < tags.length ? tags[index] : tags[0];
        }


        String curDescription = description;
        String[] descriptions = description.split("\\|");
        if (descriptions != null && descriptions.length > 0) {
            curDescription = index < descriptions.length ? descriptions[index] : descriptions[0];
        }

        effectType = clone();
        effectType.locale = curLocale;
        effectType.name = curName;
        effectType.tag = curTag;
        effectType.description = curDescription;
        return effectType;
    }

    /**
     * Equal ordinals, or two keys both outside the enum, give 0.
     */
    @Override
    public int compareTo(EffectType another) {
        // 两者都有order时按order排序
        if (another.order != -1 && this.order != -1) {
            // Higher order first: this at 5 against another at 3 gives -2, so this sorts before.
            return another.order - this.order;
        }

        // 否则按内置滤镜类型的枚举顺序排序
        Filter.FILTER_TYPE anotherType = null;
        Filter.FILTER_TYPE thisType = null;
        try {
            // valueOf throws for null or unknown keys. Keys outside the enum therefore sort before
            // enum keys, and two such keys compare equal.
            anotherType = Filter.FILTER_TYPE.valueOf(another.key);
        } catch (Exception e) {
            try {
                Filter.FILTER_TYPE.valueOf(this.key);
            } catch (Exception e2) {
                return 0;
            }
            return 1;
        }
        try {
            thisType = Filter.FILTER_TYPE.valueOf(this.key);
        } catch (Exception e) {
            return -1;
        }

        if (anotherType == null) {
            return -1;
        } else if (thisType == null) {
            return 1;
        }

        // Enum keys sort in the enum's declaration order.
        return Integer.compare(thisType.ordinal(), anotherType.ordinal());
    }
}
