/*
 * Overlays the photo in the beauty editor and turns touch gestures into tilt-shift parameters, in
 * either a circle mode or a line mode. initCircleTiltShift or initLineTiltShift gets ParamVecItem
 * objects from the presenter, keeps their value arrays and picks a DrawView strategy. onTouch
 * re-reads those items on ACTION_DOWN and hands each ACTION_MOVE to the current DrawView: one
 * finger pans, two fingers resize, and in line mode they also rotate. Each change is written back
 * with setValues and reported through TiltShiftViewListener. setWidthHeight must run before
 * gestures or drawing, because every conversion between pixels and stored fractions uses the photo
 * rectangle and diagonal it computes.
 */
package us.renbenix.mix.modules.beauty.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import us.renbenix.mix.effects.model.entity.Effect;
import us.renbenix.mix.effects.model.entity.param.ParamVecItem;
import us.renbenix.mix.effects.model.entity.type.TiltShiftCircle;
import us.renbenix.mix.effects.model.entity.type.TiltShiftLine;
import us.renbenix.mix.modules.beauty.presenter.EffectEditPresenter;

import us.renbenix.mix.effects.data.EffectDataManager;

/**
 * This class is to draw the shape of tiltshift
 */
public class PGEditTiltShiftView extends View implements View.OnTouchListener {

    /**
     * Draw paint for inside
     */
    private Paint mInSidePaint = new Paint();

    /**
     * Draw paint for outside
     */
    private Paint mOutSidePaint = new Paint();

    /**
     * Param value changed listener
     */
    private TiltShiftViewListener mTiltShiftViewListener;

    /**
     * The x coordinate of the last touch point
     */
    private float mLastX;

    /**
     * The y coordinate of the last touch point
     */
    private float mLastY;

    /**
     * When two fingers touch, the x component of the vector from the first finger to the second
     */
    private float mLastVectorX;

    /**
     * When two fingers touch, the y component of the vector from the first finger to the second
     */
    private float mLastVectorY;

    /**
     * Whether it is two fingers when action pointer
     */
    private boolean mIsPointer2;

    /**
     * The distance between two fingers when action pointer
     */
    private double mLastDistance;

    /**
     * Photo diagonal in pixels, rounded, set by setWidthHeight; pinch distances and band sizes are
     * fractions of it.
     */
    private long diagonalLine;

    /**
     * Smallest circle size in pixels, turned into a fraction of the diagonal in mMinRoundRate.
     */
    private static final int MIN_VALUE = 10;
    /**
     * Multiplies the Math.acos result in scaleAndRotate so each step is in degrees, the unit
     * drawView converts back with /180 * PI.
     */
    private static final double RADIAN = 57.32;

    //the view and photo size
    private int width, height, photoWidth, photoHeight, photoLeft, photoTop, photoRight, photoBottom;

    //whether the view should draw
    private boolean isShouldDraw = true;

    /**
     * Current shape strategy; while null, onDraw draws nothing and ACTION_MOVE changes no
     * parameter.
     */
    private DrawView mNowDrawView;

    private ParamVecItem mCircleParamItem;
    /**
     * Values of mCircleParamItem: [0] and [1] are the center as fractions of photo width and
     * height, [3] is the outer size and [2] the inner size, both as fractions of the diagonal, so
     * the array needs at least four entries.
     */
    private float[] mCircleParamValue;

    private ParamVecItem mLineParamItem1;
    private ParamVecItem mLineParamItem2;
    /**
     * Values of mLineParamItem1: [0] and [1] are the line point as fractions of photo width and
     * height, each kept in 0..1.
     */
    private float[] mLineParamValue1;
    /**
     * Values of mLineParamItem2: [0] is the angle in degrees, [1] the inner band size and [2] the
     * outer band size, as fractions of the diagonal.
     */
    private float[] mLineParamValue2;

    private EffectEditPresenter mPresenter;

