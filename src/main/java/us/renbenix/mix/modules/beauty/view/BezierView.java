/*
 * Shows and edits four tone curves (combined, red, green and blue), each a list of up to nine
 * control nodes in a 0..255 square, drawn inside an inset frame with a grid. A touch either
 * selects a node or, when it lands on the curve, inserts a node there; dragging then moves the
 * selected node. The native calcPSCurve turns a node list into a 256-entry lookup in mDes, which
 * is used both to draw the curve and to hit-test touches on it. mLinesPoint points at the list for
 * the channel chosen by mIndex, so every edit goes straight into that channel, and each channel's
 * selection is saved and restored by setLineIndex. Each change is serialized by buildParam into
 * tagged text and reported through OnLineChangeListener, and a finished gesture reports
 * before/after snapshots to BezierViewUndoListener. Until parseValue, setLineIndex or onUndoLine
 * sets mLinesPoint, onDraw draws nothing and onTouchEvent ignores input.
 */
package us.renbenix.mix.modules.beauty.view;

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
import java.util.Iterator;
import java.util.LinkedList;

import app.bitmap.DensityUtils;

import us.renbenix.androidsdk.MixNativeMethod;
import us.renbenix.mix.effects.model.entity.param.ParamCurveItem;
import us.renbenix.mix.effects.model.entity.param.ParamItem;

/**
 * Nodes are stored with y measured downward, so the identity curve is the pair (0,255) and
 * (255,0), bottom-left to top-right; serialized text and listener callbacks flip y back with 255 -
 * y.
 */
public class BezierView extends View {


    /**
     * Called from ACTION_UP or ACTION_CANCEL, only for gestures whose ACTION_DOWN hit a node or
     * the curve; the before list is the copy taken at ACTION_DOWN or in insertPoint, and the after
     * list is a new copy of the active channel.
     */
    public interface BezierViewUndoListener {
        /**
         * @param curPointsBefore 变更前所有点
         * @param selectedPointBefore 变更前选中的点
         * @param curPointsAfter 变更后所有点
         * @param selectedPointAfter 变更后选中的点
         */
        void change(LinkedList<PointF> curPointsBefore, PointF selectedPointBefore,
                    LinkedList<PointF> curPointsAfter, PointF selectedPointAfter);
    }

    /**
     * Count of lookup entries scanned by isTouchInLine; it equals the length of mDes.
     */
    private static final int MAX_COUNT = 256;

    /**
     * Radius, in pixels, of the ring drawn around each node and of the dark disc behind it.
     */
    private static final float POINT_WIDTH = DensityUtils.dpToPxAppDensity(6.0F);
    /**
     * Inset in pixels on every side; curve space 0..255 maps onto the span from BACKGROUND_WIDTH
     * to size minus BACKGROUND_WIDTH on each axis.
     */
    public static final float BACKGROUND_WIDTH = DensityUtils.dpToPxAppDensity(7.0F);
    /**
     * insertPoint adds no node once the active channel already holds this many.
     */
    public static final int MAX_POINT_COUNT = 9;
    /**
     * Smallest x gap, in curve units, kept between neighbouring nodes by updatePoint and used for
     * the drag range reported by getPointStartAndEnd.
     */
    private static final int WIDTH = 4;
    /**
     * Orders nodes by x only; nodes with the same x compare equal, and Collections.sort is stable,
     * so they keep their list order.
     */
    private final Comparator<PointF> mComparator = (lhs, rhs) -> {
        if (lhs.x < rhs.x) {
            return -1;
        } else if (lhs.x == rhs.x) {
            return 0;
        } else {
            return 1;
        }
    };
    /**
     * x and y are passed to drawGrid as the row and column counts, so 3 and 3 give 3 inner lines
     * each way and 4 by 4 cells.
     */
    private final Point mBackgroundPoint = new Point(3, 3);
    private final Paint mLinePaint;
    private final Paint mBackGroundPaint;
    private final Paint mBackGroundLinePaint;
    /**
     * Channel indices held in mIndex; getHistogramType, isDefaultCurves, getSelectedPoints and
     * setSelectedPoints all use this same order for their arrays.
     */
    public static final int LIGHT_ROOM_ARGB = 0;
    public static final int LIGHT_ROOM_RED = 1;
    public static final int LIGHT_ROOM_GREEN = 2;
    public static final int LIGHT_ROOM_BLUE = 3;
    /**
     * Shared scratch lookup refilled by each drawLines and isTouchInLine call, so its contents
     * describe only the node list most recently passed to calcPSCurve.
     */
    private final float[] mDes = new float[256];
    /**
     * Raw view coordinates of ACTION_DOWN; ACTION_MOVE measures touch slop from here rather than
     * from the previous move, and both are zeroed on up or cancel.
     */
    private float mLastX;
    private float mLastY;
    private OnLineChangeListener mListener;
    /**
     * Set only by setDefaultItem and returned by the matching getters.
     */
    private String mDefaultUUID;
    private String mDefaultValue;
    private float mWidth;
    private float mHeight;
    /**
     * Selected node of the active channel, found in the list by value through pointEquals; after
     * insertPoint it is the very object in the list.
     */
    private PointF mSelectedPoint;

