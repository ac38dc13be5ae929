/*
 * A purchase-page title bar with a left image and one right button whose label and end icon come
 * from a fixed set of three states. The two-argument constructor copies XML attributes into
 * fields. onFinishInflate inflates the layout, binds the views, starts the button in state 1,
 * applies the left image and sends taps to the listener given to setRightClickListener.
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

class CMPurchaseTitleBar : LinearLayout {

    private lateinit var rightButton: CMButtonFirstNavWhite
    private lateinit var imageView: ImageView   //左侧图标
    private lateinit var prevLevelLayout: RelativeLayout

    private var rightButtonImage: Drawable? = null
    private var rightButtonText : String? = null    //按钮文字
    private var lifeImage: Drawable? = null         //左侧图标

    // 定义一个lambda表达式变量
    private var rightClickListener: (() -> Unit)? = null

    constructor(context: Context) : super(context)

    @SuppressLint("Recycle")
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        context.obtainStyledAttributes(attrs, R.styleable.CMPurchaseTitleBar).apply {
            rightButtonImage = getDrawable(R.styleable.CMPurchaseTitleBar_rightButtonIm)
            rightButtonText = getString(R.styleable.CMPurchaseTitleBar_rightButtonText)
            lifeImage = getDrawable(R.styleable.CMPurchaseTitleBar_lifeIm)
            recycle()

        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        LayoutInflater.from(context).inflate(R.layout.purchase_title_bar, this, true).apply {
            imageView = findViewById(R.id.prev_level_left_im)
            rightButton = findViewById(R.id.prev_level_right_button_black)
            prevLevelLayout = findViewById(R.id.prev_level_rl)

            // This sets the first label and icon; a later setButtonState call replaces them.
            setButtonState(1)

            lifeImage?.let { lifeImage -> imageView.setImageDrawable(lifeImage) }

            rightButton.setOnClickListener { onRightButtonClick() }

        }
    }

    //按钮状态 1:定制套餐 2:智能修图体验 3:联系客服
    fun setButtonState(number: Int){
        // This needs rightButton, so call it only after onFinishInflate. A number other than 1, 2
        // or 3 leaves the current text and icon unchanged. The zeros passed to
        // setCompoundDrawablesWithIntrinsicBounds mean no drawable, so only the end slot gets an
        // icon, and states 1 and 3 share that icon.
        if (number ==1){
            rightButton.text =  "定制套餐"
            rightButton.setCompoundDrawablesWithIntrinsicBounds(0, 0,R.drawable.icon_service, 0)
        }else  if (number ==2){
            rightButton.text =  "智能修图体验"
            rightButton.setCompoundDrawablesWithIntrinsicBounds(0, 0,R.drawable.icon_ai, 0)
        }else if (number ==3){
            rightButton.text =  "联系客服"
            rightButton.setCompoundDrawablesWithIntrinsicBounds(0, 0,R.drawable.icon_service, 0)
        }
    }

    /**
     * A tap before setRightClickListener has been called does nothing.
     */
    private fun onRightButtonClick() {
        rightClickListener?.invoke()
    }

    /**
     * 设置点击监听器
     */
    fun setRightClickListener(listener: () -> Unit) {
        rightClickListener = listener
    }
}
