/*
 * Builds a curve-editing panel from one inflated layout: a square Bezier curve view, a horizontal
 * input bar and a vertical output bar, a histogram overlay and a label showing the current point's
 * coordinates, all sized from the screen width. Dragging either bar moves the selected curve point
 * through updateX or updateY, and releasing it records a BezierBarUndoOperation. Point edits
 * reported by the Bezier view become BezierPointUndoOperation records, and both undo types replay
 * by calling back into this view as their owner data. The vertical bar runs inverted, so a bar
 * value v becomes curve y = 255 - v. setUndoManger, setEffectAdjustListener and setDefaultItem,
 * which stores the presenter, must run before any drag, point edit, onClearUndo or setOldSaveItem,
 * since those read the fields they set.
 */
package us.renbenix.mix.modules.beauty.view;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renbenix.ui.widget.SeekBar;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import app.bitmap.DensityUtils;

import us.renbenix.mix.effects.model.entity.param.ParamCurveItem;
import us.renbenix.mix.modules.beauty.presenter.AdjustHelper;
import us.renbenix.mix.modules.beauty.presenter.EffectEditPresenter;
import us.renbenix.mix.modules.beauty.presenter.EffectParam;
import us.renbenix.mix.modules.beauty.presenter.EffectSelection;
import us.renbenix.mix.modules.beauty.presenter.EffectView;
import us.renbenix.mix.modules.beauty.undo.MultipleAdjustOperation;
import us.renbenix.mix.toolkit.undo.UndoManager;
import us.renbenix.mix.toolkit.undo.UndoOperation;
import us.renbenix.mix.toolkit.undo.UndoOwner;
import us.renbenix.pat360.obverio.mix.R;
import us.renbenix.old.mix.modules.beauty.view.CurveSeekBar;

public class EditBezierBarView extends FrameLayout {

    private BezierView mBezierView;
    private CurveSeekBar mHBar;
    private CurveSeekBar mVBar;
    private HistogramView mHistogramView;
    private TextView mPointTextView;
    private int mX;
    private int mY;
    private EffectView mEffectAdjustListener;
    private UndoManager mUndoMgr;
    private UndoOwner mUndoOwner;
    private EffectEditPresenter mPresenter;
    private MultipleAdjustOperation.SelectionListener mCurveUndoSelectedListener;
    private ParamCurveItem mSaveItem;
    private EditCurveView mEditCurveView;

    public EditBezierBarView(Context context) {
        this(context, null);
    }

    public EditBezierBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EditBezierBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        View layoutView = View.inflate(getContext(), R.layout.edit_curve_bar_layout, null);
        addView(layoutView);
        mBezierView = (BezierView) layoutView.findViewById(R.id.curve_bezier);
        mHBar = (CurveSeekBar) layoutView.findViewById(R.id.curve_bar_h);
        mVBar = (CurveSeekBar) layoutView.findViewById(R.id.curve_bar_v);
        mHistogramView = (HistogramView) layoutView.findViewById(R.id.edit_curve_histogram);
        mPointTextView = (TextView) layoutView.findViewById(R.id.edit_light_room_text);
        //大小重置
        int width = getResources().getDisplayMetrics().widthPixels / 2 - (int) DensityUtils.dpToPxAppDensity(40);
        width *= 2;
        ViewGroup.LayoutParams params = mBezierView.getLayoutParams();
        params.width = width;
        params.height = width;
        mBezierView.setLayoutParams(params);

        // Both bars are 4 px shorter than the curve square; only the vertical bar's height and the
        // horizontal bar's width are changed.
        int size = width - 4;
        params = mVBar.getLayoutParams();
        params.height = size;
        mVBar.setLayoutParams(params);
        mVBar.setOrientation(CurveSeekBar.VERTICAL); // 垂直
        // Both bars use the span 0 to 255, the same span that updateY inverts with 255 - value.
        mVBar.setSeekLength(0, 255, 1);
        mVBar.setOnSeekChangeListener(mOutputChangeListener);

