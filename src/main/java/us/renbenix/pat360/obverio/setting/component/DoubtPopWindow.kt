/*
 * Shows a focusable popup with a text near an anchor view, placed up and to the left of the
 * anchor's screen position. Because it is a default method of an interface, any class that
 * implements DoubtPopWindow gets it.
 */
package us.renbenix.pat360.obverio.setting.component

import android.content.Context
import android.content.res.Resources
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import app.photothumb.binding.PopwindowDoubtBinding

interface DoubtPopWindow {
    /**
     * The default yOffset is 60 dp in pixels, rounded. For example, density 2.0 gives (120 +
     * 0.5).toInt() = 120. It uses the system display metrics, not those of the given context.
     */
    fun showDoubtPopWindow(
        context: Context,
        text: String,
        anchor: View,
        yOffset: Int = (Resources.getSystem().displayMetrics.density * 60 + 0.5f).toInt(),
    ) {
        val layout = PopwindowDoubtBinding.inflate(LayoutInflater.from(context))
        layout.shownText.text = text
        val popupWindow = PopupWindow(
            layout.root,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        popupWindow.isOutsideTouchable = true
        popupWindow.isFocusable = true

        // With TOP or START gravity, the popup's top-left corner goes to the anchor's screen x
        // minus 30 dp and its y minus yOffset.
        val location = IntArray(2).also { anchor.getLocationOnScreen(it) }
        val xOff =
            (Resources.getSystem().displayMetrics.density * 30 + 0.5f).toInt()
        popupWindow.showAtLocation(
            anchor, Gravity.TOP or Gravity.START,
            location[0] - xOff, location[1] - yOffset
        )
    }
}