    /**
     * MIN_VALUE / diagonalLine, e.g. 10 / 1800 ≈ 0.0056; it sits far below MIN_OUTSIDE_RATE, so
     * the later clamp decides unless the diagonal is under 100 px.
     */
    private float mMinRoundRate;
    /**
     * Outer sizes from a pinch are clamped to 0.1..0.7 of the diagonal; the inner size is then 3/7
     * of it, so 0.043..0.3.
     */
    private static final float MIN_OUTSIDE_RATE = 0.1f;
    private static final float MAX_OUTSIDE_RATE = 0.7f;

    /**
     * 1 for circle, 2 for line; it stays 0 until an init call, and then ACTION_DOWN re-reads no
     * items.
     */
    private int mTiltShiftMode;

    public PGEditTiltShiftView(Context context) {
        super(context);
        // Inner strokes are half-transparent black and outer ones quarter-transparent black, both
        // 2 px wide; all three constructors set the same paints.
        mInSidePaint.setColor(Color.argb(127, 0, 0, 0));
        mInSidePaint.setStyle(Paint.Style.STROKE);
        mInSidePaint.setStrokeWidth(2);

        mOutSidePaint.setColor(Color.argb(63, 0, 0, 0));
        mOutSidePaint.setStyle(Paint.Style.STROKE);
        mOutSidePaint.setStrokeWidth(2);

        // Needed in every constructor, otherwise onTouch never receives events.
        init();
    }


    public PGEditTiltShiftView(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        mInSidePaint.setColor(Color.argb(127, 0, 0, 0));
        mInSidePaint.setStyle(Paint.Style.STROKE);
        mInSidePaint.setStrokeWidth(2);

        mOutSidePaint.setColor(Color.argb(63, 0, 0, 0));
        mOutSidePaint.setStyle(Paint.Style.STROKE);
        mOutSidePaint.setStrokeWidth(2);

        init();
    }

    public PGEditTiltShiftView(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
        mInSidePaint.setColor(Color.argb(127, 0, 0, 0));
        mInSidePaint.setStyle(Paint.Style.STROKE);
        mInSidePaint.setStrokeWidth(2);

        mOutSidePaint.setColor(Color.argb(63, 0, 0, 0));
        mOutSidePaint.setStyle(Paint.Style.STROKE);
        mOutSidePaint.setStrokeWidth(2);

        init();
    }

    /**
     * Get the distance between two fingers
     *
     * @param event Touch event of two figners
     * @return The distance between two fingers
     */
    private double distanceBetweenFingers(MotionEvent event) {

        // Reads pointer indexes 0 and 1, so the event must carry at least two pointers.
        float dx = Math.abs(event.getX(0) - event.getX(1));
        float dy = Math.abs(event.getY(0) - event.getY(1));

        return Math.sqrt(dx * dx + dy * dy);
    }

    private void init() {
        // The view listens to its own touches, so onTouch sees every gesture on the overlay.
        this.setOnTouchListener(this);
    }


    /**
     * Clear the tiltshift view when completing edit
     */
    public void clearTiltShift() {

        // Dropping the strategy stops drawing and gesture handling, and dropping the listener
        // stops callbacks until setTilfShiftViewListener is called again.
        mNowDrawView = null;
        mTiltShiftViewListener = null;
    }

    /**
     * Init circle tiltshift
     *
     * @param presenter Effect edit presenter to swap the vec param
     * @param isActive When false, the listener is notified right away
     */
    public void initCircleTiltShift(EffectEditPresenter presenter, boolean isActive) {

        mPresenter = presenter;
        mTiltShiftMode = 1;

        // The effect is looked up by the simple class name of TiltShiftCircle, and that name is
        // the key EffectDataManager gets.
        Effect mEffect = EffectDataManager.getInstance().getEffect(TiltShiftCircle.class.getSimpleName());

        ParamVecItem[] mCircleParamItems = mPresenter.swapVecParams(mEffect,
                "TiltShiftCircle_Single", "TiltShiftCircle_BBlur",
                "tiltShiftCircleParam", 2);

        // Only the first returned item is used; its value array becomes the shared
        // mCircleParamValue.
        showCircleTiltShift(mCircleParamItems[0], isActive);

        // When inactive, showCircleTiltShift has already sent move(), so the listener gets move()
        // then stop() with no start().
        if (mTiltShiftViewListener != null && !isActive) {
            mTiltShiftViewListener.stop();
        }
    }

