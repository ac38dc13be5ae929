/*
 * Mutable holder of crop settings whose fields are all public and start at Java's zero, null or
 * false values until a caller assigns them.
 */
package us.renbenix.mix.modules.beauty;

import android.graphics.RectF;

/**
 * 裁剪信息
 */
public class CropInfo {

  public int rotation;
  public RectF cropRect;
  public float angle;
  public float offsetX;
  public float offsetY;
  public float scale;
  public CropTable cropTable;
  public boolean enabled;
  public float aspect;
  public boolean straighten;
  public int flipMode;

}
