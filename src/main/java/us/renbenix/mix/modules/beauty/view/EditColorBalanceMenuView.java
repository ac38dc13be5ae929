/*
 * Edits a three-channel colour balance for three tonal groups (shadow, middle, highlight): the
 * values come from the presenter, are shown on red, green and blue seek bars, and every edit is
 * recorded on an UndoManager. The caller inflates with init(), sets the presenter, the effect
 * listener and the colour balance listener, then calls setColorBalanceValues, which builds one
 * UiData per group and loads the chosen group into the bars, and only then setUndoManager, which
 * snapshots the starting values. A slider release pushes a FloatAdjustUndoOperation, a group
 * switch pushes an AdjustItemUndoOperation, and a double tap or a full reset pushes a
 * MultipleAdjustOperation. When these operations are undone or redone they call back into
 * onItemChanged, onMultipleItemChanged or clickItem, which recompute each group's changed flag and
 * refresh the markers, the bars and the reset control.
 */
package us.renbenix.mix.modules.beauty.view;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import anim.AnimationEndAdapter;
import com.renbenix.ui.widget.SeekBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import us.renbenix.mix.effects.model.entity.param.ParamVecItem;
import us.renbenix.mix.modules.beauty.BeautyController;
import us.renbenix.mix.modules.beauty.presenter.AdjustHelper;
import us.renbenix.mix.modules.beauty.presenter.EffectEditPresenter;
import us.renbenix.mix.modules.beauty.presenter.EffectParam;
import us.renbenix.mix.modules.beauty.presenter.EffectSelection;
import us.renbenix.mix.modules.beauty.presenter.EffectView;
import us.renbenix.mix.modules.beauty.undo.FloatAdjustUndoOperation;
import us.renbenix.mix.modules.beauty.undo.MultipleAdjustOperation;
import us.renbenix.mix.toolkit.undo.UndoManager;
import us.renbenix.mix.toolkit.undo.UndoOperation;
import us.renbenix.mix.toolkit.undo.UndoOwner;
import us.renbenix.mix.toolkit.undo.Undoable;
import us.renbenix.pat360.obverio.mix.R;

/**
 * Keeps the selected group in mCurrentKey and mCurrentUiData. Every seek bar callback writes to
 * that group, so those fields must be set before any bar is touched.
 */
