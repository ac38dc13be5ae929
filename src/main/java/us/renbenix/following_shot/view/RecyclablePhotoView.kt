/*
 * A PhotoView that drops its image when it leaves the window, so a detached view keeps no
 * reference to its drawable.
 */
package us.renbenix.following_shot.view

import android.content.Context
import android.util.AttributeSet

import com.github.chrisbanes.photoview.PhotoView

class RecyclablePhotoView : PhotoView {
    constructor(context: Context) : super(context) {
    }

    constructor(context: Context, attr: AttributeSet) : super(context, attr) {
    }

    constructor(context: Context, attr: AttributeSet, defStyle: Int) : super(context, attr, defStyle) {
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Clearing the drawable after the superclass has detached lets the bitmap be collected,
        // and System.gc() only requests a collection.
        setImageDrawable(null)
        System.gc()
    }


}
