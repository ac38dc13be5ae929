package us.renbenix.cm.wdiget.v7.view.wheelview

import android.content.Context
import android.view.MotionEvent
import android.view.VelocityTracker
import android.widget.Scroller
import app.option.OnWheelChangedListener

/**
 * Scrolls a WheelView: drag and fling move the wheel, which then settles on the nearest item;
 * the listener hears each change of the current index.
 */
class WheelScroller(context: Context, private val wheelView: WheelView) : Scroller(context) {

    var listener: OnWheelChangedListener? = null

    /** Pixels scrolled from item 0 at the centre. */
    private var scrollY = 0
    private var lastIndex = 0
    private var lastTouchY = 0f
    private var velocityTracker: VelocityTracker? = null

    private val itemHeight get() = maxOf(wheelView.itemHeight, 1)

    fun centerIndex(): Int = Math.floorDiv(scrollY + itemHeight / 2, itemHeight)

    fun scrollOffset(): Int = scrollY - centerIndex() * itemHeight

    fun currentIndex(): Int {
        val size = wheelView.itemSize
        if (size == 0) return -1
        val index = centerIndex()
        return if (wheelView.isCyclic) Math.floorMod(index, size) else index.coerceIn(0, size - 1)
    }

    fun reset() {
        forceFinished(true)
        scrollY = 0
        lastIndex = 0
    }

    fun scrollTo(index: Int, animated: Boolean) {
        forceFinished(true)
        val target = index * itemHeight
        if (animated) {
            startScroll(0, scrollY, 0, target - scrollY)
        } else {
            scrollY = target
            notifyChanged()
        }
        wheelView.invalidate()
    }

    fun computeScroll() {
        if (computeScrollOffset()) {
            scrollY = currY
            notifyChanged()
            wheelView.invalidate()
        } else if (velocityTracker == null && scrollOffset() != 0) {
            startScroll(0, scrollY, 0, -scrollOffset())
            wheelView.invalidate()
        }
    }

    fun onTouch(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                forceFinished(true)
                velocityTracker = VelocityTracker.obtain()
                velocityTracker?.addMovement(event)
                lastTouchY = event.y
            }
            MotionEvent.ACTION_MOVE -> {
                velocityTracker?.addMovement(event)
                scrollY = clamp(scrollY + (lastTouchY - event.y).toInt())
                lastTouchY = event.y
                notifyChanged()
                wheelView.invalidate()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                val tracker = velocityTracker
                velocityTracker = null
                tracker?.addMovement(event)
                tracker?.computeCurrentVelocity(1000)
                val velocity = tracker?.yVelocity?.toInt() ?: 0
                tracker?.recycle()
                if (wheelView.isCyclic) {
                    fling(0, scrollY, 0, -velocity, 0, 0, Int.MIN_VALUE, Int.MAX_VALUE)
                } else {
                    fling(0, scrollY, 0, -velocity, 0, 0, 0, maxScrollY())
                }
                // Land on an item: the fling ends on the nearest item's position.
                finalY = clamp(Math.round(finalY.toFloat() / itemHeight) * itemHeight)
                wheelView.invalidate()
            }
        }
        return true
    }

    private fun maxScrollY() = maxOf(wheelView.itemSize - 1, 0) * itemHeight

    private fun clamp(y: Int) = if (wheelView.isCyclic) y else y.coerceIn(0, maxScrollY())

    private fun notifyChanged() {
        val index = currentIndex()
        if (index != lastIndex && index >= 0) {
            val old = lastIndex
            lastIndex = index
            listener?.onWheelChanged(wheelView, old, index)
        }
    }
}
