/*
 * Segmented switch: setData fills binding.llSwitcher with one TextView per string, keeps them in
 * textViews by index and colors them through the isEnable callback. Once the checked item has been
 * laid out, it snaps binding.ivSlider onto that item. A tap calls onClick, and only a true result
 * moves the selection through setCheckedPosition. That method recolors the old item after 100 ms
 * and the new one after 200 ms, and animates the slider's translation and width scale over 300 ms.
 * currentPosition, textViews and isEnable are shared by these paths, so setData has to run before
 * setCheckedPosition or updateTextColors, which index textViews directly.
 */
package us.renbenix.cm.wdiget.v7.view

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.util.AttributeSet
import android.util.SparseArray
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import app.ui.binding.ViewCustomSwitchButton2Binding
import com.hjq.shape.view.ShapeImageView
import us.renbenix.cm.wdiget.v7.R

/**
 * @desc: 切换按钮
 */
class CMSwitchButton2 @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * binding.llSwitcher hosts the item TextViews, and binding.ivSlider is the highlight that is
     * sized and moved onto the checked item.
     */
    private val binding = ViewCustomSwitchButton2Binding.inflate(LayoutInflater.from(context), this)
    /**
     * Index of the checked item; it stays 0 until setData or setCheckedPosition sets it.
     */
    private var currentPosition = 0
    /**
     * Set from the isFillParent attribute and read by createTextView, so it is fixed before
     * setData builds any item.
     */
    private var fillParent = false
    /**
     * Item TextViews by position; each rebuild in setData overwrites indices 0 to list size minus
     * one.
     */
    private val textViews = SparseArray<TextView>()
    private val textColorNormal = Color.parseColor("#666666")
    /**
     * Same gray as textColorNormal with alpha 0x80, roughly half opacity.
     */
    private val textColorDisabled = Color.parseColor("#80666666")
    private val textColorSelected = Color.parseColor("#ffffff")
    /**
     * Default of 12 dp in pixels, rounded: at density 2.75, 12 × 2.75 + 0.5 = 33.5, which
     * truncates to 33 px. It uses the system display density, not the context's.
     */
    private var textSize = (12 * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
    /**
     * Last list shown; setData compares it with equals to skip rebuilding identical content.
     */
    private var items = emptyList<String>()  // 判断是否需要更新UI

    /**
     * Every position counts as enabled until setData supplies a callback.
     */
    private var isEnable: (Int) -> Boolean = ::isEnabledByDefault

    init {
        setBackgroundResource(R.drawable.shape_fafafa_round100)
    }

    /**
     * Runs after the property initializers above, so the default textSize is already in place when
     * the attribute replaces it.
     */
    init {
        readAttributes(attrs, defStyleAttr)
    }

    private fun readAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        // Without an AttributeSet, as when built in code, textSize and fillParent keep their
        // defaults.
        attrs ?: return
        val typedArray = context.obtainStyledAttributes(
            attrs, R.styleable.CustomSwitchButton, defStyleAttr, 0
        )
        // getDimension returns pixels as a float and toInt truncates, so 13.5 px becomes 13.
        textSize = typedArray.getDimension(
            R.styleable.CustomSwitchButton_textSize, textSize.toFloat()
        ).toInt()
        fillParent = typedArray.getBoolean(R.styleable.CustomSwitchButton_isFillParent, false)
        typedArray.recycle()
    }


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)

        // With an exact height, the slider's layout height is set to that height before the
        // children are measured, so the highlight spans the control. Other modes keep the height
        // alignSlider last gave it.
        if (heightMode == MeasureSpec.EXACTLY) {
            binding.ivSlider.updateLayoutParams {
                height = heightSize
            }
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * Shows list with initialCheckedPosition checked, without animation. initialCheckedPosition
     * must be present in textViews; otherwise targetTextView is null and setTextColor throws.
     */
    fun setData(
        list: List<String>,
        initialCheckedPosition: Int,
        isEnable: (position: Int) -> Boolean,
        onClick: (position: Int) -> Boolean
    ) {
        this.isEnable = isEnable
        // A list equal to the current one is not rebuilt; only the previously checked item's color
        // is reset, and only when the checked position changes.
        if (items != list) {
            binding.llSwitcher.removeAllViews()
            // If onClick returns false, the selection and colors stay as they are.
            val onItemClick: (Int, CMSwitchButton2, View) -> Unit = { position, that, v ->
                if (onClick.invoke(position)) {
                    that.setCheckedPosition(position)
                }
            }
            list.forEachIndexed { index, string ->
                val tv = createTextView(string)
                // isEnable only picks the color; disabled items still get a click listener, so
                // onClick must reject them if needed.
                val textColor = if (isEnable(index)) textColorNormal else textColorDisabled
                tv.setTextColor(textColor)
                textViews.put(index, tv)
                // index is captured per item, so each listener reports its own position.
                tv.setOnClickListener { v -> onItemClick(index, this, v) }
                binding.llSwitcher.addView(tv)
            }
        } else if (currentPosition != initialCheckedPosition) {
            // Resets the previously checked item to its normal or disabled color before the new
            // one turns white below.
            applyTextColor(currentPosition, isEnable(currentPosition))
        }
        items = list

        // Set directly rather than through setCheckedPosition, so no delayed recolor or animation
        // happens here.
        currentPosition = initialCheckedPosition
        val targetTextView = textViews[initialCheckedPosition]
        targetTextView.setTextColor(textColorSelected)
        // Posted so that width, height and x hold measured values once layout has run.
        targetTextView.post {
            alignSlider(this, targetTextView)
        }
    }

    /**
     * Snaps the slider to the target by giving it the item's width and height and setting
     * translationX to the item's x.
     */
    private fun alignSlider(
        that: CMSwitchButton2, targetTextView: TextView
    ) {
        val layoutParams = that.binding.ivSlider.layoutParams
        layoutParams.width = targetTextView.width
        layoutParams.height = targetTextView.height
        that.binding.ivSlider.layoutParams = layoutParams
        that.binding.ivSlider.translationX = targetTextView.x
    }

    /**
     * Recolors positions from (position, enabled) pairs: enabled and checked gives white, enabled
     * otherwise gives normal, and disabled always gives gray, even when checked. Example: with
     * currentPosition 2, (2, false) grays item 2 and (0, true) makes item 0 normal. isEnable is
     * not changed, so later setCheckedPosition calls still consult the callback.
     */
    fun updateTextColors(list: List<Pair<Int, Boolean>>) {
        list.forEach {
            val color = if (it.second) {
                if (it.first != currentPosition) {
                    textColorNormal
                } else {
                    textColorSelected
                }
            } else {
                textColorDisabled
            }
            textViews[it.first].setTextColor(color)
        }
    }


    /**
     * Moves the selection with animation; calling it with the current position does nothing.
     * position must exist in textViews.
     */
    fun setCheckedPosition(position: Int) {
        if (currentPosition == position) {
            return
        }
        val previousPosition = currentPosition
        // Evaluated now rather than when the delayed recolor runs, so the color reflects the
        // callback at call time.
        val isNormal = isEnable(previousPosition)
        // The old item returns to its color after 100 ms and the new one turns white after 200 ms,
        // while the slider animates for 300 ms.
        postDelayed({
            applyTextColor(
                previousPosition, isNormal
            )
        }, 100)
        // Updated immediately, so a second call made before the delays finish treats this position
        // as the previous one.
        currentPosition = position
        postDelayed({
            applySelectedTextColor(position)
        }, 200)

        // 动态调整滑块位置和宽度
        val slider = binding.ivSlider
        val targetTextView = textViews[position]
        // Posted so the target's x and width come from a finished layout.
        targetTextView.post {
            animateSlider(slider, targetTextView)
        }

    }

    private fun applySelectedTextColor(position: Int) {
        textViews[position].setTextColor(textColorSelected)
    }

    private fun applyTextColor(position: Int, isEnabled: Boolean) {
        val textColor = if (isEnabled) textColorNormal else textColorDisabled
        textViews[position].setTextColor(textColor)
    }

    private fun animateSlider(slider: ShapeImageView, targetTextView: TextView) {
        // Animates translationX from the slider's current x to the target's x.
        val translationXAnim = ObjectAnimator.ofFloat(
            slider, "translationX", slider.x, targetTextView.x
        )
        // With the pivot on the left edge, scaling stretches the slider rightward and keeps its
        // left edge on the animated translation.
        slider.pivotX = 0f
        // Scale is relative to the layout width set by alignSlider, which scaling does not change:
        // a 120 px slider and a 180 px target give scaleX 1.5.
        val scaleXAnim = ObjectAnimator.ofFloat(
            slider, "scaleX", slider.scaleX, targetTextView.width.toFloat() / slider.width
        )
        AnimatorSet().apply {
            playTogether(translationXAnim, scaleXAnim)
            duration = 300
            start()
        }

    }

    /**
     * Builds one item with content width, full switcher height, 14 dp padding on each side and
     * centered text.
     */
    private fun createTextView(text: String): TextView {
        return TextView(context).apply {
            val params = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT
            )
            // With weight 1 on every item, the LinearLayout shares leftover space equally among
            // them on top of their content sizes.
            if (fillParent) {
                params.weight = 1f
            }
            val horizontalPadding = 14f
            // 14 dp in pixels, rounded: at density 3, 14 × 3 + 0.5 = 42.5, which truncates to 42
            // px.
            setPadding(
                (Resources.getSystem().displayMetrics.density * horizontalPadding + 0.5f).toInt(), 0,
                (horizontalPadding * Resources.getSystem().displayMetrics.density + 0.5f).toInt(), 0
            )
            this.text = text
            layoutParams = params
            gravity = Gravity.CENTER
            setTextSize(this@CMSwitchButton2.textSize.toFloat())
            // textSize already holds pixels, so the pixel unit applies it unscaled; this call
            // replaces the size set on the line above.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, this@CMSwitchButton2.textSize.toFloat())
        }
    }

    /**
     * Default for isEnable, which treats every position as enabled.
     */
    private fun isEnabledByDefault(position: Int): Boolean {
        return true
    }
}
