/*
 * Minimum and maximum SDK and engine versions; fields absent from parsed JSON keep these defaults.
 */
package us.renbenix.old.mix.effects.model.entity;

public class Requirement {
    public int sdkMin = 500;
    public int sdkMax = Integer.MAX_VALUE;
    public int engineMin = 10;
    public int engineMax = Integer.MAX_VALUE;
}
