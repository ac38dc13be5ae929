/*
 * Attaches a floating tip view to an AppCompatSeekBar that appears while the user drags and hides
 * after a pause. The tip binding is inflated by reflection against the activity's content frame,
 * but it is added to that frame only when user-driven progress first arrives. Each progress change
 * moves the tip's margins so it sits centred above the thumb, then calls listener and then binder,
 * and restarts a two-second removal timer. The callbacks share one job variable, so each change
 * cancels the pending removal. Adding and removing the tip only happen while the lifecycle owner
 * is at least RESUMED.
 */
package us.renbenix.pat360.obverio.view

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStateAtLeast
import androidx.viewbinding.ViewBinding
import app.views.removeFromParent
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

private const val TAG = "LibSeekBarKtx"

fun <T : ViewBinding> AppCompatSeekBar.libBindTipView(
    vbClazz: Class<T>, lifecycleOwner: LifecycleOwner,
    binder: (tipVb: T, progress: Int, fromUser: Boolean) -> Unit,
    listener: (tipVb: T, progress: Int, fromUser: Boolean) -> Unit
) {
    // The seek bar's context must be an Activity. The tip is hosted in its content frame so it can
    // float over any layout.
    val dockerView = (context as Activity).findViewById<ViewGroup>(android.R.id.content)
    var job: Job? = null
    // Inflate the tip binding through its generated static inflate(LayoutInflater, ViewGroup, boolean)
    val tipVb: T =
        vbClazz.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.java)
            .invoke(null, LayoutInflater.from(context), dockerView, false) as T
    // Inflating with a parent but not attaching gives the root MarginLayoutParams. This bottom
    // margin is read once and later used as the gap between the tip and the top of the bar.
    val tipVbMarginBottom = (tipVb.root.layoutParams as? MarginLayoutParams)?.bottomMargin ?: 0

    // For a LibSeekBar, the tip is also dropped as soon as the bar reports it is hidden.
    if (this is LibSeekBar) {
        setOnVisibilityChanged {
            if (!it && lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                tipVb.root.removeFromParent()
            }
        }
    }
    addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {
        }

        override fun onViewDetachedFromWindow(v: View) {
            if (lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                tipVb.root.removeFromParent()
            }
        }
    })
    // This replaces any earlier OnSeekBarChangeListener on the bar, so the caller's own handling
    // goes through listener.
    setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            // Cancels a pending removal so the tip stays visible while dragging continues.
            job?.cancel()
            if (fromUser) {
                if (tipVb.root.parent == null) {
                    if (lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                        dockerView.addView(tipVb.root)
                    }
                    // A freshly added tip has zero width and height until layout. Posting the call
                    // delays alignment until those sizes are known.
                    dockerView.post {
                        alignToThumb(seekBar)
                    }
                } else {
                    alignToThumb(seekBar)
                }
            }
            listener(tipVb, progress, fromUser)
            binder(tipVb, progress, fromUser)
            autoRemoveTipView()
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {

        }

        override fun onStopTrackingTouch(seekBar: SeekBar) {
            autoRemoveTipView()
        }

        private fun alignToThumb(seekBar: SeekBar) {
            val loc = intArrayOf(0, 0)
            seekBar.getLocationInWindow(loc)
            val loctionX = loc[0]
            if (lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                tipVb.root.apply {
                    val layoutParams = tipVb.root.layoutParams as MarginLayoutParams
                    // Example: bar at window x 100, paddingLeft 32, thumb centerX 200, tip width
                    // 80 gives a left margin of 100 + 16 + 200 - 40 = 276. Bar y 500, stored
                    // margin 8, tip height 60 gives a top margin of 432.
                    layoutParams.setMargins(
                        loctionX + seekBar.paddingLeft / 2 + seekBar.thumb.bounds.centerX() - tipVb.root.width / 2,
                        loc[1] - tipVbMarginBottom - tipVb.root.height, layoutParams.rightMargin,
                        layoutParams.bottomMargin
                    )
                    this.layoutParams = layoutParams
                }
            }

        }

        // Removes the tip view two seconds after the last change, once the owner is resumed
        private fun autoRemoveTipView() {
            job?.cancel()
            job = lifecycleOwner.lifecycleScope.launch {
                delay(2000L)

                // whenStateAtLeast suspends while the owner is below RESUMED, so removal waits
                // until it resumes again.
                lifecycleOwner.lifecycle.whenStateAtLeast(Lifecycle.State.RESUMED) {
                    tipVb.root.removeFromParent()
                }
            }

        }
    })
}
