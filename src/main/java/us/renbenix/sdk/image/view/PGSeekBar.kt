/*
 * Seek bar that drags only when the touch starts near the thumb. A tap elsewhere steps progress by
 * one toward that side and notifies the listener directly.
 */
package us.renbenix.sdk.image.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatSeekBar
import app.views.setSeekBarListener

class PGSeekBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : AppCompatSeekBar(context, attrs) {

    private var dragging = false

    private var progressListener: ((Int) -> Unit)? = null

    private val thumbRect = Rect()

    private fun adjustProgress(offset: Int) {
        // setProgress keeps the value within the bar's range, and the listener receives the
        // resulting progress.
        setProgress(progress + offset, true)
        progressListener?.invoke(progress)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {

        val rect = thumb.bounds
        thumbRect.set(rect)

        // A negative inset grows the hit area by half the thumb size on each side, doubling it: a
        // 40x40 thumb gets an 80x80 area around the same center.
        thumbRect.inset(-rect.width() / 2, -rect.height() / 2)
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Only a DOWN inside the enlarged area hands the gesture to the default seek bar
                // handling.
                dragging = thumbRect.contains(event.x.toInt(), event.y.toInt())
            }

            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL,
            MotionEvent.ACTION_OUTSIDE,
                -> if (dragging) {
                dragging = false
                // Ends a drag through the default handling so the release is processed there.
                return super.onTouchEvent(event)
            } else {
                dragging = false
            }
        }
        if (dragging) {
            return super.onTouchEvent(event)
        } else {
            // Outside a drag, only DOWN steps the value, and MOVE and UP are consumed without
            // change. Example: a tap right of the thumb center moves progress from 50 to 51.
            if (event.action == MotionEvent.ACTION_DOWN) {
                if (event.x > thumbRect.centerX()) {
                    adjustProgress(1)
                } else {
                    adjustProgress(-1)
                }
            }
        }

        return true
    }

    fun setOnProgressChangeFromUser(onChangeFromUser: (progress: Int) -> Unit) {
        this.progressListener = onChangeFromUser
        // The stored function serves the tap steps, and the same function is also passed to
        // setSeekBarListener as onProgress.
        setSeekBarListener(onProgress = onChangeFromUser)
    }

    @Deprecated("请勿使用此方法", ReplaceWith("setOnProgressChangeFromUser", "us.renbenix.sdk.image.view.PGSeekBar"))
    override fun setOnSeekBarChangeListener(listener: SeekBar.OnSeekBarChangeListener?) {
        // Delegates unchanged; the deprecation points callers to setOnProgressChangeFromUser
        // instead.
        super.setOnSeekBarChangeListener(listener)
    }

}
