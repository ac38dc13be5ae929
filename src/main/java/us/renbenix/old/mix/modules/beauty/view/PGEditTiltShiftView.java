/*
 * Draws a circular or straight-line tilt-shift focus over a photo centred in the view and turns
 * touch gestures into edits of normalized parameter arrays fetched from
 * BeautyModelFacade.updateParam. The caller calls setWidthHeight first, because the move and pinch
 * maths divide by the photo size and diagonal. Then initCircleTiltShift or initLineTiltShift picks
 * the mode, fetches the parameters and installs a DrawView. onTouch re-reads the parameters on
 * each ACTION_DOWN and hands ACTION_MOVE to the active DrawView. The inner classes share the outer
 * touch state (mLastX/Y, mLastDistance, mLastVector, mIsPointer2) and report start, move and stop
 * to the listener.
 */
package us.renbenix.old.mix.modules.beauty.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import us.renbenix.old.mix.effects.data.EffectDataManager;
import us.renbenix.old.mix.effects.model.entity.Effect;
import us.renbenix.old.mix.effects.model.entity.param.ParamVecItem;
import us.renbenix.old.mix.modules.beauty.presenter.BeautyModelFacade;

/**
 * The view registers itself as its own touch listener, and onTouch returns true for every event,
 * so it keeps receiving the rest of each gesture.
 */
public class PGEditTiltShiftView extends View implements View.OnTouchListener {
    /**
     * View size in pixels, which drawing multiplies the stored fractions by.
     */
    private int width;
    private int height;
    private int photoWidth;
    private int photoHeight;
    /**
     * Photo rectangle, centred in the view by setWidthHeight; drawing is clipped to it and line
     * drags are checked against it.
     */
    private int photoLeft;
    private int photoRight;
    private int photoTop;
    private int photoBottom;

    /**
     * Active focus shape; while it is null, onDraw paints nothing and ACTION_MOVE changes no
     * parameters.
     */
    private DrawView mNowDrawView;
    private TiltShiftViewListener mTiltShiftViewListener;

    private BeautyModelFacade mPresenter;
    private Paint mInSidePaint = new Paint();
    private Paint mOutSidePaint = new Paint();

    /**
     * Items returned by updateParam; each gesture step writes its edited array back with
     * setValues.
     */
    private ParamVecItem mCircleParamItem;
    private ParamVecItem mLineParamItem1;
    private ParamVecItem mLineParamItem2;

    /**
     * Circle values: [0],[1] centre as fractions clamped to 0..1, [2] inner size kept at 3/7 of
     * [3], the outer rate. Line1: [0],[1] centre fractions. Line2: [0] angle in degrees, [1] inner
     * half-band as a fraction of the diagonal, [2] outer rate.
     */
    private float[] mCircleParamValue;
    private float[] mLineParamValue1;
    private float[] mLineParamValue2;

    /**
     * MIN_VALUE pixels as a fraction of the photo diagonal; a 300x400 photo has diagonal 500,
     * which gives 0.02.
     */
    private float mMinRoundRate;

    /**
     * Last touch point in view pixels; one-finger drags are deltas from it, and each drag step
     * updates it.
     */
    private float mLastX;
    private float mLastY;
    /**
     * Set when a second finger goes down and cleared only on ACTION_UP, so after a pinch the
     * remaining finger cannot drag until all fingers lift.
     */
    private boolean mIsPointer2;
    /**
     * 1 is circle, 2 is line; with any other value ACTION_DOWN fetches no parameters.
     */
    private int mTiltShiftMode;
    private boolean isShouldDraw = true;

    /**
     * Previous finger-0-to-finger-1 vector used for rotation; ACTION_UP sets both parts to -1 so
     * the next rotation step only records a fresh vector.
     */
    private float mLastVectorX;
    private float mLastVectorY;
    /**
     * Finger spacing at the previous pinch step, first taken when the second finger goes down.
     */
    private double mLastDistance;

    /**
     * Photo diagonal rounded to whole pixels; pinch deltas are divided by twice this value.
     */
    private long diagonalLine;

    private static final int MIN_VALUE = 10;
    /**
     * Multiplier that converts the radians from Math.acos into degrees for the angle test and the
     * angle value.
     */
    private static final double RADIAN = 57.32;
    /**
     * Bounds on the circle's outer rate; scaleAndRotate applies the same 0.1 and 0.7 limits as
     * literals.
     */
    private static final float MIN_OUTSIDE_RATE = 0.1f;
    private static final float MAX_OUTSIDE_RATE = 0.7f;

