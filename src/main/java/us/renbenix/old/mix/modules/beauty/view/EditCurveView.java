/*
 * Hosts the tone-curve editing panel and keeps it in step with a separately supplied
 * EditBezierBarView. The panel has four channel tabs (combined, red, green, blue), a horizontal
 * strip of preset curves and a hold-to-compare view. Each tab switch, preset pick and channel
 * reset first records an UndoOperation with the shared UndoManager, then updates mSelectedLine,
 * mSelectedModel and mSelectedModelIndex and notifies the registered listeners. The nested undo
 * operations call back into the private replay helpers through getOwnerData(), so undo and redo
 * restore state without recording new entries. setBezierBarView and setUndoManger must be called
 * before any tap reaches the handlers, because init only wires listeners and never assigns those
 * collaborators.
 */
package us.renbenix.old.mix.modules.beauty.view;

import android.content.Context;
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

import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import us.renbenix.old.mix.effects.model.EffectModel;
import us.renbenix.old.mix.effects.model.entity.Curve;
import us.renbenix.old.mix.effects.model.entity.param.ParamCurveItem;
import us.renbenix.old.mix.modules.beauty.CurveAdapter;
import us.renbenix.old.mix.modules.beauty.MyAnimator;
import us.renbenix.old.mix.modules.beauty.presenter.AdjustItem;
import us.renbenix.old.mix.modules.beauty.presenter.OnEffectAdjustListener;
import us.renbenix.mix.modules.camera.util.ApiHelper;
import us.renbenix.old.mix.toolkit.undo.UndoManager;
import us.renbenix.old.mix.toolkit.undo.UndoOperation;
import us.renbenix.old.mix.toolkit.undo.UndoOwner;
import us.renbenix.old.mix.toolkit.utils.ToolUtils;
import us.renbenix.pat360.obverio.mix.R;

public class EditCurveView extends RelativeLayout {

    private EditBezierBarView mBezierBarView;
    private LightRoomOnClickListener mListener;

    private DoubleClickLayout mRGBViewLayout;
    private DoubleClickLayout mRedViewLayout;
    private DoubleClickLayout mGreenViewLayout;
    private DoubleClickLayout mBlueViewLayout;
    /**
     * Index of the active channel tab: 0 combined RGB, 1 red, 2 green, 3 blue. selectView,
     * undoLineSelected and the mLineChanges array use the same numbering.
     */
    private int mSelectedLine = 0;
    private RecyclerView mRecycleView;
    private CurveAdapter mCurveAdapter;
    private LinearLayoutManager mLayoutManager;
    private LightRoomOnCurveItemClickListener mCurveItemClickListener;
    private OnEffectAdjustListener mEffectAdjustListener;


    private UndoManager mUndoMgr;
    private UndoOwner mUndoOwner;
    /**
     * Preset whose isShowScrollView flag is currently driven by this view. It is null when no
     * preset is active, for example after reset or after undoing to a curve without a key.
     */
    private CurveAdapter.CurveItemModel mSelectedModel;
    /**
     * Per-channel flags from setChangeLines, indexed like mSelectedLine. A false entry shows that
     * tab's indicator and lets a double tap reset the channel. The field is null until set and
     * again after reset, which disables resets.
     */
    private boolean[] mLineChanges;
    private View mScanView;
    /**
     * Adapter position of mSelectedModel. It is -1 after reset, and onChange then recovers it by
     * searching for the key.
     */
    private int mSelectedModelIndex;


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
     * Pushes the preview bitmap to the adapter only when the uuid differs from the one it holds,
     * so repeated calls with the same image skip a full rebind. A null current uuid always counts
     * as different.
     */
    public void setEditBitmap(Bitmap bitmap, String uuid) {
        String currentBitmaUUID = mCurveAdapter.getCurrentBitmaUUID();
        if (currentBitmaUUID == null || !currentBitmaUUID.equals(uuid)) {
            mCurveAdapter.setEditBitmap(bitmap, uuid);
            mCurveAdapter.notifyDataSetChanged();
        }
    }

