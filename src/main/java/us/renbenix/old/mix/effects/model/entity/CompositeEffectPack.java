/*
 * Describes a pack of presets by key, name, product and purchase info; sorts oldest-modified
 * first.
 */
package us.renbenix.old.mix.effects.model.entity;

public class CompositeEffectPack implements Comparable<CompositeEffectPack> {
    public String createTime;
    public long lastModifyTime;
    public String productInfo;
    public String buyFlag;
    public String packKey;
    public String name;
    public String coverETag;

    /**
     * Example: this 100, another 200 gives -1.
     */
    @Override
    public int compareTo(CompositeEffectPack another) {
        long diff = another.lastModifyTime - lastModifyTime;
        return diff > 0 ? -1 : (diff < 0 ? 1 : 0);
    }
}
