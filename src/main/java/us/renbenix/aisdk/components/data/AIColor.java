/*
 * Plain holder for one color as four float components (red, green, blue, alpha); the value range
 * is not checked or clamped.
 */
package us.renbenix.aisdk.components.data;

/**
 * Color define
 */
public class AIColor {

    public float red;
    public float green;
    public float blue;
    public float alpha;

    /**
     * Defaults to opaque black: all color components 0 and alpha 1.
     */
    public AIColor() {
        red = 0;
        green = 0;
        blue = 0;
        alpha = 1;
    }

    void init(float red, float green, float blue, float alpha) {
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.alpha = alpha;
    }

    public AIColor(float red, float green, float blue) {
        init(red, green, blue, 1);
    }

    public AIColor(float red, float green, float blue, float alpha) {
        init(red, green, blue, alpha);
    }
}
