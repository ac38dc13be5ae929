/*
 * A semi-transparent overlay that inflates the loading layout into itself and takes all taps, so
 * views underneath cannot be pressed while it is shown.
 */
package us.renbenix.cm.wdiget.v7.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.ui.binding.LoadingBinding

class CMLoadingView: FrameLayout {
    /**
     * This runs before every constructor body, so the binding exists in all three constructors.
     */
    val binding: LoadingBinding = LoadingBinding.inflate(LayoutInflater.from(context), this)
    constructor(context: Context) : super(context) {
        setBackgroundColor(0x70000000)
        // 防止点击穿透
        isClickable  = true
    }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setBackgroundColor(0x70000000)
        isClickable  = true
    }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        setBackgroundColor(0x70000000)
        isClickable  = true
    }
}
