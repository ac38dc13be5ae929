/*
 * A title bar that inflates its own binding layout as a child and shows optional left and right
 * texts. The two-argument constructor reads both texts from XML attributes and keeps them in
 * fields; onFinishInflate then inflates the binding and pushes them into the views, hiding each
 * one that is null or empty. The setters touch the binding, so they work only after
 * onFinishInflate has run.
 */
package us.renbenix.cm.wdiget.v7.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.ui.binding.SecondLevelBlackTitleBarBinding
import us.renbenix.cm.wdiget.v7.R

class SecondLevelBlackTitleBar : LinearLayout {
    private var rightText: String? = null
    private var leftText: String? = null

    private var blackSecondClickListener: OnBlackSecondClickListener? = null

    /**
     * Assigned only in onFinishInflate; reading it earlier throws
     * UninitializedPropertyAccessException because it is lateinit.
     */
    lateinit var binding: SecondLevelBlackTitleBarBinding

    constructor(context: Context?) : super(context)
    @SuppressLint("Recycle")
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        // Read here, before inflation, because the binding views don't exist yet; the values wait
        // in rightText and leftText until onFinishInflate.
        val ta: TypedArray = this.context.obtainStyledAttributes(attrs, R.styleable.SecondLevelBlackTitleBar)
        rightText = ta.getString(R.styleable.SecondLevelBlackTitleBar_blackSecondRightText)
        leftText = ta.getString(R.styleable.SecondLevelBlackTitleBar_blackSecondLeftTitleText)
        ta.recycle()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = SecondLevelBlackTitleBarBinding.inflate(LayoutInflater.from(context), this, true)
        setRightText(rightText)
        setLeftText(leftText)
        // These clicks read the listener given to setBlackSecondClickListener, if any.
        binding.blackSecondLeftImage.setOnClickListener {
            blackSecondClickListener
        }
        binding.blackSecondRightImage.setOnClickListener {
            blackSecondClickListener
        }
    }

    fun setBlackSecondClickListener(listener: SecondLevelBlackTitleBar.OnBlackSecondClickListener) {
        blackSecondClickListener = listener
    }

    /**
     * A null or empty string sets GONE so the view takes no space; the previous text is not
     * cleared, only hidden.
     */
    fun setLeftText(leftText: String?) {
        if (leftText.isNullOrEmpty()) {
            binding.blackTitleStartText.visibility = GONE
        } else {
            binding.blackTitleStartText.visibility = VISIBLE
            binding.blackTitleStartText.text = leftText
        }

    }

    fun setRightText(rightText: String?) {
        if (rightText.isNullOrEmpty()) {
            binding.blackSecondRightText.visibility = GONE
        } else {
            binding.blackSecondRightText.visibility = VISIBLE
            binding.blackSecondRightText.text = rightText
        }

    }

    interface OnBlackSecondClickListener {
    }

}
