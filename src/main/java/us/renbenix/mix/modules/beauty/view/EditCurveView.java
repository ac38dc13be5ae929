package us.renbenix.mix.modules.beauty.view;

import android.content.Context;
import us.renbenix.old.mix.modules.beauty.view.DoubleClickLayout;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import app.bitmap.EffectBitmapUtils;

import us.renbenix.mix.effects.model.EffectModel;
import us.renbenix.mix.effects.model.entity.Curve;
import us.renbenix.mix.effects.model.entity.param.ParamCurveItem;
import us.renbenix.mix.modules.beauty.CurveAdapter;
import us.renbenix.mix.modules.beauty.FadeItemAnimator;
import us.renbenix.mix.modules.beauty.presenter.EffectParam;
import us.renbenix.mix.modules.beauty.presenter.EffectView;
import us.renbenix.mix.toolkit.undo.UndoManager;
import us.renbenix.mix.toolkit.undo.UndoOperation;
import us.renbenix.mix.toolkit.undo.UndoOwner;
import us.renbenix.pat360.obverio.mix.R;

public class EditCurveView extends RelativeLayout {
    /**
     * Each tab layout keeps a FrameItemRectView at child 0, which draws its selected state, and at
     * child 1 a marker view that updateTextViewDrawables shows or hides.
     */
    private DoubleClickLayout mRGBViewLayout;
    private DoubleClickLayout mRedViewLayout;
    private DoubleClickLayout mGreenViewLayout;
    private DoubleClickLayout mBlueViewLayout;

    private RecyclerView mRecycleView;
    private CurveAdapter mCurveAdapter;
    /**
     * Preset item currently highlighted, or null when none is; mSelectedModelIndex is its adapter
     * position, which starts at 0 and is set to -1 by reset.
     */
    private CurveAdapter.CurveItem mSelectedModel;
    private int mSelectedModelIndex;
    /**
     * Index of the active tab: 0 for the RGB layout, then 1, 2 and 3 for the red, green and blue
     * layouts in that order.
     */
    private int mSelectedLine = 0;
    private LinearLayoutManager mLayoutManager;
    private View mScanView;
    private EffectView mEffectAdjustListener;
    private LightRoomOnClickListener mListener;
    private LightRoomOnCurveItemClickListener mCurveItemClickListener;
    private EditBezierBarView mBezierBarView;

    private UndoManager mUndoMgr;
    private UndoOwner mUndoOwner;
    /**
     * Per-line flags from setChangeLines, indexed like mSelectedLine; while null, double-clicking
     * a tab never resets its line.
     */
    private boolean[] mLineChanges;

    public EditCurveView(Context context) {
        this(context, null);
    }

    public EditCurveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EditCurveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    /**
     * Builds a snapshot of the curve now in the editor for CurveSelectedUndoOperation. It carries
     * the selected preset's key, and it is marked selected only when the editor value still equals
     * that preset's value, so an edited curve is saved as not matching. With no preset selected
     * the key stays null, which sends undoCurveItemSelected down its no-preset branch.
     */
    private CurveAdapter.CurveItem getCurrentCurveModel() {
        CurveAdapter.CurveItem curveItem = new CurveAdapter.CurveItem();
        curveItem.selected = false;
        Curve model = new Curve();
        model.value = mBezierBarView.getCurveValue();

        if (mSelectedModel != null && mSelectedModel.curve != null) {
            model.key = mSelectedModel.curve.key;

            if (model.value.equals(mSelectedModel.curve.value)) {
                curveItem.selected = true;
            }
        }

        curveItem.curve = model;

        return curveItem;
    }

    /**
     * Wraps every Curve from the EffectModel singleton in a new unselected CurveItem, keeping the
     * model's order.
     */
    private List<CurveAdapter.CurveItem> getCurveList() {
        List<Curve> list = EffectModel.getInstance().getCurveList();
        List<CurveAdapter.CurveItem> modelList = new ArrayList<CurveAdapter.CurveItem>();
        for (Curve model : list) {
            CurveAdapter.CurveItem item = new CurveAdapter.CurveItem();
            item.selected = false;
            item.curve = model;
            modelList.add(item);
        }
        return modelList;
    }

