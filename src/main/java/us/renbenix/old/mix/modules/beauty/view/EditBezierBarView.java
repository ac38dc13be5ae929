/*
 * Hosts a tone-curve editor: it inflates a layout with a BezierView, a histogram, a point-value
 * label and two CurveSeekBars, sizes them from the screen width, and forwards most calls straight
 * to the BezierView. The horizontal bar moves the selected point's input and the vertical bar its
 * output. Each finished bar drag and each point change reported by the BezierView is pushed onto
 * the UndoManager as an operation that replays through this view. setUndoManger,
 * setEffectAdjustListener, setDefaultItem and setEditCurveView must be called before user edits,
 * onClearUndo or getTotalAdjustChanges, because those paths use the fields without null checks.
 */
package us.renbenix.old.mix.modules.beauty.view;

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

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.renbenix.ui.widget.SeekBar;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import us.renbenix.old.mix.effects.model.entity.param.ParamCurveItem;
import us.renbenix.old.mix.modules.beauty.presenter.AdjustHelper;
import us.renbenix.old.mix.modules.beauty.presenter.AdjustItem;
import us.renbenix.old.mix.modules.beauty.presenter.AdjustItemKey;
import us.renbenix.old.mix.modules.beauty.presenter.BeautyModelFacade;
import us.renbenix.old.mix.modules.beauty.presenter.OnEffectAdjustListener;
import us.renbenix.old.mix.modules.beauty.undo.MultipleAdjustOperation;
import us.renbenix.old.mix.toolkit.undo.UndoManager;
import us.renbenix.old.mix.toolkit.undo.UndoOperation;
import us.renbenix.old.mix.toolkit.undo.UndoOwner;
import us.renbenix.old.mix.toolkit.utils.UiUtils;
import us.renbenix.pat360.obverio.mix.R;

public class EditBezierBarView extends FrameLayout {

    private HistogramView mHistogramView;

    private BezierView mBezierView;

    private CurveSeekBar mHBar, mVBar;

    private OnEffectAdjustListener mEffectAdjustListener;

    private TextView mPointTextView;

    /**
     * Last input value and displayed output value shown in the label; mY holds the vertical bar's
     * value (255 minus the curve output), not the curve output itself.
     */
    private int mX, mY;

    private UndoManager mUndoMgr;

    private UndoOwner mUndoOwner;

    private BeautyModelFacade mPresenter;

    /**
     * Snapshot of the color-curve parameter taken by setOldSaveItem; while it is null,
     * getTotalAdjustChanges reports no changes.
     */
    private ParamCurveItem mSaveItem;

    private EditCurveView mEditCurveView;

    private MultipleAdjustOperation.CurveUpdateUIListener mCurveUndoSelectedListener;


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
        View view = View.inflate(getContext(), R.layout.edit_curve_bar_layout, null);
        addView(view);

        mBezierView = (BezierView) view.findViewById(R.id.curve_bezier);

        mHBar = (CurveSeekBar) view.findViewById(R.id.curve_bar_h);
        mVBar = (CurveSeekBar) view.findViewById(R.id.curve_bar_v);
        mHistogramView = (HistogramView) view.findViewById(R.id.edit_curve_histogram);

        mPointTextView = (TextView) view.findViewById(R.id.edit_light_room_text);

        int bezierWidth = getResources().getDisplayMetrics().widthPixels;
        // Square side is the screen width minus 40dp on each side, kept even by the halving: a
        // 1080px screen at 3x density gives 2 * (540 - 120) = 840px.
        bezierWidth = 2 * (bezierWidth / 2 - (int) UiUtils.dpToPixel(40));
        ViewGroup.LayoutParams params = mBezierView.getLayoutParams();
        params.width = bezierWidth;
        params.height = bezierWidth;
        mBezierView.setLayoutParams(params);

        params = mVBar.getLayoutParams();

        int len = bezierWidth - 4;
        params.height = len;
        mVBar.setLayoutParams(params);
        mVBar.setOrientation(CurveSeekBar.VERTICAL);
        // Both bars cover 0..255 in steps of 1, the 8-bit channel range the curve points use.
        mVBar.setSeekLength(0, 255, 1);
        mVBar.setOnSeekChangeListener(mOutputChangeListener);

