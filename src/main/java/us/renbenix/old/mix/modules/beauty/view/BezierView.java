/*
 * A touch-driven tone-curve editor view that keeps four control-point lists (combined, red, green
 * and blue) in a 0–255 space where y grows downward, and draws the active one over a framed grid.
 * Each list is turned into a 256-entry curve by MixNativeMethod.calcPSCurve into the shared mDes
 * buffer, and that buffer is used for both drawing and hit-testing the curve. Touches select,
 * insert and drag points. Every edit is serialized by buildParam into a tagged R/G/B/A string and
 * pushed to OnLineChangeListener. Touch gestures are also reported as before/after snapshots to
 * BezierViewUndoListener. parseValue reads the same string format back, so buildParam output can
 * be fed to setCurveValue.
 */
package us.renbenix.old.mix.modules.beauty.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;

import us.renbenix.androidsdk.MixNativeMethod;
import us.renbenix.old.mix.effects.model.entity.param.ParamCurveItem;
import us.renbenix.old.mix.effects.model.entity.param.ParamItem;
import us.renbenix.old.mix.toolkit.utils.UiUtils;

/**
 * Holds one shared selection, mSelectedPoint, for the active list plus a saved copy per channel,
 * so switching channels with setLineIndex restores each channel's own selection.
 */
public class BezierView extends View {
    /**
     * Channel indices, used as mIndex and as the slot order in getHistogramType, isDefaultCurves
     * and get/setSelectedPoints.
     */
    public static final int LIGHT_ROOM_ARGB = 0;
    public static final int LIGHT_ROOM_RED = 1;
    public static final int LIGHT_ROOM_GREEN = 2;
    public static final int LIGHT_ROOM_BLUE = 3;
    /**
     * Number of curve samples in mDes, one per x value from 0 to 255.
     */
    private static final int MAX_COUNT = 256;
    /**
     * Frame line thickness is WIDTH + 1 pixels; it is only used in drawGrid.
     */
    private static final int WIDTH = 4;
    /**
     * insertPoint refuses to add a point once the active list holds this many.
     */
    public static final int MAX_POINT_COUNT = 9;
    /**
     * Radius in pixels of each control-point circle.
     */
    private static final float POINT_WIDTH = UiUtils.dpToPixel(6);
    /**
     * Width in pixels of the darkened border band; the curve area is the view inset by this amount
     * on every side.
     */
    public static final float BACKGROUND_WIDTH = UiUtils.dpToPixel(7);

    private float mWidth;
    private float mHeight;
    /**
     * Always one of the four channel lists below (or a list handed in by onUndoLine), so edits
     * through it change that channel directly.
     */
    private LinkedList<PointF> mLinesPoint;
    private Paint mLinePaint;
    /**
     * Usually a copy matched by value with pointEquals, not by identity. After insertPoint it is
     * the same object that sits in the list.
     */
    private PointF mSelectedPoint;
    /**
     * Set to null by every edit, so listeners can tell a hand-edited curve from one loaded with an
     * id.
     */
    private String mUUID;
    private OnLineChangeListener mListener;
    /**
     * Number of inner grid lines in x and y; 3 and 3 give a 4 by 4 grid.
     */
    private Point mBackgroundPoint = new Point(3, 3);
    private Paint mBackGroundPaint;
    private Paint mBackGroundLinePaint;
    /**
     * Scratch output for calcPSCurve, reused by both drawLines and isTouchInLine, so its contents
     * belong to whichever list was computed last.
     */
    private float[] mDes = new float[MAX_COUNT];
    /**
     * Position of the last ACTION_DOWN in view pixels; it is not updated during moves, so the slop
     * test always compares against the press point.
     */
    private float mLastX;
    private float mLastY;

    /**
     * Keeps each list in ascending x order; the curve computation and the neighbour checks in
     * updatePoint and getPointStartAndEnd rely on it.
     */
    private Comparator<PointF> mComparator = new Comparator<PointF>() {
        @Override
        public int compare(PointF o1, PointF o2) {
            return o1.x < o2.x ? -1 : o1.x == o2.x ? 0 : 1;
        }
    };
    /**
     * Active channel; it selects which list mLinesPoint refers to and the paint color that
     * parseValue sets.
     */
    private int mIndex;

    /**
     * Saved selection per channel, filled by setLineIndex when leaving a channel and copied back
     * when returning to it.
     */
    private PointF mRedSelectedPoint;
    private PointF mGreenSelectedPoint;
    private PointF mBlueSelectedPoint;
    private PointF mAllSelectedPoint;

    /**
     * The four control-point lists start empty; setLineIndex, reset or parseValue put the two
     * default endpoints (0,255) and (255,0) in them.
     */
    private LinkedList<PointF> mARGBLinesPoint = new LinkedList<PointF>();
    private LinkedList<PointF> mRedLinesPoint = new LinkedList<PointF>();
    private LinkedList<PointF> mGreenLinesPoint = new LinkedList<PointF>();
    private LinkedList<PointF> mBlueLinesPoint = new LinkedList<PointF>();
    /**
     * Set on a press that selects or inserts a point; it makes the release report an undo step.
     */
    private boolean mIsChange;
    /**
     * Snapshot of the list and selection taken at the press, reported as the old state to the undo
     * listener on release.
     */
    private LinkedList<PointF> mLastPointList;
    private PointF mLastPointF;

    private BezierViewUndoListener mUndoListener;
    private String mDefaultValue;
    private String mDefaultUUID;

