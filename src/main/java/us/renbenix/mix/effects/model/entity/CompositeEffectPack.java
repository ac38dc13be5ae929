/*
 * Holds one composite effect pack's key, name, times and purchase fields, and orders packs by
 * lastModifyTime.
 */
package us.renbenix.mix.effects.model.entity;

/**
 * Composite EffectPack Entity
 */
public class CompositeEffectPack implements Comparable<CompositeEffectPack>
{
    public String packKey;
    public String name;
    public long lastModifyTime;
    public String createTime;
    public String coverETag;

    public String buyFlag;

    public String productInfo;

    @Override
    public int compareTo(final CompositeEffectPack another)
    {
        // For this=100 and another=200, delta is 100 and -1 is returned, so packs sort with the
        // oldest lastModifyTime first.
        long delta = another.lastModifyTime - lastModifyTime;
        if (delta > 0)
        {
            return -1;
        }
        else if (delta < 0)
        {
            return 1;
        }
        return 0;
    }
}