        params = mHBar.getLayoutParams();
        params.width = size;
        mHBar.setLayoutParams(params);
        mHBar.setOrientation(CurveSeekBar.HORIZONTAL); // 水平
        mHBar.setSeekLength(0, 255, 1);
        mHBar.setOnSeekChangeListener(mInputChangeListener);

        // This Paint is never drawn with; it only supplies the 5 px line width used in the margin
        // arithmetic below.
        Paint paint = new Paint();
        paint.setStrokeWidth(5);
        float lineWidth = paint.getStrokeWidth();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mHistogramView
                .getLayoutParams();
        // The histogram is a square a quarter of the area inside the background border, less one
        // and a half line widths; with a side of 840 that is (840 - BACKGROUND_WIDTH) / 4 - 7.5,
        // truncated to int.
        layoutParams.width = (int) (((float) width
                - BezierView.BACKGROUND_WIDTH) / 4 - lineWidth * 3 / 2);
        layoutParams.height = (int) (((float) width
                - BezierView.BACKGROUND_WIDTH) / 4 - lineWidth * 3 / 2);
        // Margins are added to the layout's existing ones, shifting the histogram past the border
        // plus half a line width (2.5 px).
        layoutParams.topMargin += BezierView.BACKGROUND_WIDTH + lineWidth / 2;
        layoutParams.leftMargin += BezierView.BACKGROUND_WIDTH + lineWidth / 2;
        mHistogramView.setLayoutParams(layoutParams);

        layoutParams = (RelativeLayout.LayoutParams) mPointTextView
                .getLayoutParams();
        layoutParams.leftMargin += BezierView.BACKGROUND_WIDTH + lineWidth / 2;
        mPointTextView.setLayoutParams(layoutParams);

