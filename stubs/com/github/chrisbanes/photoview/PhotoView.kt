/*
 * Stand-in for PhotoView (com.github.chrisbanes:PhotoView, served only from JitPack, not from Maven Central): the
 * zoomable ImageView the photo pagers show a picture in. The code calls only ImageView's own members on it
 * (setImageBitmap, setImageDrawable, onDetachedFromWindow, layout params), so this is an ImageView that shows the
 * whole picture centred, as PhotoView does before the user zooms; pinch zoom is not rebuilt.
 */
package com.github.chrisbanes.photoview

import android.content.Context
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.ImageView

open class PhotoView : ImageView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attr: AttributeSet?) : super(context, attr)
    constructor(context: Context, attr: AttributeSet?, defStyle: Int) : super(context, attr, defStyle)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) :
        super(context, attrs, defStyleAttr, defStyleRes)

    init {
        scaleType = ScaleType.FIT_CENTER
    }

    /** The zoom over the fitted picture; without pinch zoom it stays 1. */
    open val scale: Float get() = 1f

    /** Where the picture is drawn in this view, or null without a picture. */
    open val displayRect: RectF? get() {
        val d = drawable ?: return null
        val rect = RectF(0f, 0f, d.intrinsicWidth.toFloat(), d.intrinsicHeight.toFloat())
        imageMatrix.mapRect(rect)
        rect.offset(paddingLeft.toFloat(), paddingTop.toFloat())
        return rect
    }
}
