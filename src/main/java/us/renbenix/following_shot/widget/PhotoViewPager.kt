/*
 * Wraps ViewPager to detect a one-finger long touch on a page and report it to an
 * OnLongTouchListener. Each ACTION_DOWN posts a LongPhotoRunnable, kept as a view tag, that fires
 * after LONG_TOUCH_DOWN ms. Moving beyond LONG_BAND, a second pointer, or lifting the finger
 * removes it. Small moves are held back from the pager until the finger leaves the band. After a
 * long touch fires, moves are held back until the finger lifts.
 */
package us.renbenix.following_shot.widget

import android.content.Context
import androidx.viewpager.widget.ViewPager
import android.util.AttributeSet
import android.view.MotionEvent

import us.renbenix.pat360.basemodule.FwApp
import us.renbenix.pat360.obverio.R

/**
 * 解决PhotoView和ViewPager滑动手势冲冲突
 */
class PhotoViewPager : ViewPager {
    private var mLongTouchEvent: OnLongTouchListener? = null
    private var mIsScroll = true
    /**
     * This is true once the finger has left the band or the gesture has ended, which stops a
     * pending runnable from reporting.
     */
    private var mHasMoveOutTouchArea = false
    private var mX = 0f
    private var mY = 0f
    /**
     * This is set when the runnable has reported a long touch, and cleared on UP or CANCEL.
     */
    private var mLongArtwork = false
    private var mIsDisallowIntercept = false

    private var mLongPhotoRunnable : LongPhotoRunnable ?= null

    companion object {
        private var LONG_TOUCH_DOWN = 300
        private var RUNNABLE_KEY = R.id.main_list
        /**
         * This is read once from the application's resources when the companion is first loaded,
         * so FwApp.sApp must already exist by then.
         */
        private val LONG_BAND = FwApp.sApp.resources.getDimensionPixelSize(us.renbenix.following_shot.R.dimen.dp_10)
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    fun setOnLongTouchListener(onLongTouchListener: OnLongTouchListener) {
        mLongTouchEvent = onLongTouchListener
    }

    /**
     * An IllegalArgumentException from the superclass is caught and treated as not intercepting.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        var ret = false
        try {
            ret= super.onInterceptTouchEvent(ev)
        }catch (e: IllegalArgumentException) {
        }
        return ret
    }

    override fun requestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
        mIsDisallowIntercept = disallowIntercept
        super.requestDisallowInterceptTouchEvent(disallowIntercept)
    }


    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        var ret = true
        // Any multi-finger event cancels the pending long touch and goes straight to the pager, so
        // pinch gestures reach the PhotoView.
        if (ev.pointerCount > 1) {
            val runnable = getTag(RUNNABLE_KEY)
            if (runnable != null) {
                removeCallbacks(runnable as LongPhotoRunnable)
            }
            return super.dispatchTouchEvent(ev)
        }
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                mHasMoveOutTouchArea = false
                mX = ev.x
                mY = ev.y
                // Fires a long touch if the finger stays inside LONG_BAND for LONG_TOUCH_DOWN ms
                val runnable = LongPhotoRunnable(MotionEvent.obtain(ev))
                setTag(RUNNABLE_KEY, runnable)
                postDelayed(runnable, LONG_TOUCH_DOWN.toLong())
                // The DOWN is always forwarded and consumed, so this view keeps receiving the rest
                // of the gesture.
                super.dispatchTouchEvent(ev)
                return true
            }
            MotionEvent.ACTION_POINTER_DOWN -> return true
            MotionEvent.ACTION_MOVE -> {
                // Inside the band, or after a long touch, a move is consumed without being
                // forwarded. For example, a drag of 30 px against a band of 25 px sets the flag,
                // cancels the runnable and forwards that move.
                if (!mHasMoveOutTouchArea || mLongArtwork) {
                    mHasMoveOutTouchArea = Math.abs(mX - ev.x) > LONG_BAND || Math.abs(mY - ev.y) > LONG_BAND
                    if (mHasMoveOutTouchArea && !mLongArtwork) {
                            val runnable = getTag(RUNNABLE_KEY)
                            if (runnable != null) {
                                removeCallbacks(runnable as LongPhotoRunnable)
                            }

                        ret = super.dispatchTouchEvent(ev)
                    }
                    return ret
                } else {

                    // Once the finger has left the band, every later move reaches the pager.
                    val runnable = getTag(RUNNABLE_KEY)
                    if (runnable != null) {
                        removeCallbacks(runnable as LongPhotoRunnable)
                    }

                    return super.dispatchTouchEvent(ev)
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_OUTSIDE -> {
                // The listener also receives the UP itself when the finger never left the band, so
                // short taps reach it as well.
                if (!mHasMoveOutTouchArea || mLongArtwork) {
                    mLongTouchEvent?.onLongTouch(ev)
                }
                mLongArtwork = false
                // Marking the gesture as moved out stops a runnable that is still queued from
                // reporting a long touch after the finger has lifted.
                mHasMoveOutTouchArea = true

                val runnable = getTag(RUNNABLE_KEY)
                if (runnable != null) {
                    removeCallbacks(runnable as LongPhotoRunnable)
                }
                ret = super.dispatchTouchEvent(ev)
                return ret
            }
            else -> {
            }
        }
        return ret
    }


    interface OnLongTouchListener {
        fun onLongTouch(ev: MotionEvent)
    }


    /**
     * This holds an obtained copy of the DOWN event, because the framework recycles the original
     * after dispatch.
     */
    inner class LongPhotoRunnable(private val motionEvent: MotionEvent) : Runnable {
        override fun run() {
            if (!mHasMoveOutTouchArea) {
                // A fresh copy is given the DOWN action and recycled after the listener returns,
                // so listeners must not keep it.
                val event = MotionEvent.obtain(motionEvent)
                event.action = MotionEvent.ACTION_DOWN
                if (mLongTouchEvent != null) {
                    mLongTouchEvent!!.onLongTouch(event)
                }
                event.recycle()
                mLongArtwork = true
            }
        }
    }
}
