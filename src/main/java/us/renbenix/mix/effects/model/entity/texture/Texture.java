package us.renbenix.mix.effects.model.entity.texture;

import java.util.List;

/**
 * An effect's textures, read from its textureStr (JSON): the folder that holds them, the images,
 * and how they are picked (rule 2 one at random, rule 3 all, else the first).
 */
public class Texture
{
    public String textureDir = "";
    public int rule;
    public boolean isCustom;
    public int maxTextureLength;
    public boolean enableRotation;
    public List<TextureItem> items;
}
