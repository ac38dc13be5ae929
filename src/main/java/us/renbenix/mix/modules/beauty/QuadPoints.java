/*
 * Four corner points, each created with the object. copyTo writes values into the other object's
 * existing vectors, so the two objects never share points.
 */
package us.renbenix.mix.modules.beauty;

public class QuadPoints {
  public Vector2 topLeft = new Vector2();
  public Vector2 topRight = new Vector2();
  public Vector2 bottomRight = new Vector2();
  public Vector2 bottomLeft = new Vector2();

  public void copyTo(QuadPoints other) {
    other.topLeft.x = topLeft.x;
    other.topLeft.y = topLeft.y;

    other.topRight.x = topRight.x;
    other.topRight.y = topRight.y;

    other.bottomRight.x = bottomRight.x;
    other.bottomRight.y = bottomRight.y;

    other.bottomLeft.x = bottomLeft.x;
    other.bottomLeft.y = bottomLeft.y;
  }

  /**
   * Returns eight floats, x before y for each corner, in the order top-left, top-right,
   * bottom-right, bottom-left.
   */
  public float[] toFloatArray() {
    return new float[] {
        topLeft.x, topLeft.y,
        topRight.x, topRight.y,
        bottomRight.x, bottomRight.y,
        bottomLeft.x, bottomLeft.y,
    };
  }
}