    /**
     * These four slots keep a copy of each channel's selection while another channel is active;
     * setLineIndex writes the outgoing channel's slot and reads the incoming one.
     */
    private PointF mAllSelectedPoint;

    private PointF mRedSelectedPoint;

    private PointF mGreenSelectedPoint;

    private PointF mBlueSelectedPoint;

    /**
     * Set on an ACTION_DOWN that hits a node or the curve, and cleared on up or cancel; it decides
     * whether the undo listener is called.
     */
    private boolean mIsChange; // 是否在变动中

    private BezierViewUndoListener mUndoListener;

    /**
     * The four channel lists are filled in place by splitString so mLinesPoint stays valid, but
     * onUndoLine can replace one of them with the caller's list object.
     */
    private LinkedList<PointF> mARGBLinesPoint = new LinkedList<>();

    private LinkedList<PointF> mRedLinesPoint = new LinkedList<>();

    private LinkedList<PointF> mGreenLinesPoint = new LinkedList<>();

    private LinkedList<PointF> mBlueLinesPoint = new LinkedList<>();

    /**
     * Identifier reported with every onLineChanged; each local edit sets it to null, while
     * setCurveValue, setDefaultItem and onUndoLine set it from their caller.
     */
    private String mUUID;
    /**
     * The same object as one of the four channel lists, not a copy.
     */
    private LinkedList<PointF> mLinesPoint;
    private int mIndex = LIGHT_ROOM_ARGB;


    /**
     * Taken at ACTION_DOWN or in insertPoint and passed as the before-selection to the undo
     * listener.
     */
    private PointF mLastPointF;// 上次选中的点


    /**
     * Deep copy taken together with mLastPointF, so later drags that mutate nodes in place do not
     * alter it.
     */
    private LinkedList<PointF> mLastPointList;// 上次的点列表
    public BezierView(Context context) {
        this(context, null);
    }

    public BezierView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * mLinePaint draws curves and nodes and changes colour and style during onDraw;
     * mBackGroundPaint fills the frame and draws grid lines; mBackGroundLinePaint is a dashed copy
     * of mLinePaint for the diagonal reference line.
     */
    public BezierView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        mLinePaint = new Paint();
        mLinePaint.setAntiAlias(true);
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setColor(Color.WHITE);
        mLinePaint.setStrokeWidth(5);

        mBackGroundPaint = new Paint();
        mBackGroundPaint.setAntiAlias(true);
        mBackGroundPaint.setStyle(Paint.Style.FILL);
        mBackGroundPaint.setStrokeWidth(2);

        mBackGroundLinePaint = new Paint(mLinePaint);
        mBackGroundLinePaint.setColor(Color.parseColor("#BBFFFFFF"));
        mBackGroundLinePaint.setStrokeWidth(2);
        // Dash pattern of 5 px drawn and 10 px skipped, starting 1 px into the pattern.
        mBackGroundLinePaint.setPathEffect(new DashPathEffect(new float[]{5, 10}, 1));
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * New PointF objects are needed because updatePoint, updateX and updateY change node fields in
     * place, which would otherwise alter snapshots and values returned by getCurrentPointList.
     */
    private LinkedList<PointF> copyNewPoints(LinkedList<PointF> points) {
        LinkedList<PointF> pointFs = new LinkedList<>();
        for (PointF pointF : points) {
            pointFs.add(new PointF(pointF.x, pointF.y));
        }
        return pointFs;
    }

