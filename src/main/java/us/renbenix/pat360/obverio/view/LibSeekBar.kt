package us.renbenix.pat360.obverio.view

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.appcompat.widget.AppCompatSeekBar

/**
 * 可见性变化时回调的SeekBar（见 libBindTipView：隐藏时移除提示）
 */
class LibSeekBar : AppCompatSeekBar {
    private var onVisibilityChanged: ((visible: Boolean) -> Unit)? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    fun setOnVisibilityChanged(listener: (visible: Boolean) -> Unit) {
        onVisibilityChanged = listener
    }

    // Called for this bar's own visibility and for its ancestors'; visible only while both are.
    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        onVisibilityChanged?.invoke(visibility == View.VISIBLE && this.visibility == View.VISIBLE)
    }
}