    public BezierView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        mLinePaint = new Paint();
        mLinePaint.setAntiAlias(true);
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setColor(Color.WHITE);
        mLinePaint.setStrokeWidth(5);
        mBackGroundPaint = new Paint();
        mBackGroundPaint.setAntiAlias(true);
        mBackGroundPaint.setStyle(Paint.Style.FILL);
        mBackGroundPaint.setStrokeWidth(2);
        // The dashed diagonal paint starts as a copy of the line paint, so it keeps anti-aliasing
        // and the stroke style.
        mBackGroundLinePaint = new Paint(mLinePaint);
        mBackGroundLinePaint.setColor(Color.parseColor("#BBFFFFFF"));
        mBackGroundLinePaint.setStrokeWidth(2);
        mBackGroundLinePaint.setPathEffect(new DashPathEffect(new float[]{5, 10}, 1));
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public BezierView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BezierView(Context context) {
        this(context, null);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Size is read again whenever the view's size differs from the cached one. All coordinate
        // mapping, touch included, uses these cached values.
        if (mWidth != getWidth() || mHeight != getHeight()) {
            mHeight = getHeight();
            mWidth = getWidth();
        }
        // Nothing is drawn until a list has been attached by setLineIndex, reset or parseValue.
        if (mLinesPoint == null) {
            return;
        }
        // In combined mode the three colour curves are drawn thin underneath as a reference;
        // drawLines skips any channel still at its two default endpoints. Width and colour are
        // then put back to the main-curve values.
        if (mIndex == LIGHT_ROOM_ARGB) {
            mLinePaint.setStrokeWidth(2);
            mLinePaint.setColor(Color.RED);
            drawLines(canvas, mLinePaint, mRedLinesPoint, false);
            mLinePaint.setColor(Color.GREEN);
            drawLines(canvas, mLinePaint, mGreenLinesPoint, false);
            mLinePaint.setColor(Color.BLUE);
            drawLines(canvas, mLinePaint, mBlueLinesPoint, false);
            mLinePaint.setStrokeWidth(5);
            mLinePaint.setColor(Color.WHITE);
        }

        // The grid is drawn after the colour reference curves and before the main curve, so the
        // main curve lies on top of the grid.
        drawGrid(canvas, mBackGroundPaint, mBackgroundPoint.x, mBackgroundPoint.y);

        int tempColor = mLinePaint.getColor();

        // Passing true draws the active curve even when it is still the default straight line.
        drawLines(canvas, mLinePaint, mLinesPoint, true);
        canvas.save();
        // The translucent dark discs are drawn with SRC, which replaces the pixels under them
        // rather than blending. This blanks the curve line under each handle before the outline
        // circles are drawn.
        mLinePaint.setStyle(Paint.Style.FILL);
        mLinePaint.setColor(Color.parseColor("#99000000"));
        mLinePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        for (PointF point : mLinesPoint) {
            drawPointBG(canvas, mLinePaint, point);
        }
        canvas.restore();
        mLinePaint.setXfermode(null);
        mLinePaint.setColor(tempColor);
        // Outline circles use the colour saved before the fill pass; drawPoint fills the inner
        // circle of the selected point.
        for (PointF point : mLinesPoint) {
            drawPoint(canvas, mLinePaint, point);
        }
        mLinePaint.setColor(tempColor);
        mLinePaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Draws the dark border band, the white frame at its inner edge, the inner grid lines and a
     * dashed diagonal from bottom-left to top-right that marks the identity curve.
     */
    private void drawGrid(Canvas canvas, Paint paint, int horizontal, int vertical) {
        //绘制边框
        paint.setStrokeWidth(2);
        paint.setColor(Color.parseColor("#4C000000"));
        // Top and bottom bands span the full width; the side bands fill only the height between
        // them, so the corners are not painted twice.
        canvas.drawRect(0, 0, mWidth, BACKGROUND_WIDTH, paint);
        canvas.drawRect(0, mHeight - BACKGROUND_WIDTH, mWidth, mHeight, paint);
        canvas.drawRect(0, BACKGROUND_WIDTH, BACKGROUND_WIDTH, mHeight - BACKGROUND_WIDTH, paint);
        canvas.drawRect(mWidth - BACKGROUND_WIDTH, BACKGROUND_WIDTH, mWidth, mHeight - BACKGROUND_WIDTH, paint);
        paint.setStrokeWidth(WIDTH + 1);
        paint.setColor(Color.WHITE);
        float halfStrokeWidth = paint.getStrokeWidth() / 2;

        // The horizontal frame lines are extended by half the stroke width at each end so they
        // meet the vertical lines squarely at the corners. The expression mHeight -
        // BACKGROUND_WIDTH * 2 + BACKGROUND_WIDTH reduces to mHeight - BACKGROUND_WIDTH.
        canvas.drawLine(BACKGROUND_WIDTH - halfStrokeWidth, BACKGROUND_WIDTH, mWidth - BACKGROUND_WIDTH + halfStrokeWidth, BACKGROUND_WIDTH, paint);
        canvas.drawLine(BACKGROUND_WIDTH - halfStrokeWidth, mHeight - BACKGROUND_WIDTH * 2 + BACKGROUND_WIDTH, mWidth - BACKGROUND_WIDTH + halfStrokeWidth, mHeight - BACKGROUND_WIDTH * 2 + BACKGROUND_WIDTH, paint);
        canvas.drawLine(BACKGROUND_WIDTH, BACKGROUND_WIDTH, BACKGROUND_WIDTH, mHeight - BACKGROUND_WIDTH, paint);
        canvas.drawLine(mWidth - BACKGROUND_WIDTH * 2 + BACKGROUND_WIDTH, BACKGROUND_WIDTH, mWidth - BACKGROUND_WIDTH * 2 + BACKGROUND_WIDTH, mHeight - BACKGROUND_WIDTH, paint);

        //绘制网格
        paint.setStrokeWidth(2);
        paint.setColor(Color.parseColor("#BBFFFFFF"));
        // The count is raised by one to get the number of cells. With 3 lines and an inner height
        // of 400 px the spacing is 100 px, and lines are drawn at 100, 200 and 300 px below the
        // frame.
        float float_h = (mHeight - BACKGROUND_WIDTH * 2) * 1.0f;
        vertical += 1;
        float float_v = float_h / vertical;

        for (int i = 1; i < vertical; i++) {
            canvas.drawLine(BACKGROUND_WIDTH, i * float_v + BACKGROUND_WIDTH, mWidth - BACKGROUND_WIDTH, i * float_v + BACKGROUND_WIDTH, paint);
        }

        float float_w = (mWidth - BACKGROUND_WIDTH * 2) * 1.0f;
        horizontal += 1;
        float_h = float_w / horizontal;

        for (int i = 1; i < horizontal; i++) {
            canvas.drawLine(i * float_h + BACKGROUND_WIDTH, BACKGROUND_WIDTH, i * float_h + BACKGROUND_WIDTH, mHeight - BACKGROUND_WIDTH, paint);
        }

        //绘制从左到右的对角线
        canvas.drawLine(BACKGROUND_WIDTH, mHeight - BACKGROUND_WIDTH, mWidth - BACKGROUND_WIDTH, BACKGROUND_WIDTH, mBackGroundLinePaint);


    }

    /**
     * 绘制曲线
     *
     * @param canvas
     * @param paint
     * @param linePoint
     */
    private void drawLines(Canvas canvas, Paint paint, LinkedList<PointF> linePoint, boolean bool) {
        // Fewer than two points draw nothing. For a reference curve (bool false), a list that is
        // exactly the default pair (0,255),(255,0) is also skipped.
        if (linePoint == null || linePoint.size() < 2) {
            return;
        }
        //如果不是主页面，没有添加过点
        if (!bool && linePoint.size() == 2 && linePoint.get(0).x == 0 && linePoint.get(0).y == 255 &&
                linePoint.get(1).x == 255 && linePoint.get(1).y == 0) {
            return;
        }
        // Points are packed as rounded x,y pairs in list order, so the list must already be sorted
        // by x.
        int[] buf = new int[linePoint.size() * 2];
        int j = 0;
        for (PointF p : linePoint) {
            buf[j++] = Math.round(p.x);
            buf[j++] = Math.round(p.y);
        }
        // The result is read back from mDes as one curve y value, in 0–255 units, for each x from
        // 0 to 255.
        MixNativeMethod.calcPSCurve(buf, mDes);

        Path path = new Path();
        // The path starts at the curve value for x = 0, mapped into pixels and shifted by the
        // border.
        PointF pointF = getViewToPointF(new PointF(0, mDes[0]));
        path.moveTo(pointF.x + BACKGROUND_WIDTH, pointF.y + BACKGROUND_WIDTH);
        float des1, des2;
        double v;
        // One path vertex is added per pixel column of the inner area. Each column is mapped to a
        // fractional x in 0–255 and the value is interpolated linearly between the two
        // neighbouring samples. For example, with an inner width of 510 px, column 1 gives v =
        // 0.5, halfway between mDes[0] and mDes[1].
        for (int i = 0; i <= mWidth - BACKGROUND_WIDTH * 2; i++) {
            v = ((double) i / (mWidth - BACKGROUND_WIDTH * 2)) * 255;
            // An exact integer x, such as v = 0 at the first column, reads the sample directly.
            if (isZero(v)) {
                des1 = mDes[(int) v] / 255;
            } else {
                des1 = mDes[(int) Math.floor(v)] / 255;
                des2 = mDes[(int) Math.ceil(v)] / 255;
                des1 = des1 + (des2 - des1) * (float) (v - Math.floor(v));
            }
            // Converts the 0–1 fraction back to a pixel y inside the framed area.
            des2 = (mHeight - BACKGROUND_WIDTH * 2) * des1 + BACKGROUND_WIDTH;
            path.lineTo(i + BACKGROUND_WIDTH, des2);
        }
        canvas.drawPath(path, paint);
    }

    /**
     * Tolerance test used by drawLines to treat v as exactly zero.
     */
    private boolean isZero(double v) {
        return Math.abs(v) < 0.0000001;
    }

    /**
     * Maps the point to pixels, offsets it by the border and pulls it inward if the circle would
     * cross a view edge. This keeps handles at the ends fully visible; drawPoint uses the same
     * placement, so the disc and the outline line up.
     */
    private void drawPointBG(Canvas canvas, Paint paint, PointF point) {
        PointF pointF = getViewToPointF(point);
        float x = pointF.x + BACKGROUND_WIDTH;
        float y = pointF.y + BACKGROUND_WIDTH;

        if (x - POINT_WIDTH <= 0) {
            x = POINT_WIDTH + paint.getStrokeWidth();
        }
        if (x + POINT_WIDTH >= mWidth) {
            x = mWidth - POINT_WIDTH - paint.getStrokeWidth();
        }

        if (y - POINT_WIDTH <= 0) {
            y = POINT_WIDTH + paint.getStrokeWidth();
        }
        if (y + POINT_WIDTH >= mHeight) {
            y = mHeight - POINT_WIDTH - paint.getStrokeWidth();
        }
        canvas.drawCircle(x, y, POINT_WIDTH, paint);
    }

    /**
     * Draws the outline circle, plus a smaller filled circle when this point equals the selected
     * one by value.
     */
    private void drawPoint(Canvas canvas, Paint paint, PointF point) {
        PointF pointF = getViewToPointF(point);
        float x = pointF.x + BACKGROUND_WIDTH;
        float y = pointF.y + BACKGROUND_WIDTH;

        if (x - POINT_WIDTH <= 0) {
            x = POINT_WIDTH + paint.getStrokeWidth();
        }
        if (x + POINT_WIDTH >= mWidth) {
            x = mWidth - POINT_WIDTH - paint.getStrokeWidth();
        }

        if (y - POINT_WIDTH <= 0) {
            y = POINT_WIDTH + paint.getStrokeWidth();
        }
        if (y + POINT_WIDTH >= mHeight) {
            y = mHeight - POINT_WIDTH - paint.getStrokeWidth();
        }

        // The style is forced each time because the previous call may have left the paint filled.
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(x, y, POINT_WIDTH, paint);

        if (mSelectedPoint != null && pointEquals(mSelectedPoint, point)) {
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(x, y, POINT_WIDTH - 6, paint);
        }
    }


    /**
     * A press first tries to select an existing point, then tries to insert one on the curve, and
     * otherwise declines the gesture. Moves drag only a selected point. Release or cancel sends
     * one undo step if the press changed anything.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mLinesPoint == null) {
            return false;
        }
        switch (event.getActionMasked()) {

            case MotionEvent.ACTION_DOWN:
                // Converts view pixels to curve units. For example, with an inner width of 510 px,
                // a touch 255 px right of the border gives x = 127.5.
                float x = ((event.getX() - BACKGROUND_WIDTH) / (mWidth - BACKGROUND_WIDTH * 2)) * 255;
                float y = ((event.getY() - BACKGROUND_WIDTH) / (mHeight - BACKGROUND_WIDTH * 2)) * 255;
                mLastX = event.getX();
                mLastY = event.getY();

                // A point hit takes priority over a curve hit, so pressing on a handle never
                // inserts a duplicate.
                PointF point = isTouchInPoint(x, y);
                if (null != point) {
                    mIsChange = true;
                    // The state before this gesture is saved as the undo "old" side, before the
                    // selection changes.
                    mLastPointF = mSelectedPoint == null ? null : new PointF(mSelectedPoint.x, mSelectedPoint.y);
                    mLastPointList = copyNewPoints(mLinesPoint);
                    mSelectedPoint = point;
                    postInvalidate();
                    notifyPointSelected();
                    return true;
                }
                // isTouchInLine refills mDes for the current list. insertPoint records its own
                // undo snapshot before it adds the point.
                point = isTouchInLine(x, y);
                if (null != point) {
                    mIsChange = true;
                    insertPoint(point);
                    postInvalidate();
                    notifyPointSelected();
                    return true;
                }
                // Returning false on a miss lets the parent take the gesture, so no moves or
                // release follow for it.
                return false;
            case MotionEvent.ACTION_MOVE:
                if (mSelectedPoint != null) {
                    // Movement smaller than the system touch slop from the press point is ignored,
                    // so a tap on a point does not nudge it.
                    if (Math.abs(mLastX - event.getX()) < ViewConfiguration.getTouchSlop() && Math.abs(mLastY - event.getY()) < ViewConfiguration.getTouchSlop()) {
                        return true;
                    }
                    float point_x = ((event.getX() - BACKGROUND_WIDTH) / (mWidth - BACKGROUND_WIDTH * 2)) * 255;
                    float point_y = ((event.getY() - BACKGROUND_WIDTH) / (mHeight - BACKGROUND_WIDTH * 2)) * 255;
                    // The drag target is clamped to 0–255 on both axes before updatePoint rounds
                    // it.
                    if (point_x <= 0) {
                        point_x = 0;
                    } else if (point_x >= 255) {
                        point_x = 255;
                    }

                    if (point_y <= 0) {
                        point_y = 0;
                    } else if (point_y >= 255) {
                        point_y = 255;
                    }
                    updatePoint(point_x, point_y);
                    postInvalidate();
                    return true;
                }
                return false;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // A touch that selects a point but never moves still reports an undo step, with
                // identical old and new lists.
                mLastX = 0;
                mLastY = 0;

                // The new side is a deep copy so later edits to the live list do not change the
                // recorded step.
                if (mIsChange && mUndoListener != null) {
                    LinkedList<PointF> newPoints = copyNewPoints(mLinesPoint);
                    mUndoListener.change(mLastPointList, mLastPointF, newPoints, mSelectedPoint != null ? new PointF(mSelectedPoint.x, mSelectedPoint.y) : null);
                }
                mIsChange = false;
                break;
            default:
                return false;
        }
        return true;
    }

    /**
     * Scales a 0–255 point to pixels within the inner area, without the border offset; callers add
     * BACKGROUND_WIDTH themselves.
     */
    private PointF getViewToPointF(PointF point) {
        PointF pointF = new PointF();
        pointF.x = (point.x / 255) * (mWidth - BACKGROUND_WIDTH * 2);
        pointF.y = (point.y / 255) * (mHeight - BACKGROUND_WIDTH * 2);
        return pointF;
    }

    /**
     * The hit box is ±12 curve units around each point, tested in list order so the first match
     * wins. A copy is returned, so the selection stays matched by value, not by reference.
     */
    private PointF isTouchInPoint(float x, float y) {
        for (PointF point : mLinesPoint) {
            // The box is measured in curve units, so its size in pixels grows with the view: in a
            // 510 px inner width it is about 24 px either side.
            if (point.x - 12 < x && x < point.x + 12 && point.y - 12 < y && y < point.y + 12) {
                return new PointF(point.x, point.y);
            }
        }
        return null;
    }

    /**
     * Recomputes the curve for the current list and accepts the touch only in the column at
     * round(x), within ±8 units of the curve there. The returned point lies on the curve, not at
     * the finger's y; an x that rounds outside 0–255 returns null.
     */
    private PointF isTouchInLine(float x, float y) {
        int[] buf = new int[mLinesPoint.size() * 2];
        int j = 0;
        for (PointF p : mLinesPoint) {
            buf[j++] = Math.round(p.x);
            buf[j++] = Math.round(p.y);
        }
        MixNativeMethod.calcPSCurve(buf, mDes);
        // Only the index equal to round(x) can match, so the loop finds at most that one column.
        for (int i = 0; i < MAX_COUNT; i++) {
            if (Math.round(x) == i) {
                if (y - 8 < mDes[i] && mDes[i] < y + 8) {
                    return new PointF(i, mDes[i]);
                }
            }
        }
        return null;
    }

    /**
     * 加点
     */
    private void insertPoint(PointF point) {
        // The undo snapshot is taken before the size check, so a refused insert still leaves
        // mIsChange set and reports an unchanged step on release.
        mLastPointF = mSelectedPoint == null ? null : new PointF(mSelectedPoint.x, mSelectedPoint.y);
        mLastPointList = copyNewPoints(mLinesPoint);

        // A list that already holds MAX_POINT_COUNT points is left unchanged, and the selection
        // does not move to the touched spot.
        if (mLinesPoint.size() >= MAX_POINT_COUNT) {
            return;
        }
        mSelectedPoint = point;

        // The new point is the same object as mSelectedPoint; sorting moves it into x order among
        // its neighbours.
        mLinesPoint.add(point);
        Collections.sort(mLinesPoint, mComparator);

        // A hand edit no longer matches any stored preset id, so listeners receive null.
        mUUID = null;

        if (mListener != null) {
            mListener.onLineChanged(buildParam(), mUUID);
            mListener.onDefault(isDefaultCurve());
        }
    }

    /**
     * Deep copy: each point is a new PointF, so snapshots stay independent of later drags.
     */
    private LinkedList<PointF> copyNewPoints(LinkedList<PointF> oldPoints) {
        LinkedList<PointF> newPoints = new LinkedList<PointF>();
        for (PointF point : oldPoints) {
            newPoints.add(new PointF(point.x, point.y));
        }
        return newPoints;
    }

    /**
     * 更新点的值
     */
    private void updatePoint(float horizontal, float vertical) {
        // Finds the selected point by value, writes the rounded drag position into it, then
        // applies the neighbour rule. With more than two points, a point that comes within 4 units
        // of a neighbour in x is removed and the selection cleared. With exactly two points, the
        // end being dragged is clamped instead.
        int size = mLinesPoint.size();
        int index = -1;
        for (int i = 0; i < size; i++) {
            if (pointEquals(mSelectedPoint, mLinesPoint.get(i))) {
                index = i;
                break;
            }
        }
        if (index == -1) {
            return;
        }

        // The list entry and the selection are both updated so the next value search still finds
        // this point.
        PointF pt = mLinesPoint.get(index);
        pt.x = Math.round(horizontal);
        pt.y = Math.round(vertical);
        mSelectedPoint.x = Math.round(horizontal);
        mSelectedPoint.y = Math.round(vertical);

        // For example, with neighbours at x 100 and 150, dragging to 148 gives 148 > 146, so the
        // point is removed. End points are removed as well once a third point exists.
        if (mLinesPoint.size() > 2) {
            if (index > 0 && index < size - 1) {
                PointF next = mLinesPoint.get(index + 1);
                PointF pre = mLinesPoint.get(index - 1);
                if (pt.x > next.x - 4 || pt.x < pre.x + 4) {
                    mLinesPoint.remove(pt);
                    mSelectedPoint = null;
                }
            } else {
                if (index == 0) {
                    PointF next = mLinesPoint.get(index + 1);
                    if (pt.x > next.x - 4) {
                        mLinesPoint.remove(pt);
                        mSelectedPoint = null;
                    }
                } else if (index == size - 1) {
                    PointF pre = mLinesPoint.get(index - 1);
                    if (pt.x < pre.x + 4) {
                        mLinesPoint.remove(pt);
                        mSelectedPoint = null;
                    }
                }
            }
        } else if (mLinesPoint.size() == 2) {
            // With only two points nothing is removed; the point is kept 4 units from the other.
            // For example, a first point dragged to 253 with the other at 255 is held at 251.
            if (index == 0) {
                PointF next = mLinesPoint.get(1);
                if (pt.x + 4 >= next.x) {
                    pt.x = next.x - 4;
                    mSelectedPoint.x = next.x - 4;
                }
            } else if (index == 1) {
                PointF pre = mLinesPoint.get(0);
                if (pt.x - 4 <= pre.x) {
                    pt.x = pre.x + 4;
                    mSelectedPoint.x = pre.x + 4;
                }
            }
        }

        // Every accepted drag step sends the full serialized curve, the new bounds and the default
        // state to the listener.
        mUUID = null;

        if (mListener != null) {
            mListener.onLineChanged(buildParam(), mUUID);
            notifyPointSelected();
            mListener.onDefault(isDefaultCurve());
        }
    }


    /**
     * Sets the colour for the main curve. The combined-mode branch of onDraw resets it to white
     * after drawing the reference curves.
     */
    public void setLineColor(int color) {
        mLinePaint.setColor(color);
        postInvalidate();
    }

    /**
     * Returns every channel to the two default endpoints and clears all selections and the id,
     * then points mLinesPoint at the list for mIndex. The initial clear empties whichever list is
     * active before the per-channel resets.
     */
    public void reset() {
        mLinesPoint.clear();

        mARGBLinesPoint.clear();
        mARGBLinesPoint.add(new PointF(0, 255));
        mARGBLinesPoint.add(new PointF(255, 0));

        mRedLinesPoint.clear();
        mRedLinesPoint.add(new PointF(0, 255));
        mRedLinesPoint.add(new PointF(255, 0));

        mGreenLinesPoint.clear();
        mGreenLinesPoint.add(new PointF(0, 255));
        mGreenLinesPoint.add(new PointF(255, 0));

        mBlueLinesPoint.clear();
        mBlueLinesPoint.add(new PointF(0, 255));
        mBlueLinesPoint.add(new PointF(255, 0));

        mSelectedPoint = null;

        mAllSelectedPoint = null;
        mRedSelectedPoint = null;
        mGreenSelectedPoint = null;
        mBlueSelectedPoint = null;

        mUUID = null;

        // An mIndex outside the four channels leaves mLinesPoint on the list that was just
        // cleared.
        switch (mIndex) {
            case LIGHT_ROOM_ARGB:
                mLinesPoint = mARGBLinesPoint;
                break;
            case LIGHT_ROOM_RED:
                mLinesPoint = mRedLinesPoint;
                break;
            case LIGHT_ROOM_GREEN:
                mLinesPoint = mGreenLinesPoint;
                break;
            case LIGHT_ROOM_BLUE:
                mLinesPoint = mBlueLinesPoint;
                break;
        }

        postInvalidate();

        if (mListener != null) {
            mListener.onLineChanged(buildParam(), mUUID);
            notifyPointSelected();
            mListener.onDefault(isDefaultCurve());
        }
    }

    /**
     * Saves a copy of the current selection into the slot of the channel being left, then switches
     * the list and restores that channel's saved selection as a new copy. An unknown index keeps
     * the current list.
     */
    public void setLineIndex(int index) {
        switch (mIndex) {
            case LIGHT_ROOM_ARGB:
                mAllSelectedPoint = mSelectedPoint == null ? null : new PointF(mSelectedPoint.x, mSelectedPoint.y);
                break;
            case LIGHT_ROOM_RED:
                mRedSelectedPoint = mSelectedPoint == null ? null : new PointF(mSelectedPoint.x, mSelectedPoint.y);
                break;
            case LIGHT_ROOM_GREEN:
                mGreenSelectedPoint = mSelectedPoint == null ? null : new PointF(mSelectedPoint.x, mSelectedPoint.y);
                break;
            case LIGHT_ROOM_BLUE:
                mBlueSelectedPoint = mSelectedPoint == null ? null : new PointF(mSelectedPoint.x, mSelectedPoint.y);
                break;
        }
        // mIndex must change only after the save step, which keys on the old channel.
        mIndex = index;
        switch (index) {
            case LIGHT_ROOM_ARGB:
                mLinesPoint = mARGBLinesPoint;
                mSelectedPoint = mAllSelectedPoint == null ? null : new PointF(mAllSelectedPoint.x, mAllSelectedPoint.y);
                break;
            case LIGHT_ROOM_RED:
                mLinesPoint = mRedLinesPoint;
                mSelectedPoint = mRedSelectedPoint == null ? null : new PointF(mRedSelectedPoint.x, mRedSelectedPoint.y);
                break;
            case LIGHT_ROOM_GREEN:
                mLinesPoint = mGreenLinesPoint;
                mSelectedPoint = mGreenSelectedPoint == null ? null : new PointF(mGreenSelectedPoint.x, mGreenSelectedPoint.y);
                break;
            case LIGHT_ROOM_BLUE:
                mLinesPoint = mBlueLinesPoint;
                mSelectedPoint = mBlueSelectedPoint == null ? null : new PointF(mBlueSelectedPoint.x, mBlueSelectedPoint.y);
                break;
            default:
        }
        // A channel never loaded yet starts as the default pair, so the curve and the hit tests
        // always have two points.
        if (mLinesPoint.isEmpty()) {
            mLinesPoint.add(new PointF(0, 255));
            mLinesPoint.add(new PointF(255, 0));
        }
        postInvalidate();
        if (mListener != null) {
            mListener.onLineChanged(buildParam(), mUUID);
            notifyPointSelected();
            mListener.onDefault(isDefaultCurve());
        }
    }

    public void setOnLineChangedListener(OnLineChangeListener listener) {
        mListener = listener;
    }

    public void setUndoListener(BezierViewUndoListener listener) {
        mUndoListener = listener;
    }

    /**
     * Serializes all four channels in R, G, B, A order, with y flipped back to upward values. The
     * default combined list gives "<A>0=0,255=255</A>".
     */
    public String buildParam() {
        String a = getParamValue(mARGBLinesPoint);
        String r = getParamValue(mRedLinesPoint);
        String g = getParamValue(mGreenLinesPoint);
        String b = getParamValue(mBlueLinesPoint);
        return "<R>" + r + "</R>" + "<G>" + g + "</G>" + "<B>" + b + "</B>" + "<A>" + a + "</A>";
    }

    /**
     * Each point becomes "x=v" with v = 255 - y, both rounded; for example (64, 191) becomes
     * "64=64". The trailing comma is cut, and an empty list yields an empty string.
     */
    private String getParamValue(LinkedList<PointF> linesPoints) {
        String value = "";
        for (PointF point : linesPoints) {
            value = value + Math.round(point.x) + "=" + (255 - Math.round(point.y)) + ",";
        }
        return !TextUtils.isEmpty(value) ? value.substring(0, value.length() - 1) : value;
    }

    /**
     * Only sets the index and the selection; mLinesPoint is not switched. The caller's point
     * object is rounded in place and kept as the selection.
     */
    public void setLastValues(int index, PointF point) {
        mIndex = index;
        mSelectedPoint = point;
        if (mSelectedPoint != null) {
            mSelectedPoint.x = Math.round(point.x);
            mSelectedPoint.y = Math.round(point.y);
        }
    }

    /**
     * Replaces the contents of the active list in place with the given PointF objects, not copies,
     * then sorts them by x. Nothing is redrawn or reported.
     */
    public void setLineList(LinkedList<PointF> lineArray) {
        mLinesPoint.clear();
        mLinesPoint.addAll(lineArray);
        Collections.sort(mLinesPoint, mComparator);
    }

    /**
     * Sets the selection and reports the default state before the serialized curve.
     */
    public void setSelectedPoint(PointF point) {
        mSelectedPoint = point;
        postInvalidate();
        notifyPointSelected();
        if (mListener != null) {
            mListener.onDefault(isDefaultCurve());
            mListener.onLineChanged(buildParam(), mUUID);
        }
    }

    /**
     * Loads a preset as the reference default. The item must be a ParamCurveItem, since it is cast
     * unconditionally.
     */
    public void setDefaultItem(ParamItem item) {
        if (item == null) {
            return;
        }
        ParamCurveItem curveItem = (ParamCurveItem) item;
        String value = curveItem.value;
        // A preset whose four channels each hold a single 0=0 point is expanded to the default
        // two-point lines, and the item itself is updated with the new value.
        if ("<R>0=0</R><G>0=0</G><B>0=0</B><A>0=0</A>".equals(value)) {
            value = "<R>0=0,255=255</R><G>0=0,255=255</G><B>0=0,255=255</B><A>0=0,255=255</A>";
            curveItem.value = value;
        }
        mDefaultValue = value;
        mDefaultUUID = curveItem.uuid;
        mUUID = curveItem.uuid;
        parseValue(value);
        notifyPointSelected();
        if (mListener != null) {
            mListener.onDefault(isDefaultCurve());
        }
    }

    /**
     * Loads a curve string under an id, clearing all selections and switching to the combined
     * channel before parsing, so the combined list becomes active.
     */
    public void setCurveValue(String curveValue, String uuid) {

        mSelectedPoint = null;
        mAllSelectedPoint = null;
        mRedSelectedPoint = null;
        mGreenSelectedPoint = null;
        mBlueSelectedPoint = null;
        mIndex = 0;

        mUUID = uuid;

        parseValue(curveValue);
        if (mListener != null) {
            mListener.onDefault(isDefaultCurve());
        }
    }

    /**
     * Each of the four tag pairs must be present; a missing one makes indexOf return -1 and
     * substring throw. The content is parsed into the channel lists, then the active list and the
     * line colour are set from mIndex.
     */
    private void parseValue(String value) {
        String r = value.substring(value.indexOf("<R>") + 3, value.indexOf("</R>"));
        String g = value.substring(value.indexOf("<G>") + 3, value.indexOf("</G>"));
        String b = value.substring(value.indexOf("<B>") + 3, value.indexOf("</B>"));
        String a = value.substring(value.indexOf("<A>") + 3, value.indexOf("</A>"));
        splitString(r, mRedLinesPoint);
        splitString(g, mGreenLinesPoint);
        splitString(b, mBlueLinesPoint);
        splitString(a, mARGBLinesPoint);

        // The colour chosen here is the main-curve colour until onDraw's combined branch or
        // setLineColor changes it.
        switch (mIndex) {
            case LIGHT_ROOM_ARGB:
                mLinePaint.setColor(Color.WHITE);
                mLinesPoint = mARGBLinesPoint;
                break;
            case LIGHT_ROOM_RED:
                mLinePaint.setColor(Color.RED);
                mLinesPoint = mRedLinesPoint;
                break;
            case LIGHT_ROOM_GREEN:
                mLinePaint.setColor(Color.GREEN);
                mLinesPoint = mGreenLinesPoint;
                break;
            case LIGHT_ROOM_BLUE:
                mLinePaint.setColor(Color.BLUE);
                mLinesPoint = mBlueLinesPoint;
                break;
        }

        postInvalidate();
        if (mLinesPoint != null && mListener != null) {
            mListener.onLineChanged(buildParam(), mUUID);
        }
    }

    /**
     * Expects comma-separated "x=v" pairs and stores y as 255 - v, so "0=0,255=255" becomes
     * (0,255),(255,0). The list is not sorted here, so the string must already be in x order.
     */
    private void splitString(String value, LinkedList<PointF> linesPoints) {
        linesPoints.clear();
        String[] points = value.split(",");
        for (String point : points) {
            String[] points1 = point.split("=");
            // A pair without "=" has no second element, and a non-numeric part makes
            // Float.parseFloat throw.
            linesPoints.add(new PointF(Float.parseFloat(points1[0]), 255 - Float.parseFloat(points1[1])));
        }
    }

    public String getDefaultValue() {
        return mDefaultValue;
    }

    public String getDefaultUUID() {
        return mDefaultUUID;
    }

    public int getIndex() {
        return mIndex;
    }

    /**
     * One-hot array in the order combined, red, green, blue; for example the green channel gives
     * {0, 0, 1, 0}.
     */
    public int[] getHistogramType() {
        int[] types = new int[4];
        switch (mIndex) {
            case LIGHT_ROOM_ARGB:
                types[0] = 1;
                break;
            case LIGHT_ROOM_RED:
                types[1] = 1;
                break;
            case LIGHT_ROOM_GREEN:
                types[2] = 1;
                break;
            case LIGHT_ROOM_BLUE:
                types[3] = 1;
                break;
        }
        return types;
    }

    public boolean isSelectedPoint() {
        return mSelectedPoint != null;
    }

    /**
     * Fills start_end with the x range the selected point can take before updatePoint would remove
     * it: 4 units inside each neighbour, or 0 and 255 at the ends. For example, with neighbours at
     * 60 and 200 the range is [64, 196].
     */
    private int[] getPointStartAndEnd(int[] start_end) {
        if (mLinesPoint == null || mSelectedPoint == null) {
            return start_end;
        }
        int size = mLinesPoint.size();
        for (int i = 0; i < size; i++) {
            if (pointEquals(mSelectedPoint, mLinesPoint.get(i))) {
                PointF pointLeft = null;
                PointF pointRight = null;
                if (i - 1 >= 0) {
                    pointLeft = mLinesPoint.get(i - 1);
                }
                if (i + 1 <= size - 1) {
                    pointRight = mLinesPoint.get(i + 1);
                }
                // Rounding keeps the bounds integral even if updateX stored a fractional x in a
                // neighbour.
                if (pointLeft != null) {
                    start_end[0] = Math.round(pointLeft.x + 4);
                } else {
                    start_end[0] = 0;
                }
                if (pointRight != null) {
                    start_end[1] = Math.round(pointRight.x - 4);
                } else {
                    start_end[1] = 255;
                }
                break;
            }
        }
        return start_end;
    }

    /**
     * Flags in the order combined, red, green, blue; each is true when that channel is still
     * exactly the default pair.
     */
    public boolean[] isDefaultCurves() {
        boolean argb = isChangeCurve(mARGBLinesPoint);
        boolean red = isChangeCurve(mRedLinesPoint);
        boolean green = isChangeCurve(mGreenLinesPoint);
        boolean blue = isChangeCurve(mBlueLinesPoint);
        return new boolean[]{argb, red, green, blue};
    }

    /**
     * True only when all four channels are still at the default pair.
     */
    public boolean isDefaultCurve() {
        return isChangeCurve(mARGBLinesPoint) && isChangeCurve(mRedLinesPoint) && isChangeCurve(mGreenLinesPoint)
                && isChangeCurve(mBlueLinesPoint);
    }

    /**
     * True only for a list of exactly two points equal to (0,255) and (255,0); any added or moved
     * point makes it false.
     */
    private boolean isChangeCurve(LinkedList<PointF> point) {
        if (point == null || point.isEmpty()) {
            return false;
        }
        if (point.size() != 2) {
            return false;
        }
        if (!pointEquals(point.get(0), new PointF(0, 255))) {
            return false;
        }
        return pointEquals(point.get(1), new PointF(255, 0));
    }


    /**
     * Returns a copy, so callers cannot move the selection without going through the update
     * methods.
     */
    public PointF getSelectedPoint() {
        return mSelectedPoint == null ? null : new PointF(mSelectedPoint.x, mSelectedPoint.y);
    }

    public LinkedList<PointF> getCurrentPointList() {
        return copyNewPoints(mLinesPoint);
    }

    /**
     * Returns the stored per-channel objects themselves, not copies, in combined, red, green, blue
     * order.
     */
    public PointF[] getSelectedPoints() {
        return new PointF[]{mAllSelectedPoint, mRedSelectedPoint, mGreenSelectedPoint, mBlueSelectedPoint};
    }

    /**
     * Expects at least four entries in channel order and adopts the objects directly; only the
     * slot for mIndex becomes the active selection.
     */
    public void setSelectedPoints(PointF[] points) {
        if (points == null) {
            return;
        }
        mAllSelectedPoint = points[0];
        mRedSelectedPoint = points[1];
        mGreenSelectedPoint = points[2];
        mBlueSelectedPoint = points[3];
        switch (mIndex) {
            case LIGHT_ROOM_ARGB:
                mSelectedPoint = mAllSelectedPoint;
                break;
            case LIGHT_ROOM_RED:
                mSelectedPoint = mRedSelectedPoint;
                break;
            case LIGHT_ROOM_GREEN:
                mSelectedPoint = mGreenSelectedPoint;
                break;
            case LIGHT_ROOM_BLUE:
                mSelectedPoint = mBlueSelectedPoint;
                break;
        }
    }

    public String getCurrentUUID() {
        return mUUID;
    }

    /**
     * Exact float comparison of both coordinates. When exactly one argument is null the result is
     * false.
     */
    public boolean pointEquals(PointF pointF1, PointF pointF2) {
        if ((pointF1 == null && pointF2 != null) || (pointF2 == null && pointF1 != null)) {
            return false;
        }
        return (pointF1.x == pointF2.x) && (pointF1.y == pointF2.y);
    }

    /**
     * Sends whether a point is selected, its allowed x range, and its position with y flipped to
     * an upward 0–255 value. With no selection all numbers are 0.
     */
    private void notifyPointSelected() {
        if (mListener == null) {
            return;
        }
        if (isSelectedPoint()) {
            int[] start_end = new int[2];
            getPointStartAndEnd(start_end);
            // For example, a selected point stored as (128, 64) is reported as x 128, y 191.
            mListener.onSelectedPoint(isSelectedPoint(), start_end[0], start_end[1], Math.round(mSelectedPoint.x), Math.round(255 - mSelectedPoint.y));
        } else {
            mListener.onSelectedPoint(isSelectedPoint(), 0, 0, 0, 0);
        }
    }

    /**
     * Sets the selected point's x to the value as given. Unlike a drag, the value is neither
     * rounded nor checked against neighbours, and the list is not re-sorted; the bounds sent
     * through onSelectedPoint give the range that keeps the x order.
     */
    public void updateX(float value) {
        if (mLinesPoint == null || mSelectedPoint == null) {
            return;
        }
        int size = mLinesPoint.size();
        for (int i = 0; i < size; i++) {
            if (pointEquals(mSelectedPoint, mLinesPoint.get(i))) {
                mLinesPoint.get(i).x = value;
                mSelectedPoint.x = value;
                break;
            }
        }
        postInvalidate();
        mUUID = null;
        if (mListener != null) {
            mListener.onLineChanged(buildParam(), mUUID);
            mListener.onDefault(isDefaultCurve());
        }
    }

    /**
     * Sets the selected point's y directly, in the downward 0–255 space the list uses, without
     * rounding or clamping.
     */
    public void updateY(float value) {
        if (mLinesPoint == null || mSelectedPoint == null) {
            return;
        }
        int size = mLinesPoint.size();
        for (int i = 0; i < size; i++) {
            if (pointEquals(mSelectedPoint, mLinesPoint.get(i))) {
                mLinesPoint.get(i).y = value;
                mSelectedPoint.y = value;
                break;
            }
        }
        postInvalidate();
        mUUID = null;
        if (mListener != null) {
            mListener.onLineChanged(buildParam(), mUUID);
            mListener.onDefault(isDefaultCurve());
        }
    }

    /**
     * Resets only the active channel to the default pair and clears the selection; the other
     * channels and their saved selections are kept.
     */
    public void onResetLine() {
        if (mLinesPoint != null) {
            mLinesPoint.clear();
            mLinesPoint.add(new PointF(0, 255));
            mLinesPoint.add(new PointF(255, 0));
        }
        mSelectedPoint = null;
        postInvalidate();
        mUUID = null;
        if (mListener != null) {
            mListener.onLineChanged(buildParam(), mUUID);
            notifyPointSelected();
            mListener.onDefault(isDefaultCurve());
        }
    }

    /**
     * Adopts the given list object as the active channel's list, without copying it, along with
     * the selection and id. Later edits change the undo record that was passed in.
     */
    public void onUndoLine(LinkedList<PointF> linesPoint, PointF pointF, String uuid) {
        mLinesPoint = linesPoint;
        mSelectedPoint = pointF;
        mUUID = uuid;
        postInvalidate();

        // The channel fields are re-pointed so that buildParam and setLineIndex see the restored
        // list for this channel.
        switch (mIndex) {
            case LIGHT_ROOM_ARGB:
                mAllSelectedPoint = mSelectedPoint;
                mARGBLinesPoint = mLinesPoint;
                break;
            case LIGHT_ROOM_RED:
                mRedSelectedPoint = mSelectedPoint;
                mRedLinesPoint = mLinesPoint;
                break;
            case LIGHT_ROOM_GREEN:
                mGreenSelectedPoint = mSelectedPoint;
                mGreenLinesPoint = mLinesPoint;
                break;
            case LIGHT_ROOM_BLUE:
                mBlueSelectedPoint = mSelectedPoint;
                mBlueLinesPoint = mLinesPoint;
                break;
        }

        if (mListener != null) {
            mListener.onLineChanged(buildParam(), mUUID);
            notifyPointSelected();
            mListener.onDefault(isDefaultCurve());
        }
    }

    public String getCurveValue() {
        return buildParam();
    }

    /**
     * onSelectedPoint receives true as its first argument when a point is selected; start and end
     * bound x, and y is upward. onDefault reports whether all four channels are still at their
     * default pair.
     */
    public interface OnLineChangeListener {
        void onLineChanged(String value, String mUUID);

        void onSelectedPoint(boolean hide, int start, int end, int x, int y);

        void onDefault(boolean isDefault);
    }

    /**
     * Receives deep copies of the list and selection from before and after one touch gesture;
     * oldPoint or newPoint is null when nothing was selected.
     */
    public interface BezierViewUndoListener {
        void change(LinkedList<PointF> oldPoints, PointF oldPoint, LinkedList<PointF> newPoints, PointF newPoint);
    }
}