        params = mHBar.getLayoutParams();
        params.width = len;

        mHBar.setLayoutParams(params);
        mHBar.setOrientation(CurveSeekBar.HORIZONTAL);
        mHBar.setSeekLength(0, 255, 1);
        mHBar.setOnSeekChangeListener(mInputChangeListener);


        // The Paint is only used to read back the stroke width of 5 for the histogram inset
        // arithmetic below.
        Paint mPaint = new Paint();
        mPaint.setStrokeWidth(5);
        float strokeWidth = mPaint.getStrokeWidth();

        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) mHistogramView.getLayoutParams();
        // The histogram is a quarter of the area inside the background border, minus one and a
        // half stroke widths; with an 840px side this is (840 - BACKGROUND_WIDTH) / 4 - 7.5,
        // truncated to an int.
        param.width = (int) ((bezierWidth - BezierView.BACKGROUND_WIDTH) / 4.0f - 3 * strokeWidth / 2.0f);
        param.height = (int) ((bezierWidth - BezierView.BACKGROUND_WIDTH) / 4.0f - 3 * strokeWidth / 2.0f);
        // Margins are shifted by the border width plus half a stroke so the histogram and label
        // start inside the border, added to whatever margin the layout already set.
        param.topMargin = (int) (param.topMargin + (BezierView.BACKGROUND_WIDTH + strokeWidth / 2.0f));
        param.leftMargin = (int) (param.leftMargin + (BezierView.BACKGROUND_WIDTH + strokeWidth / 2.0f));
        mHistogramView.setLayoutParams(param);

        RelativeLayout.LayoutParams param1 = (RelativeLayout.LayoutParams) mPointTextView.getLayoutParams();
        param1.leftMargin = (int) (param1.leftMargin + (BezierView.BACKGROUND_WIDTH + strokeWidth / 2.0f));
        mPointTextView.setLayoutParams(param1);

        // Every point change reported by the BezierView becomes one undo step holding both the old
        // and new point list and the old and new selected point.
        mBezierView.setUndoListener(new BezierView.BezierViewUndoListener() {
            @Override
            public void change(LinkedList<PointF> mOldList, PointF mOldValue, LinkedList<PointF> mNewList, PointF mNewValue) {
                BezierPointUndoOperation undoOperation = new BezierPointUndoOperation(mUndoOwner);
                undoOperation.setParam(mOldList, mOldValue, mNewList, mNewValue);
                mUndoMgr.addUndoable(null, undoOperation);
                mEffectAdjustListener.onUndoStatusChanged();
            }
        });
    }

    public boolean isDefaultCurve() {
        return mBezierView.isDefaultCurve();
    }

    public boolean[] isDefaultCurves() {
        return mBezierView.isDefaultCurves();
    }

    public PointF getSelectedPoint() {
        return mBezierView.getSelectedPoint();
    }


    public LinkedList<PointF> getCurrentPointList() {
        return mBezierView.getCurrentPointList();
    }

    public String getCurrentUUID() {
        return mBezierView.getCurrentUUID();
    }

    public int[] getHistogramType() {
        return mBezierView.getHistogramType();
    }

    public int getIndex() {
        return mBezierView.getIndex();
    }

    public String getDefaultValue() {
        return mBezierView.getDefaultValue();
    }

    public String getDefaultUUID() {
        return mBezierView.getDefaultUUID();
    }

    public void reset() {
        mHistogramView.reset();
        mBezierView.reset();
    }

    /**
     * After loading a curve value, both bars and the label stay hidden until updateBar or
     * setShowPointInfo shows them again; each visibility change is also reported to VdsAgent.
     */
    public void setCurveValue(String value, String uuid) {
        mBezierView.setCurveValue(value, uuid);
        mHBar.setVisibility(GONE);
        VdsAgent.onSetViewVisibility(mHBar, GONE);
        mVBar.setVisibility(GONE);
        VdsAgent.onSetViewVisibility(mVBar, GONE);
        mPointTextView.setVisibility(GONE);
        VdsAgent.onSetViewVisibility(mPointTextView, GONE);
    }

    public void setLastValues(int index, PointF point) {
        mBezierView.setLastValues(index, point);
    }

    /**
     * The presenter stored here is also used later by setOldSaveItem, getTotalAdjustChanges and
     * getResetUndoOperation.
     */
    public void setDefaultItem(BeautyModelFacade mPresenter) {
        this.mPresenter = mPresenter;
        AdjustItemKey colorCurveKey = AdjustHelper.getColorCurve();
        AdjustItem item = this.mPresenter.getAdjustItemData(colorCurveKey);
        mBezierView.setDefaultItem(item.paramItem);
    }

    /**
     * The clone keeps the snapshot a separate object from the live item; if cloning throws,
     * mSaveItem keeps its previous value, which is null the first time.
     */
    public void setOldSaveItem() {
        try {
            AdjustItemKey colorCurveKey = AdjustHelper.getColorCurve();
            AdjustItem item = this.mPresenter.getAdjustItemData(colorCurveKey);
            mSaveItem = (ParamCurveItem) item.paramItem.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

    }

    public void setSelectedPoints(PointF[] points) {
        mBezierView.setSelectedPoints(points);
    }

    public void setLineIndex(int mEditIndex) {
        mBezierView.setLineIndex(mEditIndex);
    }

    public void onResetLine() {
        mBezierView.onResetLine();
    }

    public void onUndoLine(LinkedList<PointF> oldPointList, PointF oldPoint, String uuid) {
        mBezierView.onUndoLine(oldPointList, oldPoint, uuid);
    }

    public void setLineColor(int resource) {
        mBezierView.setLineColor(resource);
    }


    /**
     * The float is truncated for the label, so 127.6 displays as 127; the label is rebuilt from
     * both mX and the current mY.
     */
    public void updateX(float value) {
        mHBar.setDefaultValue(value);
        mBezierView.updateX(value);
        mX = (int) value;
        mPointTextView.setText(getResources().getString(R.string.edit_light_room_curve_value, mX, mY));
    }

    public void updateY(float value) {
        // The vertical bar runs inverted relative to the curve's output value
        float barValue = 255.0f - value;
        mVBar.setDefaultValue(barValue);
        mBezierView.updateY(value);
        // The label shows the bar value, so a curve output of 200 is displayed as 55.
        mY = (int) barValue;
        mPointTextView.setText(getResources().getString(R.string.edit_light_room_curve_value, mX, mY));
    }

    /**
     * Only the horizontal bar gets a limit; the vertical bar keeps its full 0..255 range whether
     * shown or hidden.
     */
    public void updateBar(boolean isShow, int min, int max, int hDefaultValue, int vDefaultValue) {
        if (isShow) {
            mHBar.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mHBar, View.VISIBLE);
            mVBar.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mVBar, View.VISIBLE);
            mHBar.setDefaultValue(hDefaultValue);
            mHBar.setLimit(min, max);
            mVBar.setDefaultValue(vDefaultValue);
        } else {
            mHBar.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mHBar, View.GONE);
            mVBar.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mVBar, View.GONE);
            mHBar.setLimit(-1, -1);
        }
    }

    public void setHistogramValues(float[] rLut, float[] gLut, float[] bLut, float[] index) {
        mHistogramView.setLineLut(rLut, gLut, bLut, index);
    }


    /**
     * Drives the selected point's input: the value at drag start is remembered so that one undo
     * step covers the whole drag, while intermediate moves update the view live.
     */
    private SeekBar.OnSeekChangeListener mInputChangeListener = new SeekBar.OnSeekChangeListener() {

        private float mStart;

        public void onSeekStarted(float value, float snappedValue) {

            mStart = value;
        }

        public void onSeekChanged(float value, float snappedValue) {
            updateX(value);
        }

        public void onSeekStopped(float value, float snappedValue) {

            // The step is recorded before the final updateX, and the listener is notified so undo
            // availability can refresh.
            BezierBarUndoOperation op = new BezierBarUndoOperation(mUndoOwner);
            op.setParam(true, mStart, value);
            mUndoMgr.addUndoable(null, op);
            mEffectAdjustListener.onUndoStatusChanged();

            updateX(value);
        }

        public void onSeekReset() {
        }
    };


    /**
     * Works in bar coordinates, where the bar value is 255 minus the curve output; the undo step
     * stores raw bar values, and BezierBarUndoOperation converts them back when replaying.
     */
    private SeekBar.OnSeekChangeListener mOutputChangeListener = new SeekBar.OnSeekChangeListener() {

        private float mStart;

        public void onSeekStarted(float value, float snappedValue) {

            mStart = value;
        }

        public void onSeekChanged(float value, float snappedValue) {
            updateY(255.0f - value);
        }

        public void onSeekStopped(float value, float snappedValue) {
            updateY(255.0f - value);

            BezierBarUndoOperation op = new BezierBarUndoOperation(mUndoOwner);
            op.setParam(false, mStart, value);
            mUndoMgr.addUndoable(null, op);
            mEffectAdjustListener.onUndoStatusChanged();
        }

        public void onSeekReset() {
        }
    };

    public void setOnLineChangedListener(BezierView.OnLineChangeListener onLineChangedListener) {
        mBezierView.setOnLineChangedListener(onLineChangedListener);
    }

    /**
     * The owner is passed to every undo operation this view creates, and getOwnerData on those
     * operations is expected to return this view.
     */
    public void setUndoManger(UndoManager undoManger, UndoOwner undoOwner) {
        this.mUndoMgr = undoManger;
        this.mUndoOwner = undoOwner;
    }

    /**
     * mX and mY are stored even when hiding, so later updateX or updateY calls build their label
     * text from these values.
     */
    public void setShowPointInfo(boolean isShow, int x, int y) {
        mX = x;
        mY = y;
        if (isShow) {
            mPointTextView.setVisibility(VISIBLE);
            VdsAgent.onSetViewVisibility(mPointTextView, VISIBLE);
            mPointTextView.setText(getResources().getString(R.string.edit_light_room_curve_value, mX, mY));
        } else {
            mPointTextView.setVisibility(GONE);
            VdsAgent.onSetViewVisibility(mPointTextView, GONE);
        }
    }

    public void setEffectAdjustListener(OnEffectAdjustListener effectAdjustListener) {
        this.mEffectAdjustListener = effectAdjustListener;
    }

    /**
     * Called by BezierPointUndoOperation to put back a point list and its selected point.
     */
    public void updateBezierSelectedPoint(LinkedList<PointF> oldPointList, PointF oldPoint) {
        mBezierView.setLineList(oldPointList);
        mBezierView.setSelectedPoint(oldPoint);
    }

    /**
     * Returns at most one entry: none without a snapshot or when the snapshot's value string
     * equals the live one, otherwise one entry pairing the snapshot as old with the live item as
     * new. Only value is compared, so other field differences are ignored.
     */
    public List<MultipleAdjustOperation.ParamItemData> getTotalAdjustChanges() {
        List<MultipleAdjustOperation.ParamItemData> paramList = new ArrayList<>();
        if (mSaveItem == null) {
            return paramList;
        }

        AdjustItemKey colorCurveKey = AdjustHelper.getColorCurve();
        AdjustItem item = this.mPresenter.getAdjustItemData(colorCurveKey);
        ParamCurveItem paramItem = (ParamCurveItem) item.paramItem;
        if (!mSaveItem.value.equals(paramItem.value)) {
            paramList.add(new MultipleAdjustOperation.ParamItemData(colorCurveKey, mSaveItem, paramItem));
        }
        return paramList;
    }

    /**
     * Pushes the reset operation as one undo step and notifies the listener so undo availability
     * can refresh.
     */
    public void onClearUndo() {
        UndoOperation op = getResetUndoOperation();
        mUndoMgr.addUndoable(null, op);
        mEffectAdjustListener.onUndoStatusChanged();
    }

    /**
     * Builds a one-entry MultipleAdjustOperation from the live curve item to a clone whose value
     * is its defaultValue; if cloning throws, the operation is still built with an empty list. It
     * also captures the BezierView's selected points and the EditCurveView's selected model, so
     * setEditCurveView must have been called.
     */
    private UndoOperation getResetUndoOperation() {
        AdjustItemKey colorCurveKey = AdjustHelper.getColorCurve();
        AdjustItem item = this.mPresenter.getAdjustItemData(colorCurveKey);

        List<MultipleAdjustOperation.ParamItemData> paramList = new ArrayList<>();
        try {
            ParamCurveItem clone = (ParamCurveItem) item.paramItem.clone();
            clone.value = clone.defaultValue;
            paramList.add(new MultipleAdjustOperation.ParamItemData(colorCurveKey, item.paramItem, clone));
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        MultipleAdjustOperation operation = new MultipleAdjustOperation(mUndoOwner, mEffectAdjustListener);
        operation.setParam(paramList);
        operation.setCurveSelectedPoints(mBezierView.getSelectedPoints(), mEditCurveView.getSelectedModel());
        operation.setCurveUpdateUIListener(mCurveUndoSelectedListener);
        return operation;
    }

    public void setCurveUndoSelectedListener(MultipleAdjustOperation.CurveUpdateUIListener curveUndoSelectedListener) {
        mCurveUndoSelectedListener = curveUndoSelectedListener;
    }

    public String getCurveValue() {
        return mBezierView.getCurveValue();
    }

    public void setEditCurveView(EditCurveView editCurveView) {
        mEditCurveView = editCurveView;
    }


    /**
     * Undo step for a curve point edit: undo restores the old point list and selected point, redo
     * the new ones. The lists are kept as the references the BezierView listener supplied.
     */
    public static class BezierPointUndoOperation extends UndoOperation<EditBezierBarView> {
        private LinkedList<PointF> mOldList;
        private PointF mOldValue;
        private LinkedList<PointF> mNewList;
        private PointF mNewValue;

        @Override
        public void commit() {

        }

        @Override
        public void undo() {
            EditBezierBarView editBarView = getOwnerData();
            editBarView.updateBezierSelectedPoint(mOldList, mOldValue);

        }

        @Override
        public void redo() {
            EditBezierBarView editBarView = getOwnerData();
            editBarView.updateBezierSelectedPoint(mNewList, mNewValue);
        }

        public BezierPointUndoOperation(UndoOwner undoOwner) {
            super(undoOwner);
        }

        public void setParam(LinkedList<PointF> oldList, PointF oldValue, LinkedList<PointF> newList, PointF newValue) {
            mOldList = oldList;
            mOldValue = oldValue;
            mNewList = newList;
            mNewValue = newValue;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {

        }

        private static final Parcelable.Creator<BezierPointUndoOperation> CREATOR =
                new UndoOperation.DummyParcelableCreator<>();
    }


    /**
     * Undo step for one bar drag; mIsX chooses the horizontal or vertical bar, and both values are
     * raw bar positions.
     */
    public static class BezierBarUndoOperation extends UndoOperation<EditBezierBarView> {

        private boolean mIsX;
        private float mOldValue;
        private float mNewValue;

        public BezierBarUndoOperation(UndoOwner owner) {
            super(owner);
        }

        /**
         * value1 is the bar position at drag start and value2 at drag end.
         */
        public void setParam(boolean isX, float value1, float value2) {
            mIsX = isX;
            mOldValue = value1;
            mNewValue = value2;
        }

        @Override
        public void commit() {
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }

        @Override
        public void undo() {
            EditBezierBarView easyBezierView = getOwnerData();
            if (mIsX) {
                easyBezierView.updateX(mOldValue);
            } else {
                // Converting back with 255 minus the value makes updateY set the bar to the stored
                // position: a stored 55 becomes updateY(200), which puts the bar at 55 again.
                easyBezierView.updateY(255.0f - mOldValue);
            }
        }

        @Override
        public void redo() {
            EditBezierBarView easyBezierView = getOwnerData();
            if (mIsX) {
                easyBezierView.updateX(mNewValue);
            } else {
                easyBezierView.updateY(255.0f - mNewValue);
            }
        }

        private static final Parcelable.Creator<BezierBarUndoOperation> CREATOR =
                new UndoOperation.DummyParcelableCreator<>();
    }


}
