/*
 * A touch-intercepting view laid over a photo list that decides whether a gesture drives the
 * magnifier, is blocked, counts as a tap, or only passes through to the RecyclerView. setUp must
 * run before any touch, because the lateinit views it stores are used in dispatchTouchEvent and in
 * the magnifier callback. The magnifier detector sees each event first. Its state changes drive
 * the region decoder, whose emitted bitmaps reach the magnifying view only while a session is
 * active. Single taps are reported after a short delay so that a second tap can cancel them.
 */
package us.renbenix.pat360.obverio.view

import android.content.Context
import android.graphics.PointF
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView

import java.util.concurrent.atomic.AtomicBoolean

import kotlin.math.abs
import kotlin.math.sqrt

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

import us.renbenix.old.mix.modules.beauty.view.ComparePGGLSurfaceViewForPhoto
import us.renbenix.pat360.applib.router.CMRouter
import us.renbenix.pat360.basemodule.CMDataBase
import us.renbenix.pat360.obverio.helper.CMPhotoPageHelper
import us.renbenix.pat360.obverio.photo.R
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.ui.CMPhotoActivity

class CMMixScrollView : View {

    private lateinit var mRecycleView: RecyclerView
    private lateinit var mMixView: ComparePGGLSurfaceViewForPhoto
    private var mScrollState: Int = RecyclerView.SCROLL_STATE_IDLE
    private var mListener: (() -> Unit)? = null
    private var mSingleClickListener: (() -> Unit)? = null
    private var mDownX = 0f
    private var mDownY = 0f
    private var mDownTime: Long = 0
    private var mLastUpX = 0f
    private var mLastUpY = 0f
    private var mLastUpTime: Long = 0
    private var mPendingClickRunnable: Runnable? = null
    private val mClickHandler = Handler(Looper.getMainLooper())
    private val DOUBLE_CLICK_TIMEOUT = 300L // 敏感度
    /**
     * A single tap fires this long after release. A second tap whose down arrives sooner removes
     * it.
     */
    private val CLICK_DELAY = 250L

    private lateinit var mMagnifyingView: MagnifyingView

    /**
     * Set from outside. While true, every touch the magnifier does not take is swallowed without
     * reaching the RecyclerView.
     */
    val isRendering = AtomicBoolean(false)

    private val regionDecoder = CMPhotoRegionDecoder()
    private val magnifyingDetector = CMMagnifyingDetector(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        isClickable = true

        // Session start is the only state with isMagnifying set and isMoving clear. Moves and the
        // end arrive in the else branch. After a move, the ending state has isMoving set and
        // isMagnifying clear, so it updates the position and then recycles.
        magnifyingDetector.setMagnifyingListener { bo ->
            if (bo.isMagnifying && !bo.isMoving) {

                val pictureInfo = CMStore.currentScope().workspaceState.bo?.let { photo ->
                    CMDataBase.getInstance().adjustDao().select(photo.photoId)?.let { adjust ->
                        CMPhotoPageHelper.toPictureInfo(adjust)
                    }
                }
                // Refuses photos whose adjust record shows distortion or edits without a rect. A
                // missing record lets the session proceed.
                if (pictureInfo != null && pictureInfo.hasDistortion() || pictureInfo != null && pictureInfo.hasEditsNoRect() ) {
                    CMRouter.showToast("裁剪后不支持放大镜")
                    return@setMagnifyingListener
                }
                val currentChild = mRecycleView.cmFindCurrentPhotoView()
                if (currentChild == null) {
                    CMRouter.showToast("该照片不支持放大镜功能")
                    return@setMagnifyingListener
                } else {
                    // The decode flag follows the current zoom: it is true above 1.5x.
                    if (currentChild.scale > 1.5f) {
                        regionDecoder.setDecodeParam(true)
                    } else {
                        regionDecoder.setDecodeParam(false)
                    }

                    val drawRect = currentChild.displayRect
                    if (drawRect == null) {
                        CMRouter.showToast("该照片不支持放大镜功能")
                        return@setMagnifyingListener
                    }

                    regionDecoder.setPhoto(
                        CMStore.currentScope().workspaceState.bo?.dstPath,
                        PointF(
                            bo.x,
                            bo.y
                        ),
                        showRect = drawRect,
                        canvasRect = Rect(
                            0,
                            0,
                            mMagnifyingView.width,
                            mMagnifyingView.height
                        )
                    )
                }
            } else {
                if (bo.isMoving) {
                    // 更新选择区域
                    regionDecoder.updateTouchPosition(
                        PointF(
                            bo.x,
                            bo.y
                        )
                    )
                }

                if (!bo.isMagnifying) {
                    // 清理bitmap
                    regionDecoder.recycle()
                }
            }
            mMagnifyingView.invalidate()
        }

        // Closing needs the host to be a CMPhotoActivity and is ignored in edit mode 2. It happens
        // only when the current photo is unzoomed or no photo view is found, since a missing view
        // counts as scale 1.
        magnifyingDetector.closeListener = closeListener@{
            val state = (context as CMPhotoActivity).stateBinder
            if (state.isEditMode2()) {
                return@closeListener
            }
            if((mRecycleView.cmFindCurrentPhotoView()?.scale ?: 1f) == 1f) {
                context.finish()
                context.overridePendingTransition(
                    0,
                    R.anim.activity_close_from_bottom_to_top
                )
            }
        }
    }

