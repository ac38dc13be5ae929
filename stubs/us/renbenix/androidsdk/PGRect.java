// Stand-in for the native render SDK's crop rectangle (us.renbenix.androidsdk.PGRect, shipped
// with the SDK's binary). Only the members the project calls.
package us.renbenix.androidsdk;

public class PGRect {
    private float x_1;
    private float y_1;
    private float x_2;
    private float y_2;

    public PGRect(float x1, float y1, float x2, float y2) {
        x_1 = x1;
        y_1 = y1;
        x_2 = x2;
        y_2 = y2;
    }

    public float getX_1() { return x_1; }
    public float getY_1() { return y_1; }
    public float getX_2() { return x_2; }
    public float getY_2() { return y_2; }
    public void setX_1(float v) { x_1 = v; }
    public void setY_1(float v) { y_1 = v; }
    public void setX_2(float v) { x_2 = v; }
    public void setY_2(float v) { y_2 = v; }
}