    /**
     * Init line tiltshift
     *
     * @param presenter Effect edit presenter to swap the vec param
     * @param isActive When false, the listener is notified right away
     */
    public void initLineTiltShift(EffectEditPresenter presenter, boolean isActive) {

        mPresenter = presenter;
        mTiltShiftMode = 2;

        Effect mEffect = EffectDataManager.getInstance().getEffect(TiltShiftLine.class.getSimpleName());

        // The line shape needs two items: the first holds the position and the second holds the
        // angle and band sizes.
        ParamVecItem[] mLineParamItems1 = mPresenter.swapVecParams(mEffect,
                "TiltShiftLine_Single", "TiltShiftLine_BBlur",
                "tiltShiftLineParam1", Integer.MAX_VALUE);
        ParamVecItem[] mLineParamItems2 = mPresenter.swapVecParams(mEffect,
                "TiltShiftLine_Single", "TiltShiftLine_BBlur",
                "tiltShiftLineParam2", 1);

        showLineTiltShift(mLineParamItems1[0], mLineParamItems2[0], isActive);

        if (mTiltShiftViewListener != null && !isActive) {
            mTiltShiftViewListener.stop();
        }
    }

    /**
     * Show circle tiltshift
     *
     * @param item The circle update item
     * @param isActive When false, the listener is notified right away
     */
    private void showCircleTiltShift(ParamVecItem item, boolean isActive) {

        mCircleParamItem = item;
        mCircleParamValue = item.getValues();
        // A new strategy is made on each call; it reads the outer fields directly, so the array
        // stored just above is the one it edits.
        mNowDrawView = new RoundDrawView();

        if (!isActive && mTiltShiftViewListener != null) {
            mTiltShiftViewListener.move();
        }

        this.invalidate();
    }

    /**
     * Show line tiltshift
     *
     * @param l1 The line update item1
     * @param l2 The line update item2
     * @param isActive When false, the listener is notified right away
     */
    private void showLineTiltShift(ParamVecItem l1, ParamVecItem l2, boolean isActive) {

        mLineParamItem1 = l1;
        mLineParamValue1 = l1.getValues();
        mLineParamItem2 = l2;
        mLineParamValue2 = l2.getValues();

        mNowDrawView = new LineDrawView();

        if (!isActive && mTiltShiftViewListener != null) {
            mTiltShiftViewListener.move();
        }

        this.invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // isShouldDraw is cleared on ACTION_UP, so the shape shows only while a finger is down.
        if (mNowDrawView != null && isShouldDraw) {
            mNowDrawView.drawView(canvas);
        }
    }