public class EditColorBalanceMenuView extends RelativeLayout implements View.OnClickListener, TouchRelativeLayout.OnMenuChangeListener,
        Undoable, FloatAdjustUndoOperation.ItemListener, MultipleAdjustOperation.ItemsListener {

    public static String MIDDLECOLOR = "MiddleColor";

    /**
     * Tag under which setUndoManager asks the manager for this view's UndoOwner; every operation
     * created here is tied to that owner.
     */
    private static final String UNDO_TAG = "colorBlance";

    private View mGreenCircle;
    private View mRedCircle;
    private View mBlueCircle;
    private SeekBar mRedBar;
    private SeekBar mGreenBar;
    private SeekBar mBlueBar;
    private TextView mRedValue;
    private TextView mGreenValue;
    private TextView mBlueValue;

    // the key of the color group which is selected.
    private String mCurrentKey;
    private UiData mCurrentUiData;
    private int mTitle;
    private View mRootView;
    private OnColorbalanceSeekBarChangeListener mColorbalanceChangeListener;
    private BeautyController.ResetCheckListener mOnChangeControlListener;
    /**
     * Per-group view and state holders, keyed by the group's item name. Filled only by
     * initColorbalanceView, so any method that reads this map needs setColorBalanceValues to have
     * run first.
     */
    private Map<String, UiData> mUiDatas;
    private List<EffectSelection> mAdjustItems;

    private UndoManager mUndoMgr;
    private UndoOwner mUndoOwner;
    private EffectView mOnEffectAdjustListener;
    /**
     * Maps a group key to its button, icon and bottom marker views in initColorbalanceView. Every
     * item from mAdjustItems must carry one of these three names, because the bottom view is used
     * right after the match.
     */
    private String[] mViewOrder = new String[]{"ShadowColor", "MiddleColor", "HighlightColor"};
    /**
     * Snapshot of each group's vector at the time setUndoManager runs, keyed like mUiDatas;
     * getTotalAdjustChanges compares the live values against it.
     */
    private LinkedHashMap<String, ParamVecItem> mOldParams = new LinkedHashMap<String, ParamVecItem>();
    private EffectEditPresenter mPresenter;

    public EditColorBalanceMenuView(Context context) {
        this(context, null);
    }

    public EditColorBalanceMenuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EditColorBalanceMenuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Makes the given group current. It loads its values into the bars, marks only its button as
     * selected, shows the changed marker on the other groups again and then tells the colour
     * balance listener the group change has ended. Undo and redo of AdjustItemUndoOperation call
     * it as well, so it must not push any undo operation itself.
     */
    private void clickItem(String key) {
        final UiData uiData = mUiDatas.get(key);
        switchBalanceOptionDataStatus(key);
        for (Entry<String, UiData> each : mUiDatas.entrySet()) {
            final UiData data = each.getValue();
            if (data != uiData) {
                // if there is another item changed before,reset its status.
                if (data.isChange && data.buttonView.getVisibility() != View.VISIBLE) {
                    data.buttonView.setVisibility(View.VISIBLE);
                }
                if (data.bottomView.isSelected()) {
                    data.buttonView.setSelected(false);
                }
                continue;
            }
            data.buttonView.setSelected(true);
        }
        mCurrentKey = uiData.key;
        mCurrentUiData = uiData;
        if (mColorbalanceChangeListener != null) {
            mColorbalanceChangeListener.onGroupChangeEnd();
        }
    }

    /**
     * Passes to the reset-check listener whether any reset is possible. With no listener set, it
     * does nothing.
     */
    private void changeControl(boolean change) {
        if (mOnChangeControlListener != null) {
            mOnChangeControlListener.onResetChecked(change);
        }
    }

    /**
     * Check whether any color group has been changed.
     *
     * @return true if at least one group is changed.
     */
    private boolean isColorBlanceChange() {
        for (Entry<String, UiData> each : mUiDatas.entrySet()) {
            if (each.getValue().isChange) {
                return true;
            }
        }
        return false;
    }


    /**
     * Looks up every view in the inflated root, so init() must have run and hide() must not have
     * cleared mRootView since. It then builds a UiData for each adjust item, derives its changed
     * flag from the presenter's current vector, and wires the erase taps and the group buttons.
     */
    private void initColorbalanceView() {

        final View shadowTv = mRootView.findViewById(R.id.txt_shadow_color);
        final View middleTv = mRootView.findViewById(R.id.txt_middle_color);
        final View highLightTv = mRootView.findViewById(R.id.txt_highlight_color);

        final View shadowBottom = mRootView.findViewById(R.id.txt_shadow_color_bottom);
        final View middleBottom = mRootView.findViewById(R.id.txt_middle_color_bottom);
        final View highLightBottom = mRootView.findViewById(R.id.txt_highlight_color_bottom);

        // the three buttons outside.
        final View shadowOutside = mRootView.findViewById(R.id.txt_shadow_color_outside);
        final View middleOutside = mRootView.findViewById(R.id.txt_middle_color_outside);
        final View highlightOutside = mRootView.findViewById(R.id.txt_highlight_color_outside);

        mRedCircle = mRootView.findViewById(R.id.red_circle);
        mGreenCircle = mRootView.findViewById(R.id.green_circle);
        mBlueCircle = mRootView.findViewById(R.id.blue_circle);

        mRedValue = (TextView) mRootView.findViewById(R.id.red_value);
        mGreenValue = (TextView) mRootView.findViewById(R.id.green_value);
        mBlueValue = (TextView) mRootView.findViewById(R.id.blue_value);

        mRedBar = (SeekBar) mRootView.findViewById(R.id.red_seek_bar);
        mRedBar.setEditSeekBarColor(R.color.theme_edit_color_normal);
        mGreenBar = (SeekBar) mRootView.findViewById(R.id.green_seek_bar);
        mGreenBar.setEditSeekBarColor(R.color.theme_edit_color_normal);
        mBlueBar = (SeekBar) mRootView.findViewById(R.id.blue_seek_bar);
        mBlueBar.setEditSeekBarColor(R.color.theme_edit_color_normal);

        // A fresh map on each call, so calling setColorBalanceValues again rebuilds all group
        // state from the presenter.
        mUiDatas = new HashMap<String, EditColorBalanceMenuView.UiData>();

        // fill in the datas by mAdjustItems and the group views.
        for (EffectSelection each : mAdjustItems) {
            UiData uiData = new UiData();
            uiData.key = uiData.getKey(each);
            uiData.adjustItemKey = each;
            String key = uiData.key;
            if (mViewOrder[0].equals(key)) {
                uiData.buttonView = shadowOutside;
                uiData.iconView = shadowTv;
                uiData.bottomView = shadowBottom;
            } else if (mViewOrder[1].equals(uiData.key)) {
                uiData.buttonView = middleOutside;
                uiData.iconView = middleTv;
                uiData.bottomView = middleBottom;
            } else if (mViewOrder[2].equals(uiData.key)) {

                uiData.buttonView = highlightOutside;
                uiData.iconView = highLightTv;
                uiData.bottomView = highLightBottom;
            }
            // check whether change
            EffectParam fecItem = mPresenter.resolveParam(each);
            ParamVecItem param = (ParamVecItem) fecItem.param;
            float[] values = param.getValues();
            // A group counts as changed when any of its three channels is nonzero. For example,
            // {0, 12, 0} is changed and its bottom marker becomes visible, while {0, 0, 0} hides
            // it.
            uiData.isChange = !(values[0] == 0 && values[1] == 0 && values[2] == 0);
            uiData.bottomView.setVisibility(uiData.isChange ? View.VISIBLE : View.INVISIBLE);
            mUiDatas.put(uiData.key, uiData);
        }
        // mCurrentKey must name one of the built groups, or the next line has no UiData to select.
        mCurrentUiData = mUiDatas.get(mCurrentKey);
        mCurrentUiData.buttonView.setSelected(true);

        // reset the tapped channel of the current group to zero.
        OnClickListener eraseListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v == mRedCircle || v == mRedValue) {
                    mRedBar.setUndoValue(0);
                } else if (v == mGreenCircle || v == mGreenValue) {
                    mGreenBar.setUndoValue(0);
                } else if (v == mBlueCircle || v == mBlueValue) {
                    mBlueBar.setUndoValue(0);
                }
            }
        };

        mRedCircle.setOnClickListener(eraseListener);
        mRedValue.setOnClickListener(eraseListener);

        mGreenCircle.setOnClickListener(eraseListener);
        mGreenValue.setOnClickListener(eraseListener);

        mBlueCircle.setOnClickListener(eraseListener);
        mBlueValue.setOnClickListener(eraseListener);

        for (Entry<String, UiData> each : mUiDatas.entrySet()) {
            final UiData uiData = each.getValue();
            uiData.buttonView.setOnClickListener(new OnClickListener() {
                // Holds recent tap times for this one button only. After each tap, the new time is
                // written to the last slot and shifted to slot 0, so slot 0 always holds the
                // previous tap time when the next tap is checked.
                private long[] mMultiplyClick = new long[2];

                @Override
                public void onClick(View v) {
                    long time = SystemClock.uptimeMillis();
                    // Double-tap reset: only on the group that is already selected, only if it has
                    // changes, and only when the taps are less than 500 ms apart. For example,
                    // taps at 1000 and 1300 ms give 300 ms and reset the group; a tap at 1600 ms
                    // after that does nothing here, because isChange is now false.
                    if (uiData == mCurrentUiData && mCurrentUiData.isChange && (time - mMultiplyClick[0] < 500)) {
                        mMultiplyClick[0] = 0;
                        // if double click the button ,reset the values immediately.
                        MultipleAdjustOperation operation = new MultipleAdjustOperation(mUndoOwner, mOnEffectAdjustListener, 2);
                        String key = uiData.key;
                        EffectSelection selection = mUiDatas.get(key).adjustItemKey;
                        EffectParam resolveParam = mPresenter.resolveParam(selection);
                        ParamVecItem oldValue = (ParamVecItem) resolveParam.param;
                        // The undo side keeps the presenter's current vector. The redo side is set
                        // to an all-zero vector of the same length on the next lines, so redo
                        // clears the group again.
                        MultipleAdjustOperation.ParamChange change = new MultipleAdjustOperation.ParamChange(uiData.adjustItemKey, oldValue, oldValue);
                        ParamVecItem redoValue = (ParamVecItem) change.getRedoItem();
                        redoValue.setValues(new float[redoValue.getValues().length]);
                        operation.addOperation(change);
                        operation.setItemsListener(EditColorBalanceMenuView.this);
                        mUndoMgr.addOperation(null, operation);
                        mOnEffectAdjustListener.onUndoStatusChanged();
                        // Pushes the zeroed channels through the colour balance listener and
                        // reloads the bars. The changed flag is cleared by hand after that,
                        // because resetColorBlance does not update it.
                        resetColorBlance(uiData.key);

                        mCurrentUiData.isChange = false;
                        switchBalanceOptionChangedStatus();
                        changeControl(isColorBlanceChange());
                    }
                    // update click times array.
                    mMultiplyClick[mMultiplyClick.length - 1] = time;
                    System.arraycopy(mMultiplyClick, 1, mMultiplyClick, 0, mMultiplyClick.length - 1);

                    // A tap on the group that is already selected never records a group switch. It
                    // only counts towards a double tap.
                    if (uiData == mCurrentUiData) {
                        return;
                    }

                    UiData oldUiData = mCurrentUiData;
                    clickItem(uiData.key);
                    // Records old and new keys so that undo reselects the previous group and redo
                    // reselects this one.
                    UndoOperation<EditColorBalanceMenuView> undoOperation = new AdjustItemUndoOperation(mUndoOwner, oldUiData.key, uiData.key);
                    mUndoMgr.addOperation(null, undoOperation);
                    mOnEffectAdjustListener.onUndoStatusChanged();
                }

            });

        }

    }

    /**
     * Builds one MultipleAdjustOperation that holds a change for every group. Each undo side is
     * the current vector and each redo side is zeroed, so one undo step restores all three groups
     * at once.
     */
    private UndoOperation getResetOperation() {
        MultipleAdjustOperation undo = new MultipleAdjustOperation(mUndoOwner, mOnEffectAdjustListener);
        undo.setItemsListener(this);
        for (Entry<String, UiData> each : mUiDatas.entrySet()) {
            UiData uiData = each.getValue();
            EffectParam resolveParam = mPresenter.resolveParam(uiData.adjustItemKey);
            ParamVecItem oldValue = (ParamVecItem) resolveParam.param;
            MultipleAdjustOperation.ParamChange change = new MultipleAdjustOperation.ParamChange(uiData.adjustItemKey, oldValue, oldValue);
            ParamVecItem redoValue = (ParamVecItem) change.getRedoItem();
            redoValue.setValues(new float[redoValue.getValues().length]);
            undo.addOperation(change);
        }
        undo.setItemsListener(this);
        return undo;
    }

    /**
     * reset all effectParams.
     *
     * @return return whether action to reset.
     */
    public boolean resetAllColorBlance() {
        if (!isColorBlanceChange()) {
            return false;
        }
        UndoOperation undo = getResetOperation();
        mUndoMgr.addOperation(null, undo);
        mOnEffectAdjustListener.onUndoStatusChanged();
        mColorbalanceChangeListener.onGroupChangeBegin();
        // For each adjust item, reports a zero actual value through onSeekStopped for the looped
        // channel indices. The begin and end group calls wrap these reports so the listener can
        // treat them as one batch.
        for (EffectSelection each : mAdjustItems) {
            EffectParam resolveParam = mPresenter.resolveParam(each);
            ParamVecItem param = (ParamVecItem) resolveParam.param;
            float[] values = param.getValues();
            for (int i = 0; i < values.length - 1; i++) {
                mColorbalanceChangeListener.onSeekStopped(each, i, 0, 1);
            }
        }
        mColorbalanceChangeListener.onGroupChangeEnd();
        if (mOnChangeControlListener != null) {
            mOnChangeControlListener.onResetChecked(false);
        }
        for (Entry<String, UiData> each : mUiDatas.entrySet()) {
            each.getValue().isChange = false;
        }
        // The changed flags were cleared above, so this hides every marker. Reloading the current
        // group then shows the zeroed values on the bars.
        switchBalanceOptionChangedStatus();
        switchBalanceOptionDataStatus(mCurrentUiData.key);
        changeControl(false);
        return true;
    }

    /**
     * reset specific parameter
     */
    public void resetColorBlance(String key) {
        EffectSelection selection = mUiDatas.get(key).adjustItemKey;
        if (mColorbalanceChangeListener == null) {
            return;
        }
        mColorbalanceChangeListener.onGroupChangeBegin();
        EffectParam resolveParam = mPresenter.resolveParam(selection);
        ParamVecItem param = (ParamVecItem) resolveParam.param;
        float[] values = param.getValues();
        for (int i = 0; i < values.length - 1; i++) {
            mColorbalanceChangeListener.onSeekStopped(selection, i, 0, 1);
        }
        mColorbalanceChangeListener.onGroupChangeEnd();
        switchBalanceOptionDataStatus(key);
    }

    @Override
    public int getTitle() {
        return mTitle;
    }

    public void setTitle(int title) {
        mTitle = title;
    }

    /**
     * Drops any previous content and inflates a fresh layout. It must run before
     * setColorBalanceValues, which finds its views in mRootView.
     */
    public void init() {
        removeAllViews();
        mRootView = null;
        mRootView = inflate(getContext(), R.layout.edit_third_menu_color_balance_stub, null);
        addView(mRootView);
    }

    /**
     * Slides the panel up from one full own height below its place into place over 300 ms.
     */
    public void show() {
        setVisibility(View.VISIBLE);
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF,
                0f);
        translateAnimation.setDuration(300);
        translateAnimation.setAnimationListener(new AnimationEndAdapter() {
        });
        startAnimation(translateAnimation);
    }

    /**
     * Hides at once and starts a 300 ms downward slide. When the slide ends, the root view
     * reference is dropped, so init() is needed before the view is built again.
     */
    public void hide() {
        setVisibility(View.GONE);
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f);
        translateAnimation.setDuration(300);
        translateAnimation.setAnimationListener(new AnimationEndAdapter() {
            @Override
            public void onAnimationEnd(Animation animation) {
                mRootView = null;
            }
        });
        startAnimation(translateAnimation);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public boolean onBack() {
        return true;
    }

    @Override
    public boolean isShown() {
        return getVisibility() == View.VISIBLE;
    }

    /**
     * Entry point for showing a group: loads the colour adjust items from AdjustHelper, rebuilds
     * all group state and views, loads the given key into the bars and updates the reset control.
     * mPresenter must already be set.
     */
    public void setColorBalanceValues(String key) {
        mCurrentKey = key;
        mAdjustItems = AdjustHelper.getHslColorItems();
        initColorbalanceView();
        switchBalanceOptionDataStatus(key);
        changeControl(isColorBlanceChange());
    }

    public void setOnResetCheckListener(BeautyController.ResetCheckListener onChangeControlListener) {
        mOnChangeControlListener = onChangeControlListener;
    }

    public void setmOnEffectAdjustListener(EffectView onEffectAdjustListener) {
        mOnEffectAdjustListener = onEffectAdjustListener;

    }

    /**
     * Load the values of the given group into the three seek bars.
     */
    private void switchBalanceOptionDataStatus(String key) {
        final UiData uiData = mUiDatas.get(key);
        final EffectSelection selection = uiData.adjustItemKey;
        EffectParam resolveParam = mPresenter.resolveParam(selection);
        ParamVecItem param = (ParamVecItem) resolveParam.param;
        final float[] values = param.getValues();
        if (mColorbalanceChangeListener != null) {
            mColorbalanceChangeListener.onGroupChangeBegin();
        }

        mRedBar.reset();
        mRedBar.setRange(-100, 100, 0, 1f);
        mRedBar.setDrawMode(SeekBar.DrawMode.BITMAP);
        mRedBar.setLineDrable(R.drawable.edit_balance_slider_line_red);
        mRedBar.setOnSeekChangeListener(null);
        mRedBar.setValue(values[0]);
        mRedBar.setOnSeekChangeListener(mRedChangeListener);
        mRedValue.setText(String.valueOf(Math.round(values[0])));

        mGreenBar.reset();
        mGreenBar.setRange(-100, 100, 0, 1.0f);
        mGreenBar.setDrawMode(SeekBar.DrawMode.BITMAP);
        mGreenBar.setLineDrable(R.drawable.edit_balance_slider_line_green);
        mGreenBar.setOnSeekChangeListener(null);
        mGreenBar.setValue(values[1]);
        mGreenBar.setOnSeekChangeListener(mGreenChangeListener);
        mGreenValue.setText(String.valueOf(Math.round(values[1])));

        mBlueBar.reset();
        mBlueBar.setRange(-100, 100, 0, 1f);
        mBlueBar.setDrawMode(SeekBar.DrawMode.BITMAP);
        mBlueBar.setLineDrable(R.drawable.edit_balance_slider_line_blue);
        mBlueBar.setOnSeekChangeListener(null);
        mBlueBar.setValue(values[2]);
        mBlueBar.setOnSeekChangeListener(mBlueChangeListener);
        mBlueValue.setText(String.valueOf(Math.round(values[2])));

        if (mColorbalanceChangeListener != null) {
            mColorbalanceChangeListener.onGroupChangeEnd();
        }
    }

    /**
     * Resolves a selection to its group key, which is its item name. It goes through
     * mCurrentUiData, so a group must already be current.
     */
    public String getKey(EffectSelection adjustItems) {
        return mCurrentUiData.getKey(adjustItems);
    }

    public String getCurrentKey() {
        return mCurrentKey;
    }

    /**
     * Clears the snapshot, so the next setUndoManager call takes a fresh baseline for
     * getTotalAdjustChanges.
     */
    public void resetAdjustChangeRecords() {
        mOldParams = new LinkedHashMap<String, ParamVecItem>();
    }

    public void setOnColorbalanceSeekBarChangeListener(OnColorbalanceSeekBarChangeListener colorbalanceChangeListener) {
        mColorbalanceChangeListener = colorbalanceChangeListener;
    }

    /**
     * The effect listener and the group map must already exist, since both are used here. The
     * baseline is taken only when the snapshot is empty. A group whose param cannot be cloned is
     * left out of the snapshot, and getTotalAdjustChanges then skips it.
     */
    public void setUndoManager(UndoManager mgr) {
        mUndoMgr = mgr;
        mUndoOwner = mgr.getOwner(UNDO_TAG, this);
        mOnEffectAdjustListener.onUndoStatusChanged();
        if (mOldParams.isEmpty()) {
            for (Entry<String, UiData> each : mUiDatas.entrySet()) {
                UiData uiData = each.getValue();
                EffectParam item = mPresenter.resolveParam(uiData.adjustItemKey);
                try {
                    ParamVecItem item1 = (ParamVecItem) item.param.clone();
                    mOldParams.put(each.getKey(), item1);
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * False until an undo manager is set; otherwise true when the shared stack (null owner filter)
     * has any undo.
     */
    @Override
    public boolean canUndo() {
        if (mUndoMgr == null) {
            return false;
        }
        return mUndoMgr.countUndos(null) > 0;
    }

    @Override
    public boolean canRedo() {
        if (mUndoMgr == null) {
            return false;
        }
        return mUndoMgr.countRedos(null) > 0;
    }

    @Override
    public void undo() {
        if (canUndo()) {
            mUndoMgr.undo(null, 1);
        }
    }

    @Override
    public void redo() {
        if (canRedo()) {
            mUndoMgr.redo(null, 1);
        }
    }

    @Override
    public void onItemChanged(EffectSelection item, float oldVal, float newVal) {
        mUiDatas.get(getKey(item)).updateChange();
        switchBalanceOptionChangedStatus();
        switchBalanceOptionDataStatus(mCurrentKey);
        changeControl(isColorBlanceChange());
    }

    @Override
    public void onMultipleItemChanged(List<MultipleAdjustOperation.ItemChange> op) {
        for (MultipleAdjustOperation.ItemChange each : op) {
            mUiDatas.get(getKey(each.target)).updateChange();
        }
        switchBalanceOptionChangedStatus();
        switchBalanceOptionDataStatus(mCurrentKey);
        changeControl(isColorBlanceChange());
    }

    /**
     * Lists the groups whose first three values differ from the snapshot taken in setUndoManager.
     * For example, old {0, 0, 0} and new {0, 5, 0} adds a change, while an edit that was dragged
     * back to the old values adds nothing. Each change pairs the snapshot object with the
     * presenter's live param object.
     */
    public List<MultipleAdjustOperation.ParamChange> getTotalAdjustChanges() {
        List<MultipleAdjustOperation.ParamChange> paramChanges = new ArrayList<MultipleAdjustOperation.ParamChange>();
        for (Entry<String, UiData> each : mUiDatas.entrySet()) {
            UiData uiData = each.getValue();
            ParamVecItem oldParam = mOldParams.get(each.getKey());
            if (oldParam == null) {
                continue;
            }
            EffectParam effectParam = mPresenter.resolveParam(uiData.adjustItemKey);
            ParamVecItem newParam = (ParamVecItem) effectParam.param;
            float[] oldValues = oldParam.getValues();
            float[] newValues = newParam.getValues();
            if (oldValues[0] != newValues[0] || oldValues[1] != newValues[1] || oldValues[2] != newValues[2]) {
                paramChanges.add(new MultipleAdjustOperation.ParamChange(uiData.adjustItemKey, oldParam, newParam));
            }
        }
        return paramChanges;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    /**
     * Shows the bottom marker exactly for the changed groups, and sets visibility only where it
     * differs from the flag.
     */
    private void switchBalanceOptionChangedStatus() {
        for (Entry<String, UiData> each : mUiDatas.entrySet()) {
            UiData uiData = each.getValue();
            if (uiData.isChange && uiData.bottomView.getVisibility() != View.VISIBLE) {
                uiData.bottomView.setVisibility(View.VISIBLE);
            } else if (!uiData.isChange && uiData.bottomView.getVisibility() == View.VISIBLE) {
                uiData.bottomView.setVisibility(View.INVISIBLE);
            }
        }
    }


    public void setPresenter(EffectEditPresenter presenter) {
        mPresenter = presenter;
    }

    /**
     * Receives channel edits for a selection, with index 0, 1 or 2 for red, green or blue. The
     * begin and end calls bracket a reload or reset of a whole group.
     */
    public interface OnColorbalanceSeekBarChangeListener {

        void onSeekChanged(EffectSelection adjustItem, int index, float actualValue, float displayValue);

        void onSeekStopped(EffectSelection adjustItem, int index, float actualValue, float displayValue);

        void onGroupChangeBegin();

        void onGroupChangeEnd();
    }

    /**
     * Per-group holder: the group's three views, its selection and its changed flag. Its key is
     * the selection's item name.
     */
    class UiData {

        public boolean isChange;

        public View buttonView;

        public View iconView;

        public View bottomView;

        public EffectSelection adjustItemKey;

        public String key;

        public boolean getChange() {
            return isChange;
        }

        public String getKey(EffectSelection selection) {
            return selection.itemName;
        }

        public void setKey(EffectSelection selection) {
            key = selection.itemName;
        }

        /**
         * Re-reads the group's vector from the presenter and sets the flag when any of the first
         * three channels is nonzero. Undo and redo callbacks rely on this, because the stored flag
         * may be stale by then.
         */
        public void updateChange() {
            float[] values = ((ParamVecItem) mPresenter.resolveParam(adjustItemKey)
                    .param).getValues();
            isChange = values[0] != 0 || values[1] != 0 || values[2] != 0;
        }
    }

    /**
     * Red channel handler, seek index 0. The green and blue handlers below do the same with
     * indices 1 and 2.
     */
    private SeekBar.OnSeekChangeListener mRedChangeListener = new SeekBar.OnSeekChangeListener() {

        private float mPrevActualValue;
        private float mPrevDisplayValue;

        @Override
        public void onSeekReset() {
        }

        @Override
        public void onSeekChanged(float actualValue, float displayValue) {
            mRedValue.setText(String.valueOf(Math.round(displayValue)));
            // The changed flag is taken from all three bars, because moving one channel back to 0
            // leaves the group changed while another channel is still nonzero.
            mCurrentUiData.isChange = mRedBar.getValue() != 0
                    || mBlueBar.getValue() != 0 || mGreenBar.getValue() != 0;
            if (mColorbalanceChangeListener != null) {
                mColorbalanceChangeListener.onSeekChanged(
                        mCurrentUiData.adjustItemKey, 0, actualValue,
                        displayValue);
            }
            if (mOnChangeControlListener != null) {
                mOnChangeControlListener
                        .onResetChecked(isColorBlanceChange());
            }
            switchBalanceOptionChangedStatus();
            changeControl(isColorBlanceChange());
        }

        @Override
        public void onSeekStarted(float actualValue, float displayValue) {
            // Remembers where the drag began, so the release can record a single undo step from
            // start to end.
            mPrevActualValue = actualValue;
            mPrevDisplayValue = displayValue;
        }

        @Override
        public void onSeekStopped(float actualValue, float displayValue) {
            // A release at the start value, such as a tap without moving, records nothing and
            // sends no stop event.
            if (mPrevActualValue != actualValue) {
                FloatAdjustUndoOperation operation = new FloatAdjustUndoOperation<EditColorBalanceMenuView>(
                        mUndoOwner);
                operation.setValues(
                        mOnEffectAdjustListener,
                        mCurrentUiData.adjustItemKey,
                        mPrevActualValue, mPrevDisplayValue, actualValue,
                        displayValue);
                operation.setSeekIndex(0);
                operation.setListener(EditColorBalanceMenuView.this);
                mUndoMgr.addOperation(null, operation);
                mOnEffectAdjustListener.onUndoStatusChanged();
                if (mColorbalanceChangeListener != null) {
                    mColorbalanceChangeListener.onSeekStopped(
                            mCurrentUiData.adjustItemKey, 0, actualValue,
                            displayValue);
                }
            }

        }
    };

    /**
     * Green channel handler, seek index 1, with the same rules as the red handler.
     */
    private SeekBar.OnSeekChangeListener mGreenChangeListener = new SeekBar.OnSeekChangeListener() {
        private float mPrevActualValue;

        private float mPrevDisplayValue;

        @Override
        public void onSeekStarted(float actualValue, float displayValue) {
            mPrevActualValue = actualValue;
            mPrevDisplayValue = displayValue;
        }

        @Override
        public void onSeekStopped(float actualValue, float displayValue) {

            // Only a release that moved away from the drag's start value records an undo step, so
            // undo steps back over the whole drag at once.
            if (mPrevActualValue != actualValue) {
                FloatAdjustUndoOperation operation = new FloatAdjustUndoOperation<EditColorBalanceMenuView>(
                        mUndoOwner);
                operation.setValues(
                        mOnEffectAdjustListener,
                        mCurrentUiData.adjustItemKey,
                        mPrevActualValue, mPrevDisplayValue, actualValue,
                        displayValue);
                operation.setSeekIndex(1);
                operation.setListener(EditColorBalanceMenuView.this);
                mUndoMgr.addOperation(null, operation);
                mOnEffectAdjustListener.onUndoStatusChanged();
                if (mColorbalanceChangeListener != null) {
                    mColorbalanceChangeListener.onSeekStopped(
                            mCurrentUiData.adjustItemKey, 1, actualValue,
                            displayValue);
                }
            }

        }

        @Override
        public void onSeekChanged(float actualValue, float displayValue) {
            mGreenValue.setText(String.valueOf(Math.round(displayValue)));
            // Changed when any of the three bars is nonzero, not only green.
            mCurrentUiData.isChange = mGreenBar.getValue() != 0
                    || mRedBar.getValue() != 0 || mBlueBar.getValue() != 0;
            if (mColorbalanceChangeListener != null) {
                mColorbalanceChangeListener.onSeekChanged(
                        mCurrentUiData.adjustItemKey, 1, actualValue,
                        displayValue);
            }
            if (mOnChangeControlListener != null) {
                mOnChangeControlListener
                        .onResetChecked(isColorBlanceChange());
            }
            switchBalanceOptionChangedStatus();
            changeControl(isColorBlanceChange());
        }

        @Override
        public void onSeekReset() {

        }
    };

    /**
     * Blue channel handler, seek index 2, with the same rules as the red handler.
     */
    private SeekBar.OnSeekChangeListener mBlueChangeListener = new SeekBar.OnSeekChangeListener() {
        private float mPrevActualValue;
        private float mPrevDisplayValue;

        @Override
        public void onSeekStarted(float actualValue, float displayValue) {
            mPrevActualValue = actualValue;
            mPrevDisplayValue = displayValue;
        }

        @Override
        public void onSeekStopped(float actualValue, float displayValue) {

            // A release at the start value records no undo step and sends no stop event.
            if (mPrevActualValue != actualValue) {
                FloatAdjustUndoOperation operation = new FloatAdjustUndoOperation<EditColorBalanceMenuView>(
                        mUndoOwner);
                operation.setValues(
                        mOnEffectAdjustListener,
                        mCurrentUiData.adjustItemKey,
                        mPrevActualValue, mPrevDisplayValue, actualValue,
                        displayValue);
                operation.setSeekIndex(2);
                operation.setListener(EditColorBalanceMenuView.this);
                mUndoMgr.addOperation(null, operation);
                mOnEffectAdjustListener.onUndoStatusChanged();
                if (mColorbalanceChangeListener != null) {
                    mColorbalanceChangeListener.onSeekStopped(
                            mCurrentUiData.adjustItemKey, 2, actualValue,
                            displayValue);
                }
            }

        }

        @Override
        public void onSeekChanged(float actualValue, float displayValue) {
            mBlueValue.setText(String.valueOf(Math.round(displayValue)));
            // Changed when any of the three bars is nonzero, not only blue.
            mCurrentUiData.isChange = mBlueBar.getValue() != 0
                    || mRedBar.getValue() != 0 || mGreenBar.getValue() != 0;
            if (mColorbalanceChangeListener != null) {
                mColorbalanceChangeListener.onSeekChanged(
                        mCurrentUiData.adjustItemKey, 2, actualValue,
                        displayValue);
            }
            if (mOnChangeControlListener != null) {
                mOnChangeControlListener
                        .onResetChecked(isColorBlanceChange());
            }
            switchBalanceOptionChangedStatus();
            changeControl(isColorBlanceChange());
        }

        @Override
        public void onSeekReset() {

        }
    };

    /**
     * Undo record for a switch between groups. It stores only the two keys, and each side
     * reselects its group through clickItem and then refreshes the markers and the reset control,
     * without touching any values.
     */
    static class AdjustItemUndoOperation extends
            UndoOperation<EditColorBalanceMenuView> {
        private String oldKey;
        private String newKey;
        private static final Parcelable.Creator<AdjustItemUndoOperation> CREATOR = new UndoOperation.UndoOperationCreator<>();

        public AdjustItemUndoOperation(UndoOwner owner, String oldKey, String newKey) {
            super(owner);
            this.newKey = newKey;
            this.oldKey = oldKey;
        }

        /**
         * Has nothing to apply: the group switch has already happened when this operation is
         * added.
         */
        @Override
        public void commit() {

        }

        @Override
        public void undo() {
            EditColorBalanceMenuView data = getOwnerData();
            data.clickItem(oldKey);
            data.switchBalanceOptionChangedStatus();
            data.changeControl(data.isColorBlanceChange());
        }

        @Override
        public void redo() {
            EditColorBalanceMenuView data = getOwnerData();
            data.clickItem(newKey);
            data.switchBalanceOptionChangedStatus();
            data.changeControl(data.isColorBlanceChange());
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {

        }

    }

}
