package us.renbenix.cm.wdiget.v7.view.wheelview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.text.TextPaint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import app.option.OnWheelChangedListener
import app.option.SelectableOption
import us.renbenix.cm.wdiget.v7.R

open class WheelView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private val entryList: MutableList<SelectableOption<*>> = arrayListOf()
    private val backgroundPaint: Paint = Paint()

    private var leftRadius: Float = 0.toFloat()
    private var rightRadius: Float = 0.toFloat()


    @JvmField
    var centerRect: Rect? = null
    @JvmField
    var topRect: Rect? = null
    @JvmField
    var bottomRect: Rect? = null

    var mCyclic: Boolean = false

    /**
     * Returns if wheel view is cyclic.

     * @return `true` if cyclic else `false`
     */
    /**
     * Sets the behavior for the ends of wheels list.
     *
     *  * If cyclic is enabled, the end of wheels list is loop to the first item.
     *  * otherwise, nothing happens when reach the end of the wheels.
     *

     * @param cyclic `true` if enabled else `false`
     */
    var isCyclic: Boolean
        get() = mCyclic
        set(cyclic) {
            // The scroller is reset whenever cyclic mode changes, as it is when the entries are
            // replaced.
            mCyclic = cyclic
            scroller.reset()
            invalidate()
        }

    /**
     * Gets the count of items to be shown in the wheel view.
     */
    @JvmField
    var itemCount: Int = 0

    /**
     * Gets the width of item in pixels.
     *
     * @see R.styleable.WheelView_wheelItemWidth
     */
    /**
     * Sets the width of item in pixel.

     * @param width the width of item in pixel
     */
    var mItemWidth: Int = 0

    /**
     * Gets the height of item in pixels.
     *
     * @see R.styleable.WheelView_wheelItemHeight
     */
    /**
     * Sets the height of item in pixel.
     *
     * @param height the height of item in pixel
     */
    @JvmField
    var itemHeight: Int = 0

    /**
     * Gets the text paint of unselected items.
     */
    @JvmField
    var textPaint: TextPaint

    /**
     * Gets the text paint of selected item.
     */
    @JvmField
    var selectedTextPaint: TextPaint

    /**
     * Gets the divider drawing paint.
     */
    var mDividerPaint: Paint

    /**
     * Gets the highlight paint.
     */
    var mHighlightPaint: Paint

    /**
     * Gets the number of data entries of the wheel view.

     * @see .setEntries
     */
    val itemSize: Int
        get() = entryList.size

    /**
     * Gets the helper object to scroller the wheel view.
     */
    @JvmField
    var scroller: WheelScroller

    /**
     * Gets the text of the current selected item.
     *
     * @see .getCurrentIndex
     * @see .isCyclic
     */
    val currentItem: CharSequence
        get() = getItem(currentIndex).displayedName


    /**
     * Example: no padding, itemHeight 40 and itemCount 9 give 360.
     */
    open val prefHeight: Int
        get() = paddingTop + paddingBottom + itemHeight * itemCount

    val prefWidth: Int
        get() = paddingLeft + paddingRight + mItemWidth

    /**
     * Gets the current color of unselected items.
     */
    /**
     * Sets the color of unselected items.
     *
     * @param color the color of unselected items.
     */
    var textColor: Int
        get() = textPaint.color
        set(color) {
            textPaint.color = color
            invalidate()
        }

    /**
     * Gets the current color of selected item.
     */
    /**
     * Sets the color of selected item.
     *
     * @param color the color of selected item.
     */
    var selectedTextColor: Int
        get() = selectedTextPaint.color
        set(color) {
            selectedTextPaint.color = color
            invalidate()
        }

    /**
     * Gets the text size in pixels.
     *
     * @return the text size in pixels.
     */
    val textSize: Float
        get() = textPaint.textSize

    /**
     * Gets or sets the change listener held by the scroller.
     */
    var onWheelChangedListener: OnWheelChangedListener?
        get() = scroller.listener
        set(listener) {
            scroller.listener = listener
        }

    init {
        backgroundPaint.color = Color.parseColor("#F7F7F7")
        val a = context.obtainStyledAttributes(
                attrs, R.styleable.WheelView)
        val cyclic = a.getBoolean(R.styleable.WheelView_wheelCyclic, false)
        // Defaults to 9 visible rows when the attribute is absent.
        val contCount = a.getInt(R.styleable.WheelView_wheelItemCount, 9)
        val itemWidth = a.getDimensionPixelOffset(R.styleable.WheelView_wheelItemWidth, resolveDimensionOffset(R.dimen.wheel_item_width))
        val itemHeight = a.getDimensionPixelOffset(R.styleable.WheelView_wheelItemHeight, resolveDimensionOffset(R.dimen.wheel_item_height))
        val textSize = a.getDimensionPixelSize(R.styleable.WheelView_wheelTextSize, resolveDimensionSize(R.dimen.wheel_text_size))
        val textColor = a.getColor(R.styleable.WheelView_wheelTextColor, resolveColor(R.color.wheel_text_color))
        val selectedTextColor = a.getColor(R.styleable.WheelView_wheelSelectedTextColor, resolveColor(R.color.wheel_selected_text_color))
        val dividerColor = a.getColor(R.styleable.WheelView_wheelDividerColor, resolveColor(R.color.bg_orange))
        val highlightColor = a.getColor(R.styleable.WheelView_wheelHighlightColor, resolveColor(R.color.wheel_highlight_color))
        leftRadius = a.getDimension(R.styleable.WheelView_wheelLeftRadius, 0f)
        rightRadius = a.getDimension(R.styleable.WheelView_wheelRightRadius, 0f)
        a.recycle()

        this.mCyclic = cyclic
        this.itemCount = contCount
        this.mItemWidth = itemWidth
        this.itemHeight = itemHeight

        this.textPaint = TextPaint().apply {
            isAntiAlias = true
        }
        textPaint.textAlign = Paint.Align.CENTER
        textPaint.textSize = textSize.toFloat()
        textPaint.color = textColor

        this.selectedTextPaint = TextPaint().apply {
            isAntiAlias = true
        }
        selectedTextPaint.textAlign = Paint.Align.CENTER
        selectedTextPaint.textSize = textSize.toFloat()
        selectedTextPaint.color = selectedTextColor

        mDividerPaint = Paint().apply {
            isAntiAlias = true
        }
        mDividerPaint.strokeWidth = resources.getDimensionPixelOffset(R.dimen.wheel_divider_height).toFloat()
        mDividerPaint.color = dividerColor

        mHighlightPaint = Paint().apply {
            isAntiAlias = true
        }
        mHighlightPaint.style = Paint.Style.FILL
        mHighlightPaint.color = highlightColor

        scroller = WheelScroller(context, this)
    }

    fun resolveColor(id: Int): Int {
        return resources.getColor(id)
    }

    fun resolveDimensionOffset(id: Int): Int {
        return resources.getDimensionPixelOffset(id)
    }

    fun resolveDimensionSize(id: Int): Int {
        return resources.getDimensionPixelSize(id)
    }

    /**
     * Scroll animation state lives in the scroller, which drives redraws from here.
     */
    override fun computeScroll() {
        scroller.computeScroll()
    }

    private fun drawBackground(canvas: Canvas) {
        // leftRadius is passed as the x radius and rightRadius as the y radius of every corner.
        canvas.drawRoundRect(centerRect!!.left.toFloat(), centerRect!!.top.toFloat(), centerRect!!.right.toFloat(), centerRect!!.bottom.toFloat(), leftRadius, rightRadius, backgroundPaint)
    }

    private fun drawHighlight(canvas: Canvas) {
        canvas.drawRect(centerRect!!, mHighlightPaint)
    }

    protected open fun drawItem(canvas: Canvas, index: Int, offset: Int) {
        // A null text (empty list, or an out-of-range index when not cyclic) means nothing is
        // drawn for this slot.
        val itemText = getItemText(index) ?: return
        val centerX = centerRect!!.centerX()
        val centerY = centerRect!!.centerY()
        // Vertical distance from the centre band to this item. Example: itemHeight 50, index one
        // past centerIndex, offset 20 gives space 30, so the item straddles the lower edge of the
        // band.
        val space = (index - scroller.centerIndex()) * itemHeight - offset
        val fontMetrics = textPaint.fontMetrics
        // Half of (top + bottom) font metrics; subtracting it centres the glyphs vertically on the
        // baseline position instead of sitting them on it.
        val offsetY = ((fontMetrics.top + fontMetrics.bottom) / 2).toInt()
        // An item crossing a band edge is drawn twice, once with each paint and each clipped to
        // its own rect, so its colour changes exactly at the edge.
        if (space > 0 && space < itemHeight) {
            // start to draw
            canvas.save()
            canvas.clipRect(centerRect!!)
            canvas.drawText(itemText, 0, itemText.length, centerX.toFloat(), (centerY + space - offsetY).toFloat(), selectedTextPaint)
            canvas.restore()

            // end to draw
            canvas.save()
            canvas.clipRect(bottomRect!!)
            canvas.drawText(itemText, 0, itemText.length, centerX.toFloat(), (centerY + space - offsetY).toFloat(), textPaint)
            canvas.restore()

        } else if (space >= itemHeight) {
            // end to draw
            canvas.save()
            canvas.clipRect(bottomRect!!)
            canvas.drawText(itemText, 0, itemText.length, centerX.toFloat(), (centerY + space - offsetY).toFloat(), textPaint)
            canvas.restore()
        } else if (space < 0 && space > -itemHeight) {
            // start to draw
            canvas.save()
            canvas.clipRect(centerRect!!)
            canvas.drawText(itemText, 0, itemText.length, centerX.toFloat(), (centerY + space - offsetY).toFloat(), selectedTextPaint)
            canvas.restore()

            // end to draw
            canvas.save()
            canvas.clipRect(topRect!!)
            canvas.drawText(itemText, 0, itemText.length, centerX.toFloat(), (centerY + space - offsetY).toFloat(), textPaint)
            canvas.restore()

        } else if (space <= -itemHeight) {
            // start to draw
            canvas.save()
            canvas.clipRect(topRect!!)
            canvas.drawText(itemText, 0, itemText.length, centerX.toFloat(), (centerY + space - offsetY).toFloat(), textPaint)
            canvas.restore()
        } else {
            // space eq 0
            canvas.save()
            canvas.clipRect(centerRect!!)
            canvas.drawText(itemText, 0, itemText.length, centerX.toFloat(), (centerY + space - offsetY).toFloat(), selectedTextPaint)
            canvas.restore()
        }
    }

    private fun drawItems(canvas: Canvas) {
        val centerIndex = scroller.centerIndex()
        val scrollOffset = scroller.scrollOffset()
        // Half the visible rows, rounded up. Example: itemCount 9 gives 5, so indexes
        // centerIndex-5 until centerIndex+5 are drawn.
        val count = (itemCount + 1) / 2

        val min: Int
        val max: Int
        // While scrolling, one extra row is added on the side that is moving into view so no gap
        // shows at that edge.
        if (scrollOffset < 0) {
            min = centerIndex - count - 1
            max = centerIndex + count
        } else if (scrollOffset > 0) {
            min = centerIndex - count
            max = centerIndex + count + 1
        } else {
            min = centerIndex - count
            max = centerIndex + count
        }

        for (index in min until max) {
            drawItem(canvas, index, scrollOffset)
        }
    }

    /**
     * No wrapping and no range check here, unlike getItemText; index must be within 0 until
     * itemSize or the list throws.
     */
    fun getItem(index: Int): SelectableOption<*> {
        return entryList[index]
    }

    fun getItemText(index: Int): String? {
        val count = entryList.size
        if (count == 0) return null
        if (this.isCyclic) {
            // The Kotlin remainder keeps the sign of the dividend, so negatives are shifted up.
            // Example: index -1 with 5 entries gives -1, then 4.
            var itemIndex = index % count
            if (itemIndex < 0) {
                itemIndex += count
            }
            return entryList[itemIndex].displayedName
        } else if (index in 0..(count - 1)) {
            return entryList[index].displayedName
        }

        return null
    }

    /**
     * Gets the current selected item index; setting it scrolls there without animation.
     */
    var currentIndex: Int
        get() = scroller.currentIndex()
        set(index) {
            // Setting the index always jumps without animation; use scrollToIndex to animate.
            scrollToIndex(index, false)
        }

    /**
     * Returns the view's own list, so it reflects later calls to setEntries.
     */
    fun getEntries(): List<SelectableOption<*>> {
        return entryList
    }

    fun setEntries(entries: Collection<SelectableOption<*>>) {
        this.entryList.clear()
        // The entries are copied into the view's own list; later changes to the passed collection
        // are not seen.
        if (entries.isNotEmpty()) this.entryList.addAll(entries)
        scroller.reset()
        invalidate()
    }

    fun setTextSize(textSize: Int) {
        // Both paints must share one size because an item crossing a band edge is drawn with both,
        // and the two halves have to line up.
        textPaint.textSize = textSize.toFloat()
        selectedTextPaint.textSize = textSize.toFloat()
        invalidate()
    }

    fun scrollToIndex(index: Int, animated: Boolean) {
        scroller.scrollTo(index, animated)
    }

    override fun onDraw(canvas: Canvas) {
        drawHighlight(canvas)
        drawBackground(canvas)
        drawItems(canvas)
    }

    /**
     * The three rects are only created here, and drawing dereferences them with !!, so nothing can
     * be drawn before the first measure.
     */
    private fun layoutRects() {
        val contentLeft = paddingLeft
        val contentRight = measuredWidth - paddingRight
        val contentTop = paddingTop
        val contentBottom = measuredHeight - paddingBottom

        // Integer division: with an odd itemHeight such as 45 the centre band is 44 pixels tall.
        val centerY = (contentTop + contentBottom) / 2

        centerRect = Rect()
        centerRect!!.left = contentLeft
        centerRect!!.right = contentRight
        centerRect!!.top = centerY - itemHeight / 2
        centerRect!!.bottom = centerY + itemHeight / 2

        topRect = Rect()
        topRect!!.left = contentLeft
        topRect!!.right = contentRight
        topRect!!.top = contentTop
        // The top and bottom rects meet the centre band exactly, so the clip regions in drawItem
        // neither overlap nor leave a gap.
        topRect!!.bottom = centerY - itemHeight / 2

        bottomRect = Rect()
        bottomRect!!.left = contentLeft
        bottomRect!!.right = contentRight
        bottomRect!!.top = centerY + itemHeight / 2
        bottomRect!!.bottom = contentBottom
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = View.MeasureSpec.getMode(widthMeasureSpec)
        val width = View.MeasureSpec.getSize(widthMeasureSpec)
        val heightMode = View.MeasureSpec.getMode(heightMeasureSpec)
        val height = View.MeasureSpec.getSize(heightMeasureSpec)

        // Only EXACTLY takes the spec size; AT_MOST is handled like UNSPECIFIED, so the preferred
        // size may exceed the parent limit.
        if (widthMode == View.MeasureSpec.EXACTLY && heightMode == View.MeasureSpec.EXACTLY) {
            setMeasuredDimension(width, height)
        } else if (widthMode == View.MeasureSpec.EXACTLY) {
            setMeasuredDimension(width, prefHeight)
        } else if (heightMode == View.MeasureSpec.EXACTLY) {
            setMeasuredDimension(prefWidth, height)
        } else {
            setMeasuredDimension(prefWidth, prefHeight)
        }

        layoutRects()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // All touch handling, including the return value, is delegated to the scroller.
        return scroller.onTouch(event)
    }
}