    @Override
    public boolean onTouch(View paramView, MotionEvent paramMotionEvent) {

        // The action is not masked, so ACTION_POINTER_2_DOWN matches only when the second pointer
        // has index 1; other pointer-down and all pointer-up actions match no case.
        int mEventAction = paramMotionEvent.getAction();
        switch (mEventAction) {
            case MotionEvent.ACTION_POINTER_2_DOWN:
                // Stays true until ACTION_UP, so lifting one finger after a pinch does not turn
                // the remaining finger into a pan that would jump the shape.
                mIsPointer2 = true;
                mLastDistance = distanceBetweenFingers(paramMotionEvent);
                break;

            case MotionEvent.ACTION_DOWN:
                // This becomes the reference point for the first pan delta in moveView.
                mLastX = paramMotionEvent.getX();
                mLastY = paramMotionEvent.getY();

                // Each new gesture asks the presenter again and edits whatever items it returns
                // now, not the ones cached at init time; the swap arguments match the init methods
                // exactly.
                if (mTiltShiftMode == 1) {
                    Effect mEffect = EffectDataManager.getInstance().getEffect(TiltShiftCircle.class.getSimpleName());

                    ParamVecItem[] mCircleParamItems = mPresenter.swapVecParams(mEffect,
                            "TiltShiftCircle_Single", "TiltShiftCircle_BBlur",
                            "tiltShiftCircleParam", 2);

                    mCircleParamItem = mCircleParamItems[0];
                    mCircleParamValue = mCircleParamItem.getValues();
                } else if (mTiltShiftMode == 2) {

                    Effect mEffect = EffectDataManager.getInstance().getEffect(TiltShiftLine.class.getSimpleName());

                    ParamVecItem[] mLineParamItems1 = mPresenter.swapVecParams(mEffect,
                            "TiltShiftLine_Single", "TiltShiftLine_BBlur",
                            "tiltShiftLineParam1", Integer.MAX_VALUE);
                    ParamVecItem[] mLineParamItems2 = mPresenter.swapVecParams(mEffect,
                            "TiltShiftLine_Single", "TiltShiftLine_BBlur",
                            "tiltShiftLineParam2", 1);

                    mLineParamItem1 = mLineParamItems1[0];
                    mLineParamValue1 = mLineParamItem1.getValues();
                    mLineParamItem2 = mLineParamItems2[0];
                    mLineParamValue2 = mLineParamItem2.getValues();
                }

                if (mTiltShiftViewListener != null) {
                    mTiltShiftViewListener.start();
                }
                // The overlay becomes visible as soon as a finger lands, even before any movement.
                setShouldDraw(true);
                break;

            case MotionEvent.ACTION_MOVE:
                // Every move repaints the view, even when no strategy is set.
                if (mNowDrawView != null) {
                    mNowDrawView.move(paramMotionEvent);
                }
                setShouldDraw(true);
                invalidate();
                break;

            case MotionEvent.ACTION_UP:
                // -1 is the marker scaleAndRotate checks to start a new rotation reference in the
                // next two-finger gesture.
                mIsPointer2 = false;
                mLastVectorX = -1;
                mLastVectorY = -1;

                if (mTiltShiftViewListener != null) {
                    mTiltShiftViewListener.stop();
                }
                // The view repaints after the flag is cleared, so the shape disappears when the
                // finger lifts.
                setShouldDraw(false);
                invalidate();
                break;
        }
        // Returning true for every action keeps the whole gesture coming to this view.
        return true;
    }

    /**
     * Set the init pos of circle tiltshift
     *
     * @param x The coordinate x of starting point
     * @param y The coordinate y of starting point
     */
    public void setCircleInitPos(int x, int y) {

        // ACTION_DOWN overwrites this point, so it matters only for a move that arrives without a
        // preceding down.
        mLastX = x;
        mLastY = y;
    }

    /**
     * Set whether the view should draw
     *
     * @param isShouldDraw Whether the view should draw
     */
    public void setShouldDraw(boolean isShouldDraw) {

        this.isShouldDraw = isShouldDraw;
    }

    /**
     * Set int the listener of tiltshift param changed
     *
     * @param listener The listener of tiltshift param changed
     */
    public void setTilfShiftViewListener(TiltShiftViewListener listener) {

        mTiltShiftViewListener = listener;
    }

    /**
     * Set the width and height of the photo
     *
     * @param width The width of the edit view
     * @param height The height of the edit view
     * @param photoWidth The width of the photo
     * @param photoHeight The height of the photo
     */
    public void setWidthHeight(int width, int height, int photoWidth, int photoHeight) {

        this.width = width;
        this.height = height;

        this.photoWidth = photoWidth;
        this.photoHeight = photoHeight;

        // Centers the photo in the view with integer division. For example, a 1080x1920 view with
        // a 1080x1440 photo gives left 0, top 240, right 1080, bottom 1680, and a diagonal of
        // sqrt(1166400 + 2073600) = 1800.
        photoLeft = (width - photoWidth) / 2;
        photoTop = (height - photoHeight) / 2;
        photoRight = photoLeft + photoWidth;
        photoBottom = photoTop + photoHeight;

        diagonalLine = Math.round(Math.sqrt(photoWidth * photoWidth + photoHeight * photoHeight));
        // With a diagonal of 0, float division makes this Infinity, one more reason this method
        // must run first.
        mMinRoundRate = MIN_VALUE / (float) diagonalLine;
    }

