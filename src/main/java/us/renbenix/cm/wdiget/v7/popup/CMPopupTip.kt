/*
 * Places a dismissible tip bubble below an anchor view inside the activity's content frame. build
 * inflates the bubble and sets its text. It wires the close button to run the caller's callback
 * and then hide the bubble, and defers placement to the content view's next layout pass. Callers
 * must chain attachAnchor on the returned tip before that pass, because the placement code reads
 * the lateinit anchor. hide only makes the bubble GONE; it stays in the content view.
 */
package us.renbenix.cm.wdiget.v7.popup

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import app.ui.binding.PopBtnTipBinding
import androidx.core.view.doOnNextLayout

/**
 * 气泡提示，点击关闭后隐藏
 */
class CMPopupTip private constructor(
    private val binding: PopBtnTipBinding,
) {
    companion object {

        fun build(
            layoutInflater: LayoutInflater,
            tipText: String,
            offsetX: Int,
            clickClose: () -> Unit,
        ): CMPopupTip {
            val binding = PopBtnTipBinding.inflate(layoutInflater)
            binding.tipText.text = tipText
            val tip = CMPopupTip(binding)
            binding.btnClose.setOnClickListener {
                clickClose()
                tip.hide()
            }
            // The inflater's context must be an AppCompatActivity, or this cast throws
            // ClassCastException.
            val activity = (layoutInflater.context as AppCompatActivity)
            val contentView = activity.findViewById<ViewGroup>(android.R.id.content)!!
            // Runs once, after the next layout, so the anchor has a measured height and on-screen
            // position to read.
            contentView.doOnNextLayout {
                contentView.toString()
                val location = IntArray(2)
                tip.anchor.getLocationOnScreen(location)
                // The anchor's bottom edge in screen pixels, used as the top margin. For example,
                // an anchor at screen y 200 with height 48 gives 248.
                val y = tip.anchor.height + location[1]
                val lp = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT
                )
                // With END gravity the bubble's right edge sits offsetX pixels in from the content
                // view's right edge.
                lp.setMargins(0, y, offsetX, 0)
                lp.gravity = Gravity.END
                contentView.addView(binding.root, lp)
            }
            return tip
        }

    }

    private lateinit var anchor: View

    fun hide() {
        binding.root.visibility = View.GONE
    }

    fun attachAnchor(anchor: View): CMPopupTip {
        this.anchor = anchor
        return this
    }
}
