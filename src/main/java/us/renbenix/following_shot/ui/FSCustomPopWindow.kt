package us.renbenix.following_shot.ui

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

/**
 * The tips pop-up of the follow-shoot screens: a PopupWindow around a given view, measured when it is created so
 * callers can place it by its width and height. It can dim the activity behind it while it shows and can refuse
 * to close on an outside touch (then only the caller's dissmiss closes it).
 */
class FSCustomPopWindow private constructor(private val context: Context) {
    private lateinit var popupWindow: PopupWindow
    private var contentView: View? = null
    private var backgroundDark = false
    private var bgDarkAlpha = 0.7f
    private var outsideTouchDismiss = true

    var width = 0
        private set
    var height = 0
        private set

    private fun build(): FSCustomPopWindow {
        val view = contentView!!
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        width = view.measuredWidth
        height = view.measuredHeight
        popupWindow = PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        popupWindow.isFocusable = outsideTouchDismiss
        popupWindow.isOutsideTouchable = outsideTouchDismiss
        popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        popupWindow.setOnDismissListener { setWindowAlpha(1.0f) }
        return this
    }

    fun showAsDropDown(anchor: View, xOff: Int, yOff: Int): FSCustomPopWindow {
        if (backgroundDark) {
            setWindowAlpha(bgDarkAlpha)
        }
        popupWindow.showAsDropDown(anchor, xOff, yOff)
        return this
    }

    fun dissmiss() {
        popupWindow.dismiss()
    }

    private fun setWindowAlpha(alpha: Float) {
        val window = (context as? Activity)?.window ?: return
        val params = window.attributes
        params.alpha = alpha
        window.attributes = params
    }

    class PopupWindowBuilder(context: Context) {
        private val window = FSCustomPopWindow(context)

        fun setView(view: View): PopupWindowBuilder {
            window.contentView = view
            return this
        }

        fun enableBackgroundDark(dark: Boolean): PopupWindowBuilder {
            window.backgroundDark = dark
            return this
        }

        fun setBgDarkAlpha(alpha: Float): PopupWindowBuilder {
            window.bgDarkAlpha = alpha
            return this
        }

        fun enableOutsideTouchableDissmiss(dismiss: Boolean): PopupWindowBuilder {
            window.outsideTouchDismiss = dismiss
            return this
        }

        fun create(): FSCustomPopWindow = window.build()
    }
}
