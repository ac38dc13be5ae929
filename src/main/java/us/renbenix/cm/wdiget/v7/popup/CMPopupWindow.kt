package us.renbenix.cm.wdiget.v7.popup

import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

/**
 * 弹窗，显示在锚点视图下方，点击外部关闭
 */
class CMPopupWindow private constructor() {
    companion object {
        fun build(): CMPopupWindow = CMPopupWindow()
    }

    private val window = PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
        isFocusable = true
        isOutsideTouchable = true
    }

    fun setContent(view: View): CMPopupWindow {
        window.contentView = view
        return this
    }

    // The offsets are in pixels from the anchor's bottom-left corner.
    fun show(anchor: View, xOffset: Int, yOffset: Int) {
        window.showAsDropDown(anchor, xOffset, yOffset)
    }

    fun dismiss() {
        window.dismiss()
    }
}
