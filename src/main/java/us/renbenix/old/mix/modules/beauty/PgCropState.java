/*
 * Mutable holder of crop settings, from frame rectangle and seekbar value to mirror, rotation,
 * scale and reset flags, with no logic.
 */
package us.renbenix.old.mix.modules.beauty;

import android.graphics.RectF;

public class PgCropState {
    public RectF frameRect;
    public float levelSeekbarVal;
    public int frameSelectedIndex;
    public boolean isMirror;
    public int rotate90;
    public float scale;

    public boolean canReset;
    public CropTable noRatateCropTable;
}
