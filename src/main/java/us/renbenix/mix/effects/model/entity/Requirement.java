package us.renbenix.mix.effects.model.entity;

/**
 * Effect's Requirement
 *
 * 对每个 Effect 的要求
 */
public class Requirement
{
    /**
     * SDK 最小版本要求
     */
    public int sdkMin = 500;
    /**
     * SDK 最大版本要求
     */
    public int sdkMax = Integer.MAX_VALUE;

    /**
     * Engine 最小版本要求
     */
    public int engineMin = 10;
    /**
     * Engine 最大版本要求
     */
    public int engineMax = Integer.MAX_VALUE;
}
