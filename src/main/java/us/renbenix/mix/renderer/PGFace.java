package us.renbenix.mix.renderer;

/**
 * A face found in a photo: its bounds as fractions (0..1) of the image width and height.
 */
public class PGFace {

    public float left;
    public float top;
    public float right;
    public float bottom;

    public PGFace(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}
