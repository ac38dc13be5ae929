/*
 * Draws a movable, resizable ellipse on top of this layout's child views and turns its position
 * and size into a radial mask parameter. Touches go first to the outer HandleRing. Its four edge
 * handles resize it and its body moves it. Each change runs the ring's callback, which fires
 * onChange and redraws. TouchTarget holds the shared hit test and drag logic, and its TouchTracker
 * turns successive MOVE events into per-event deltas. Any size change resets and recenters the
 * rings, and createMaskParam reads the outer ring's current bound, scaled to the view size,
 * together with the feather seek bar progress.
 */
package us.renbenix.sdk.image.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import androidx.constraintlayout.widget.ConstraintLayout
import databinding.FeatherViewBinding
import geometry.alignBottom
import geometry.alignLeft
import geometry.alignRight
import geometry.alignTop
import geometry.copyRect
import geometry.resizeHeight
import geometry.resizeWidth
import resource.loadDrawable
import us.renbenix.pat360.domain.fliter.R
import us.renbenix.sdk.image.params.MaskCircle
import us.renbenix.sdk.image.params.PGImageParam
import us.renbenix.sdk.image.params.ParamInfo

class PGHollowEllipseView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * 状态改变回调
     */
    var onChange: (() -> Unit)? = null

    /**
     * 是否将形状内外颠倒
     */
    var revertMask = false

    //子控件-根据XML布局顺序执行初始化
    private val featherViewLazy = lazy { FeatherViewBinding.bind(getChildAt(0)) }

    /**
     * Binds child 0 on first access, so the feather layout must be the first child before this is
     * read.
     */
    val featherView by featherViewLazy

    //外环
    private val outerRing = HandleRing("outer", context).apply { callback = { notifyChange(this@PGHollowEllipseView) } }

    //内环(选填)
    private var innerRing: HandleRing? = null

    //构建渲染参数
    fun createMaskParam(
        revert: Boolean? = null, enableMask: Boolean, usedForPaint: Boolean
    ): PGImageParam {
        // Center and radii are divided by the view size, so they are fractions of it: a bound of
        // (250,150,750,650) in a 1000x800 view gives center (0.5, 0.5) and radii 0.25 and 0.3125.
        val outerBound = outerRing.bound
        // A null revert falls back to the view's revertMask, and the feather value is the seek
        // bar's raw progress.
        val maskParam = MaskCircle(
            "mask_type_geometry_radial",
            revert ?: this@PGHollowEllipseView.revertMask,
            outerBound.centerX() / width,
            outerBound.centerY() / height,
            (outerBound.width() / 2) / width,
            (outerBound.height() / 2) / height,
            featherView.seekBar.progress,
            usedForPaint
        )

        // Disabling keeps the center but zeroes both radii, so the parameter still carries a
        // position.
        if (!enableMask) {
            maskParam.radiusX = 0f
            maskParam.radiusY = 0f
        }

        return PGImageParam(ParamInfo(""), maskParam)
    }

    /**
     * 手动刷新布局
     */
    fun relayout() {
        // Replays the current size through onSizeChanged, which resets both rings to their default
        // size and recenters them, discarding any user move or resize.
        onSizeChanged(width, height, width, height)
        invalidate()
    }

    override fun dispatchDraw(canvas: Canvas) {
        // Children are drawn first so the rings appear on top of them.
        super.dispatchDraw(canvas)

        outerRing.drawRing(canvas)

        // The inner ring, when present, gets copyRect applied with the outer ring's bound before
        // it is drawn, so it is drawn against the outer ring's latest rectangle.
        innerRing?.apply {
            bound?.apply { copyRect(outerRing.bound) }
        }

        innerRing?.drawRing(canvas)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // Both sides use w, so the default shape is a circle whose diameter is half the view
        // width. layoutBounds puts it at the origin and centerIn then offsets it: w=1000 and h=800
        // give (250,150,750,650).
        outerRing.layoutBounds(w / 2f, w / 2f)
        outerRing.centerIn(w, h)
        innerRing?.layoutBounds(w / 2f, w / 2f)
        innerRing?.centerIn(w, h)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {

        // The outer ring gets first claim, and the inner ring only sees events the outer ring
        // declines.
        if (outerRing.onTouch(event)) {
            return true
        }

        innerRing?.onTouch(event)

        // Returns true in every case, so this view consumes every gesture, including ones that hit
        // no ring.
        return true
    }

    /**
     * Used as the outer ring's callback: it tells the listener, then requests a redraw of the
     * passed view.
     */
    private fun notifyChange(view: PGHollowEllipseView) {
        onChange?.invoke()
        view.invalidate()
    }

    //提供Bound
    interface BoundProvider {

        /**
         * TouchTarget.hitTest dereferences this with !!, so a target must have a non-null bound
         * whenever it is touched.
         */
        val bound: RectF?

    }

    /**
     * 触摸事件目标基类
     */
    abstract class TouchTarget : BoundProvider {

        /**
         * Each target has its own tracker, so each keeps its own last touch point.
         */
        private val tracker: TouchTracker = TouchTracker()

        var callback: (() -> Unit)? = null

        /**
         * A locked target claims every event without tracking or moving.
         */
        open val isLocked: Boolean = false

        private var dragging = false

        private fun hitTest(event: MotionEvent): Boolean {
            return bound!!.contains(event.x, event.y)
        }

        /**
         * 触摸事件
         */
        open fun onTouch(event: MotionEvent, trackAction: ((dx: Float, dy: Float) -> Unit)? = null): Boolean {
            // While locked, every event is reported as handled, so events never reach later
            // targets.
            if (isLocked) {
                return true
            }

            // 只有拖动中的MOVE事件继续跟踪，其余事件需重新命中
            dragging = when (event.action) {
                MotionEvent.ACTION_DOWN,
                MotionEvent.ACTION_UP -> false

                MotionEvent.ACTION_MOVE -> dragging

                else -> false
            }

            // Outside a drag, any event inside bound is claimed and sets dragging, with track only
            // updating the start point. Inside a drag, the result comes from track and is true for
            // MOVE. Example: a DOWN at (100,100) inside bound records the start, then a MOVE to
            // (110,105) calls trackAction(10, 5).
            dragging = when (dragging) {
                true -> tracker.track(event, trackAction)

                false -> {
                    if (!hitTest(event)) {
                        return false
                    }
                    tracker.track(event, null)
                    true
                }
            }

            // False leaves the event for the next target.
            return dragging
        }

        /**
         * 触摸事件跟踪
         */
        private class TouchTracker {

            /**
             * Last seen touch point, updated on every DOWN and MOVE, so each delta is measured
             * from the previous event, not from the gesture start.
             */
            private val start = PointF()

            private val delta = PointF()

            /**
             * 开始追踪事件
             *   actionBlock  x、y方向的位移回调
             */
            fun track(event: MotionEvent, actionBlock: ((dx: Float, dy: Float) -> Unit)?): Boolean {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        start.x = event.x
                        start.y = event.y
                    }

                    MotionEvent.ACTION_MOVE -> {
                        delta.x = event.x - start.x
                        delta.y = event.y - start.y

                        // No delta is reported while the stored point is exactly (0,0), for
                        // example on a MOVE that arrives before any DOWN has set it.
                        if (start.x != 0f || start.y != 0f) {
                            actionBlock?.invoke(delta.x, delta.y)
                        }

                        start.x = event.x
                        start.y = event.y
                    }

                    else -> return false
                }

                // Reached only for DOWN and MOVE.
                return true
            }

        }

    }

    /**
     * 椭圆
     */
    open class EllipticalRing : TouchTarget() {

        //默认1dp
        private var strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, Resources.getSystem().displayMetrics)

        private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.TRANSPARENT
            isAntiAlias = true
        }

        /**
         * Takes the stroke width from strokeWidth at construction; Builder.build sets both because
         * changing the field alone would not reach this paint.
         */
        private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            isAntiAlias = true
            strokeWidth = this@EllipticalRing.strokeWidth
            color = Color.WHITE
        }

        /**
         * Outer oval that is stroked and hit-tested; moveBy and resizeBy change it but leave
         * innerBound as laid out.
         */
        override val bound: RectF = RectF()

        /**
         * bound inset by half the stroke width on each side; only layoutBounds and centerIn set
         * it.
         */
        private val innerBound: RectF = RectF()

        /**
         * 将椭圆居中显示
         */
        fun centerIn(width: Int, height: Int) {
            val width = width.toFloat()
            val height = height.toFloat()

            // Offsets by the gap needed to center, so the result is centered only if bound starts
            // at the origin, as it does after layoutBounds.
            bound.offset(
                (width - bound.width()) / 2,
                (height - bound.height()) / 2,
            )

            innerBound.offset(
                (width - innerBound.width()) / 2,
                (height - innerBound.height()) / 2,
            )
        }

        open fun drawRing(canvas: Canvas) {
            // 绘制圆环
            canvas.drawOval(bound, strokePaint)
            // 绘制椭圆
            canvas.drawOval(innerBound, fillPaint)
        }

        fun moveBy(dx: Float, dy: Float) {
            bound.offset(dx, dy)
        }

        /**
         * x、y方向的尺寸调整量
         */
        fun resizeBy(dx: Float?, dy: Float?) {
            // A null value skips that axis; other values go unchanged to resizeWidth and
            // resizeHeight.
            if (dx != null) {
                bound.resizeWidth(dx)
            }
            if (dy != null) {
                bound.resizeHeight(dy)
            }
        }

        fun layoutBounds(widthConst: Float, heightConst: Float) {
            // With a 1 dp stroke at density 3 the stroke is 3 px, so innerBound is inset 1.5 px
            // per side.
            bound.set(0f, 0f, widthConst, heightConst)
            //边框宽度的一般向椭圆的内部靠
            innerBound.set(bound.left + strokeWidth / 2, bound.top + strokeWidth / 2, bound.right - strokeWidth / 2, bound.bottom - strokeWidth / 2)
        }

        class Builder {

            companion object {

                /**
                 * Sets the stroke width after construction; call layoutBounds afterwards so
                 * innerBound uses the new width.
                 */
                fun build(strokeWidth: Float): EllipticalRing {
                    val ring = EllipticalRing()
                    ring.strokeWidth = strokeWidth
                    ring.strokePaint.strokeWidth = strokeWidth
                    return ring
                }

            }

        }

    }

    /**
     * Ring with four edge handles that resize it and a center handle that is drawn only; dragging
     * inside the ring body moves it.
     */
    class HandleRing(
        private val tag: String,
        context: Context,
    ) : EllipticalRing() {

        /**
         * Handle positions are set only in drawRing, so touches before the first draw test each
         * handle at its default 60x60 rectangle at the origin.
         */
        private val leftHandle = DrawableHandle().apply { drawable = context.loadDrawable(R.drawable.ic_mask_move) }
        private val topHandle = DrawableHandle().apply { drawable = context.loadDrawable(R.drawable.ic_mask_move) }
        private val bottomHandle = DrawableHandle().apply { drawable = context.loadDrawable(R.drawable.ic_mask_move) }
        private val rightHandle = DrawableHandle().apply { drawable = context.loadDrawable(R.drawable.ic_mask_move) }

        private val centerHandle = DrawableHandle().apply { drawable = context.loadDrawable(R.drawable.ic_mask_move_center) }

        /**
         * Always unlocked, so every event goes through the handle and move logic.
         */
        override val isLocked: Boolean
            get() = false

        override fun onTouch(event: MotionEvent, trackAction: ((dx: Float, dy: Float) -> Unit)?): Boolean {
            // Handles share this ring's callback; the resize lambdas below also call it themselves
            // after changing bound.
            leftHandle.callback = callback
            topHandle.callback = callback
            rightHandle.callback = callback
            bottomHandle.callback = callback

            // The || chain stops at the first handle that claims the event, in the order left,
            // right, top, bottom. Left and top negate their delta, so dragging the left handle 10
            // px left passes +10 to resizeBy, just as dragging the right handle 10 px right does.
            var isTouched = leftHandle.onTouch(event) { dx, dy -> resizeBy(-dx, dy);callback?.invoke() }
                    || rightHandle.onTouch(event) { dx, dy -> resizeBy(dx, dy);callback?.invoke() }
                    || topHandle.onTouch(event) { dx, dy -> resizeBy(dx, -dy);callback?.invoke() }
                    || bottomHandle.onTouch(event) { dx, dy -> resizeBy(dx, dy);callback?.invoke() }

            // The ring body is tried only if no handle claimed the event, so a drag starting on a
            // handle that overlaps bound resizes instead of moving.
            isTouched = isTouched || super.onTouch(event) { dx, dy -> moveBy(dx, dy);callback?.invoke() }

            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                }

                MotionEvent.ACTION_UP -> {
                }
            }

            return isTouched
        }

        override fun drawRing(canvas: Canvas) {
            super.drawRing(canvas)

            // Handles are aligned to the ring's current bound on every draw, which also sets where
            // they are hit-tested on the next touch.
            val rect = bound

            bottomHandle.bound.alignBottom(rect)
            bottomHandle.drawHandle(canvas)

            topHandle.bound.alignTop(rect)
            topHandle.drawHandle(canvas)

            rightHandle.bound.alignRight(rect)
            rightHandle.drawHandle(canvas)

            leftHandle.bound.alignLeft(rect)
            leftHandle.drawHandle(canvas)

            //最后绘制 确保centerHandle显示在最顶层
            centerHandle.bound.copyRect(rect)
            centerHandle.drawHandle(canvas)
        }

    }

    /**
     * 拖拽把手
     */
    class DrawableHandle : TouchTarget() {

        // 把手的drawable资源
        var drawable: Drawable? = null

        // 把手的默认矩形区域
        override val bound: RectF = RectF(0f, 0f, 60f, 60f)

        // 抗锯齿画笔
        private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.WHITE
            isAntiAlias = true
        }

        // 绘制矩形 或 drawable资源（矩形优先级低于drawable资源）
        fun drawHandle(canvas: Canvas) {
            // The drawable gets bound rounded outward to whole pixels: (10.2,10.7,70.2,70.7)
            // becomes (10,10,71,71).
            if (drawable != null) {
                val rect = Rect()
                bound.roundOut(rect)
                drawable?.bounds = rect
                drawable?.draw(canvas)
            } else {
                canvas.drawRect(bound, paint)
            }
        }
    }

}
