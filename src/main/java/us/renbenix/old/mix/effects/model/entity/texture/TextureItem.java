package us.renbenix.old.mix.effects.model.entity.texture;

/**
 * One texture image of an effect: its file name in the texture folder and its slot index.
 */
public class TextureItem
{
    public int index;
    public String name = "";
}