    public void setAdjustListener(OnEffectAdjustListener listener) {
        this.mEffectAdjustListener = listener;
    }

    private void init() {
        // Inflating with this view as root attaches the layout's children directly here, which the
        // findViewById calls below depend on.
        View.inflate(getContext(), R.layout.edit_bottom_menu_lightroom_layout,this);

        mRGBViewLayout = (DoubleClickLayout) findViewById(R.id.edit_light_room_rgb_layout);
        // Each tab layout keeps its FrameItemRectView at child 0, and selectView and unSelectView
        // rely on that position. Child 1 is the indicator toggled by updateTextViewDrawables.
        FrameItemRectView rgbView = (FrameItemRectView) mRGBViewLayout.getChildAt(0);
        rgbView.setCircleColor(Color.parseColor("#d9d9d9"));
        mRGBViewLayout.setOnDoubleClickListener(new DoubleClickLayout.OnDoubleClickListener() {
            @Override
            public void onSingleClick(View view) {
                // Tapping the tab that is already active does nothing and records no undo entry.
                if (mSelectedLine == 0) {
                    return;
                }
                // The entry stores the old and new tab indices before mSelectedLine changes.
                // Undoing it goes through undoLineSelected, which restores the highlight and the
                // curve view's line directly without calling mListener.
                CurveLineSelectedUndoOperation undoOperation = new CurveLineSelectedUndoOperation(mUndoOwner);
                undoOperation.setParam(mSelectedLine, 0);
                mUndoMgr.addUndoable(null, undoOperation);

                mSelectedLine = 0;
                selectView(mSelectedLine);
                if (mListener != null) {
                    mListener.onRGB();
                }
            }

            @Override
            public void onDoubleClick(View v) {
                // A double tap first switches to this tab exactly as a single tap would, then may
                // reset the channel, so one gesture can record two undo entries.
                if (mSelectedLine != 0) {
                    CurveLineSelectedUndoOperation undoOperation = new CurveLineSelectedUndoOperation(mUndoOwner);
                    undoOperation.setParam(mSelectedLine, 0);
                    mUndoMgr.addUndoable(null, undoOperation);

                    mSelectedLine = 0;
                    selectView(mSelectedLine);
                    if (mListener != null) {
                        mListener.onRGB();
                    }
                }
                // The reset needs mLineChanges to be set, this channel's flag to be false, and
                // mListener to be present. The curve's point list, selected point and uuid are
                // captured before onResetLine so that undo can restore them; redo resets the line
                // again.
                if (mLineChanges != null && !mLineChanges[0]) {
                    if (mListener != null) {
                        CurveLineOnClickUndoOperation undoOperation = new CurveLineOnClickUndoOperation(mUndoOwner);
                        undoOperation.setParam(mBezierBarView.getCurrentPointList(), mBezierBarView.getSelectedPoint(),mBezierBarView.getCurrentUUID());
                        mUndoMgr.addUndoable(null, undoOperation);

                        mListener.onResetLine();
                    }
                }
            }
        });

        // Same pattern as the combined tab, using index 1 and onRed.
        mRedViewLayout = (DoubleClickLayout) findViewById(R.id.edit_light_room_red_layout);
        FrameItemRectView redView = (FrameItemRectView) mRedViewLayout.getChildAt(0);
        redView.setCircleColor(Color.parseColor("#d24444"));
        mRedViewLayout.setOnDoubleClickListener(new DoubleClickLayout.OnDoubleClickListener() {
            @Override
            public void onSingleClick(View view) {
                if (mSelectedLine == 1) {
                    return;
                }
                CurveLineSelectedUndoOperation undoOperation = new CurveLineSelectedUndoOperation(mUndoOwner);
                undoOperation.setParam(mSelectedLine, 1);
                mUndoMgr.addUndoable(null, undoOperation);

                mSelectedLine = 1;
                selectView(mSelectedLine);
                if (mListener != null) {
                    mListener.onRed();
                }
            }

            @Override
            public void onDoubleClick(View v) {
                if (mSelectedLine != 1) {
                    CurveLineSelectedUndoOperation undoOperation = new CurveLineSelectedUndoOperation(mUndoOwner);
                    undoOperation.setParam(mSelectedLine, 1);
                    mUndoMgr.addUndoable(null, undoOperation);

                    mSelectedLine = 1;
                    selectView(mSelectedLine);
                    if (mListener != null) {
                        mListener.onRed();
                    }
                }

                if (mLineChanges != null && !mLineChanges[1]) {
                    if (mListener != null) {
                        CurveLineOnClickUndoOperation undoOperation = new CurveLineOnClickUndoOperation(mUndoOwner);
                        undoOperation.setParam(mBezierBarView.getCurrentPointList(), mBezierBarView.getSelectedPoint(),mBezierBarView.getCurrentUUID());
                        mUndoMgr.addUndoable(null, undoOperation);

                        mListener.onResetLine();
                    }
                }
            }
        });

        // Same pattern as the combined tab, using index 2 and onGreen.
        mGreenViewLayout = (DoubleClickLayout) findViewById(R.id.edit_light_room_green_layout);
        FrameItemRectView greenView = (FrameItemRectView) mGreenViewLayout.getChildAt(0);
        greenView.setCircleColor(Color.parseColor("#4ea552"));
        mGreenViewLayout.setOnDoubleClickListener(new DoubleClickLayout.OnDoubleClickListener() {
            @Override
            public void onSingleClick(View view) {
                if (mSelectedLine == 2) {
                    return;
                }

                CurveLineSelectedUndoOperation undoOperation = new CurveLineSelectedUndoOperation(mUndoOwner);
                undoOperation.setParam(mSelectedLine, 2);
                mUndoMgr.addUndoable(null, undoOperation);

                mSelectedLine = 2;
                selectView(mSelectedLine);
                if (mListener != null) {
                    mListener.onGreen();
                }
            }

            @Override
            public void onDoubleClick(View v) {
                if (mSelectedLine != 2) {
                    CurveLineSelectedUndoOperation undoOperation = new CurveLineSelectedUndoOperation(mUndoOwner);
                    undoOperation.setParam(mSelectedLine, 2);
                    mUndoMgr.addUndoable(null, undoOperation);

                    mSelectedLine = 2;
                    selectView(mSelectedLine);
                    if (mListener != null) {
                        mListener.onGreen();
                    }
                }

                if (mLineChanges != null && !mLineChanges[2]) {
                    if (mListener != null) {
                        CurveLineOnClickUndoOperation undoOperation = new CurveLineOnClickUndoOperation(mUndoOwner);
                        undoOperation.setParam(mBezierBarView.getCurrentPointList(), mBezierBarView.getSelectedPoint(),mBezierBarView.getCurrentUUID());
                        mUndoMgr.addUndoable(null, undoOperation);

                        mListener.onResetLine();
                    }
                }
            }
        });

        // Same pattern as the combined tab, using index 3 and onBlue.
        mBlueViewLayout = (DoubleClickLayout) findViewById(R.id.edit_light_room_blue_layout);
        FrameItemRectView blueView = (FrameItemRectView) mBlueViewLayout.getChildAt(0);
        blueView.setCircleColor(Color.parseColor("#4585c4"));
        mBlueViewLayout.setOnDoubleClickListener(new DoubleClickLayout.OnDoubleClickListener() {
            @Override
            public void onSingleClick(View view) {
                if (mSelectedLine == 3) {
                    return;
                }
                CurveLineSelectedUndoOperation undoOperation = new CurveLineSelectedUndoOperation(mUndoOwner);
                undoOperation.setParam(mSelectedLine, 3);
                mUndoMgr.addUndoable(null, undoOperation);

                mSelectedLine = 3;
                selectView(mSelectedLine);
                if (mListener != null) {
                    mListener.onBlue();
                }
            }

            @Override
            public void onDoubleClick(View v) {
                if (mSelectedLine != 3) {
                    CurveLineSelectedUndoOperation undoOperation = new CurveLineSelectedUndoOperation(mUndoOwner);
                    undoOperation.setParam(mSelectedLine, 3);
                    mUndoMgr.addUndoable(null, undoOperation);

                    mSelectedLine = 3;
                    selectView(mSelectedLine);

                    if (mListener != null) {
                        mListener.onBlue();
                    }
                }

                if (mLineChanges != null && !mLineChanges[3]) {
                    if (mListener != null) {
                        CurveLineOnClickUndoOperation undoOperation = new CurveLineOnClickUndoOperation(mUndoOwner);
                        undoOperation.setParam(mBezierBarView.getCurrentPointList(), mBezierBarView.getSelectedPoint(),mBezierBarView.getCurrentUUID());
                        mUndoMgr.addUndoable(null, undoOperation);

                        mListener.onResetLine();
                    }
                }
            }
        });

        mRecycleView = (RecyclerView) findViewById(R.id.edit_curve_recycle_view);
        // Presets scroll horizontally. mLayoutManager is kept in a field so the click handler can
        // read item offsets and scroll to a position with an offset.
        mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecycleView.setLayoutManager(mLayoutManager);

        // The custom item animator is installed only when ApiHelper reports the newer platform
        // level; otherwise the RecyclerView default stays.
        if (ApiHelper.AFTER_JELLY_BEAN_MR1) {
            mRecycleView.setItemAnimator(new MyAnimator());
        }

        mCurveAdapter = new CurveAdapter();
        mCurveAdapter.setContext(getContext());
        // Preset models are built once here from EffectModel's curve list, each starting with its
        // highlight off.
        mCurveAdapter.setCompositeList(getCurveList());

        mCurveAdapter.setOnCurveClick(new OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Taps within 400 ms of the previous one are dropped, as judged by
                // ToolUtils.isFastDoubleClick.
                if (ToolUtils.isFastDoubleClick(400)) {
                    return;
                }

                // Re-tapping the preset that is already selected and still shown as matching
                // records nothing; the check compares the view's tag by reference.
                if (mSelectedModel != null && mSelectedModel == v.getTag() && mSelectedModel.isShowScrollView) {
                    return;
                }

                // The previous preset's flag is cleared and its row rebound before the new one is
                // marked, so the old row loses its highlight.
                if (mSelectedModel != null) {
                    mSelectedModel.isShowScrollView = false;
                    mCurveAdapter.notifyItemChanged(mSelectedModelIndex);
                }
                CurveAdapter.CurveItemModel selectedModel = (CurveAdapter.CurveItemModel)v.getTag();
                selectedModel.isShowScrollView = true;

                // The old state is a snapshot built from the curve view's current value plus the
                // previous preset's key, not the previous model object. Undo therefore restores
                // the exact curve even if it was edited after the preset was applied.
                CurveAdapter.CurveItemModel oldModel = getCurrentCurveModel();
                int oldPosition = mSelectedModelIndex;
                int oldLine = mSelectedLine;

                int pos = mRecycleView.getChildAdapterPosition(v);

                mSelectedModelIndex = pos;
                mSelectedModel = selectedModel;
                mCurveAdapter.notifyItemChanged(mSelectedModelIndex);

                // Keeps the tapped item away from the edges. With width 1080 and item width 200, a
                // left edge at 950 leaves 130 < 400, so the item is scrolled to offset 1080 - 400
                // = 680. A left edge at 150 (< 200) is scrolled to offset 200.
                int width = mCurveAdapter.getScreenWidth();
                int itemWidth = mCurveAdapter.getItemWidth();
                int left = mLayoutManager.getDecoratedLeft(v);
                if (width - left < itemWidth * 2) {
                    mLayoutManager.scrollToPositionWithOffset(pos, width - itemWidth * 2);
                } else if (left < itemWidth) {
                    mLayoutManager.scrollToPositionWithOffset(pos, itemWidth);
                }

                // Applying a preset always returns to the combined tab, which is why newLine below
                // is 0.
                mSelectedLine = 0;
                selectView(mSelectedLine);

                if (mCurveItemClickListener != null) {
                    mCurveItemClickListener.onClick(selectedModel.curve.value, selectedModel.curve.key);
                }

                // The new snapshot is read after mCurveItemClickListener has run, so whatever that
                // callback applied to the curve view is what redo restores.
                CurveAdapter.CurveItemModel newModel = getCurrentCurveModel();
                int newPosition = pos;
                int newLine = 0;

                CurveSelectedUndoOperation undoOperation = new CurveSelectedUndoOperation(mUndoOwner);
                undoOperation.setParam(oldModel, oldPosition, oldLine, newModel, newPosition, newLine);
                mUndoMgr.addUndoable(null, undoOperation);
                // mEffectAdjustListener is dereferenced without a check, so setAdjustListener must
                // have been called before any preset tap.
                mEffectAdjustListener.onUndoStatusChanged();
            }
        });
        mRecycleView.setAdapter(mCurveAdapter);

        mScanView = findViewById(R.id.edit_curve_scan);
        // Pressing reports onScan(true), and release or cancel reports onScan(false). Returning
        // true claims the whole gesture so the up event arrives here.
        mScanView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    mScanView.setPressed(true);
                    if (mListener != null) {
                        mListener.onScan(true);
                    }
                }
                if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                    mScanView.setPressed(false);
                    if (mListener != null) {
                        mListener.onScan(false);
                    }
                }
                return true;
            }
        });

        // Highlights the initial tab, index 0, once all four layouts exist.
        selectView(mSelectedLine);
    }

    /**
     * Builds a detached snapshot for undo from the curve view's current value. It carries the
     * selected preset's key only when a preset is selected, and isShowScrollView is true only when
     * that preset's value still equals the current curve. With no preset the key is left unset,
     * which undoCurveItemSelected treats as a custom curve.
     */
    private CurveAdapter.CurveItemModel getCurrentCurveModel() {
        CurveAdapter.CurveItemModel model = new CurveAdapter.CurveItemModel();
        model.isShowScrollView = false;
        Curve curve = new Curve();

        curve.value = mBezierBarView.getCurveValue();
        if (mSelectedModel != null && mSelectedModel.curve != null) {
            curve.key = mSelectedModel.curve.key;

            if (curve.value.equals(mSelectedModel.curve.value)) {
                model.isShowScrollView = true;
            }
        }

        model.curve = curve;

        return model;
    }

    /**
     * Replays a snapshot from CurveSelectedUndoOperation. A snapshot with an empty or null key
     * means no preset was active, so the highlight is cleared and only the curve value and channel
     * are restored. With a key, the adapter model is looked up by key, the list is scrolled to the
     * stored position, and the channel switch is posted 100 ms later instead of running at once.
     */
    private void undoCurveItemSelected(CurveAdapter.CurveItemModel model, int position, int line) {
        if (TextUtils.isEmpty(model.curve.key)) {
            if (mSelectedModel != null) {
                mSelectedModel.isShowScrollView = false;
                mCurveAdapter.notifyItemChanged(mSelectedModelIndex);
            }

            mSelectedModel = null;
            mBezierBarView.setCurveValue(model.curve.value, null);
            if (line != mSelectedLine) {
                undoLineSelected(line);
            }
        } else {
            if (mSelectedModel != null) {
                mSelectedModel.isShowScrollView = false;
                mCurveAdapter.notifyItemChanged(mSelectedModelIndex);
            }

            // The snapshot itself is only read from; mSelectedModel is resolved through the
            // adapter by key.
            mSelectedModel = mCurveAdapter.getModelByKey(model.curve.key);
            mSelectedModelIndex = position;
            mBezierBarView.setCurveValue(model.curve.value, model.curve.key);
            mLayoutManager.scrollToPositionWithOffset(position, mCurveAdapter.getViewOff());

            mRecycleView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (line != mSelectedLine) {
                        undoLineSelected(line);
                    }
                }
            }, 100);
        }
    }
    /**
     * Restores a channel without recording undo or calling mListener. It highlights the tab and
     * points the curve view at that line index with its drawing color: opaque white for 0, and
     * opaque red, green or blue for 1 to 3. Indices outside 0..3 clear every highlight and leave
     * the curve view unchanged.
     */
    private void undoLineSelected(int line) {
        mSelectedLine = line;
        selectView(mSelectedLine);

        switch (mSelectedLine) {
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
     * Clears the preset selection and the per-channel flags. Afterwards mSelectedModelIndex is -1,
     * and double-tap resets stay disabled until setChangeLines is called again.
     */
    public void reset() {
        if (mSelectedModel != null) {
            mSelectedModel.isShowScrollView = false;
            mCurveAdapter.notifyItemChanged(mSelectedModelIndex);
        }
        mSelectedModel = null;
        mSelectedModelIndex = -1;
        mLineChanges = null;
    }

    /**
     * When resetLine is true, the active line is reset as redo does. Otherwise the saved points,
     * selected point and uuid are handed back to the curve view.
     */
    private void undoLineOnClick(boolean resetLine, LinkedList<PointF> list, PointF selectedPoint, String uuid) {
        if (resetLine) {
            mBezierBarView.onResetLine();
        } else {
            mBezierBarView.onUndoLine(list, selectedPoint, uuid);
        }
    }

    public void setOnCLickListener(LightRoomOnClickListener listener) {
        mListener = listener;
    }

    public void setUndoManger(UndoManager undoManger, UndoOwner undoOwner) {
        mUndoMgr = undoManger;
        mUndoOwner = undoOwner;
    }

    public void setBezierBarView(EditBezierBarView bezierBarView) {
        this.mBezierBarView = bezierBarView;
    }

    /**
     * Unselects all four tabs before selecting the one for index, so exactly one is highlighted
     * for 0..3 and none otherwise.
     */
    private void selectView(int index) {
        unSelectView(mRGBViewLayout);
        unSelectView(mRedViewLayout);
        unSelectView(mGreenViewLayout);
        unSelectView(mBlueViewLayout);

        switch (index) {
            case 0 :
                selectView(mRGBViewLayout);
                break;
            case 1 :
                selectView(mRedViewLayout);
                break;
            case 2 :
                selectView(mGreenViewLayout);
                break;
            case 3 :
                selectView(mBlueViewLayout);
                break;
        }
    }

    private void selectView(ViewGroup viewGroup) {
        FrameItemRectView textView = (FrameItemRectView) viewGroup.getChildAt(0);
        textView.onSelected();
    }

    private void unSelectView(ViewGroup viewGroup) {
        FrameItemRectView textView = (FrameItemRectView) viewGroup.getChildAt(0);
        textView.onUnSelected();
    }

    /**
     * Marks the preset whose value equals the item's current value and scrolls it into view; it
     * returns early when the param has no uuid. item.paramItem must be a ParamCurveItem or the
     * cast throws. Each match in the list is marked, so if several presets share the value, the
     * last one becomes mSelectedModel.
     */
    public void setDefaultCurve(AdjustItem item) {
        if (item == null || mCurveAdapter == null) {
            return;
        }
        ParamCurveItem paramCurveItem = (ParamCurveItem)item.paramItem;
        if (TextUtils.isEmpty(paramCurveItem.uuid)) {
            return;
        }

        String value = paramCurveItem.value;
        List<CurveAdapter.CurveItemModel> list = mCurveAdapter.getList();
        if (list != null) {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                CurveAdapter.CurveItemModel model = list.get(i);
                if (model.curve.value.equals(value)) {
                    mLayoutManager.scrollToPositionWithOffset(i, mCurveAdapter.getViewOff());
                    model.isShowScrollView = true;
                    mSelectedModel = model;
                    mSelectedModelIndex = i;
                    mCurveAdapter.notifyItemChanged(mSelectedModelIndex);
                }
            }
        }
    }

    /**
     * Shows or hides child 1 of the tab layout. Each change is also reported to VdsAgent so its
     * view tracking sees the new visibility.
     */
    private void updateTextViewDrawables(ViewGroup viewGroup, boolean visible) {
        View view = viewGroup.getChildAt(1);

        if (!visible) {
            view.setVisibility(GONE);
            VdsAgent.onSetViewVisibility(view, GONE);
        } else {
            view.setVisibility(VISIBLE);
            VdsAgent.onSetViewVisibility(view, VISIBLE);
        }
    }

    /**
     * Receives the curve's current value and keeps the selected preset's highlight equal to
     * whether the curve still matches it, rebinding the row only when the flag flips. For example,
     * dragging a point after applying a preset turns the flag false; dragging back to the exact
     * preset value turns it true again. An index of -1, as after reset followed by
     * setSelectedModel, is recovered from the first model with a matching key.
     */
    public void onChange(String value) {
        if (mSelectedModel != null) {
            boolean b = mSelectedModel.curve.value.equals(value);
            if (mSelectedModel.isShowScrollView != b) {
                mSelectedModel.isShowScrollView = b;
                if (mSelectedModelIndex == -1) {
                    List<CurveAdapter.CurveItemModel> list = mCurveAdapter.getList();
                    int size = list.size();

                    for (int i = 0; i < size; i++) {
                        if (list.get(i).curve.key.equals(mSelectedModel.curve.key)) {
                            mSelectedModelIndex = i;
                            break;
                        }
                    }
                }
                mCurveAdapter.notifyItemChanged(mSelectedModelIndex);
            }
        }
    }

    /**
     * Checks only this view's own visibility, ignoring whether ancestors are visible or the view
     * is attached.
     */
    @Override
    public boolean isShown() {
        return getVisibility() == View.VISIBLE;
    }

    /**
     * Keeps the array by reference and inverts each flag for display, so entry i false shows tab
     * i's indicator. The double-tap handlers index it 0..3, so it needs four entries for every tab
     * to work, and a null argument throws in the loop.
     */
    public void setChangeLines(boolean[] lineChanges) {
        mLineChanges = lineChanges;

        for (int i = 0; i < lineChanges.length; i++) {
            setChangeLine(i, !lineChanges[i]);
        }
    }

    /**
     * Line indices outside 0..3 are ignored.
     */
    public void setChangeLine(int line, boolean isChange) {
        switch (line) {
            case 0 :
                updateTextViewDrawables(mRGBViewLayout, isChange);
                break;
            case 1 :
                updateTextViewDrawables(mRedViewLayout, isChange);
                break;
            case 2 :
                updateTextViewDrawables(mGreenViewLayout, isChange);
                break;
            case 3 :
                updateTextViewDrawables(mBlueViewLayout, isChange);
                break;
        }
    }

    /**
     * Wraps each curve from EffectModel in a new model with the highlight off; the Curve objects
     * are placed in the models as they are, not copied.
     */
    private List<CurveAdapter.CurveItemModel> getCurveList() {
        List<CurveAdapter.CurveItemModel> data = new ArrayList<>();

        List<Curve> curves = EffectModel.getInstance().getCurveList();

        for (Curve curve : curves) {
            CurveAdapter.CurveItemModel model = new CurveAdapter.CurveItemModel();
            model.isShowScrollView = false;
            model.curve = curve;

            data.add(model);
        }

        return data;
    }

    /**
     * Callbacks to the host: one per channel tab, onResetLine for a double tap on an eligible tab,
     * and onScan with true while the compare view is held and false on release.
     */
    public interface LightRoomOnClickListener {
        void onRGB();
        void onRed();
        void onGreen();
        void onBlue();
        void onResetLine();
        void onScan(boolean bl);
    }

    /**
     * Receives a tapped preset's curve value and its key.
     */
    public interface LightRoomOnCurveItemClickListener {
        void onClick(String format, String uuid);
    }

    public void setOnCurveItemClickListener(LightRoomOnCurveItemClickListener listener) {
        mCurveItemClickListener = listener;
    }

    public void setSelectedModel(CurveAdapter.CurveItemModel model) {
        mSelectedModel = model;
    }

    public CurveAdapter.CurveItemModel getSelectedModel() {
        return mSelectedModel;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Swallow touches so they do not reach views underneath
        return true;
    }


    /**
     * Undo entry for a preset tap, holding before and after snapshots from getCurrentCurveModel
     * plus adapter positions and channel indices. Undo and redo both replay through
     * undoCurveItemSelected. commit and writeToParcel do nothing, so the entry holds live objects
     * and writes nothing to a parcel.
     */
    public static class CurveSelectedUndoOperation extends UndoOperation<EditCurveView> {
        private static final Parcelable.Creator<CurveSelectedUndoOperation> CREATOR =
                new DummyParcelableCreator<CurveSelectedUndoOperation>();

        int mOldLine, mNewLine;
        int mOldPosition, mNewPosition;
        CurveAdapter.CurveItemModel mOldModel, mNewModel;

        CurveSelectedUndoOperation(UndoOwner owner) {
            super(owner);
        }

        @Override
        public void undo() {
            getOwnerData().undoCurveItemSelected(mOldModel, mOldPosition, mOldLine);
        }

        @Override
        public void redo() {
            getOwnerData().undoCurveItemSelected(mNewModel, mNewPosition, mNewLine);
        }

        public void setParam(CurveAdapter.CurveItemModel oldModel, int oldPosition, int oldLine, CurveAdapter.CurveItemModel newModel, int newPosition, int newLine) {
            mOldModel = oldModel;
            mOldPosition = oldPosition;
            mOldLine = oldLine;

            mNewModel = newModel;
            mNewPosition = newPosition;
            mNewLine = newLine;
        }

        @Override
        public void commit() {
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }
    }

    /**
     * Undo entry for a tab switch, holding only the previous and new channel indices; both
     * directions go through undoLineSelected.
     */
    public static class CurveLineSelectedUndoOperation extends UndoOperation<EditCurveView> {

        private static final Parcelable.Creator<CurveLineSelectedUndoOperation> CREATOR =
                new DummyParcelableCreator<CurveLineSelectedUndoOperation>();

        int mOldLinePosition;
        int mNewLinePosition;
        CurveLineSelectedUndoOperation(UndoOwner owner) {
            super(owner);
        }

        @Override
        public void undo() {
            getOwnerData().undoLineSelected(mOldLinePosition);
        }

        @Override
        public void redo() {
            getOwnerData().undoLineSelected(mNewLinePosition);
        }

        public void setParam(int oldLinePosition, int newLinePosition) {
            mOldLinePosition = oldLinePosition;
            mNewLinePosition = newLinePosition;
        }

        @Override
        public void commit() {
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }
    }

    /**
     * Undo entry for a channel reset. It keeps the curve's point list, selected point and uuid
     * from before the reset; undo replays them and redo simply resets the line again.
     */
    public static class CurveLineOnClickUndoOperation extends UndoOperation<EditCurveView> {

        private static final Parcelable.Creator<CurveLineOnClickUndoOperation> CREATOR =
                new DummyParcelableCreator<CurveLineOnClickUndoOperation>();

        LinkedList<PointF> mOldPointFList;
        PointF mOldPointF;
        String mOldUUID;

        CurveLineOnClickUndoOperation(UndoOwner owner) {
            super(owner);
        }

        @Override
        public void undo() {
            EditCurveView editCurveView = getOwnerData();
            LinkedList<PointF> oldPointFList = new LinkedList<>();
            // Each replay gets fresh PointF copies, so the stored list is never shared with the
            // curve view and stays intact for later undo.
            for (PointF pointF : mOldPointFList) {
                oldPointFList.add(new PointF(pointF.x, pointF.y));
            }
            // A null selected point is passed on as null.
            editCurveView.undoLineOnClick(false, oldPointFList, mOldPointF == null ? null : new PointF(mOldPointF.x, mOldPointF.y), mOldUUID);
        }

        @Override
        public void redo() {
            getOwnerData().undoLineOnClick(true, null, null, null);
        }

        /**
         * Stores the references as given; undo copies them each time it replays.
         */
        public void setParam(LinkedList<PointF> oldPointFList, PointF oldPointF, String oldUUID) {
            mOldPointFList = oldPointFList;
            mOldPointF = oldPointF;
            mOldUUID = oldUUID;
        }

        @Override
        public void commit() {
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {

        }
    }
}
