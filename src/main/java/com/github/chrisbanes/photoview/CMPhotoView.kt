package com.github.chrisbanes.photoview

import android.content.Context
import android.util.AttributeSet

/**
 * The photo page's zoomable photo: a PhotoView that tells the page when a scale gesture ends.
 */
open class CMPhotoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : PhotoView(context, attrs) {

    private var scaleEndListener: (() -> Unit)? = null

    fun setScaleEndListener(listener: (() -> Unit)?) {
        scaleEndListener = listener
    }

    /** Called when a scale gesture on the photo has ended. */
    protected fun onScaleEnd() {
        scaleEndListener?.invoke()
    }
}