    /**
     * All three constructors set up the same two paints and then call init.
     */
    public PGEditTiltShiftView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mInSidePaint.setColor(Color.argb(127, 0, 0, 0));
        mInSidePaint.setStyle(Paint.Style.STROKE);
        mInSidePaint.setStrokeWidth(2.0f);
        mOutSidePaint.setColor(Color.argb(63, 0, 0, 0));
        mOutSidePaint.setStyle(Paint.Style.STROKE);
        mOutSidePaint.setStrokeWidth(2.0f);
        init();
    }

    public PGEditTiltShiftView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mInSidePaint.setColor(Color.argb(127, 0, 0, 0));
        mInSidePaint.setStyle(Paint.Style.STROKE);
        mInSidePaint.setStrokeWidth(2.0f);
        mOutSidePaint.setColor(Color.argb(63, 0, 0, 0));
        mOutSidePaint.setStyle(Paint.Style.STROKE);
        mOutSidePaint.setStrokeWidth(2.0f);
        init();
    }

    public PGEditTiltShiftView(Context context) {
        super(context);
        mInSidePaint.setColor(Color.argb(127, 0, 0, 0));
        mInSidePaint.setStyle(Paint.Style.STROKE);
        mInSidePaint.setStrokeWidth(2.0f);
        mOutSidePaint.setColor(Color.argb(63, 0, 0, 0));
        mOutSidePaint.setStyle(Paint.Style.STROKE);
        mOutSidePaint.setStrokeWidth(2.0f);
        init();
    }

    private void init() {
        setOnTouchListener(this);
    }

    /**
     * Seeds the drag origin; ACTION_DOWN overwrites it, so it only counts if a move arrives
     * without a preceding down.
     */
    public void setCircleInitPos(int x, int y) {
        this.mLastX = x;
        this.mLastY = y;
    }

    /**
     * Only gates onDraw and does not call invalidate; the touch handler sets it true during a
     * gesture and false on ACTION_UP.
     */
    public void setShouldDraw(boolean shouldDraw) {
        this.isShouldDraw = shouldDraw;
    }

    /*
     * 设置焦点的更新屏幕监听类
     */
    public void setTilfShiftViewListener(TiltShiftViewListener viewListener) {
        // Null is allowed; every call site checks the listener before using it.
        this.mTiltShiftViewListener = viewListener;
    }

    /*
     * 初始化各个要用到的尺寸
     */
    public void setWidthHeight(int width, int height, int photoWidth, int photoHeight) {
        this.width = width;
        this.height = height;

        this.photoWidth = photoWidth;
        this.photoHeight = photoHeight;

        // Integer division drops half a pixel on odd gaps: width 1080 with photoWidth 1001 gives
        // photoLeft 39 and photoRight 1040.
        this.photoLeft = (width - photoWidth) / 2;
        this.photoTop = (height - photoHeight) / 2;
        this.photoRight = photoLeft + photoWidth;
        this.photoBottom = photoTop + photoHeight;

        // Squares are summed in int arithmetic before sqrt, so the sides must keep that sum within
        // int range; a 3000x4000 photo gives 5000.
        this.diagonalLine = Math.round(Math.sqrt(photoWidth * photoWidth + photoHeight
                * photoHeight));
        mMinRoundRate = MIN_VALUE / (float) this.diagonalLine;

    }

    /**
     * 圆形焦点的初始化操作
     * 
     * @param presenter 取参数用的接口
     * @param isPreviewMode 是否为预览模式
     */
    public void initCircleTiltShift(BeautyModelFacade presenter, boolean isPreviewMode) {
        // Only element [0] of the array returned by updateParam is used as the circle's parameter
        // item.
        this.mPresenter = presenter;
        mTiltShiftMode = 1; // 圆形模式
        Effect item = EffectDataManager.getInstance().getEffect("TiltShiftCircle");
        // 取参获取模板中封装的圆的参数
        ParamVecItem paramItem = mPresenter.updateParam(item, "TiltShiftCircle_Single",
                "TiltShiftCircle_BBlur", "tiltShiftCircleParam", 2)[0];
        showCircleTiltShift(paramItem, isPreviewMode);
        // Outside preview mode the listener hears move from showCircleTiltShift and then stop,
        // with no start call.
        if (mTiltShiftViewListener != null && !isPreviewMode) {
            mTiltShiftViewListener.stop();
        }
    }

    /*
     * 显示圆形焦点
     */
    private void showCircleTiltShift(ParamVecItem paramItem, boolean isPreviewMode) {
        // Keeps both the item and its value array; later gestures change the array in place and
        // write it back through setValues.
        this.mCircleParamItem = paramItem;
        mCircleParamValue = mCircleParamItem.getValues();
        mNowDrawView = new RoundDrawView();
        if (!isPreviewMode && mTiltShiftViewListener != null) {
            mTiltShiftViewListener.move();
        }
        invalidate();
    }

    /*
     * 设置直线焦点的初始化操作
     */
    public void initLineTiltShift(BeautyModelFacade presenter, boolean isPreviewMode) {
        this.mPresenter = presenter;
        mTiltShiftMode = 2; // 直线模式
        Effect item = EffectDataManager.getInstance().getEffect("TiltShiftLine");
        // Two items from the same effect: the first holds the line centre and the second holds the
        // angle and band sizes.
        ParamVecItem paramItem1 = mPresenter.updateParam(item, "TiltShiftLine_Single",
                "TiltShiftLine_BBlur", "tiltShiftLineParam1", Integer.MAX_VALUE)[0];
        ParamVecItem paramItem2 = mPresenter.updateParam(item, "TiltShiftLine_Single",
                "TiltShiftLine_BBlur", "tiltShiftLineParam2", 1)[0];

        showLineTiltShift(paramItem1, paramItem2, isPreviewMode);
        if (mTiltShiftViewListener != null && !isPreviewMode) {
            mTiltShiftViewListener.stop();
        }
    }

    private void showLineTiltShift(ParamVecItem paramItem1, ParamVecItem paramItem2,
                                   boolean isPreviewMode) {
        this.mLineParamItem1 = paramItem1;
        mLineParamValue1 = mLineParamItem1.getValues();
        this.mLineParamItem2 = paramItem2;
        mLineParamValue2 = mLineParamItem2.getValues();

        // LineDrawView reads width in its constructor, so setWidthHeight must run before this for
        // the bands to span the view.
        mNowDrawView = new LineDrawView();
        if (!isPreviewMode && mTiltShiftViewListener != null) {
            mTiltShiftViewListener.move();
        }
        invalidate();
    }

    /*
     * 清空焦点绘制
     */
    public void clearTiltShift() {
        // mTiltShiftMode and mPresenter stay set, so a later ACTION_DOWN still re-fetches
        // parameters, but moves change nothing and no callbacks fire.
        this.mNowDrawView = null;
        this.mTiltShiftViewListener = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mNowDrawView != null && isShouldDraw) {
            mNowDrawView.drawView(canvas);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // getAction is compared without masking, so the ACTION_POINTER_2_DOWN case only matches a
        // second finger going down as pointer index 1.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Log.d("MING", "ACTION_DOWN");
                mLastX = event.getX();
                mLastY = event.getY();
                // 重新更新执行一遍数据
                if (mTiltShiftMode == 1) {
                    Effect item = EffectDataManager.getInstance().getEffect("TiltShiftCircle");
                    // 获取圆形焦点的值变量和参数变量
                    mCircleParamItem = mPresenter.updateParam(item, "TiltShiftCircle_Single",
                            "TiltShiftCircle_BBlur", "tiltShiftCircleParam", 2)[0];
                    mCircleParamValue = mCircleParamItem.getValues();
                } else if (mTiltShiftMode == 2) {
                    Effect item = EffectDataManager.getInstance().getEffect("TiltShiftLine");
                    // 获取直线焦点的值变量和参数变量
                    ParamVecItem paramItem1 = mPresenter.updateParam(item, "TiltShiftLine_Single",
                            "TiltShiftLine_BBlur", "tiltShiftLineParam1", Integer.MAX_VALUE)[0];
                    ParamVecItem paramItem2 = mPresenter.updateParam(item, "TiltShiftLine_Single",
                            "TiltShiftLine_BBlur", "tiltShiftLineParam2", 1)[0];
                    mLineParamItem1 = paramItem1;
                    mLineParamValue1 = mLineParamItem1.getValues();
                    mLineParamItem2 = paramItem2;
                    mLineParamValue2 = mLineParamItem2.getValues();
                }
                if (mTiltShiftViewListener != null) {
                    mTiltShiftViewListener.start();
                }
                setShouldDraw(true);
                break;
            // Stores the starting spacing so the first pinch step measures change from this
            // moment.
            case MotionEvent.ACTION_POINTER_2_DOWN:
                mIsPointer2 = true;
                mLastDistance = distanceBetweenFingers(event);
                break;
            case MotionEvent.ACTION_MOVE:
                Log.d("MING", "ACTION_MOVE");
                // Both fingers' moves arrive here; the DrawView chooses drag, pinch or rotate from
                // the pointer count.
                if (mNowDrawView != null) {
                    mNowDrawView.move(event);
                }
                setShouldDraw(true);
                invalidate();
                break;
            // Only the last finger lifting reaches this case; hiding the shape and calling stop
            // end the gesture.
            case MotionEvent.ACTION_UP:
                Log.d("MING", "ACTION_UP");
                mIsPointer2 = false;
                mLastVectorX = -1;
                mLastVectorY = -1;
                if (mTiltShiftViewListener != null) {
                    mTiltShiftViewListener.stop();
                }
                setShouldDraw(false);
                invalidate();
                break;
            default:
                break;
        }
        /**
         * 返回true以继续接收后续的触摸事件
         */
        return true;
    }

    /**
     * 计算两根手指之间的距离，把这个距离当成焦点范围的大小
     * 
     * @param event 触摸事件
     * @return 距离值
     */
    private double distanceBetweenFingers(MotionEvent event) {
        // Reads pointer indices 0 and 1, so it needs at least two pointers; points (0,0) and
        // (30,40) give 50.
        float disX = Math.abs(event.getX(0) - event.getX(1));
        float disY = Math.abs(event.getY(0) - event.getY(1));
        float disnace = disX * disX + disY * disY;
        return Math.sqrt(disnace);
    }

    /**
     * 焦点绘制的抽象父类
     */
    public abstract class DrawView {
        /**
         * Each shape paints itself in drawView and turns move events into parameter edits in move,
         * using the enclosing view's fields.
         */
        public abstract void drawView(Canvas canvas);

        public abstract void move(MotionEvent event);
    }

    /**
     * 显示圆形焦点真实类
     */
    public class RoundDrawView extends DrawView {

        private Paint paint = new Paint();

        public RoundDrawView() {
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.STROKE);
        }

        /**
         * Converts the stored centre and inner size to pixels with the view size, then clips the
         * canvas to the photo rectangle.
         */
        @Override
        public void drawView(Canvas mCanvas) {
            paint.setARGB(255, 255, 255, 255);
            paint.setStrokeWidth(5F);
            float circleX = width * mCircleParamValue[0];
            float circleY = height * mCircleParamValue[1];
            float circleRadio = width * mCircleParamValue[2];
            // 只在图片区域内绘制，超出部分不显示
            mCanvas.clipRect(photoLeft, photoTop, photoRight, photoBottom);
        }

        @Override
        public void move(MotionEvent event) {
            // One finger drags unless a pinch already happened in this gesture, two fingers
            // resize, and three or more are ignored.
            switch (event.getPointerCount()) {
                case 1:
                    if (!mIsPointer2) {
                        moveView(event); // 移动
                    }
                    break;
                case 2:
                    scaleView(event); // 范围大小
                    break;
                default:
                    break;
            }

        }

        /**
         * <p>
         * 缩放view
         * </p>
         *
         * @param event 触摸事件
         */
        public void scaleView(MotionEvent event) {
            // Spacing change over twice the diagonal is added to the outer rate: with diagonal
            // 500, fingers going from 100 to 200 px add 0.1, so 0.3 becomes 0.4 and [2] becomes
            // 0.4*3/7, about 0.171.
            float radio = mCircleParamValue[3];
            double distance = distanceBetweenFingers(event);
            double dis = (distance - mLastDistance) / (2 * diagonalLine);
            if ((float) dis + radio < mMinRoundRate) {
                mCircleParamValue[3] = mMinRoundRate;
            } else {
                radio += dis;
                mCircleParamValue[3] = radio;
            }

            // For diagonals of at least 100 px, mMinRoundRate is no more than 0.1, so this 0.1 to
            // 0.7 range is the limit that applies.
            if (mCircleParamValue[3] > MAX_OUTSIDE_RATE) {
                mCircleParamValue[3] = MAX_OUTSIDE_RATE;
            } else if (mCircleParamValue[3] < MIN_OUTSIDE_RATE) {
                mCircleParamValue[3] = MIN_OUTSIDE_RATE;
            }
            mCircleParamValue[2] = mCircleParamValue[3] * 3 / 7;

            mCircleParamItem.setValues(mCircleParamValue);
            // Updating the baseline makes each step add only the spacing change since the previous
            // event.
            mLastDistance = distance;
            invalidate();

            if (PGEditTiltShiftView.this.mTiltShiftViewListener != null) {
                PGEditTiltShiftView.this.mTiltShiftViewListener.move();
            }
        }

        /**
         * 移动view
         * 
         * @param event 触摸事件
         */
        public void moveView(MotionEvent event) {
            // Deltas become photo fractions; with photoWidth 1000, a 50 px swipe right from 0.97
            // gives 1.02, which is set to 1.
            float moveX = event.getX() - mLastX;
            float moveY = event.getY() - mLastY;
            float disX = moveX / photoWidth;
            float disY = moveY / photoHeight;
            // The edge tests use the stored centre as a fraction of the photo. The clamp below
            // also keeps both coordinates in 0 to 1.
            float leftX = mCircleParamValue[0];
            // 如果是向右划动
            if (moveX > 0) {
                // 如果越出图片最右边（左坐标值+划动值>1）
                if (leftX + disX > 1) {
                    // 让左坐标值等于1
                    mCircleParamValue[0] = 1;
                } else {
                    // 否则让左坐标值 = 左坐标值+划动值
                    mCircleParamValue[0] += disX;
                }
            } else {
                // 如果是向左划动
                // 如果越出左边图片最左边
                if (leftX + disX < 0) {
                    // 让左坐标值等于0
                    mCircleParamValue[0] = 0;
                } else {
                    // 否则让左坐标值 = 左坐标值+划动值
                    mCircleParamValue[0] += disX;
                }
            }
            float topY = mCircleParamValue[1];
            // 如果是向下划动
            if (moveY > 0) {
                // 如果越出下边图片最下边
                if (topY + disY > 1) {
                    // 让顶y坐标值等于1
                    mCircleParamValue[1] = 1;
                } else {
                    // 否则让y坐标值 = 顶y坐标值+划动值
                    mCircleParamValue[1] += disY;
                }
            } else {
                // 如果是向上划动
                // 如果越出上边图片最上边
                if (topY + disY < 0) {
                    // 让y坐标值等于0
                    mCircleParamValue[1] = 0;
                } else {
                    // 否则让顶y坐标值 = 顶y坐标值+划动值
                    mCircleParamValue[1] += disY;
                }
            }
            // 把坐标值限制在0到1之间
            if (mCircleParamValue[0] <= 0) {
                mCircleParamValue[0] = 0;
            } else if (mCircleParamValue[0] >= 1) {
                mCircleParamValue[0] = 1;
            }
            if (mCircleParamValue[1] <= 0) {
                mCircleParamValue[1] = 0;
            } else if (mCircleParamValue[1] >= 1) {
                mCircleParamValue[1] = 1;
            }

            // Writes the values back first, then moves the origin so the next event measures only
            // new movement.
            mCircleParamItem.setValues(mCircleParamValue);
            mLastX = event.getX();
            mLastY = event.getY();
            invalidate();
            if (PGEditTiltShiftView.this.mTiltShiftViewListener != null) {
                PGEditTiltShiftView.this.mTiltShiftViewListener.move();
            }
        }
    }

    /**
     * 显示直线焦点真实类
     */
    public class LineDrawView extends DrawView {
        /**
         * Both bands span from -width to 2*width horizontally; changeLineValue sets only their top
         * and bottom each draw.
         */
        private Paint paint = new Paint();
        private Rect mInSideLine = new Rect();
        private Rect mOutSideLine = new Rect();

        public LineDrawView() {
            paint.setARGB(255, 255, 255, 255);
            paint.setStrokeWidth(5F);
            mInSideLine.left = -width;
            mInSideLine.right = width * 2;
            mOutSideLine.left = -width;
            mOutSideLine.right = width * 2;
        }

        @Override
        public void drawView(Canvas mCanvas) {
            // Angle degrees become radians; at 45 degrees with width 1000, topX and oppTopX are
            // 2000, topY is -1000 and oppTopY is 1000.
            changeLineValue();
            // 只在图片区域内绘制，超出部分不显示
            mCanvas.clipRect(photoLeft, photoTop, photoRight, photoBottom);
            float downX = mLineParamValue1[0] * width;
            float downY = mLineParamValue1[1] * height;

            float angle = (float) (mLineParamValue2[0] / 180 * Math.PI);
            float topX = (float) (width + width / Math.tan(angle));
            float oppTopX = (float) (width + width * Math.tan(angle));
            float topY = (float) (0 - width * Math.tan(angle));
            float oppTopY = (float) (0 + width / Math.tan(angle));

            float disX = (float) (mLineParamValue2[1] * Math.cos(angle));
            float disY = (float) (width * Math.tan(angle));
            float oppDisY = -disY;
            float oppDisX = mLineParamValue2[1] * (float) Math.cos(angle);
        }

        @Override
        public void move(MotionEvent event) {
            // Two fingers rotate and resize together, while one finger drags only before any pinch
            // in the gesture.
            switch (event.getPointerCount()) {
                case 1:
                    if (!mIsPointer2) {
                        moveView(event);
                    }
                    break;
                case 2:
                    scaleAndRotate(event);
                    break;
                default:
                    break;
            }

        }

        /**
         * <p>
         * 移动view
         * </p>
         *
         * @param event 触摸事件
         */
        private void moveView(MotionEvent event) {
            // Unlike the circle, the edge test uses pixels: with photoLeft 40, photoWidth 1000 and
            // centre 0.5 (540 px), a 520 px swipe reaches 1060, which is past photoRight 1040, so
            // the value becomes 1.
            float moveX = event.getX() - mLastX;
            float moveY = event.getY() - mLastY;
            float moveXRadio = moveX / photoWidth;
            float moveYRadio = moveY / photoHeight;
            float leftXPX = photoLeft + photoWidth * mLineParamValue1[0];
            float leftYPX = photoTop + photoHeight * mLineParamValue1[1];

            float newLeftXPX = leftXPX + moveX;
            float newLeftYPX = leftYPX + moveY;
            if (newLeftXPX < photoLeft) {
                mLineParamValue1[0] = 0;
            } else if (newLeftXPX > photoRight) {
                mLineParamValue1[0] = 1;
            } else {
                mLineParamValue1[0] += moveXRadio;
            }

            if (newLeftYPX < photoTop) {
                mLineParamValue1[1] = 0;
            } else if (newLeftYPX > photoBottom) {
                mLineParamValue1[1] = 1;
            } else {
                mLineParamValue1[1] += moveYRadio;
            }

            // This final clamp ensures both centre fractions end in 0..1 after the pixel-based
            // step.
            if (mLineParamValue1[0] <= 0) {
                mLineParamValue1[0] = 0;
            } else if (mLineParamValue1[0] >= 1) {
                mLineParamValue1[0] = 1;
            }
            if (mLineParamValue1[1] <= 0) {
                mLineParamValue1[1] = 0;
            } else if (mLineParamValue1[1] >= 1) {
                mLineParamValue1[1] = 1;
            }
            mLineParamItem1.setValues(mLineParamValue1);
            mLastX = event.getX();
            mLastY = event.getY();
            invalidate();
            if (PGEditTiltShiftView.this.mTiltShiftViewListener != null) {
                PGEditTiltShiftView.this.mTiltShiftViewListener.move();
            }
        }

        /**
         * <p>
         * 计算内线和外线区域的上下位置
         * </p>
         */
        private void changeLineValue() {
            // With photoTop 100, photoHeight 1000, centre 0.5, half-band 0.1, diagonal 1250 and
            // outer rate 0.3, the inner band is 475 to 725 and the outer band is 225 to 975.
            float centerYRadio = mLineParamValue1[1];
            float distanceY = mLineParamValue2[1];
            float outsideXRadio = mLineParamValue2[2];
            mInSideLine.top = Math.round(photoTop + photoHeight * centerYRadio - diagonalLine
                    * distanceY);
            mInSideLine.bottom = Math.round(mInSideLine.top + 2 * distanceY * diagonalLine);
            mOutSideLine.top = Math
                    .round(mInSideLine.top - diagonalLine * (outsideXRadio - distanceY));
            mOutSideLine.bottom = Math.round(mInSideLine.bottom + diagonalLine
                    * (outsideXRadio - distanceY));
        }

        /**
         * <p>
         * 旋转并缩放直线焦点区域
         * </p>
         *
         * @param event 触摸事件
         */
        private void scaleAndRotate(MotionEvent event) {
            // Finds the turn between the previous and current finger vectors from the dot product;
            // e.g. (100,0) to (100,5) gives a ratio of about 0.99875, roughly 2.87 degrees.
            if (mLastVectorY != -1 && mLastVectorX != -1) {
                float currentVectorX = event.getX(1) - event.getX(0);
                float currentVectorY = event.getY(1) - event.getY(0);
                double dotProduct = mLastVectorX * currentVectorX + mLastVectorY * currentVectorY;
                double vectorXModule = Math.sqrt(mLastVectorX * mLastVectorX + mLastVectorY
                        * mLastVectorY);
                double vectorYModule = Math.sqrt(currentVectorX * currentVectorX + currentVectorY
                        * currentVectorY);
                double divisor = vectorXModule * vectorYModule;
                double radios = dotProduct / divisor;
                // Rounding can push the ratio just outside -1..1, and a zero-length vector gives
                // NaN; Math.acos would return NaN there, so these steps are skipped.
                if (radios >= -1 && radios <= 1) {
                    float angler = (float) (Math.acos(radios) * RADIAN);
                    // Only turns under 4 degrees are applied; a larger jump is dropped, though the
                    // stored vector still moves to the current one.
                    if (angler < 4) {
                        // The slope comparison picks the turn direction; in the example the slope
                        // rises from 0 to 0.05, so the angle stays positive.
                        float tagrgetAxe = currentVectorY / currentVectorX;
                        float curAxe = mLastVectorY / mLastVectorX;
                        if (tagrgetAxe < curAxe) {
                            angler = -angler;
                        }
                        float mark = mLineParamValue2[0];
                        mLineParamValue2[0] = angler + mark;
                        // These tests check the angle from before this step, and inside each
                        // listed narrow range they replace the result with the fixed value,
                        // dropping this step's turn.
                        if (mark > 90 && mark < 90.1f) {
                            mLineParamValue2[0] = 90.1f;
                        }
                        if (mark > 269 && mark < 270.2f) {
                            mLineParamValue2[0] = 270.2f;
                        }
                        if (mark > 90.2 && mark < 90.8) {
                            mLineParamValue2[0] = 90.8f;
                        }
                    }
                }
                // Saving the current vector makes each step measure only the turn since the
                // previous event.
                mLastVectorX = currentVectorX;
                mLastVectorY = currentVectorY;
            } else {
                mLastVectorX = event.getX(1) - event.getX(0);
                mLastVectorY = event.getY(1) - event.getY(0);
            }

            double newDistancey = distanceBetweenFingers(event);
            // Resizes the same way as the circle pinch: spacing change over twice the diagonal is
            // added to the outer rate [2], which is then clamped to 0.1 to 0.7.
            double newDy = (newDistancey - mLastDistance) / (2 * diagonalLine);

            float newDistanceRadio = mLineParamValue2[2];
            mLineParamValue2[2] = newDistanceRadio + (float) newDy;
            if (mLineParamValue2[2] > 0.7f) {
                mLineParamValue2[2] = 0.7f;
            } else if (mLineParamValue2[2] < 0.1f) {
                mLineParamValue2[2] = 0.1f;
            }
            // Keeps the inner half-band at 3/7 of the outer rate, so 0.35 gives 0.15.
            mLineParamValue2[1] = mLineParamValue2[2] * 3 / 7;
            mLineParamItem2.setValues(mLineParamValue2);
            mLastDistance = newDistancey;
            invalidate();

            if (PGEditTiltShiftView.this.mTiltShiftViewListener != null) {
                PGEditTiltShiftView.this.mTiltShiftViewListener.move();
            }

        }
    }

    /**
     * 
     * 当焦点开始移动后的监听类，从静止到运动和从运动到结束都会调用
     *
     */
    public interface TiltShiftViewListener {
        /**
         * 刚刚开始移动
         */
        public void start();

        /**
         * 移动中
         */
        public void move();

        /**
         * 焦点结束移动
         */
        public void stop();
    }

}