    /**
     * Draws four dark bands around the edge, white lines on the inner edge of the frame, row and
     * col evenly spaced grid lines, then the dashed diagonal; it changes paint's colour and width,
     * and onDraw passes mBackGroundPaint, which nothing else uses.
     */
    private void drawGrid(Canvas canvas, Paint paint, int row, int col) {
        paint.setStrokeWidth(2);
        paint.setColor(Color.parseColor("#4C000000"));
        canvas.drawRect(0, 0, mWidth, BACKGROUND_WIDTH, paint);
        canvas.drawRect(0, mHeight - BACKGROUND_WIDTH, mWidth, mHeight, paint);
        canvas.drawRect(0, BACKGROUND_WIDTH, BACKGROUND_WIDTH, mHeight - BACKGROUND_WIDTH, paint);
        canvas.drawRect(mWidth - BACKGROUND_WIDTH, BACKGROUND_WIDTH, mWidth, mHeight - BACKGROUND_WIDTH, paint);

        paint.setStrokeWidth(5);
        paint.setColor(Color.WHITE);
        // Half the stroke width, 2.5 px for width 5, so the horizontal lines reach past the
        // vertical ones and cover the frame corners.
        float margin = paint.getStrokeWidth() / 2f;
        canvas.drawLine(BACKGROUND_WIDTH-margin, BACKGROUND_WIDTH, mWidth-BACKGROUND_WIDTH+margin, BACKGROUND_WIDTH, paint);
        // mHeight - BACKGROUND_WIDTH * 2 + BACKGROUND_WIDTH reduces to mHeight - BACKGROUND_WIDTH,
        // the bottom inner edge; the same holds for the right edge below.
        canvas.drawLine(BACKGROUND_WIDTH-margin, mHeight - BACKGROUND_WIDTH * 2 + BACKGROUND_WIDTH, mWidth - BACKGROUND_WIDTH+margin, mHeight - BACKGROUND_WIDTH * 2 + BACKGROUND_WIDTH, paint);

        canvas.drawLine(BACKGROUND_WIDTH, BACKGROUND_WIDTH, BACKGROUND_WIDTH, mHeight - BACKGROUND_WIDTH, paint);
        canvas.drawLine(mWidth - BACKGROUND_WIDTH * 2 + BACKGROUND_WIDTH, BACKGROUND_WIDTH, mWidth - BACKGROUND_WIDTH * 2 + BACKGROUND_WIDTH, mHeight - BACKGROUND_WIDTH, paint);

        paint.setStrokeWidth(2);
        paint.setColor(Color.parseColor("#BBFFFFFF"));


        float v = (mHeight - BACKGROUND_WIDTH * 2) * 1.0f;
        // row lines split the plot into row + 1 equal bands; with row 3 the height is split into
        // quarters and lines are drawn at i = 1, 2 and 3.
        row += 1;
        float avg = v / row;
        for (int i = 1; i < row; i++) {
            canvas.drawLine(BACKGROUND_WIDTH, BACKGROUND_WIDTH + (i * avg), mWidth - BACKGROUND_WIDTH, BACKGROUND_WIDTH + (i * avg), paint);
        }
        v = (mWidth - BACKGROUND_WIDTH * 2) * 1.0f;
        col += 1;
        avg = v / col;
        for (int i = 1; i < col; i++) {
            canvas.drawLine(BACKGROUND_WIDTH + (i * avg), BACKGROUND_WIDTH, BACKGROUND_WIDTH + (i * avg), mHeight - BACKGROUND_WIDTH, paint);
        }
        // Dashed line from bottom-left to top-right of the plot, which is where the identity curve
        // lies.
        canvas.drawLine(BACKGROUND_WIDTH, mHeight - BACKGROUND_WIDTH, mWidth - BACKGROUND_WIDTH, BACKGROUND_WIDTH, mBackGroundLinePaint);

    }

    // 绘制轨迹
    private void drawLines(Canvas canvas, Paint paint, LinkedList<PointF> allPoints, boolean force) {
        // calcPSCurve is only fed lists of at least two nodes from here.
        if (allPoints == null || allPoints.size() < 2) {
            return;
        }

        // Unless forced, a channel that is exactly the identity pair is not drawn; onDraw passes
        // false for the background red, green and blue curves so only edited ones show, and true
        // for the active curve.
        if (!force && allPoints.size() == 2) {
            if (allPoints.get(0).x == 0 &&
                    allPoints.get(0).y == 255) {
                if (allPoints.get(1).x == 255 &&
                        allPoints.get(1).y == 0) {
                    return;
                }
            }
        }

        int size = allPoints.size();
        // Flat array of rounded coordinates, x0, y0, x1, y1 and so on, in list order.
        int[] points = new int[size * 2];

        int index = 0;
        Iterator<PointF> iterator = allPoints.iterator();
        while (iterator.hasNext()) {
            PointF next = iterator.next();
            points[index++] = Math.round(next.x);
            points[index++] = Math.round(next.y);
        }
        // The filled mDes entries are read below as stored-space y values indexed by integer x
        // from 0 to 255.
        MixNativeMethod.calcPSCurve(points, mDes);
        Path path = new Path();
        PointF pointF = new PointF(0, mDes[0]);
        PointF viewToPointF = getViewToPointF(pointF);
        path.moveTo(viewToPointF.x + BACKGROUND_WIDTH, viewToPointF.y + BACKGROUND_WIDTH);
        // One step per pixel across the plot; v maps pixel i to curve x and y is linearly
        // interpolated between the floor and ceil entries. With a 510 px plot, i = 3 gives v =
        // 1.5, so y lies halfway between mDes[1] and mDes[2], divided by 255 and scaled to the
        // plot height. At the last pixel v is 255, so ceil stays within mDes.
        for (int i = 0; i <= mWidth - BACKGROUND_WIDTH * 2; i++) {
            double v = (i * 1.0d / (mWidth - BACKGROUND_WIDTH * 2)) * 255;
            float y;
            if (isZero(v)) {
                y = mDes[(int) v] / 255f;
            } else {
                float beginY = mDes[(int) Math.floor(v)] / 255f;
                y = beginY + (mDes[(int) Math.ceil(v)] / 255f - beginY) * (float) (v - Math.floor(v));
            }
            path.lineTo(i + BACKGROUND_WIDTH, BACKGROUND_WIDTH + (y * (mHeight - BACKGROUND_WIDTH * 2)));
        }
        canvas.drawPath(path, paint);

    }