        // Every point change in the curve view is wrapped with its before and after point lists
        // and selected points, pushed to the undo manager, and announced so undo controls can
        // refresh; the manager, owner and listener must already be set.
        mBezierView.setUndoListener(new BezierView.BezierViewUndoListener() {
            @Override
            public void change(LinkedList<PointF> preList, PointF prePoint,
                               LinkedList<PointF> curList, PointF curPoint) {
                BezierPointUndoOperation op = new BezierPointUndoOperation(getUndoOwner(EditBezierBarView.this));
                op.setParam(preList, prePoint, curList, curPoint);
                getUndoManager(EditBezierBarView.this).addOperation(null, op);
                getEffectAdjustListener(EditBezierBarView.this).onUndoStatusChanged();
            }
        });
    }

    /**
     * Builds the undo record for a clear: it clones the current curve parameter, sets the clone's
     * value to its default and records a change from the live parameter to that clone. If cloning
     * fails the change list stays empty, but the operation is still returned with the selected
     * points. It reads mEditCurveView, so setEditCurveView must have been called.
     */
    private UndoOperation<?> getResetUndoOperation() {
        EffectSelection item = AdjustHelper.getCurveItem();
        EffectParam curve = mPresenter.resolveParam(item);

        List<MultipleAdjustOperation.ParamChange> list = new ArrayList<MultipleAdjustOperation.ParamChange>();
        try {
            ParamCurveItem itemClone = (ParamCurveItem) curve.param.clone();
            itemClone.value = itemClone.defaultValue;
            list.add(new MultipleAdjustOperation.ParamChange(item, curve.param, itemClone));
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        MultipleAdjustOperation o = new MultipleAdjustOperation(mUndoOwner, mEffectAdjustListener);
        o.setOperations(list);
        o.setPoints(mBezierView.getSelectedPoints(), mEditCurveView.getSelectedModel());
        o.setSelectionListener(mCurveUndoSelectedListener);
        return o;
    }

    /**
     * Undo record for one point edit on the curve; undo and redo each replace the whole point list
     * and the selected point through updateBezierSelectedPoint on the owning view.
     */
    public static class BezierPointUndoOperation extends UndoOperation<EditBezierBarView> {

        private static final Parcelable.Creator<BezierPointUndoOperation> CREATOR = new UndoOperationCreator<BezierPointUndoOperation>();

        private LinkedList<PointF> mOldList;
        private PointF mOldValue;
        private LinkedList<PointF> mNewList;
        private PointF mNewValue;


        public BezierPointUndoOperation(UndoOwner owner) {
            super(owner);
        }

        @Override
        public void commit() {

        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }

        @Override
        public void redo() {
            getOwnerData().updateBezierSelectedPoint(mNewList, mNewValue);
        }

        @Override
        public void undo() {
            getOwnerData().updateBezierSelectedPoint(mOldList, mOldValue);

        }

        /**
         * The given lists and points are stored as the same references passed in.
         */
        public void setParam(LinkedList<PointF> preList, PointF prePoint,
                             LinkedList<PointF> curList, PointF curPoint) {
            mOldList = preList;
            mOldValue = prePoint;
            mNewList = curList;
            mNewValue = curPoint;
        }
    }

    /**
     * Undo record for one bar drag, holding the raw bar values from drag start and drag end. For
     * the vertical bar, replay applies 255 - value just as the live listener does: a stored 200
     * calls updateY(55), which puts the bar back at 200 and shows 200 in the label.
     */
    public static class BezierBarUndoOperation extends UndoOperation<EditBezierBarView> {


        private static final Parcelable.Creator<BezierBarUndoOperation> CREATOR = new UndoOperationCreator<BezierBarUndoOperation>();

        private float mOldValue;
        private float mNewValue;
        private boolean mIsX;

        public BezierBarUndoOperation(UndoOwner owner) {
            super(owner);
        }

        @Override
        public void commit() {

        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {

        }

        @Override
        public void redo() {
            EditBezierBarView view = getOwnerData();
            if (mIsX) {
                view.updateX(mNewValue);
            } else {
                view.updateY(255 - mNewValue);
            }
        }

        @Override
        public void undo() {
            EditBezierBarView view = getOwnerData();
            if (mIsX) {
                view.updateX(mOldValue);
            } else {
                view.updateY(255 - mOldValue);
            }

        }

        /**
         * isX is true for the horizontal bar; start comes from onSeekStarted and stop from
         * onSeekStopped.
         */
        public void setParam(boolean isX, float start, float stop) {
            mIsX = isX;
            mOldValue = start;
            mNewValue = stop;
        }
    }


    public void setEditCurveView(EditCurveView editCurveView) {
        this.mEditCurveView = editCurveView;
    }

    public void setEffectAdjustListener(EffectView effectAdjustListener) {
        mEffectAdjustListener = effectAdjustListener;
    }

    /**
     * Static accessors used by the anonymous listeners and undo operations to reach this view's
     * fields.
     */
    static EffectView getEffectAdjustListener(EditBezierBarView view) {
        return view.mEffectAdjustListener;
    }

    static UndoManager getUndoManager(EditBezierBarView view) {
        return view.mUndoMgr;
    }

    static UndoOwner getUndoOwner(EditBezierBarView view) {
        return view.mUndoOwner;
    }

    public void setUndoManger(UndoManager undoManager, UndoOwner undoOwner) {
        mUndoMgr = undoManager;
        mUndoOwner = undoOwner;
    }

    /**
     * Snapshots a clone of the current curve parameter as the baseline that getTotalAdjustChanges
     * compares against. It needs mPresenter, so setDefaultItem must run first; if cloning fails,
     * mSaveItem keeps whatever it held before.
     */
    public void setOldSaveItem() {
        try {
            EffectSelection item = AdjustHelper.getCurveItem();
            mSaveItem = (ParamCurveItem) mPresenter.resolveParam(item).param.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

    }

    public String getDefaultValue() {
        return mBezierView.getDefaultValue();
    }

    public String getCurveValue() {
        return mBezierView.getCurveValue();
    }

    public String getCurrentUUID() {
        return mBezierView.getCurrentUUID();
    }

    public String getDefaultUUID() {
        return mBezierView.getDefaultUUID();
    }

    /**
     * Stores the presenter that every later curve lookup in this class uses, then hands the
     * current curve parameter to the curve view.
     */
    public void setDefaultItem(EffectEditPresenter presenter) {
        mPresenter = presenter;
        EffectSelection item = AdjustHelper.getCurveItem();
        EffectParam curve = mPresenter.resolveParam(item);
        mBezierView.setDefaultItem(curve.param);
    }

    public void setCurveUndoSelectedListener(MultipleAdjustOperation.SelectionListener listener) {
        mCurveUndoSelectedListener = listener;
    }

    public boolean isDefaultCurve() {
        return mBezierView.isDefaultCurve();
    }

    public boolean[] isDefaultCurves() {
        return mBezierView.isDefaultCurves();
    }

    /**
     * Horizontal bar listener: it remembers the value at drag start, moves the point on every
     * change, and on release records one undo step from start to final value before applying the
     * final value; only the first argument of each callback is used.
     */
    private SeekBar.OnSeekChangeListener mInputChangeListener = new SeekBar.OnSeekChangeListener() {
        private float mStart;

        public void onSeekReset() {

        }

        @Override
        public void onSeekStarted(float fromX, float toX) {
            mStart = fromX;
        }

        @Override
        public void onSeekChanged(float fromX, float toX) {
            updateX(fromX);
        }

        @Override
        public void onSeekStopped(float fromX, float toX) {
            BezierBarUndoOperation undoOperation = new BezierBarUndoOperation(getUndoOwner(EditBezierBarView.this));
            undoOperation.setParam(true, mStart, fromX);
            getUndoManager(EditBezierBarView.this).addOperation(null, undoOperation);
            getEffectAdjustListener(EditBezierBarView.this).onUndoStatusChanged();
            updateX(fromX);
        }
    };

    /**
     * Vertical bar listener: it mirrors the horizontal one but converts each bar value to curve y
     * with 255 - value, and applies the final value before recording the undo step.
     */
    private SeekBar.OnSeekChangeListener mOutputChangeListener = new SeekBar.OnSeekChangeListener() {
        private float mStart;

        public void onSeekReset() {

        }

        @Override
        public void onSeekStarted(float fromY, float toY) {
            mStart = fromY;
        }

        @Override
        public void onSeekChanged(float fromY, float toY) {
            updateY(255 - fromY);
        }

        @Override
        public void onSeekStopped(float fromY, float toY) {
            updateY(255 - fromY);
            BezierBarUndoOperation undoOperation = new BezierBarUndoOperation(getUndoOwner(EditBezierBarView.this));
            undoOperation.setParam(false, mStart, fromY);
            getUndoManager(EditBezierBarView.this).addOperation(null, undoOperation);
            getEffectAdjustListener(EditBezierBarView.this).onUndoStatusChanged();
        }
    };

    /**
     * 初始化直方图数据
     */
    public void setHistogramValues(float[] index, float[] redPoint, float[] greenPoint, float[] bluePoint) {
        mHistogramView.setLineLut(index, redPoint, greenPoint, bluePoint);
    }

    /**
     * With a point selected, both bars are shown and positioned, and only the horizontal bar is
     * limited to minY..maxY. Otherwise both are hidden and the limit is cleared with -1, -1.
     */
    public void updateBar(boolean isPoint, int minY, int maxY, int defaultX, int defaultY) {
        if (isPoint) {
            mHBar.setVisibility(VISIBLE);
            mVBar.setVisibility(VISIBLE);
            mHBar.setDefaultValue(defaultX);
            mHBar.setLimit(minY, maxY);
            mVBar.setDefaultValue(defaultY);
        } else {
            mHBar.setVisibility(GONE);
            mVBar.setVisibility(GONE);
            mHBar.setLimit(-1, -1);
        }
    }

    public void setLastValues(int index, PointF value) {
        mBezierView.setLastValues(index, value);
    }


    /**
     * Loading a curve value hides both bars and the coordinate label.
     */
    public void setCurveValue(String type, String value) {
        mBezierView.setCurveValue(type, value);
        mHBar.setVisibility(GONE);
        mVBar.setVisibility(GONE);
        mPointTextView.setVisibility(GONE);
    }

    /**
     * 显示或隐藏当前点的坐标
     */
    public void setShowPointInfo(boolean isShowPointInfo, int x, int y) {
        // The coordinates are stored even when the label is hidden, so a later updateX or updateY
        // formats the label with the other axis's current value.
        mX = x;
        mY = y;
        if (isShowPointInfo) {
            mPointTextView.setVisibility(VISIBLE);
            mPointTextView.setText(getResources().getString(R.string.edit_light_room_curve_value, mX, mY));
        } else {
            mPointTextView.setVisibility(GONE);
        }
    }

    /**
     * Keeps the bar, the curve and the label in step; the label shows x truncated, so 127.8 shows
     * as 127.
     */
    public void updateX(float x) {
        mHBar.setDefaultValue(x);
        mBezierView.updateX(x);
        mX = (int) x;
        mPointTextView.setText(getResources().getString(R.string.edit_light_room_curve_value, mX, mY));
    }

    /**
     * Takes curve y, which is already inverted; the bar and the label both get 255 - y, so y = 55
     * puts the bar at 200 and shows 200.
     */
    public void updateY(float y) {
        mVBar.setDefaultValue(255 - y);
        mBezierView.updateY(y);
        mY = (int) (255 - y);
        mPointTextView.setText(getResources().getString(R.string.edit_light_room_curve_value, mX, mY));
    }

    /**
     * 设置监听器
     */
    public void setOnLineChangedListener(BezierView.OnLineChangeListener listener) {
        mBezierView.setOnLineChangedListener(listener);
    }

    /**
     * 设置线的颜色
     *
     * @param index
     */
    public void setLineColor(int index) {
        mBezierView.setLineColor(index);
    }

    /**
     * 设置选中的线
     *
     * @param index 线的index
     */
    public void setLineIndex(int index) {
        mBezierView.setLineIndex(index);
    }

    /**
     * 获取直方图的类型
     */
    public int[] getHistogramType() {
        return mBezierView.getHistogramType();
    }

    /**
     * 获取当前选择的线的index
     *
     * @return index
     */
    public int getIndex() {
        return mBezierView.getIndex();
    }

    /**
     * 获取当前选择的线的当前点
     *
     * @return point
     */
    public PointF getSelectedPoint() {
        return mBezierView.getSelectedPoint();
    }

    public void reset() {
        mHistogramView.reset();
        mBezierView.reset();
    }

    /**
     * 重置曲线
     */
    public void onResetLine() {
        mBezierView.onResetLine();
    }

    /**
     * 取消上一次有效的操作
     */
    public void onUndoLine(LinkedList<PointF> pre, PointF prePoint, String markKey) {
        mBezierView.onUndoLine(pre, prePoint, markKey);
    }

    /**
     * 获取当前点的链表
     *
     * @return 当前选定
     */
    public LinkedList<PointF> getCurrentPointList() {
        return mBezierView.getCurrentPointList();
    }

    /**
     * Replaces the curve's point list and selected point together; BezierPointUndoOperation
     * replays through this method.
     */
    public void updateBezierSelectedPoint(LinkedList<PointF> pre, PointF prePoint) {
        mBezierView.setLineList(pre);
        mBezierView.setSelectedPoint(prePoint);
    }

    public void setSelectedPoints(PointF[] points) {
        mBezierView.setSelectedPoints(points);
    }

    /**
     * clear指令
     */
    public void onClearUndo() {
        UndoOperation<?> undo = getResetUndoOperation();
        mUndoMgr.addOperation(null, undo);
        mEffectAdjustListener.onUndoStatusChanged();
    }

    /**
     * Returns at most one change, from the snapshot to the live curve parameter, and only when
     * their values differ by equals; it is empty when setOldSaveItem never stored a snapshot.
     */
    public List<MultipleAdjustOperation.ParamChange> getTotalAdjustChanges() {
        List<MultipleAdjustOperation.ParamChange> list = new ArrayList<MultipleAdjustOperation.ParamChange>();
        if (mSaveItem != null) {
            EffectSelection item = AdjustHelper.getCurveItem();
            ParamCurveItem curve = (ParamCurveItem) mPresenter.resolveParam(item).param;
            if (!mSaveItem.value.equals(curve.value)) {
                list.add(new MultipleAdjustOperation.ParamChange(item, mSaveItem, curve));
            }
        }
        return list;
    }
}
