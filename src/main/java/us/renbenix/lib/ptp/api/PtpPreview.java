/*
 * Mutable holder passing one preview Bitmap between callers.
 */
package us.renbenix.lib.ptp.api;

import android.graphics.Bitmap;

public class PtpPreview {
	public Bitmap bitmap;
}
