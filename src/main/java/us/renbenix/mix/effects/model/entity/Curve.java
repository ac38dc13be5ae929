package us.renbenix.mix.effects.model.entity;

/**
 * Plain field holder with no logic; isDefault is stored as an int flag.
 */
public class Curve {
    public String id;
    public String userId;
    public String key;
    public String name1;
    public String name2;
    public String icon;
    public String value; // 曲线的添加点
    public int isDefault;

    public String installTime;
}
