/*
 * Small helpers for View, Canvas, SeekBar and RecyclerView: a one-shot layout callback, a paired
 * canvas save and restore, a parent TouchDelegate that enlarges a child's hit area, 300 ms alpha
 * fades, optional seek bar lambdas, and shortcuts for margins, removing item decorations and
 * detaching from a parent.
 */
package app.views

import android.graphics.Canvas
import android.graphics.Rect
import android.view.TouchDelegate
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.SeekBar
import androidx.recyclerview.widget.RecyclerView

inline fun View.doOnNextLayout(crossinline block: () -> Unit) {
    addOnLayoutChangeListener(object : View.OnLayoutChangeListener {

        override fun onLayoutChange(
            view: View,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int,
        ) {
            // Runs the block on the first layout change only, then unregisters the listener so
            // later passes skip it.
            block()
            this@doOnNextLayout.removeOnLayoutChangeListener(this)
        }
    })
}

inline fun Canvas.saveAndRestore(block: () -> Unit) {
    // Restoring to this count also undoes any saves that the block left open.
    val saveCount = save()
    block()
    restoreToCount(saveCount)
}
//增加某个view的点击范围
fun View.expandTouchArea(expendSize: Int) {
    // The parent must be a View. Posting to it delays the work until after layout, so the hit rect
    // holds real bounds.
    val parentView = this.parent as View
    parentView.post { applyTouchDelegate(parentView, this, expendSize) }
}

private fun applyTouchDelegate(parentView: View, view: View, expendSize: Int) {
    val width = parentView.width
    val height = parentView.height
    val rect = Rect()
    // The hit rect is in parent coordinates. For example, 0,0–40,40 grown by 10 becomes
    // -10,-10–50,50.
    view.getHitRect(rect)
    rect.toString()
    rect.left -= expendSize
    rect.top -= expendSize
    rect.right += expendSize
    rect.bottom += expendSize
    rect.toString()
    // This replaces any delegate the parent already had, so only one child per parent gets the
    // larger area.
    parentView.touchDelegate = TouchDelegate(rect, view)
}

fun View.fadeIn() {
    // Resets the view to transparent and visible, and cancels any running fade before animating to
    // full opacity.
    alpha = 0f
    visibility = View.VISIBLE
    animate().cancel()
    animate()
        .alpha(1f)
        .setInterpolator(AccelerateDecelerateInterpolator())
        .setDuration(300)
        .withStartAction { makeVisible() }
}

private fun View.makeVisible() {
    visibility = View.VISIBLE
}

fun View.fadeOut() {
    // Forces full opacity before fading to 0. At the end the view becomes GONE and stops taking
    // layout space.
    alpha = 1f
    visibility = View.VISIBLE
    animate().cancel()
    animate()
        .alpha(0f)
        .setInterpolator(AccelerateDecelerateInterpolator())
        .setDuration(300)
        .withEndAction { makeGone() }
}

private fun View.makeGone() {
    visibility = View.GONE
}

fun SeekBar.setSeekBarListener(
    onStartTracking: (() -> Unit)? = null,
    onStopTracking: (() -> Unit)? = null,
    onProgress: ((Int) -> Unit)? = null,
) {
    setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            // Only user-driven changes reach onProgress; programmatic progress updates are
            // ignored.
            if (fromUser) onProgress?.invoke(progress)
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {
            onStartTracking?.invoke()
        }

        override fun onStopTrackingTouch(seekBar: SeekBar) {
            onStopTracking?.invoke()
        }
    })
}

fun RecyclerView.removeAllItemDecorations() {
    // Always removes index 0 so shifting indexes never skip a decoration.
    while (itemDecorationCount > 0) {
        removeItemDecorationAt(0)
    }
}

fun View.removeFromParent() {
    // Does nothing when the view is detached; otherwise the parent must be a ViewGroup.
    parent?.let { (it as ViewGroup).removeView(this) }
}

fun View.setMargins(left: Int?, top: Int?, right: Int?, bottom: Int?) {
    // A null argument keeps the current margin. The layout params must support margins.
    val params = layoutParams as ViewGroup.MarginLayoutParams
    left?.let { params.leftMargin = it }
    top?.let { params.topMargin = it }
    right?.let { params.rightMargin = it }
    bottom?.let { params.bottomMargin = it }
    layoutParams = params
}