    // 基于某个点为圆心画圆
    private void drawPoint(Canvas canvas, Paint paint, PointF pointF) {
        PointF viewToPointF = getViewToPointF(pointF);
        float cx = viewToPointF.x + BACKGROUND_WIDTH;
        float cy = viewToPointF.y + BACKGROUND_WIDTH;
        if (cx - POINT_WIDTH <= 0) {
            cx = POINT_WIDTH + paint.getStrokeWidth();
        }
        if (cx + POINT_WIDTH >= mWidth) {
            cx = mWidth - POINT_WIDTH - paint.getStrokeWidth();
        }
        if (cy - POINT_WIDTH <= 0) {
            cy = POINT_WIDTH + paint.getStrokeWidth();
        }
        if (cy + POINT_WIDTH >= mHeight) {
            cy = mHeight - POINT_WIDTH - paint.getStrokeWidth();
        }
        // The style is reset to STROKE on each call because the selected node leaves the paint set
        // to FILL.
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(cx, cy, POINT_WIDTH, paint);

        if (mSelectedPoint != null) {
            // Matched by value, so a selection that is a copy of a node still draws filled.
            if (pointEquals(mSelectedPoint, pointF)) {// 选中状态
                paint.setStyle(Paint.Style.FILL);
                // Filled inner dot 6 px smaller than the ring marks the selected node.
                canvas.drawCircle(cx, cy, POINT_WIDTH - 6, paint);
            }
        }
    }

    /**
     * Same placement and edge clamping as drawPoint, but drawn in the paint's current style and
     * colour; onDraw calls it with FILL and a dark colour to blank the area behind each node.
     */
    private void drawPointBG(Canvas canvas, Paint paint, PointF pointF) {
        PointF viewToPointF = getViewToPointF(pointF);
        float cx = viewToPointF.x + BACKGROUND_WIDTH;
        float cy = viewToPointF.y + BACKGROUND_WIDTH;
        if (cx - POINT_WIDTH <= 0) {
            cx = POINT_WIDTH + paint.getStrokeWidth();
        }
        if (cx + POINT_WIDTH >= mWidth) {
            cx = mWidth - POINT_WIDTH - paint.getStrokeWidth();
        }
        if (cy - POINT_WIDTH <= 0) {
            cy = POINT_WIDTH + paint.getStrokeWidth();
        }
        if (cy + POINT_WIDTH >= mHeight) {
            cy = mHeight - POINT_WIDTH - paint.getStrokeWidth();
        }
        canvas.drawCircle(cx, cy, POINT_WIDTH, paint);
    }

    // 组合色值
    private String getParamValue(LinkedList<PointF> linePoints) {
        String pointValue = "";
        for (PointF pointF : linePoints) {
            pointValue += Math.round(pointF.x) + "=" + (255 - Math.round(pointF.y)) + ",";
        }
        // Drops the trailing comma left by the loop.
        if (!TextUtils.isEmpty(pointValue)) {
            return pointValue.substring(0, pointValue.length() - 1);
        }
        return pointValue;
    }

    // 计算选中点可移动的x范围，未找到选中点时数组不变
    private int[] getPointStartAndEnd(int[] start) {
        if (mLinesPoint != null && mSelectedPoint != null) {
            int size = mLinesPoint.size();
            for (int i = 0; i < size; i++) {
                if (pointEquals(mSelectedPoint, mLinesPoint.get(i))) {
                    PointF last = null;
                    PointF next = null;
                    if (i - 1 >= 0) {
                        last = mLinesPoint.get(i - 1);
                    }
                    if (i + 1 <= size - 1) {
                        next = mLinesPoint.get(i + 1);
                    }
                    if (last != null) {
                        start[0] = Math.round(last.x + WIDTH);
                    } else {
                        start[0] = 0;
                    }
                    if (next != null) {
                        start[1] = Math.round(next.x - WIDTH);
                    } else {
                        start[1] = 255;
                    }
                    return start;
                }
            }
        }
        return start;
    }

    /**
     * Scales curve units to pixels within the plot size only; callers add BACKGROUND_WIDTH to get
     * view coordinates.
     */
    private PointF getViewToPointF(PointF pointF) {
        PointF pointFF = new PointF();
        pointFF.x = (pointF.x / 255f) * (mWidth - BACKGROUND_WIDTH * 2);
        pointFF.y = (pointF.y / 255f) * (mHeight - BACKGROUND_WIDTH * 2);
        return pointFF;
    }

    /**
     * Called from ACTION_DOWN with a point lying on the curve; after sorting, the new node keeps
     * its x order and clearing mUUID marks the curve as edited.
     */
    private void insertPoint(PointF pointF) {
        // The undo snapshot is taken before the list changes, even when nothing is added.
        PointF lastF = mSelectedPoint == null ? null : new PointF(mSelectedPoint.x, mSelectedPoint.y);
        mLastPointF = lastF;
        mLastPointList = copyNewPoints(mLinesPoint);
        if (mLinesPoint.size() < MAX_POINT_COUNT) {
            // The inserted object itself becomes the selection.
            mSelectedPoint = pointF;
            mLinesPoint.add(pointF);
            Collections.sort(mLinesPoint, mComparator);
            mUUID = null;
            if (mListener != null) {
                mListener.onLineChanged(buildParam(), mUUID);
                mListener.onDefault(isDefaultCurve());
            }
        }
    }

