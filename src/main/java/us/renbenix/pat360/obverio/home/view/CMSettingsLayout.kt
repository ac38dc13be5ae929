/*
 * Shows one settings row. The constructor reads the right-side text, icon and icon visibility from
 * XML attributes and holds them in fields. onFinishInflate applies them to the inflated views, and
 * setRightText can replace the text afterwards.
 */
package us.renbenix.pat360.obverio.home.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.android.AndroidExtensions.setVisibleOrGone
import app.home.binding.SettingsItemBinding
import us.renbenix.pat360.obverio.home.R

class CMSettingsLayout : LinearLayout {

    //binding延迟初始化
    private val bindingLazy = lazy {
        inflateBinding(this)
    }
    private val binding by bindingLazy

    private var rightText: String? = null
    private var rightIcon: Drawable? = null
    /**
     * Read from the hideRightIcon attribute with false as the default, so the right icon shows
     * unless the attribute is set.
     */
    private var hideRightIcon: Boolean = false

    private fun inflateBinding(layout: CMSettingsLayout): SettingsItemBinding {
        val layoutInflater = LayoutInflater.from(layout.context)
        return SettingsItemBinding.inflate(layoutInflater, layout, true)
    }

    constructor(context: Context) : super(context)

    @SuppressLint("Recycle")
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.CMSettingsLayout)
        rightText = typedArray.getString(R.styleable.CMSettingsLayout_rightText)
        rightIcon = typedArray.getDrawable(R.styleable.CMSettingsLayout_rightIcon)
        hideRightIcon = typedArray.getBoolean(R.styleable.CMSettingsLayout_hideRightIcon, false)
        typedArray.recycle()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        binding.rightTv.run {
            text = rightText
            // The attribute drawable goes in the text's left slot. A null drawable leaves that
            // slot empty.
            setCompoundDrawablesWithIntrinsicBounds(rightIcon, null, null, null)
        }
        binding.rightIcon.setVisibleOrGone(!hideRightIcon)
    }

    /**
     * Writes straight to the view. A call made before onFinishInflate gets overwritten there by
     * the XML text.
     */
    fun setRightText(text: String) {
        binding.rightTv.text = text
    }
}
