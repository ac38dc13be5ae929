/*
 * A two-level page title bar that reads optional texts, icons and a mode flag from XML attributes,
 * inflates its child layout once inflation finishes, and shows or hides each child depending on
 * whether its value is set. The boolean secondRightButton picks one of two layouts: a group of up
 * to four right-side text buttons, or a right text, a right icon and the centre title. Each
 * refresh method follows the same rule: a null or empty value hides the view with GONE, otherwise
 * it makes it VISIBLE and applies the value. Clicks reach the companion handlers, and only the
 * close handler forwards anything, to the listener set through setCloseClickListener.
 */
package us.renbenix.cm.wdiget.v7.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import app.ui.binding.SecondLevelTitleBarBinding
import us.renbenix.cm.wdiget.v7.R

/**
 * Description : 二级页面标题栏
 */

class SecondLevelTitleBar : LinearLayout {


    /**
     * Built from code with no attributes, every text and icon stays null and secondRightButton
     * stays false.
     */
    constructor(context: Context?) : super(context)

    /**
     * Reads every styled attribute into the fields before any child view exists; the values are
     * only applied later, in onFinishInflate. The typed array is recycled right after the reads
     * because it is a pooled resource.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.SecondLevelTitleBar)
        titleText = typedArray.getString(R.styleable.SecondLevelTitleBar_titleText)
        leftTitleText = typedArray.getString(R.styleable.SecondLevelTitleBar_leftTitleText)
        rightTwoButtonText = typedArray.getString(R.styleable.SecondLevelTitleBar_rightTwoButtonText)
        rightOneButtonText = typedArray.getString(R.styleable.SecondLevelTitleBar_rightOneButtonText)
        secondLevelRightText = typedArray.getString(R.styleable.SecondLevelTitleBar_secondLevelRightText)
        rightIcon = typedArray.getDrawable(R.styleable.SecondLevelTitleBar_rightIcon)
        secondRightButton = typedArray.getBoolean(R.styleable.SecondLevelTitleBar_secondRightButton, false)
        rightTwoButtonIcon = typedArray.getDrawable(R.styleable.SecondLevelTitleBar_rightTwoButtonIcon)
        rightOneButtonIcon = typedArray.getDrawable(R.styleable.SecondLevelTitleBar_rightOneButtonIcon)
        rightDarkButtonText = typedArray.getString(R.styleable.SecondLevelTitleBar_rightDarkButtonText)
        rightMiddleButtonText = typedArray.getString(R.styleable.SecondLevelTitleBar_rightMiddleButtonText)
        typedArray.recycle()
    }

    /**
     * Assigned only in onFinishInflate, so any refresh or setTitleText call before then throws
     * because the lateinit property is not yet initialized.
     */
    lateinit var binding: SecondLevelTitleBarBinding
    private var titleText: String? = null
    private var leftTitleText: String? = null
    private var rightTwoButtonText: String? = null
    private var rightOneButtonText: String? = null
    private var secondLevelRightText: String? = null
    private var rightIcon: Drawable? = null
    /**
     * Defaults to false, which selects the right-text, icon and title layout.
     */
    private var secondRightButton = false
    private var rightTwoButtonIcon: Drawable? = null
    private var rightOneButtonIcon: Drawable? = null
    private var rightDarkButtonText: String? = null
    private var rightMiddleButtonText: String? = null

    /**
     * The child layout is inflated here, not in a constructor, so the XML attributes have already
     * been read. Listeners are wired before the refresh calls; the left title is refreshed in both
     * modes.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = SecondLevelTitleBarBinding.inflate(LayoutInflater.from(context), this, true)
        binding.secondLeftImage.setOnClickListener { onCloseButtonClick(this, it) }
        binding.endOneButton.setOnClickListener { onRightOneButtonClick(this, it) }
        binding.endTwoButton.setOnClickListener { onRightTwoButtonClick(this, it) }
        binding.secondRightDarkButton.setOnClickListener { onDarkButtonClick(this, it) }
        binding.secondRightMiddleButton.setOnClickListener { onMiddleButtonClick(this, it) }
        binding.secondRightImage.setOnClickListener { onRightIconClick(this, it) }
        refreshLeftTitleText()
        // In button mode the title text is never refreshed, so the title view keeps whatever the
        // layout gives it until setTitleText is called.
        if (secondRightButton) {
            binding.secondRightButtonLl.visibility = VISIBLE
            refreshRightTwoButtonText()
            refreshRightOneButtonText()
            refreshRightDarkButtonText()
            refreshRightMiddleButtonText()
        } else {
            binding.secondRightButtonLl.visibility = View.GONE
            refreshSecondLevelRightText()
            refreshRightIcon()
            refreshTitleText()
        }
    }

    private fun refreshRightDarkButtonText() {
        if (TextUtils.isEmpty(rightDarkButtonText)) {
            binding.secondRightDarkButton.visibility = View.GONE
        } else {
            binding.secondRightDarkButton.visibility = VISIBLE
            binding.secondRightDarkButton.text = rightDarkButtonText
        }
    }

    private fun refreshRightMiddleButtonText() {
        if (TextUtils.isEmpty(rightMiddleButtonText)) {
            binding.secondRightMiddleButton.visibility = View.GONE
        } else {
            binding.secondRightMiddleButton.visibility = VISIBLE
            binding.secondRightMiddleButton.text = rightMiddleButtonText
        }
    }


    /**
     * The trailing icon is applied only when the button text is non-empty. A null icon leaves any
     * compound drawables already on the button as they are.
     */
    private fun refreshRightOneButtonText() {
        if (TextUtils.isEmpty(rightOneButtonText)) {
            binding.endOneButton.visibility = View.GONE
        } else {
            binding.endOneButton.visibility = VISIBLE
            binding.endOneButton.text = rightOneButtonText
            if (rightOneButtonIcon != null) {
                binding.endOneButton.setCompoundDrawablesWithIntrinsicBounds(null, null, rightOneButtonIcon, null)
            }
        }
    }