    /**
     * True only for exactly two nodes equal to (0,255) then (255,0); null, empty and any other
     * list give false.
     */
    private boolean isChangeCurve(LinkedList<PointF> linesPoint) {
        if (linesPoint != null && !linesPoint.isEmpty()) {
            if (linesPoint.size() == 2) {
                PointF one = new PointF(0, 255);
                if (pointEquals(linesPoint.get(0), one)) {
                    PointF two = new PointF(255, 0);
                    return pointEquals(linesPoint.get(1), two);
                }
            }
        }
        return false;
    }

    // 点是否在线上
    private PointF isTouchInLine(float x, float y) {
        int [] points = new int[mLinesPoint.size()*2];
        int index = 0;
        Iterator<PointF> iterator = mLinesPoint.iterator();
        while (iterator.hasNext()) {
            PointF next = iterator.next();
            points[index++] = Math.round(next.x);
            points[index++] = Math.round(next.y);
        }
        MixNativeMethod.calcPSCurve(points, mDes);
        for (int i = 0; i < MAX_COUNT; i++) {
            if (Math.round(x) == i) {
                float des = mDes[i];
                if (y - 8f < des && des < y + 8f) {
                    return new PointF(i, mDes[i]);
                }
            }
        }
        return null;
    }

    // 点是否在节点上
    private PointF isTouchInPoint(float x, float y) {
        for (PointF pointF : mLinesPoint) {
            if (pointF.x - 12f < x && x < pointF.x + 12f) {
                if (pointF.y - 12f < y && y < pointF.y + 12f) {
                    return new PointF(pointF.x, pointF.y);
                }
            }
        }
        return null;
    }

    /**
     * Tolerance used by drawLines to treat the first column, v = 0, as exact.
     */
    private boolean isZero(double value) {
        return Math.abs(value) < 0.0000001;
    }

    // 选中点回调
    private void notifyPointSelected() {
        if (mListener == null) {
            return;
        }
        if (isSelectedPoint()) {
            int[] start = new int[2];
            getPointStartAndEnd(start);
            mListener.onSelectedPoint(isSelectedPoint(), start[0], start[1],
                    Math.round(mSelectedPoint.x), Math.round(255 - mSelectedPoint.y));
        } else {
            mListener.onSelectedPoint(isSelectedPoint(), 0, 0, 0, 0);
        }
    }

    // 解析值
    private void parseValue(String paramValue) {
        String red = paramValue.substring(paramValue.indexOf("<R>") + 3, paramValue.indexOf("</R>"));
        String green = paramValue.substring(paramValue.indexOf("<G>") + 3, paramValue.indexOf("</G>"));
        String blue = paramValue.substring(paramValue.indexOf("<B>") + 3, paramValue.indexOf("</B>"));
        String All = paramValue.substring(paramValue.indexOf("<A>") + 3, paramValue.indexOf("</A>"));

        splitString(red, mRedLinesPoint);
        splitString(green, mGreenLinesPoint);
        splitString(blue, mBlueLinesPoint);
        splitString(All, mARGBLinesPoint);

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
        if (mLinesPoint != null) {
            if (mListener != null) {
                mListener.onLineChanged(buildParam(), mUUID);
            }
        }
    }

    // 拆分字符串
    private void splitString(String phase, LinkedList<PointF> linesPoint) {
        linesPoint.clear();
        String[] split = phase.split(",");
        for (String s : split) {
            String[] vs = s.split("=");
            linesPoint.add(new PointF(Float.parseFloat(vs[0]), 255 - Float.parseFloat(vs[1])));
        }
    }

    // 更新选中节点位置
    private void updatePoint(float x, float y) {
        int lastPointIndex = -1;
        int size = mLinesPoint.size();
        for (int i = 0; i < size; i++) {
            if (pointEquals(mSelectedPoint, mLinesPoint.get(i))) {
                lastPointIndex = i;
                break;
            }
        }
        if (lastPointIndex != -1) {
            PointF pointF = mLinesPoint.get(lastPointIndex);
            pointF.x = Math.round(x);
            pointF.y = Math.round(y);
            mSelectedPoint.x = Math.round(x);
            mSelectedPoint.y = Math.round(y);
            // The list is never re-sorted here; deleting a node that nears its neighbour is what
            // keeps x order intact.
            if (mLinesPoint.size() > 2) {
                if (lastPointIndex > 0 && lastPointIndex < size - 1) {
                    PointF pointF1 = mLinesPoint.get(lastPointIndex + 1);
                    PointF pointF2 = mLinesPoint.get(lastPointIndex - 1);
                    if (pointF.x > pointF1.x - WIDTH || pointF.x < pointF2.x + WIDTH) {
                        mLinesPoint.remove(pointF);
                        mSelectedPoint = null;
                    }
                } else if (lastPointIndex == 0) {
                    PointF pointF1 = mLinesPoint.get(lastPointIndex + 1);
                    if (pointF.x > pointF1.x - WIDTH) {
                        mLinesPoint.remove(pointF);
                        mSelectedPoint = null;
                    }
                } else if (lastPointIndex == size - 1) {
                    PointF pointF2 = mLinesPoint.get(lastPointIndex - 1);
                    if (pointF.x < pointF2.x + WIDTH) {
                        mLinesPoint.remove(pointF);
                        mSelectedPoint = null;
                    }
                }
            } else if (mLinesPoint.size() == 2) {
                if (lastPointIndex == 0) {
                    PointF pointF1 = mLinesPoint.get(1);
                    if (pointF.x + WIDTH >= pointF1.x) {
                        pointF.x = pointF1.x - WIDTH;
                        mSelectedPoint.x = pointF1.x - WIDTH;
                    }
                } else if (lastPointIndex == 1) {
                    PointF pointF1 = mLinesPoint.get(0);
                    if (pointF.x - WIDTH <= pointF1.x) {
                        pointF.x = pointF1.x + WIDTH;
                        mSelectedPoint.x = pointF1.x + WIDTH;
                    }
                }
            }
            mUUID = null;
            if (mListener != null) {
                mListener.onLineChanged(buildParam(), mUUID);
                notifyPointSelected();
                mListener.onDefault(isDefaultCurve());
            }
        }
    }

