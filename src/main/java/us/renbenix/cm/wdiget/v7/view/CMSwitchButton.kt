/*
 * A rounded switch container that inflates its slider layout into itself in each constructor. When
 * XML attributes are given, it reads a text size and a fill-parent flag from the
 * CustomSwitchButton styleable.
 */
package us.renbenix.cm.wdiget.v7.view

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.util.AttributeSet
import android.util.SparseArray
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.SliderSwitchBinding
import us.renbenix.cm.wdiget.v7.R

class CMSwitchButton : ConstraintLayout {
    /**
     * This is assigned in each constructor body rather than at declaration, so every constructor
     * must inflate it.
     */
    private val binding: SliderSwitchBinding
    private var fillParent: Boolean = false

    constructor(context: Context) : super(context) {
        binding = SliderSwitchBinding.inflate(LayoutInflater.from(context), this)
        setBackgroundResource(R.drawable.shape_fafafa_round100)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding = SliderSwitchBinding.inflate(LayoutInflater.from(context), this)
        setBackgroundResource(R.drawable.shape_fafafa_round100)
        applyAttributes(attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        binding = SliderSwitchBinding.inflate(LayoutInflater.from(context), this)
        setBackgroundResource(R.drawable.shape_fafafa_round100)
        applyAttributes(attrs, defStyleAttr)
    }

    /**
     * These initializers are declared below the constructors but still run before any constructor
     * body, so textSize already holds its default when applyAttributes reads it.
     */
    private val textViews = SparseArray<TextView>()
    private val textColor = Color.parseColor("#666666")
    private val tranlucentTextColor = Color.parseColor("#80666666")
    private val backgroundColor = Color.parseColor("#FAFAFA")
    private val accentColor = Color.parseColor("#367DF7")
    // 默认字号 12dp，换算为像素
    private var textSize =
        (12 * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

    private fun applyAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        // Without attrs the defaults stay; for example, 12 dp at density 3 gives (36 +
        // 0.5).toInt() = 36 px.
        if (attrs == null) {
            return
        }

        val attrs_array =
            context.obtainStyledAttributes(attrs, R.styleable.CustomSwitchButton, defStyleAttr, 0)
        // getDimension returns pixels and falls back to the current default; toInt drops any
        // fraction.
        textSize =
            attrs_array.getDimension(R.styleable.CustomSwitchButton_textSize, textSize.toFloat())
                .toInt()
        fillParent = attrs_array.getBoolean(R.styleable.CustomSwitchButton_isFillParent, false)
        attrs_array.recycle()
    }
}
