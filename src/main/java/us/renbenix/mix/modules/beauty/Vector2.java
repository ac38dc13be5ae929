/*
 * Mutable float point; the copy constructor takes both coordinates from another instance.
 */
package us.renbenix.mix.modules.beauty;

public class Vector2 {
  public float x;
  public float y;

  public Vector2() {
  }

  public Vector2(Vector2 other) {
    this.x = other.x;
    this.y = other.y;
  }
}