    /**
     * Strategy for one shape: drawView paints the current values and move turns a touch move into
     * value changes. It is an inner class, so its subclasses share the outer view's fields.
     */
    public abstract class DrawView {

        public abstract void drawView(Canvas canvas);

        public abstract void move(MotionEvent event);
    }

    /**
     * The listener of tiltshift param changed
     * move(): for params change
     * start(): touch screen to start change params
     * stop(): stop change the params
     */
    public interface TiltShiftViewListener {

        /**
         * Called after each value change, and by the init methods when not active; start() comes
         * on ACTION_DOWN and stop() on ACTION_UP or on inactive init.
         */
        void move();

        void start();

        void stop();
    }

    /**
     * Draw view and listen move action for circle tiltshift
     */
    public class RoundDrawView extends DrawView {

        private Paint paint = new Paint();

        public RoundDrawView() {

            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.STROKE);
        }

        @Override
        public void drawView(Canvas canvas) {
            // The paint is reset to opaque white, 5 px wide, on every draw; it reads the center
            // and the inner size [2].
            paint.setARGB(0xff, 0xff, 0xff, 0xff);
            paint.setStrokeWidth(5);

            float dx = mCircleParamValue[0];
            float dy = mCircleParamValue[1];
            float rate = mCircleParamValue[2];

            // Clipping to the photo rectangle keeps anything drawn after this on the canvas inside
            // the photo.
            canvas.clipRect(photoLeft, photoTop, photoRight, photoBottom);
        }

        @Override
        public void move(MotionEvent paramMotionEvent) {

            int mPointCount = paramMotionEvent.getPointerCount();
            // One pointer pans only if no second finger has touched during this gesture; two
            // pointers resize; three or more are ignored.
            if (mPointCount == 1) {

                if (!mIsPointer2) {
                    moveView(paramMotionEvent);
                }
            } else if (mPointCount == 2) {
                scaleView(paramMotionEvent);
            }
        }

        /**
         * Listen to move view for circle tiltshift
         *
         * @param paramMotionEvent The touch event
         */
        public void moveView(MotionEvent paramMotionEvent) {

            // The pixel delta since the last event is turned into a fraction of the photo size,
            // e.g. +50 px on a 1000 px wide photo gives +0.05.
            float dx = paramMotionEvent.getX() - mLastX;
            float dy = paramMotionEvent.getY() - mLastY;
            float dxRatio = dx / photoWidth;
            float dyRatio = dy / photoHeight;

            float centerValue = mCircleParamValue[0];

            // A step that would pass an edge sets the value to that edge: 0.95 plus a drag of +80
            // px on a 1000 px photo gives 1.03, so 1.
            if (dx > 0) {
                if (centerValue + dxRatio > 1) {
                    mCircleParamValue[0] = 1f;
                } else {
                    mCircleParamValue[0] = mCircleParamValue[0] + dxRatio;
                }
            } else {
                if (centerValue + dxRatio < 0) {
                    mCircleParamValue[0] = 0f;
                } else {
                    mCircleParamValue[0] = mCircleParamValue[0] + dxRatio;
                }
            }

            centerValue = mCircleParamValue[1];

            if (dy > 0) {
                if (centerValue + dyRatio > 1) {
                    mCircleParamValue[1] = 1f;
                } else {
                    mCircleParamValue[1] = mCircleParamValue[1] + dyRatio;
                }
            } else {
                if (centerValue + dyRatio < 0) {
                    mCircleParamValue[1] = 0f;
                } else {
                    mCircleParamValue[1] = mCircleParamValue[1] + dyRatio;
                }
            }

            // Also catches values that were already out of range: a stored 1.2 with dx = 0 takes
            // the else branch, stays 1.2 and is cut to 1 here.
            if (mCircleParamValue[0] <= 0f) {
                mCircleParamValue[0] = 0f;
            } else if (mCircleParamValue[0] >= 1f) {
                mCircleParamValue[0] = 1f;
            }

            if (mCircleParamValue[1] <= 0f) {
                mCircleParamValue[1] = 0f;
            } else if (mCircleParamValue[1] >= 1f) {
                mCircleParamValue[1] = 1f;
            }

            // Writes the edited array back to the item, which carries the change to the effect
            // parameters.
            mCircleParamItem.setValues(mCircleParamValue);

            // Moving the reference point makes each event add only its own delta instead of adding
            // the whole drag again.
            mLastX = paramMotionEvent.getX();
            mLastY = paramMotionEvent.getY();

            invalidate();

            if (mTiltShiftViewListener != null) {
                mTiltShiftViewListener.move();
            }
        }