    /**
     * Always reports the event consumed. The order matters: the magnifier takes its events first,
     * then rendering blocks the rest, and only then does single-pointer tap detection run before
     * forwarding.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        if (magnifyingDetector.onTouchEvent(event)) return true

        if (isRendering.get()) return true

        if (event.pointerCount == 1) {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // 如果有待执行的点击事件，取消它
                    if (mPendingClickRunnable != null) {
                        mClickHandler.removeCallbacks(mPendingClickRunnable!!)
                        mPendingClickRunnable = null
                    }
                    // 按下时隐藏对比图
                    mMixView.visibility = View.INVISIBLE
                    mDownX = event.x
                    mDownY = event.y
                    mDownTime = event.eventTime
                }
                MotionEvent.ACTION_UP -> {
                    mListener?.invoke()
                    // Taps are only recognised when the list is idle, so the release of a scroll
                    // or settle never counts. mListener above still runs on every single-pointer
                    // up.
                    if (mScrollState == RecyclerView.SCROLL_STATE_IDLE) {
                        val deltaX = abs(event.x - mDownX)
                        val deltaY = abs(event.y - mDownY)
                        val deltaTime = event.eventTime - mDownTime
                        // Ten dp, so 30 px at density 3. Both the movement and the distance to the
                        // previous tap are measured against it.
                        val touchSlop = 10 * context.resources.displayMetrics.density
                        if (deltaX < touchSlop && deltaY < touchSlop && deltaTime < 500) {
                            // Tap gaps use wall-clock time, while the press duration above uses
                            // event time. mLastUpTime only ever holds wall-clock values.
                            val upTime = System.currentTimeMillis()
                            val timeDelta = upTime - mLastUpTime
                            val distance = sqrt(((event.x - mLastUpX) * (event.x - mLastUpX) + (event.y - mLastUpY) * (event.y - mLastUpY)).toDouble()).toFloat()

                            // For example, ups at 0 and 280 ms count as a double tap, but the
                            // first tap's single click already fired at 250 unless the second down
                            // came earlier. The last-up values are updated either way, so a third
                            // quick tap also counts as a double.
                            if (timeDelta < DOUBLE_CLICK_TIMEOUT && distance < touchSlop) {
                                // 双击事件，取消待执行的点击事件
                                if (mPendingClickRunnable != null) {
                                    mClickHandler.removeCallbacks(mPendingClickRunnable!!)
                                }
                                mPendingClickRunnable = null
                            } else {
                                // 启动延迟检测
                                if (mPendingClickRunnable != null) {
                                    mClickHandler.removeCallbacks(mPendingClickRunnable!!)
                                }
                                val runnable = Runnable {
                                    mSingleClickListener?.invoke()
                                    mPendingClickRunnable = null
                                }
                                mPendingClickRunnable = runnable
                                mClickHandler.postDelayed(runnable, CLICK_DELAY)
                            }

                            mLastUpX = event.x
                            mLastUpY = event.y
                            mLastUpTime = upTime
                        }
                    }
                }
            }
            // Both branches forward the same event. Multi-pointer events only skip the tap logic.
            mRecycleView.dispatchTouchEvent(event)
        } else {
            mRecycleView.dispatchTouchEvent(event)
        }
        return true
    }

    fun setMixViewShowListener(listener: (() -> Unit)) {
        mListener = listener
    }

    fun setSingleClickListener(listener: (() -> Unit)) {
        mSingleClickListener = listener
    }

    fun setUp(
        recyclerView: RecyclerView,
        mixView: ComparePGGLSurfaceViewForPhoto,
        magnifyingView: MagnifyingView
    ) {
        this.mRecycleView = recyclerView
        this.mMixView = mixView
        this.mMagnifyingView = magnifyingView
        // Keeps the latest scroll state for the idle check on release.
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                mScrollState = newState
            }
        })

        // The RecyclerView's context must be an AppCompatActivity. Its lifecycle scope bounds both
        // the decoder and the bitmap collection.
        val scope = (recyclerView.context as AppCompatActivity).lifecycleScope
        regionDecoder.init(scope)
        regionDecoder.bitmapState.onEach {
            // A bitmap emitted after the session ended is replaced by null.
            mMagnifyingView.setRegionBitmap(
                if (!magnifyingDetector.magnifyBo.isMagnifying) {
                    null
                } else {
                    it
                }
            )
        }.launchIn(scope = scope)
    }
}
