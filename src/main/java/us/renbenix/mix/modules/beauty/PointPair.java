/*
 * Pair of points, both created with the object, so neither field starts null.
 */
package us.renbenix.mix.modules.beauty;

/**
 * 点对
 */
public class PointPair {
  public Vector2 first = new Vector2();
  public Vector2 second = new Vector2();
}