    private fun refreshRightTwoButtonText() {
        if (TextUtils.isEmpty(rightTwoButtonText)) {
            binding.endTwoButton.visibility = View.GONE
        } else {
            binding.endTwoButton.visibility = VISIBLE
            binding.endTwoButton.text = rightTwoButtonText
            if (rightTwoButtonIcon != null) {
                binding.endTwoButton.setCompoundDrawablesWithIntrinsicBounds(null, null, rightTwoButtonIcon, null)
            }
        }
    }

    fun refreshLeftTitleText() {
        if (TextUtils.isEmpty(leftTitleText)) {
            binding.titleStartText.visibility = View.GONE
        } else {
            binding.titleStartText.visibility = VISIBLE
            binding.titleStartText.text = leftTitleText
        }
    }

    /**
     * The drawable is set as the view's background, so it stretches to the view's bounds.
     */
    fun refreshRightIcon() {
        if (null == rightIcon) {
            binding.secondRightImage.visibility = View.GONE
        } else {
            binding.secondRightImage.visibility = View.VISIBLE
            binding.secondRightImage.background = rightIcon
        }
    }

    fun refreshSecondLevelRightText() {
        if (TextUtils.isEmpty(secondLevelRightText)) {
            binding.secondRightText.visibility = View.GONE
        } else {
            binding.secondRightText.visibility = VISIBLE
            binding.secondRightText.text = secondLevelRightText
        }
    }

    fun refreshTitleText() {
        if (TextUtils.isEmpty(titleText)) {
            binding.titleText.visibility = View.GONE
        } else {
            binding.titleText.visibility = VISIBLE
            binding.titleText.text = titleText
        }
    }

    /**
     * A single-method interface, so a Kotlin lambda can be passed to setCloseClickListener.
     */
    fun interface OnCloseClickListener {
        fun onCloseClick(view: View)
    }

    interface OnSecondClickListener {}

    /**
     * Null until a listener is set; a close click before that does nothing.
     */
    private var closeClickListener: OnCloseClickListener? = null

    fun setCloseClickListener(listener: OnCloseClickListener) {
        closeClickListener = listener
    }

    fun setSecondOnClickListener(listener: OnSecondClickListener) {}

    /**
     * Updates the stored title and redraws it at once, in either mode; an empty string hides the
     * title view.
     */
    fun setTitleText(title: String) {
        titleText = title
        refreshTitleText()
    }

    companion object {
        /**
         * Receives the bar explicitly because companion functions have no instance of their own;
         * the null check guards the forced unwrap on the next line.
         */
        private fun onCloseButtonClick(secondLevelTitleBar: SecondLevelTitleBar, view: View) {
            if (null != secondLevelTitleBar.closeClickListener) {
                secondLevelTitleBar.closeClickListener!!.onCloseClick(view)
            }
        }

        private fun onRightOneButtonClick(secondLevelTitleBar: SecondLevelTitleBar, view: View) {
        }

        private fun onRightTwoButtonClick(secondLevelTitleBar: SecondLevelTitleBar, view: View) {
        }

        private fun onDarkButtonClick(secondLevelTitleBar: SecondLevelTitleBar, view: View) {
        }

        private fun onMiddleButtonClick(secondLevelTitleBar: SecondLevelTitleBar, view: View) {
        }

        private fun onRightIconClick(secondLevelTitleBar: SecondLevelTitleBar, view: View) {
        }


    }
}