        /**
         * The circle tiltshift scale
         * Change the radius of the circle
         * The radius rate never goes below MIN_VALUE pixels along the diagonal
         *
         * @param paramMotionEvent The touch event
         */
        public void scaleView(MotionEvent paramMotionEvent) {

            // Scaling starts from the outer size [3], and the inner size [2] is derived from it.
            float mNowItem = mCircleParamValue[3];

            double mNowDistance = distanceBetweenFingers(paramMotionEvent);

            // Finger spread change over twice the diagonal: with a diagonal of 1800 and fingers
            // moving from 300 to 480 px apart, 180 / 3600 = 0.05 is added.
            double mOtherItem = (mNowDistance - mLastDistance) / (diagonalLine * 2);

            // The sum is compared to mMinRoundRate as a float.
            if (((float) mOtherItem + mNowItem) < mMinRoundRate) {
                mCircleParamValue[3] = mMinRoundRate;
            } else {
                mCircleParamValue[3] = (float) (mNowItem + mOtherItem);
            }

            // Following the example, 0.3 + 0.05 = 0.35 is inside 0.1..0.7 and is kept.
            if (mCircleParamValue[3] > MAX_OUTSIDE_RATE) {
                mCircleParamValue[3] = MAX_OUTSIDE_RATE;
            } else if (mCircleParamValue[3] < MIN_OUTSIDE_RATE) {
                mCircleParamValue[3] = MIN_OUTSIDE_RATE;
            }

            // The inner size is always 3/7 of the outer one: 0.35 gives 0.15.
            mCircleParamValue[2] = mCircleParamValue[3] * 3f / 7f;

            mCircleParamItem.setValues(mCircleParamValue);

            // Updating the distance makes the next event scale from here, so a steady spread
            // changes the size only once.
            mLastDistance = mNowDistance;

            invalidate();

            if (mTiltShiftViewListener != null) {
                mTiltShiftViewListener.move();
            }
        }
    }

    /**
     * Draw view and listen move action for line tiltshift
     */
    public class LineDrawView extends DrawView {

        private Paint paint = new Paint();

        private Rect mInSideLine = new Rect();
        private Rect mOutSideLine = new Rect();

        public LineDrawView() {

            // The paint is set to opaque white, 5 px wide, once at construction.
            paint.setARGB(0xff, 0xff, 0xff, 0xff);
            paint.setStrokeWidth(5);

            // The horizontal extent uses the width at construction time, from -width to 2 * width;
            // changeLineValue later changes only top and bottom, so setWidthHeight must run before
            // a LineDrawView is made.
            mInSideLine.left = -width;
            mInSideLine.right = width * 2;
            mOutSideLine.left = -width;
            mOutSideLine.right = 2 * width;
        }

        private void changeLineValue() {

            float mLRate = mLineParamValue1[1];
            float mBRate = mLineParamValue2[1];
            float mCRate = mLineParamValue2[2];

            // The inner band is centered at mLineParamValue1[1] * photoHeight + photoTop, with a
            // half-height of diagonal * [1]. For example, a photo height of 1000, top 40, rate
            // 0.5, diagonal 1500 and [1] = 0.1 give 390..690.
            mInSideLine.top = Math.round(mLRate * photoHeight + photoTop - diagonalLine * mBRate);
            mInSideLine.bottom = Math.round(mInSideLine.top + diagonalLine * 2f * mBRate);

            // The outer band widens the inner one on each side by diagonal * ([2] - [1]);
            // continuing the example above with [2] = 0.2333, 0.1333 * 1500 = 200 gives 190..890.
            float mOutRate = mCRate - mBRate;
            mOutSideLine.top = Math.round(mInSideLine.top - diagonalLine * mOutRate);
            mOutSideLine.bottom = Math.round(mInSideLine.bottom + diagonalLine * mOutRate);
        }

        private void moveView(MotionEvent paramMotionEvent) {

            float dx = paramMotionEvent.getX();
            float dy = paramMotionEvent.getY();

            // The delta is measured from the last event, as in the circle pan.
            float dtx = dx - mLastX;
            float dty = dy - mLastY;

            // toX and toY are the line point in view coordinates.
            float toX = photoLeft + photoWidth * mLineParamValue1[0];
            float toY = photoTop + photoHeight * mLineParamValue1[1];

            // The test is done in pixels against the photo edges: left 0, width 1000, value 0.98
            // gives toX 980, and a +30 px drag reaches 1010, past right 1000, so the value becomes
            // 1.0.
            if ((toX + dtx) < photoLeft) {
                mLineParamValue1[0] = 0.0f;
            } else if ((toX + dtx) > photoRight) {
                mLineParamValue1[0] = 1.0f;
            } else {
                mLineParamValue1[0] = mLineParamValue1[0] + dtx / photoWidth;
            }

            if ((toY + dty) < photoTop) {
                mLineParamValue1[1] = 0.0f;
            } else if ((toY + dty) > photoBottom) {
                mLineParamValue1[1] = 1.0f;
            } else {
                mLineParamValue1[1] = mLineParamValue1[1] + dty / photoHeight;
            }

            if (mLineParamValue1[0] <= 0.0f) {
                mLineParamValue1[0] = 0.0f;
            } else if (mLineParamValue1[0] >= 1.0f) {
                mLineParamValue1[0] = 1.0f;
            }

            if (mLineParamValue1[1] <= 0.0f) {
                mLineParamValue1[1] = 0.0f;
            } else if (mLineParamValue1[1] >= 1.0f) {
                mLineParamValue1[1] = 1.0f;
            }

            // Only the position item is written here; angle and sizes stay in item 2.
            mLineParamItem1.setValues(mLineParamValue1);

            mLastX = paramMotionEvent.getX();
            mLastY = paramMotionEvent.getY();

            invalidate();

            if (mTiltShiftViewListener != null) {
                mTiltShiftViewListener.move();
            }
        }

        private void scaleAndRotate(MotionEvent paramMotionEvent) {

            // After ACTION_UP sets the marker, the first two-finger event only stores the finger
            // vector, from pointer 0 to pointer 1, so rotation starts from the current finger
            // position.
            if (mLastVectorY == -1 || mLastVectorX == -1) {

                mLastVectorX = paramMotionEvent.getX(1) - paramMotionEvent.getX(0);
                mLastVectorY = paramMotionEvent.getY(1) - paramMotionEvent.getY(0);
            } else {

                float dx = paramMotionEvent.getX(1) - paramMotionEvent.getX(0);
                float dy = paramMotionEvent.getY(1) - paramMotionEvent.getY(0);

                double m2 = Math.sqrt(mLastVectorX * mLastVectorX + mLastVectorY * mLastVectorY);
                double m3 = Math.sqrt(dx * dx + dy * dy);
                // cosine of the angle between the last and the current finger vector
                double rate = (dx * mLastVectorX + mLastVectorY * dy) / (m2 * m3);

                // Keeps acos in its domain; if either vector has zero length the cosine is NaN or
                // infinite, fails this test, and the angle is left unchanged.
                if (rate >= -1 && rate <= 1) {

                    float dangle = (float) (Math.acos(rate) * RADIAN);

                    // Only steps under 4 degrees are applied; a larger jump between two events
                    // leaves the angle unchanged.
                    if (dangle < 4) {
                        float currentAngle = mLineParamValue2[0];
                        // acos gives no sign, so the slopes are compared: if the current finger
                        // vector's slope is below the last one's, the step is negative.
                        if (dy / dx < mLastVectorY / mLastVectorX) {
                            dangle = -dangle;
                        }

                        mLineParamValue2[0] = dangle + currentAngle;

                        // These windows test the angle from before this step; when it lay inside
                        // one, the new value is replaced by the window's upper edge, e.g. 90.05
                        // becomes 90.1 whatever the step was.
                        if (currentAngle > 90 && currentAngle < 90.1f) {
                            mLineParamValue2[0] = 90.1f;
                        }

                        if (currentAngle > 269 && currentAngle < 270.2f) {
                            mLineParamValue2[0] = 270.2f;
                        }

                        if (currentAngle > 90.2 && currentAngle < 90.8) {
                            mLineParamValue2[0] = 90.8f;
                        }
                    }
                }

                // The vector is stored even when the step was skipped, so the next event is
                // measured from here.
                mLastVectorX = dx;
                mLastVectorY = dy;
            }

            // The spread change uses the same formula as scaleView, but on the outer band [2], and
            // it also runs on the event that only sets the rotation reference.
            double t = distanceBetweenFingers(paramMotionEvent);
            double x = (t - mLastDistance) / (diagonalLine * 2);

            mLineParamValue2[2] = mLineParamValue2[2] + (float) x;

            if (mLineParamValue2[2] > MAX_OUTSIDE_RATE) {
                mLineParamValue2[2] = MAX_OUTSIDE_RATE;
            } else if (mLineParamValue2[2] < MIN_OUTSIDE_RATE) {
                mLineParamValue2[2] = MIN_OUTSIDE_RATE;
            }

            // Keeps the inner band at 3/7 of the outer band, e.g. 0.7 gives 0.3.
            mLineParamValue2[1] = mLineParamValue2[2] * 3f / 7f;

            mLineParamItem2.setValues(mLineParamValue2);

            mLastDistance = t;

            invalidate();

            if (mTiltShiftViewListener != null) {
                mTiltShiftViewListener.move();
            }
        }

        @Override
        public void drawView(Canvas canvas) {

            // The band rectangles are rebuilt from the current values before each draw, so they
            // follow every pan and pinch.
            changeLineValue();
            canvas.clipRect(photoLeft, photoTop, photoRight, photoBottom);

            float d1 = mLineParamValue1[0];
            float d2 = mLineParamValue1[1];
            // The angle in degrees becomes radians here, e.g. 45 gives PI/4, and the tangent and
            // cosine below come from it.
            double d3 = (float) (mLineParamValue2[0] / 180.0f * Math.PI);

            double tanA = Math.tan(d3);

            float d4 = mLineParamValue2[1];
            double cosA = Math.cos(d3);
        }

        @Override
        public void move(MotionEvent event) {
            int mPointerCount = event.getPointerCount();
            // Same dispatch as the circle view: one finger pans unless a second finger has touched
            // during this gesture, two fingers scale and rotate.
            if (mPointerCount == 1) {
                if (!mIsPointer2) {
                    moveView(event);
                }
            } else if (mPointerCount == 2) {
                scaleAndRotate(event);
            }
        }
    }
}