    /**
     * Always writes all four channels in the order R, G, B, A, whichever is active; four identity
     * channels give "0=0,255=255" in every tag.
     */
    public String buildParam() {
        String allPoint = getParamValue(mARGBLinesPoint);
        String redPoint = getParamValue(mRedLinesPoint);
        String greenPoint = getParamValue(mGreenLinesPoint);
        String bluePoint = getParamValue(mBlueLinesPoint);
        return "<R>" + redPoint + "</R><G>" + greenPoint + "</G><B>" + bluePoint + "</B><A>" + allPoint + "</A>";
    }

    /**
     * Deep copy of the active channel, so callers can keep it as an undo snapshot.
     */
    public LinkedList<PointF> getCurrentPointList(){
        return copyNewPoints(mLinesPoint);
    }

    public String getCurrentUUID(){
        return mUUID;
    }

    public String getCurveValue() {
        return buildParam();
    }

    public String getDefaultUUID() {
        return mDefaultUUID;
    }

    public String getDefaultValue() {
        return mDefaultValue;
    }

    /**
     * One-hot array in ARGB, red, green, blue order marking the active channel.
     */
    public int[] getHistogramType() {
        int[] hType = new int[]{0, 0, 0, 0};
        switch (mIndex) {
            case LIGHT_ROOM_ARGB:
                hType[0] = 1;
                break;
            case LIGHT_ROOM_RED:
                hType[1] = 1;
                break;
            case LIGHT_ROOM_GREEN:
                hType[2] = 1;
                break;
            case LIGHT_ROOM_BLUE:
                hType[3] = 1;
                break;
        }
        return hType;
    }

    public int getIndex() {
        return mIndex;
    }

    /**
     * A copy, so changing it does not move the node.
     */
    public PointF getSelectedPoint() {
        return mSelectedPoint == null ? null : new PointF(mSelectedPoint.x, mSelectedPoint.y);
    }

    /**
     * Stored slots in ARGB, red, green, blue order; the active channel's slot holds its value from
     * the last setLineIndex, onUndoLine or setSelectedPoints, not later touches.
     */
    public PointF[] getSelectedPoints() {
        return new PointF[]{mAllSelectedPoint, mRedSelectedPoint, mGreenSelectedPoint, mBlueSelectedPoint};
    }

    /**
     * Used for every onDefault callback; one edited channel makes it false.
     */
    public boolean isDefaultCurve() {
        return isChangeCurve(mARGBLinesPoint) &&
                isChangeCurve(mRedLinesPoint) &&
                isChangeCurve(mGreenLinesPoint) &&
                isChangeCurve(mBlueLinesPoint);
    }

    /**
     * Same test per channel, in the channel-index order.
     */
    public boolean[] isDefaultCurves() {
        return new boolean[]{
                isChangeCurve(mARGBLinesPoint),
                isChangeCurve(mRedLinesPoint),
                isChangeCurve(mGreenLinesPoint),
                isChangeCurve(mBlueLinesPoint)
        };
    }