    private void init() {
        // Inflates straight into this layout, so every findViewById below needs these ids to be in
        // that layout resource.
        View.inflate(getContext(), R.layout.edit_bottom_menu_lightroom_layout, this);
        mRGBViewLayout = (DoubleClickLayout) findViewById(R.id.edit_light_room_rgb_layout);
        // The cast needs the layout to put a FrameItemRectView first in each tab.
        FrameItemRectView frameItemRectView = (FrameItemRectView) mRGBViewLayout.getChildAt(0);
        frameItemRectView.setCircleColor(Color.parseColor("#d9d9d9"));
        // A double-click does the same line switch as a single click. If the flag for this line in
        // mLineChanges is false, it then saves the editor's points, selected point and uuid, and
        // only after that asks the listener to reset the line. That order lets undo bring back the
        // curve as it was before the reset.
        mRGBViewLayout.setOnDoubleClickListener(new DoubleClickLayout.OnDoubleClickListener() {
            @Override
            public void onDoubleClick(View v) {
                // The operation is built before mSelectedLine is overwritten, because setParam
                // needs the old index.
                if (mSelectedLine != 0) {
                    CurveLineSelectedUndoOperation operation = new CurveLineSelectedUndoOperation(mUndoOwner);
                    operation.setParam(mSelectedLine, 0);
                    mUndoMgr.addOperation(null, operation);

                    mSelectedLine = 0;
                    selectView(0);
                    if (mListener != null) {
                        mListener.onRGB();
                    }
                }
                // This runs whether or not the tab was already active, so a double-click on an
                // inactive tab can switch and reset in one gesture. With no listener set, nothing
                // is reset and no operation is recorded.
                if (mLineChanges != null && !mLineChanges[0]) {
                    if (mListener != null) {
                        CurveLineOnClickUndoOperation operation = new CurveLineOnClickUndoOperation(mUndoOwner);
                        operation.setParam(mBezierBarView.getCurrentPointList(),
                                mBezierBarView.getSelectedPoint(), mBezierBarView.getCurrentUUID());
                        mUndoMgr.addOperation(null, operation);

                        mListener.onResetLine();
                    }
                }
            }

            @Override
            public void onSingleClick(View v) {
                // A single click on the tab that is already active does nothing and adds no undo
                // entry.
                if (mSelectedLine != 0) {
                    CurveLineSelectedUndoOperation operation = new CurveLineSelectedUndoOperation(mUndoOwner);
                    operation.setParam(mSelectedLine, 0);
                    mUndoMgr.addOperation(null, operation);

                    mSelectedLine = 0;
                    selectView(0);
                    if (mListener != null) {
                        mListener.onRGB();
                    }
                }
            }
        });
        // The red, green and blue tabs repeat the RGB pattern with indexes 1, 2 and 3 and the
        // matching listener callbacks.
        mRedViewLayout = (DoubleClickLayout) findViewById(R.id.edit_light_room_red_layout);

        frameItemRectView = (FrameItemRectView) mRedViewLayout.getChildAt(0);
        frameItemRectView.setCircleColor(Color.parseColor("#d24444"));
        mRedViewLayout.setOnDoubleClickListener(new DoubleClickLayout.OnDoubleClickListener() {
            @Override
            public void onDoubleClick(View v) {
                if (mSelectedLine != 1) {
                    CurveLineSelectedUndoOperation operation = new CurveLineSelectedUndoOperation(mUndoOwner);
                    operation.setParam(mSelectedLine, 1);
                    mUndoMgr.addOperation(null, operation);

                    mSelectedLine = 1;
                    selectView(1);
                    if (mListener != null) {
                        mListener.onRed();
                    }
                }
                if (mLineChanges != null && !mLineChanges[1]) {
                    if (mListener != null) {
                        CurveLineOnClickUndoOperation operation = new CurveLineOnClickUndoOperation(mUndoOwner);
                        operation.setParam(mBezierBarView.getCurrentPointList(),
                                mBezierBarView.getSelectedPoint(), mBezierBarView.getCurrentUUID());
                        mUndoMgr.addOperation(null, operation);

                        mListener.onResetLine();
                    }
                }
            }

            @Override
            public void onSingleClick(View v) {
                if (mSelectedLine != 1) {
                    CurveLineSelectedUndoOperation operation = new CurveLineSelectedUndoOperation(mUndoOwner);
                    operation.setParam(mSelectedLine, 1);
                    mUndoMgr.addOperation(null, operation);

                    mSelectedLine = 1;
                    selectView(1);
                    if (mListener != null) {
                        mListener.onRed();
                    }
                }
            }
        });
        mGreenViewLayout = (DoubleClickLayout) findViewById(R.id.edit_light_room_green_layout);

        frameItemRectView = (FrameItemRectView) mGreenViewLayout.getChildAt(0);
        frameItemRectView.setCircleColor(Color.parseColor("#4ea552"));
        mGreenViewLayout.setOnDoubleClickListener(new DoubleClickLayout.OnDoubleClickListener() {
            @Override
            public void onDoubleClick(View v) {
                if (mSelectedLine != 2) {
                    CurveLineSelectedUndoOperation operation = new CurveLineSelectedUndoOperation(mUndoOwner);
                    operation.setParam(mSelectedLine, 2);
                    mUndoMgr.addOperation(null, operation);

                    mSelectedLine = 2;
                    selectView(2);
                    if (mListener != null) {
                        mListener.onGreen();
                    }
                }
                if (mLineChanges != null && !mLineChanges[2]) {
                    if (mListener != null) {
                        CurveLineOnClickUndoOperation operation = new CurveLineOnClickUndoOperation(mUndoOwner);
                        operation.setParam(mBezierBarView.getCurrentPointList(),
                                mBezierBarView.getSelectedPoint(), mBezierBarView.getCurrentUUID());
                        mUndoMgr.addOperation(null, operation);

                        mListener.onResetLine();
                    }
                }
            }

            @Override
            public void onSingleClick(View v) {
                if (mSelectedLine != 2) {
                    CurveLineSelectedUndoOperation operation = new CurveLineSelectedUndoOperation(mUndoOwner);
                    operation.setParam(mSelectedLine, 2);
                    mUndoMgr.addOperation(null, operation);

                    mSelectedLine = 2;
                    selectView(2);
                    if (mListener != null) {
                        mListener.onGreen();
                    }
                }
            }
        });
        mBlueViewLayout = (DoubleClickLayout) findViewById(R.id.edit_light_room_blue_layout);

        frameItemRectView = (FrameItemRectView) mBlueViewLayout.getChildAt(0);
        frameItemRectView.setCircleColor(Color.parseColor("#4585c4"));
        mBlueViewLayout.setOnDoubleClickListener(new DoubleClickLayout.OnDoubleClickListener() {
            @Override
            public void onDoubleClick(View v) {
                if (mSelectedLine != 3) {
                    CurveLineSelectedUndoOperation operation = new CurveLineSelectedUndoOperation(mUndoOwner);
                    operation.setParam(mSelectedLine, 3);
                    mUndoMgr.addOperation(null, operation);

                    mSelectedLine = 3;
                    selectView(3);
                    if (mListener != null) {
                        mListener.onBlue();
                    }
                }
                if (mLineChanges != null && !mLineChanges[3]) {
                    if (mListener != null) {
                        CurveLineOnClickUndoOperation operation = new CurveLineOnClickUndoOperation(mUndoOwner);
                        operation.setParam(mBezierBarView.getCurrentPointList(),
                                mBezierBarView.getSelectedPoint(), mBezierBarView.getCurrentUUID());
                        mUndoMgr.addOperation(null, operation);

                        mListener.onResetLine();
                    }
                }
            }

            @Override
            public void onSingleClick(View v) {
                if (mSelectedLine != 3) {
                    CurveLineSelectedUndoOperation operation = new CurveLineSelectedUndoOperation(mUndoOwner);
                    operation.setParam(mSelectedLine, 3);
                    mUndoMgr.addOperation(null, operation);

                    mSelectedLine = 3;
                    selectView(3);
                    if (mListener != null) {
                        mListener.onBlue();
                    }
                }
            }
        });
        mRecycleView = (RecyclerView) findViewById(R.id.edit_curve_recycle_view);
        mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecycleView.setLayoutManager(mLayoutManager);
        mRecycleView.setItemAnimator(new FadeItemAnimator());
        mCurveAdapter = new CurveAdapter();
        mCurveAdapter.init(getContext());
        // The adapter is filled once here; each item starts unselected.
        mCurveAdapter.setCurves(getCurveList());
        final View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ignore rapid repeated clicks and clicks on the already selected curve
                boolean isFastClick = EffectBitmapUtils.isThrottled(400L);
                // This returns only when the tapped item is the selected one and still flagged
                // selected. After onChange clears the flag because the curve was edited, tapping
                // the same preset applies it again.
                if ((mSelectedModel != null && mSelectedModel == v.getTag() && mSelectedModel.selected) || isFastClick) {
                    return;
                }
                // Clears the previous highlight before the new item is marked.
                if (mSelectedModel != null) {
                    mSelectedModel.selected = false;
                    mCurveAdapter.notifyItemChanged(mSelectedModelIndex);
                }

                // The code expects each item view's tag to hold its CurveItem.
                CurveAdapter.CurveItem model = (CurveAdapter.CurveItem) v.getTag();
                model.selected = true;
                // The old snapshot is taken before mSelectedModel moves, so it carries the
                // previous preset's key and the editor's curve as it was before this preset is
                // applied.
                CurveAdapter.CurveItem oldModel = getCurrentCurveModel();
                int oldPosition = mSelectedModelIndex;
                int oldLine = mSelectedLine;

                int position = mRecycleView.getChildAdapterPosition(v);
                mSelectedModelIndex = position;
                mSelectedModel = model;
                mCurveAdapter.notifyItemChanged(mSelectedModelIndex);
                // Keeps the tapped item clear of the edges. With a screen width of 1080 and an
                // item width of 200, an item whose left edge is past 680 is scrolled so its left
                // edge sits at 680, leaving room for two items. An item whose left edge is below
                // 200 is moved to offset 200, so one item shows before it.
                int width = mCurveAdapter.getScreenWidth();
                int curveWidth = mCurveAdapter.getItemWidth();
                int left = mLayoutManager.getDecoratedLeft(v);
                if (width - left < curveWidth * 2) {
                    mLayoutManager.scrollToPositionWithOffset(position, width - curveWidth * 2);
                } else if (left < curveWidth) {
                    mLayoutManager.scrollToPositionWithOffset(position, curveWidth);
                }

                // Picking a preset always returns to the combined line. This change is stored in
                // the CurveSelectedUndoOperation as oldLine and 0, not as a separate line
                // operation.
                mSelectedLine = 0;
                selectView(0);

                if (mCurveItemClickListener != null) {
                    mCurveItemClickListener.onClick(model.curve.value, model.curve.key);
                }

                // The new snapshot is read after the item listener has run, so it holds whatever
                // the editor contains once the preset has been handled.
                CurveAdapter.CurveItem newModel = getCurrentCurveModel();
                CurveSelectedUndoOperation operation = new CurveSelectedUndoOperation(mUndoOwner);
                operation.setParam(oldModel, oldPosition, oldLine, newModel, position, 0);
                mUndoMgr.addOperation(null, operation);
                // mEffectAdjustListener is not null-checked, so setAdjustListener must have been
                // called before any preset is tapped.
                mEffectAdjustListener.onUndoStatusChanged();
            }
        };

        mCurveAdapter.setOnItemClickListener(listener);
        mRecycleView.setAdapter(mCurveAdapter);


        mScanView = findViewById(R.id.edit_curve_scan);
        // Returning true for every event keeps the gesture here, so UP or CANCEL always arrives
        // and clears the pressed state that DOWN set.
        mScanView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    mScanView.setPressed(true);
                    if (mListener != null) {
                        mListener.onScan(true);
                    }
                }

                if (event.getActionMasked() == MotionEvent.ACTION_UP
                        || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                    mScanView.setPressed(false);
                    if (mListener != null) {
                        mListener.onScan(false);
                    }
                }
                return true;
            }
        });

        // Highlights the combined tab at start, since mSelectedLine begins at 0.
        selectView(mSelectedLine);
    }

    /**
     * Unselects all four tabs first, so only one is ever highlighted; an index outside 0 to 3
     * leaves all of them unselected.
     */
    private void selectView(int index) {

        unSelectView(mRGBViewLayout);
        unSelectView(mRedViewLayout);
        unSelectView(mGreenViewLayout);
        unSelectView(mBlueViewLayout);
        switch (index) {
            case 0:
                selectView(mRGBViewLayout);
                break;
            case 1:
                selectView(mRedViewLayout);
                break;
            case 2:
                selectView(mGreenViewLayout);
                break;
            case 3:
                selectView(mBlueViewLayout);
                break;
        }
    }

    private void selectView(ViewGroup viewGroup) {
        FrameItemRectView frameItemRectView = (FrameItemRectView) viewGroup.getChildAt(0);
        frameItemRectView.onSelected();
    }

    private void unSelectView(ViewGroup viewGroup) {
        FrameItemRectView frameItemRectView = (FrameItemRectView) viewGroup.getChildAt(0);
        frameItemRectView.onUnSelected();
    }

    /**
     * Applies a snapshot recorded by CurveSelectedUndoOperation. An empty key means no preset was
     * selected: the highlight is cleared, mSelectedModel becomes null, and the value goes to the
     * editor with a null key. Otherwise the live adapter item is looked up by key rather than
     * using the stored snapshot, the value and key go to the editor, and the list scrolls the item
     * to the adapter's center offset.
     */
    private void undoCurveItemSelected(final CurveAdapter.CurveItem model, final int position, final int line) {
        if (TextUtils.isEmpty(model.curve.key)) {
            if (mSelectedModel != null) {
                mSelectedModel.selected = false;
                mCurveAdapter.notifyItemChanged(mSelectedModelIndex);
            }
            mSelectedModel = null;
            mBezierBarView.setCurveValue(model.curve.value, null);
            if (line != mSelectedLine) {
                undoLineSelected(line);
            }
            return;
        }

        if (mSelectedModel != null) {
            mSelectedModel.selected = false;
            mCurveAdapter.notifyItemChanged(mSelectedModelIndex);
        }

        mSelectedModel = mCurveAdapter.findByKey(model.curve.key);
        mSelectedModelIndex = position;
        mBezierBarView.setCurveValue(model.curve.value, model.curve.key);
        mLayoutManager.scrollToPositionWithOffset(position, mCurveAdapter.getCenterOffset());
        // In the key branch the line is restored 100 ms later on the RecyclerView's queue, and
        // mSelectedLine is compared at that later time.
        mRecycleView.postDelayed(new Runnable(){
            public void run() {
                if (line != mSelectedLine) {
                    undoLineSelected(line);
                }
            }
        }, 100);

    }

    /**
     * reset true repeats the editor's line reset, as redo does; false puts back the saved points,
     * selected point and uuid.
     */
    private void undoLineOnClick(boolean reset, LinkedList<PointF> points, PointF selectedPoint, String uuid) {
        if (reset) {
            mBezierBarView.onResetLine();
        } else {
            mBezierBarView.onUndoLine(points, selectedPoint, uuid);
        }

    }

    private void undoLineSelected(int line) {
        mSelectedLine = line;
        selectView(line);
        switch (line) {
            case 0:
                mBezierBarView.setLineIndex(0);
                mBezierBarView.setLineColor(0xFFFFFFFF);
                break;
            case 1:
                mBezierBarView.setLineIndex(1);
                mBezierBarView.setLineColor(0xFFFF0000);
                break;
            case 2:
                mBezierBarView.setLineIndex(2);
                mBezierBarView.setLineColor(0xFF00FF00);
                break;
            case 3:
                mBezierBarView.setLineIndex(3);
                mBezierBarView.setLineColor(0xFF0000FF);
                break;
        }
    }

    /**
     * The marker at child 1 is shown when isChange is true and removed from layout (GONE) when it
     * is false.
     */
    private void updateTextViewDrawables(ViewGroup viewGroup, boolean isChange) {
        View view = viewGroup.getChildAt(1);

        if (!isChange) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
    }

    public CurveAdapter.CurveItem getSelectedModel() {
        return mSelectedModel;
    }

    /**
     * Checks only this view's own visibility, unlike View.isShown, which also needs every ancestor
     * to be visible.
     */
    @Override
    public boolean isShown() {
        return getVisibility() == View.VISIBLE;
    }

    /**
     * Keeps the preset highlight in line with the editor: value is compared with the selected
     * preset's value, and the method returns early when the flag would not change, which avoids
     * extra rebinds.
     */
    public void onChange(String value) {
        if (mSelectedModel != null) {
            boolean select = mSelectedModel.curve.value.equals(value);
            if (mSelectedModel.selected == select) {
                return;
            }

            mSelectedModel.selected = select;

            // After reset the index is -1, for example when a model was then given through
            // setSelectedModel, so its position is found again by matching keys.
            if (mSelectedModelIndex == -1) {
                List<CurveAdapter.CurveItem> list = mCurveAdapter.getCurves();
                int count = list.size();
                for (int i = 0; i < count; i++) {
                    CurveAdapter.CurveItem item = list.get(i);
                    if (item.curve.key.equals(mSelectedModel.curve.key)) {
                        mSelectedModelIndex = i;
                        break;
                    }
                }
            }

            mCurveAdapter.notifyItemChanged(mSelectedModelIndex);
        }
    }

    /**
     * Consumes every touch so that nothing reaches the views behind this panel.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    /**
     * Clears the preset selection and the line flags; mSelectedLine and the tab highlight stay as
     * they are.
     */
    public void reset() {
        if (mSelectedModel != null) {
            mSelectedModel.selected = false;
            mCurveAdapter.notifyItemChanged(mSelectedModelIndex);
        }

        mSelectedModel = null;
        mSelectedModelIndex = -1;
        mLineChanges = null;
    }

    public void setAdjustListener(EffectView listener) {
        this.mEffectAdjustListener = listener;
    }

    public void setBezierBarView(EditBezierBarView bezierBarView) {
        this.mBezierBarView = bezierBarView;
    }

    /**
     * Index 0 to 3 picks the RGB, red, green or blue tab; any other value is ignored.
     */
    public void setChangeLine(int line, boolean isChange) {
        switch (line) {
            case 0:
                updateTextViewDrawables(mRGBViewLayout, isChange);
                break;
            case 1:
                updateTextViewDrawables(mRedViewLayout, isChange);
                break;
            case 2:
                updateTextViewDrawables(mGreenViewLayout, isChange);
                break;
            case 3:
                updateTextViewDrawables(mBlueViewLayout, isChange);
                break;
        }
    }

    /**
     * The array is kept by reference for the double-click checks, and a marker is shown for each
     * entry that is false, since setChangeLine gets the negated value. lines must not be null, and
     * entries past index 3 have no effect.
     */
    public void setChangeLines(boolean[] lines) {
        mLineChanges = lines;
        int count = lines.length;
        for (int i = 0; i < count; i++) {
            setChangeLine(i, !lines[i]);
        }
    }

    /**
     * Returns without change when the parameter has an empty uuid. Otherwise every preset whose
     * value equals the parameter's value is flagged and scrolled to, and when several match, the
     * last one becomes mSelectedModel.
     */
    public void setDefaultCurve(EffectParam param) {
        if (param == null || mCurveAdapter == null) {
            return;
        }

        // The cast requires param.param to be a ParamCurveItem; any other type throws
        // ClassCastException.
        ParamCurveItem paramCurveItem = (ParamCurveItem) param.param;

        if (TextUtils.isEmpty(paramCurveItem.uuid)) {
            return;
        }

        String curveValue = paramCurveItem.value;

        List<CurveAdapter.CurveItem> list = mCurveAdapter.getCurves();

        if (list != null) {
            int count = list.size();
            for (int i = 0; i < count; i++) {
                CurveAdapter.CurveItem item = list.get(i);
                if (item.curve.value.equals(curveValue)) {
                    mLayoutManager.scrollToPositionWithOffset(i, mCurveAdapter.getCenterOffset());
                    item.selected = true;
                    mSelectedModel = item;
                    mSelectedModelIndex = i;
                    mCurveAdapter.notifyItemChanged(i);
                }
            }
        }
    }

    /**
     * Skips the update when key equals the adapter's current key. A null current key always takes
     * the update path, which rebinds every item.
     */
    public void setEditBitmap(Bitmap bitmap, String key) {
        String currentKey = mCurveAdapter.getCurrentKey();
        if (currentKey != null && currentKey.equals(key)) {
            return;
        }
        mCurveAdapter.setImage(bitmap, key);
        mCurveAdapter.notifyDataSetChanged();
    }

    public void setOnCLickListener(LightRoomOnClickListener listener) {
        this.mListener = listener;
    }

    public void setOnCurveItemClickListener(LightRoomOnCurveItemClickListener listener) {
        this.mCurveItemClickListener = listener;
    }

    /**
     * Sets only the reference; mSelectedModelIndex and the selected flag are left unchanged.
     */
    public void setSelectedModel(CurveAdapter.CurveItem model) {
        this.mSelectedModel = model;
    }

    /**
     * Must be set before any tab or preset tap, because every handler adds to mUndoMgr without a
     * null check.
     */
    public void setUndoManger(UndoManager mgr, UndoOwner owner) {
        mUndoMgr = mgr;
        mUndoOwner = owner;
    }

    /**
     * Tab callbacks fire only when the active line actually changes; onScan reports press (true)
     * and release (false); onResetLine fires on a double-click when the line's flag is false.
     */
    public interface LightRoomOnClickListener {
        void onRGB();
        void onRed();
        void onGreen();
        void onBlue();
        void onScan(boolean isDown);
        void onResetLine();
    }

    public interface LightRoomOnCurveItemClickListener {
        void onClick(String value, String key);
    }

    /**
     * Holds the snapshots, positions and lines from before and after a preset tap. undo and redo
     * both apply them through undoCurveItemSelected, and commit does nothing.
     */
    public static class CurveSelectedUndoOperation extends UndoOperation<EditCurveView> {
        CurveAdapter.CurveItem mOldModel;
        int mOldLine;
        int mOldPosition;
        CurveAdapter.CurveItem mNewModel;
        int mNewPosition;
        int mNewLine;

        CurveSelectedUndoOperation(UndoOwner owner) {
            super(owner);
        }

        @Override
        public void commit() {
        }

        @Override
        public void undo() {
            // getOwnerData returns the owner as EditCurveView through the generic parameter, which
            // gives access to the outer class's private methods.
            EditCurveView owner = getOwnerData();
            owner.undoCurveItemSelected(mOldModel, mOldPosition, mOldLine);
        }

        @Override
        public void redo() {
            EditCurveView owner = getOwnerData();
            owner.undoCurveItemSelected(mNewModel, mNewPosition, mNewLine);
        }

        public void setParam(CurveAdapter.CurveItem oldModel, int oldPosition, int oldLine,
                             CurveAdapter.CurveItem newModel, int newPosition, int newLine) {
            mOldModel = oldModel;
            mOldPosition = oldPosition;
            mOldLine = oldLine;
            mNewModel = newModel;
            mNewPosition = newPosition;
            mNewLine = newLine;
        }


        private static final Parcelable.Creator<CurveSelectedUndoOperation> CREATOR
                = new UndoOperation.UndoOperationCreator<CurveSelectedUndoOperation>();

        @Override
        public void writeToParcel(Parcel dest, int flags) {

        }
    }

    /**
     * Stores the line index before and after a tab switch; undo and redo apply one or the other
     * through undoLineSelected.
     */
    public static class CurveLineSelectedUndoOperation extends UndoOperation<EditCurveView> {
        int mOldLinePosition;
        int mNewLinePosition;

        CurveLineSelectedUndoOperation(UndoOwner owner) {
            super(owner);
        }

        @Override
        public void commit() {
        }

        @Override
        public void undo() {
            EditCurveView owner = getOwnerData();
            owner.undoLineSelected(mOldLinePosition);
        }

        @Override
        public void redo() {
            EditCurveView owner = getOwnerData();
            owner.undoLineSelected(mNewLinePosition);
        }

        public void setParam(int oldLinePosition, int newLinePosition) {
            mOldLinePosition = oldLinePosition;
            mNewLinePosition = newLinePosition;
        }


        private static final Parcelable.Creator<CurveLineSelectedUndoOperation> CREATOR
                = new UndoOperation.UndoOperationCreator<CurveLineSelectedUndoOperation>();

        @Override
        public void writeToParcel(Parcel dest, int flags) {

        }
    }

    /**
     * Stores the editor state from before a line reset. undo restores it, and redo reruns the
     * reset.
     */
    public static class CurveLineOnClickUndoOperation extends UndoOperation<EditCurveView> {
        LinkedList<PointF> mOldPointFList;
        PointF mOldPointF;
        String mOldUUID;

        CurveLineOnClickUndoOperation(UndoOwner owner) {
            super(owner);
        }

        @Override
        public void commit() {
        }

        @Override
        public void undo() {
            EditCurveView owner = getOwnerData();
            // Each point is copied into a new list, so the editor never gets the stored objects
            // and later undo cycles start from the same saved values.
            LinkedList<PointF> points = new LinkedList<PointF>();
            for (PointF p : mOldPointFList) {
                points.add(new PointF(p.x, p.y));
            }
            // A saved selected point of null stays null.
            PointF p = mOldPointF == null ? null : new PointF(mOldPointF.x, mOldPointF.y);
            owner.undoLineOnClick(false, points, p, mOldUUID);
        }

        @Override
        public void redo() {
            EditCurveView owner = getOwnerData();
            owner.undoLineOnClick(true, null, null, null);
        }

        /**
         * Stores the point list, the selected point and the uuid in that order.
         */
        public void setParam(LinkedList<PointF> oldLinePosition, PointF newLinePosition, String uuid) {
            mOldPointFList = oldLinePosition;
            mOldPointF = newLinePosition;
            mOldUUID = uuid;
        }

        private static final Parcelable.Creator<CurveLineOnClickUndoOperation> CREATOR
                = new UndoOperation.UndoOperationCreator<CurveLineOnClickUndoOperation>();

        @Override
        public void writeToParcel(Parcel dest, int flags) {

        }
    }

}
