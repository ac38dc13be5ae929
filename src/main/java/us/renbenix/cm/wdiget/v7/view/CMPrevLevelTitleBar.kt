/*
 * A title bar with a left image and one right-hand control, which is a white button, a black
 * button or a plain text label. The two-argument constructor copies XML attributes into fields.
 * onFinishInflate then inflates the layout, binds the child views and uses those fields to decide
 * which control is visible. Both buttons forward taps to the single listener set through
 * setRightClickListener.
 */
package us.renbenix.cm.wdiget.v7.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import us.renbenix.cm.wdiget.v7.R

@SuppressLint("ViewConstructor")
class CMPrevLevelTitleBar : LinearLayout {

    /**
     * These are bound only in onFinishInflate, which the framework calls after XML inflation;
     * reading them earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var whiteButton: CMButtonFirstNavWhite
    private lateinit var imageView: ImageView
    private lateinit var blackButton: CMButtonFirstNavBlack
    private lateinit var rightTextView: CMTextSmall12Gray999999
    private lateinit var prevLevelLayout: RelativeLayout

    private var whiteBackground = false
    private var lifeImage: Drawable? = null
    private var rightText : String? = null

    private var viewRightText : String? = null
    private var viewRightTextIcon: Drawable? = null
    private var rightButtonState : Boolean = false //false文案 true Button
    private var rightViewNull: Boolean = false

    // 定义一个lambda表达式变量
    private var rightClickListener: (() -> Unit)? = null

    /**
     * This constructor reads no attributes, so every flag stays false and no image or text is
     * applied; the black button is the one that would be shown.
     */
    constructor(context: Context) : super(context)

    @SuppressLint("ResourceType", "Recycle")
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        context.obtainStyledAttributes(attrs, R.styleable.CMPrevLevelTitleBar).apply {
            whiteBackground = getBoolean(R.styleable.CMPrevLevelTitleBar_whiteBackgroundState, false)
            lifeImage = getDrawable(R.styleable.CMPrevLevelTitleBar_prevLevelLifeIm)
            rightText = getString(R.styleable.CMPrevLevelTitleBar_rightText)

            viewRightText = getString(R.styleable.CMPrevLevelTitleBar_viewRightText)
            viewRightTextIcon = getDrawable(R.styleable.CMPrevLevelTitleBar_viewRightTextIcon)
            rightButtonState = getBoolean(R.styleable.CMPrevLevelTitleBar_rightButtonState, false)
            rightViewNull = getBoolean(R.styleable.CMPrevLevelTitleBar_rightViewNull,false)
            // Returns the TypedArray to the framework; every value needed has already been copied
            // into fields.
            recycle()
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // With attachToRoot set to true the call returns this bar, so the findViewById lookups
        // inside apply search the newly added children.
        LayoutInflater.from(context).inflate(R.layout.prev_level_title_bar, this, true).apply {
            imageView = findViewById(R.id.prev_level_left_im)
            whiteButton = findViewById(R.id.prev_level_right_button_white)
            blackButton = findViewById(R.id.prev_level_right_button_black)
            rightTextView = findViewById(R.id.prev_level_right_text)
            prevLevelLayout = findViewById(R.id.prev_level_rl)

            lifeImage?.let { lifeImage -> imageView.setImageDrawable(lifeImage) }

            blackButton.setOnClickListener { onBlackButtonClick() }
            whiteButton.setOnClickListener { onWhiteButtonClick() }

            // There are three cases. A white background with rightButtonState shows the white
            // button with viewRightText and its end icon. A white background without it shows the
            // text label with rightText. A dark background always shows the black button, and
            // applies viewRightText and the icon only when rightButtonState is true.
            if (whiteBackground){
                blackButton.visibility =GONE
                if (rightButtonState ==true) {
                    rightTextView.visibility = GONE
                    whiteButton.visibility = VISIBLE
                    viewRightText?.let { whiteButton.text = viewRightText }
                    viewRightTextIcon?.let { whiteButton.setCompoundDrawablesWithIntrinsicBounds(null, null,viewRightTextIcon, null) }
                }else{
                    rightTextView.visibility = VISIBLE
                    whiteButton.visibility = GONE
                    rightText?.let { rightTextView.text = rightText }
                }
            }else{
                blackButton.visibility = VISIBLE
                rightTextView.visibility = GONE

                if (rightButtonState ==true){
                    blackButton.visibility = VISIBLE
                    viewRightText?.let { blackButton.text =  viewRightText }
                    viewRightTextIcon?.let { blackButton.setCompoundDrawablesWithIntrinsicBounds(null, null,viewRightTextIcon, null) }
                }
                whiteButton.visibility =GONE
            }
            // This is checked last, so it overrides every branch above and leaves the right side
            // empty.
            if (rightViewNull ==true){
                blackButton.visibility = GONE
                rightTextView.visibility = GONE
                whiteButton.visibility = GONE
            }

        }
    }

    /**
     * Both handlers do the same thing; if no listener has been set, a tap is ignored.
     */
    private fun onBlackButtonClick() {
        rightClickListener?.invoke()
    }

    private fun onWhiteButtonClick() {
        rightClickListener?.invoke()
    }

    /**
     * 设置点击监听器
     */
    fun setRightClickListener(listener: () -> Unit) {
        rightClickListener = listener
    }
}