    public boolean isSelectedPoint() {
        return mSelectedPoint != null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Size is read again whenever the view's size differs from the cached one.
        if (mWidth != getWidth() || mHeight != getHeight()) {
            mHeight = getHeight();
            mWidth = getWidth();
        }

        if (mLinesPoint == null) {
            return;
        }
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
        drawGrid(canvas, mBackGroundPaint, mBackgroundPoint.x, mBackgroundPoint.y);
        // The disc pass below overwrites the colour, so it is saved here and restored for the
        // rings.
        int color = mLinePaint.getColor();
        drawLines(canvas, mLinePaint, mLinesPoint, true);
        canvas.save();
        mLinePaint.setStyle(Paint.Style.FILL);
        mLinePaint.setColor(Color.parseColor("#99000000"));
        // SRC mode replaces pixels instead of blending, so the curve under each node is
        // overwritten by the disc colour.
        mLinePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        Iterator<PointF> bgIterator = mLinesPoint.iterator();
        while (bgIterator.hasNext()) {
            PointF next = bgIterator.next();
            drawPointBG(canvas, mLinePaint, next);
        }
        canvas.restore();
        mLinePaint.setXfermode(null);
        mLinePaint.setColor(color);
        Iterator<PointF> iterator = mLinesPoint.iterator();
        while (iterator.hasNext()) {
            PointF next = iterator.next();
            drawPoint(canvas, mLinePaint, next);
        }
        mLinePaint.setColor(color);
        mLinePaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Resets only the active channel to the identity pair, in place, and clears the selection and
     * uuid before notifying.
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

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mLinesPoint == null) {
            return false;
        }
        int action = event.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                float x = (event.getX() - BACKGROUND_WIDTH) / (mWidth - BACKGROUND_WIDTH * 2) * 255f;
                float y = (event.getY() - BACKGROUND_WIDTH) / (mHeight - BACKGROUND_WIDTH * 2) * 255f;
                mLastX = event.getX();
                mLastY = event.getY();
                // A node hit takes priority over a curve hit; the previous selection and a copy of
                // the list are saved first as the undo before-state.
                PointF touchInPoint = isTouchInPoint(x, y);
                if (touchInPoint != null) {
                    mIsChange = true;

                    // 记录之前的点位
                    PointF lastF = mSelectedPoint == null ? null : new PointF(mSelectedPoint.x, mSelectedPoint.y);
                    mLastPointF = lastF;
                    mLastPointList = copyNewPoints(mLinesPoint);

                    mSelectedPoint = touchInPoint;
                    postInvalidate();
                    notifyPointSelected();
                    return true;
                }
                PointF touchInLine = isTouchInLine(x, y);
                if (touchInLine != null) {
                    mIsChange = true;
                    insertPoint(touchInLine);
                    postInvalidate();
                    notifyPointSelected();
                    return true;
                }
                // Returning false on a miss means the rest of this gesture is not delivered to the
                // view.
                return false;
            case MotionEvent.ACTION_MOVE:
                if (mSelectedPoint != null) {
                    // Moves still within touch slop of the down position are consumed without
                    // moving the node.
                    if (Math.abs(mLastX - event.getX()) < ViewConfiguration.getTouchSlop() &&
                            Math.abs(mLastY - event.getY()) < ViewConfiguration.getTouchSlop()) {
                        return true;
                    }
                    float x2 = (event.getX() - BACKGROUND_WIDTH) / (mWidth - BACKGROUND_WIDTH * 2) * 255f;
                    float y2 = (event.getY() - BACKGROUND_WIDTH) / (mHeight - BACKGROUND_WIDTH * 2) * 255f;
                    // Clamps to the curve square so a drag past the frame pins the node to the
                    // border.
                    if (x2 <= 0) {
                        x2 = 0;
                    } else if (x2 >= 255) {
                        x2 = 255;
                    }
                    if (y2 <= 0) {
                        y2 = 0;
                    } else if (y2 >= 255) {
                        y2 = 255;
                    }
                    updatePoint(x2, y2);
                    postInvalidate();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mLastX = 0;
                mLastY = 0;
                // Only gestures that began on a node or the curve reach the undo listener; the
                // after-selection is passed as a copy.
                if(mIsChange&&mUndoListener!=null){
                    LinkedList<PointF> points = copyNewPoints(mLinesPoint);
                    mUndoListener.change(mLastPointList,mLastPointF,points,mSelectedPoint==null?null:new PointF(mSelectedPoint.x,mSelectedPoint.y));
                }
                mIsChange = false;
                return true;
        }
        return false;
    }
    // 撤销
    public void onUndoLine(LinkedList<PointF> linesPoint, PointF selectedPoint, String uuid) {
        mLinesPoint = linesPoint;
        mSelectedPoint = selectedPoint;
        mUUID = uuid;
        postInvalidate();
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

    /**
     * Exact float comparison; updatePoint rounds the nodes it moves, so values it sets compare
     * reliably, and one null against a non-null point gives false.
     */
    public boolean pointEquals(PointF last, PointF next) {
        if (last == null && next != null) {
            return false;
        }
        if (next == null && last != null) {
            return false;
        }
        return last.x == next.x && last.y == next.y;
    }

    /**
     * mLinesPoint must already be set, since it is cleared first; then every channel returns to
     * the identity pair, all selections and the uuid are cleared, and mLinesPoint follows mIndex.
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
     * Switches to the combined channel and clears every selection before parsing; parseValue
     * already reports onLineChanged, so only onDefault is added here.
     */
    public void setCurveValue(String curveValue, String uuid) {
        mSelectedPoint = null;
        mAllSelectedPoint = null;
        mRedSelectedPoint = null;
        mGreenSelectedPoint = null;
        mBlueSelectedPoint = null;
        mIndex = LIGHT_ROOM_ARGB;
        mUUID = uuid;
        parseValue(curveValue);
        if (mListener != null) {
            mListener.onDefault(isDefaultCurve());
        }
    }

    /**
     * Expects a ParamCurveItem. A value whose four channels are each just "0=0" is replaced by the
     * two-point identity and written back into the item; the result becomes the default value, and
     * the item's uuid becomes both the default and the current uuid.
     */
    public void setDefaultItem(ParamItem item) {
        if (item != null) {
            ParamCurveItem paramCurveItem = (ParamCurveItem) item;
            String phase = paramCurveItem.value;
            if ("<R>0=0</R><G>0=0</G><B>0=0</B><A>0=0</A>".equals(phase)) {
                phase = "<R>0=0,255=255</R><G>0=0,255=255</G><B>0=0,255=255</B><A>0=0,255=255</A>";
                paramCurveItem.value = phase;
            }
            mDefaultValue = phase;
            mDefaultUUID = mUUID = paramCurveItem.uuid;
            parseValue(phase);
            notifyPointSelected();
            if (mListener != null) {
                mListener.onDefault(isDefaultCurve());
            }
        }
    }

    /**
     * Only sets fields: mLinesPoint is not repointed and nothing redraws until a later parseValue
     * or setLineIndex. The caller's point is kept and rounded in place.
     */
    public void setLastValues(int index, PointF selectedPoint) {
        mIndex = index;
        mSelectedPoint = selectedPoint;
        if (mSelectedPoint != null) {
            mSelectedPoint.x = Math.round(mSelectedPoint.x);
            mSelectedPoint.y = Math.round(mSelectedPoint.y);
        }
    }

    /**
     * Lasts until onDraw or parseValue sets another colour.
     */
    public void setLineColor(int color) {
        mLinePaint.setColor(color);
        postInvalidate();
    }

    /**
     * Saves a copy of the current selection into the outgoing channel's slot, then loads the
     * target list and a copy of its slot; an empty target list is seeded with the identity pair.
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
        }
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

    /**
     * Replaces the contents of the active list in place with the caller's point objects, sorted by
     * x; it neither redraws nor notifies.
     */
    public void setLineList(LinkedList<PointF> currentPointList) {
        mLinesPoint.clear();
        mLinesPoint.addAll(currentPointList);
        Collections.sort(mLinesPoint, mComparator);
    }

    public void setOnLineChangedListener(OnLineChangeListener listener) {
        mListener = listener;
    }

    /**
     * Keeps the caller's object; it shows as selected only if it equals a node by value.
     */
    public void setSelectedPoint(PointF selectedPoint) {
        mSelectedPoint = selectedPoint;
        postInvalidate();
        notifyPointSelected();
        if (mListener != null) {
            mListener.onDefault(isDefaultCurve());
            mListener.onLineChanged(buildParam(), mUUID);
        }
    }

    /**
     * Expects at least four entries in ARGB, red, green, blue order, as from getSelectedPoints;
     * points are stored without copying, and the active channel's entry becomes the selection. It
     * neither redraws nor notifies.
     */
    public void setSelectedPoints(PointF[] points) {
        if (points != null) {
            mAllSelectedPoint = points[0];
            mRedSelectedPoint = points[1];
            mGreenSelectedPoint = points[2];
            mBlueSelectedPoint = points[3];
            if (mIndex == LIGHT_ROOM_ARGB) {
                mSelectedPoint = mAllSelectedPoint;
            } else if (mIndex == LIGHT_ROOM_RED) {
                mSelectedPoint = mRedSelectedPoint;
            } else if (mIndex == LIGHT_ROOM_GREEN) {
                mSelectedPoint = mGreenSelectedPoint;
            } else if (mIndex == LIGHT_ROOM_BLUE) {
                mSelectedPoint = mBlueSelectedPoint;
            }
        }
    }

    public void setUndoListener(BezierViewUndoListener undoListener){
        this.mUndoListener = undoListener;
    }

    /**
     * Writes x to the selected node as given, with no rounding, neighbour check or re-sort; node
     * and selection change together so the value match keeps working, and no onSelectedPoint is
     * sent.
     */
    public void updateX(float x) {
        if (mLinesPoint != null && mSelectedPoint != null) {
            int size = mLinesPoint.size();
            for (int i = 0; i < size; i++) {
                if (pointEquals(mSelectedPoint, mLinesPoint.get(i))) {
                    mLinesPoint.get(i).x = x;
                    mSelectedPoint.x = x;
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
    }

    /**
     * y is in stored orientation, 0 at the top, while onSelectedPoint reports 255 - y.
     */
    public void updateY(float y) {
        if (mLinesPoint != null && mSelectedPoint != null) {
            int size = mLinesPoint.size();
            for (int i = 0; i < size; i++) {
                if (pointEquals(mSelectedPoint, mLinesPoint.get(i))) {
                    mLinesPoint.get(i).y = y;
                    mSelectedPoint.y = y;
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
    }

    // 参数变化监听器
    public interface OnLineChangeListener {

        /**
         * Receives isDefaultCurve(), true only while all four channels are the identity pair.
         */
        void onDefault(boolean isDefault);

        /**
         * value is the buildParam text; uuid is null after any local edit.
         */
        void onLineChanged(String value, String uuid);

        /**
         * start and end come from getPointStartAndEnd and selectedY is flipped to 255 - y; with no
         * selection all four numbers are 0.
         */
        void onSelectedPoint(boolean isSelectedPoint, int start, int end, int selectedX, int selectedY);

    }

}
