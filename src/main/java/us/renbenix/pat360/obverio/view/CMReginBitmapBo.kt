package us.renbenix.pat360.obverio.view

import android.graphics.Bitmap

/**
 * One decoded region of the photo for the magnifier: the pixels, the photo's EXIF rotation, and
 * whether the lens may sit in its usual top-right corner (false when the finger is inside it).
 */
data class CMReginBitmapBo(
    val bitmap: Bitmap,
    val degree: Int,
    val notMidPoint: Boolean,
)
