/*
 * Stand-in for PhotoView (com.github.chrisbanes:PhotoView, served only from JitPack, not from Maven Central): the
 * zoomable ImageView the photo pagers show a picture in. The code calls only ImageView's own members on it
 * (setImageBitmap, setImageDrawable, onDetachedFromWindow, layout params), so this is an ImageView that shows the
 * whole picture centred, as PhotoView does before the user zooms; pinch zoom is not rebuilt.
 */
package com.github.chrisbanes.photoview

import android.content.Context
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
}
