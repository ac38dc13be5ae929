/*
 * Shows a draggable center-point handle with a circle drawn over it and reports the handle's
 * position as a fraction of the view size. Dragging offsets the handle's bound, keeps it within
 * the view through clampToSize, sends onChange a new PGCenterPoint and redraws; radius sets the
 * circle's size from the view width.
 */
package us.renbenix.sdk.image.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import geometry.clampToSize
import geometry.copyRect
import geometry.fitToSize
import kotlin.math.min
import resource.loadDrawable
import us.renbenix.pat360.domain.fliter.R
import us.renbenix.sdk.image.params.PGCenterPoint

class PGSdkCoverView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null
) : View(context, attributeSet) {

    var onChange: ((PGCenterPoint) -> Unit)? = null

    private val ring = PGHollowEllipseView.EllipticalRing()

    //半径大小
    var radius = 0.2f
        set(value) {
            field = value
            // Diameter is radius times width, capped at the width: a width of 1000 gives 200 for
            // 0.2 and 1000 for 1.5. Before layout the width is 0, which gives 0.
            val minWidth = min(field * width, width.toFloat())
            ring.layoutBounds(minWidth, minWidth)
            invalidate()
        }

    private val handle = PGHollowEllipseView.DrawableHandle().apply { drawable = context.loadDrawable(R.drawable.ic_center_point_move) }

    //创建椭圆中心点的参数值
    private fun createCenterPoint(): PGCenterPoint {
        // Center as fractions of the view size: a handle centered at (500,400) in a 1000x800 view
        // gives 0.5 and 0.5.
        return PGCenterPoint(
            "param_blur_center", width.toFloat(), height.toFloat(), handle.bound.centerX() / width, handle.bound.centerY() / height
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The handle is drawn first, so the ring is drawn over it.
        handle.drawHandle(canvas)
        ring.bound.copyRect(handle.bound)
        ring.drawRing(canvas)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        handle.bound.fitToSize(w, h)
        super.onSizeChanged(w, h, oldw, oldh)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Only a handle gesture the handle claims is consumed here; everything else goes to View's
        // default handling.
        if (handle.onTouch(event) { dx, dy -> handle.bound.offset(dx, dy);handle.bound.clampToSize(width, height); onChange?.invoke(createCenterPoint());invalidate() }) {
            return true
        }
        return super.onTouchEvent(event)
    }

}
