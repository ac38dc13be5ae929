/*
 * A FrameLayout that inflates its own FloatViewBinding layout as a child during construction and
 * exposes that binding as vb.
 */
package us.renbenix.cm.wdiget.v7.view.floatwindow

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.ui.binding.FloatViewBinding

/**
 * Description : 我的外存
 */
class FloatView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {
    val vb: FloatViewBinding

    init {
        // Passing attachToParent true adds the inflated root under this view at once, so vb is
        // ready as soon as the constructor returns.
        vb = FloatViewBinding.inflate(LayoutInflater.from(context), this, true)
    }
}
