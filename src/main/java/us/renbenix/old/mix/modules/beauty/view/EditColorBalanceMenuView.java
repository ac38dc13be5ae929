/*
 * Shows a colour balance panel with three tone groups, matched by the names in mViewOrder, and
 * red, green and blue sliders. It reads each group's three channel values from the
 * BeautyModelFacade presenter and sends slider moves out through
 * OnColorbalanceSeekBarChangeListener. Calls must come in order: init inflates the layout,
 * setPresenter and setmOnEffectAdjustListener supply collaborators, setColorBalanceValues builds
 * the per-group UiData map and loads the sliders, and setUndoManager then snapshots baseline
 * values. Each finished drag, group switch, double-tap reset and reset-all is pushed to the
 * UndoManager. Those undo operations call back into this view to refresh the change flags, the
 * changed markers and the reset-button state.
 */
package us.renbenix.old.mix.modules.beauty.view;

import us.renbenix.mix.modules.beauty.view.TouchRelativeLayout;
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

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.renbenix.ui.widget.SeekBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import us.renbenix.old.mix.effects.model.entity.param.ParamVecItem;
import us.renbenix.old.mix.modules.beauty.BeautyController;
import us.renbenix.old.mix.modules.beauty.presenter.AdjustHelper;
import us.renbenix.old.mix.modules.beauty.presenter.AdjustItem;
import us.renbenix.old.mix.modules.beauty.presenter.AdjustItemKey;
import us.renbenix.old.mix.modules.beauty.presenter.BeautyModelFacade;
import us.renbenix.old.mix.modules.beauty.presenter.OnEffectAdjustListener;
import us.renbenix.old.mix.modules.beauty.undo.FloatAdjustUndoOperation;
import us.renbenix.old.mix.modules.beauty.undo.MultipleAdjustOperation;
import anim.AnimationEndAdapter;
import us.renbenix.old.mix.toolkit.undo.IUndoController;
import us.renbenix.old.mix.toolkit.undo.UndoManager;
import us.renbenix.old.mix.toolkit.undo.UndoOperation;
import us.renbenix.old.mix.toolkit.undo.UndoOwner;
import us.renbenix.pat360.obverio.mix.R;

public class EditColorBalanceMenuView extends RelativeLayout
        implements View.OnClickListener, TouchRelativeLayout.OnMenuChangeListener,
        IUndoController, FloatAdjustUndoOperation.IListener, MultipleAdjustOperation.ImultipleListener {

    /**
     * Tag passed to UndoManager.getOwner, so all operations recorded here share one owner.
     */
    private static final String UNDO_TAG = "colorBlance";
    public static String MIDDLECOLOR = "MiddleColor";
    private String mCurrentKey;// 当前选项的key
    private UiData mCurrentUiData;// 当前选项的数据
    private TextView mRedValue;
    private TextView mGreenValue;
    private TextView mBlueValue;
    private View mRedCircle;
    private View mGreenCircle;
    private View mBlueCircle;
    private SeekBar mRedBar;
    private SeekBar mGreenBar;
    private SeekBar mBlueBar;
    private View mRootView;
    private OnEffectAdjustListener mOnEffectAdjustListener;
    private BeautyController.OnResetCheckListener mOnChangeControlListener;//用于控制reset按钮变色
    private OnColorbalanceSeekBarChangeListener mColorbalanceChangeListener;

    /**
     * Group keys from AdjustHelper.getColorBalance, set in setColorBalanceValues; the init loop
     * and resetAllColorBlance walk this list.
     */
    private List<AdjustItemKey> mAdjustItems;

    /**
     * One UiData per group, keyed by the param key of its AdjustItemKey; filled by
     * initColorbalanceView and read by nearly every other method.
     */
    private Map<String, UiData> mUiDatas;
    /**
     * Source of truth for channel values: every read of the current values goes through
     * getAdjustItemData and casts its paramItem to ParamVecItem.
     */
    private BeautyModelFacade mPresenter;
    /**
     * Index 0, 1 and 2 select the shadow, middle and highlight button views in
     * initColorbalanceView, so a group's param key must equal one of these strings to get its
     * views.
     */
    private String[] mViewOrder = new String[]{"ShadowColor", "MiddleColor",
            "HighlightColor"};//按顺序映射viewData，直接做映射

    private UndoManager mUndoMgr;
    private UndoOwner mUndoOwner;
    private int mTitle;
    /**
     * Baseline values cloned once in setUndoManager, keyed like mUiDatas; getTotalAdjustChanges
     * diffs against it and resetAdjustChangeRecords empties it so the next setUndoManager takes a
     * fresh snapshot.
     */
    private LinkedHashMap<String, ParamVecItem> mOldParams = new LinkedHashMap();

    public EditColorBalanceMenuView(Context context) {
        this(context, null);
    }

    public EditColorBalanceMenuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public EditColorBalanceMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns true for every touch, so the panel consumes touches and they do not reach views
     * behind it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    /**
     * Must run before setColorBalanceValues, because initColorbalanceView looks up every child
     * through mRootView; calling it again drops the old children and inflates a fresh layout.
     */
    public void init() {
        removeAllViews();
        mRootView = null;
        mRootView = View.inflate(getContext(), R.layout.edit_third_menu_color_balance_stub, null);
        addView(mRootView);

    }

    public void setOnColorbalanceSeekBarChangeListener(OnColorbalanceSeekBarChangeListener colorbalanceChangeListener) {
        mColorbalanceChangeListener = colorbalanceChangeListener;
    }


    private void initColorbalanceView() {

        View shadowButton = mRootView.findViewById(R.id.txt_shadow_color);
        View midButton = mRootView.findViewById(R.id.txt_middle_color);
        View highButton = mRootView.findViewById(R.id.txt_highlight_color);
        //改变标记，有改变就显示，没有就不显示
        View midSelectView = mRootView.findViewById(R.id.txt_middle_color_bottom);
        View shadowSelectView = mRootView.findViewById(R.id.txt_shadow_color_bottom);
        View highSelectView = mRootView.findViewById(R.id.txt_highlight_color_bottom);
        //按钮背景view
        View midBack = mRootView.findViewById(R.id.txt_middle_color_outside);
        View shadowBack = mRootView.findViewById(R.id.txt_shadow_color_outside);
        View highBack = mRootView.findViewById(R.id.txt_highlight_color_outside);
        //圆点颜色view
        mRedCircle = mRootView.findViewById(R.id.red_circle);
        mGreenCircle = mRootView.findViewById(R.id.green_circle);
        mBlueCircle = mRootView.findViewById(R.id.blue_circle);

        //颜色的值
        mRedValue = (TextView) mRootView.findViewById(R.id.red_value);
        mGreenValue = (TextView) mRootView.findViewById(R.id.green_value);
        mBlueValue = (TextView) mRootView.findViewById(R.id.blue_value);

        mRedBar = (SeekBar) mRootView.findViewById(R.id.red_seek_bar);
        mGreenBar = (SeekBar) mRootView.findViewById(R.id.green_seek_bar);
        mBlueBar = (SeekBar) mRootView.findViewById(R.id.blue_seek_bar);

        mRedBar.setEditSeekBarColor(R.color.theme_edit_color_normal);
        mGreenBar.setEditSeekBarColor(R.color.theme_edit_color_normal);
        mBlueBar.setEditSeekBarColor(R.color.theme_edit_color_normal);

        mUiDatas = new HashMap<String, UiData>();
        // Every key is expected to match one of the three mViewOrder names, since bottomView is
        // used right after the matching branch.
        for (AdjustItemKey key : mAdjustItems) { //维护uidata

            UiData uiData = new UiData();
            uiData.key = uiData.getKey(key);
            uiData.adjustItemKey = key;

            //按照viewOrder设置对应的view给ui
            if (mViewOrder[0].equals(uiData.key)) {

                uiData.buttonView = shadowBack;
                uiData.iconView = shadowButton;
                uiData.bottomView = shadowSelectView;

            } else if (mViewOrder[1].equals(uiData.key)) {

                uiData.buttonView = midBack;
                uiData.iconView = midButton;
                uiData.bottomView = midSelectView;

            } else if (mViewOrder[2].equals(uiData.key)) {
                uiData.buttonView = highBack;
                uiData.iconView = highButton;
                uiData.bottomView = highSelectView;
            }

            AdjustItem adjustItem = mPresenter.getAdjustItemData(key);
            ParamVecItem item = (ParamVecItem) adjustItem.paramItem;
            float[] value = item.getValues();
            // A group counts as changed when any of its first three channel values is non-zero;
            // for example values 0, -5, 0 give isChange true and a visible bottom marker.
            uiData.isChange = value[0] != 0 || value[1] != 0 || value[2] != 0;
            int visibility = uiData.isChange ? View.VISIBLE : View.INVISIBLE;
            uiData.bottomView.setVisibility(visibility);
            VdsAgent.onSetViewVisibility(uiData.bottomView, visibility);
            mUiDatas.put(uiData.key, uiData);
        }

        mCurrentUiData = mUiDatas.get(mCurrentKey);
        mCurrentUiData.buttonView.setSelected(true);//设置当前显示的

        // Tapping a channel's colour dot or its number asks that channel's slider to go back to 0
        // through setUndoValue; the same listener serves all six views and picks the slider by
        // identity.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if (view == mRedCircle || view == mRedValue) {
                    mRedBar.setUndoValue(0);
                } else if (view == mGreenCircle || view == mGreenValue) {
                    mGreenBar.setUndoValue(0);
                } else if (view == mBlueCircle || view == mBlueValue) {
                    mBlueBar.setUndoValue(0);
                }
            }
        };
        mRedCircle.setOnClickListener(listener);
        mRedValue.setOnClickListener(listener);
        mGreenCircle.setOnClickListener(listener);
        mGreenValue.setOnClickListener(listener);
        mBlueCircle.setOnClickListener(listener);
        mBlueValue.setOnClickListener(listener);
        // Each group button gets its own listener instance, so the click-time array and the
        // double-tap timing are kept per button.
        for (Map.Entry<String, UiData> el : mUiDatas.entrySet()) {
            final UiData uiData = el.getValue();
            uiData.buttonView.setOnClickListener(new OnClickListener() {

                // Two-slot click history; after each click the shift below leaves slot 0 holding
                // that click's time, which the next click compares against.
                private long[] mMultiplyClick = new long[2];

                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    long now = SystemClock.uptimeMillis();
                    // Double tap resets only the group that is already selected and has changes;
                    // e.g. taps at 1000 ms and 1300 ms on an unselected changed group first select
                    // it, then reset it, since 300 is under 500.
                    if (uiData == mCurrentUiData && mCurrentUiData.isChange && (now - mMultiplyClick[0]) < 500) {
                        mMultiplyClick[0] = 0;
                        //双击重置当前项数据
                        MultipleAdjustOperation multipleOperation = new MultipleAdjustOperation(mUndoOwner, mOnEffectAdjustListener, 2);
                        //先保存旧值
                        UiData currentUiData = mUiDatas.get(uiData.key);

                        AdjustItemKey adjustKey = currentUiData.adjustItemKey;
                        AdjustItem adjustItem = mPresenter.getAdjustItemData(adjustKey);
                        ParamVecItem oldItemData = (ParamVecItem) adjustItem.paramItem;
                        //计算出新值
                        MultipleAdjustOperation.ParamItemData newItemData = new MultipleAdjustOperation.ParamItemData(uiData.adjustItemKey, oldItemData, oldItemData);
                        // new float[values.length] holds only zeros, so the recorded target state
                        // is every channel at 0.
                        ParamVecItem newItem = (ParamVecItem) newItemData.getNewParamItem();
                        float[] values = newItem.getValues();
                        newItem.setValues(new float[values.length]);//新值为没有处理的新值

                        multipleOperation.addParamItemData(newItemData);

                        // Lets undo and redo of this reset call onMultipleItemChanged to refresh
                        // the flags and sliders.
                        multipleOperation.setMultipleListener(EditColorBalanceMenuView.this);
                        mUndoMgr.addUndoable(null, multipleOperation);
                        mOnEffectAdjustListener.onUndoStatusChanged();


                        resetColorBlance(uiData.key);
                        //刷新ui状态
                        mCurrentUiData.isChange = false;
                        switchBalanceOptionChangedStatus();
                        changeControl(isColorBlanceChange());

                    }

                    // Stores this click in the last slot and shifts it to slot 0, so the next
                    // click measures its gap from this one; this runs whether or not a reset
                    // happened.
                    mMultiplyClick[mMultiplyClick.length - 1] = now;//保存点击时间
                    System.arraycopy(mMultiplyClick, 1, mMultiplyClick, 0, mMultiplyClick.length - 1);//从起始位置开始，复制到结束位置，数组前移

                    if (uiData == mCurrentUiData) {
                        return;//相同按钮不做处理
                    }
                    // Kept before clickItem replaces mCurrentUiData, so the undo record knows
                    // which group to go back to.
                    UiData originalUiData = mCurrentUiData;
                    clickItem(uiData.key);

                    //添加undo记录
                    AdjustItemUndoOperation op = new AdjustItemUndoOperation(mUndoOwner, originalUiData.key, uiData.key);
                    mUndoMgr.addUndoable(null, op);
                    mOnEffectAdjustListener.onUndoStatusChanged();

                }
            });
        }

    }

    /**
     * Loads the group's values into the sliders, marks only its button as selected, and only then
     * updates mCurrentKey and mCurrentUiData; used by button clicks and by
     * AdjustItemUndoOperation.
     */
    private void clickItem(String key) {
        UiData uiData = mUiDatas.get(key);
        switchBalanceOptionDataStatus(key);
        //更新ui
        for (Map.Entry<String, UiData> el : mUiDatas.entrySet()) {
            UiData iterUiData = el.getValue();
            if (iterUiData == uiData) {
                iterUiData.buttonView.setSelected(true);
            } else {
                // Changed groups that are not selected have their button shown if it was hidden.
                if (iterUiData.isChange && iterUiData.buttonView.getVisibility() != View.VISIBLE) {
                    iterUiData.buttonView.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(iterUiData.buttonView, View.VISIBLE);
                }
                if (iterUiData.buttonView.isSelected()) {
                    iterUiData.buttonView.setSelected(false);
                }
            }

        }


        mCurrentKey = uiData.key;
        mCurrentUiData = uiData;
        if (mColorbalanceChangeListener != null) {
            mColorbalanceChangeListener.onGroupChangeEnd();
        }
    }


    /**
     * 更新Option选中状态显示
     */
    private void switchBalanceOptionChangedStatus() {
        // Shows the bottom marker of each changed group and hides it for unchanged ones, touching
        // visibility only when it differs from the wanted state.
        for (Map.Entry<String, UiData> el : mUiDatas.entrySet()) {
            UiData uiData = el.getValue();
            if (uiData.isChange && uiData.bottomView.getVisibility() != View.VISIBLE) {
                uiData.bottomView.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(uiData.bottomView, View.VISIBLE);
            } else if (!uiData.isChange && uiData.bottomView.getVisibility() == View.VISIBLE) {
                uiData.bottomView.setVisibility(View.INVISIBLE);
                VdsAgent.onSetViewVisibility(uiData.bottomView, View.INVISIBLE);
            }
        }
    }

    /**
     * Fills all three sliders from the presenter's values for the given group, wrapped in
     * onGroupChangeBegin and onGroupChangeEnd so the listener can treat the reload as one batch.
     */
    private void switchBalanceOptionDataStatus(String key) {
        //数据更新
        UiData switchUiData = mUiDatas.get(key);
        AdjustItemKey adjustItemKey = switchUiData.adjustItemKey;
        AdjustItem adjustItem = mPresenter.getAdjustItemData(adjustItemKey);
        ParamVecItem paramVecItem = (ParamVecItem) adjustItem.paramItem;
        float[] adjustValues = paramVecItem.getValues();
        //红色通道
        if (mColorbalanceChangeListener != null) {
            mColorbalanceChangeListener.onGroupChangeBegin();
        }
        mRedBar.reset();
        mRedBar.setSeekLength(-100, 100, 0, 1);
        mRedBar.setDrawMode(SeekBar.DrawMode.BITMAP);
        mRedBar.setLineDrable(R.drawable.edit_balance_slider_line_red);
        // The slider listener is detached while setValue runs and reattached after, so loading
        // stored values cannot reach onSeekChanged and create live updates or change flags.
        mRedBar.setOnSeekChangeListener(null);
        mRedBar.setValue(adjustValues[0]);
        mRedBar.setOnSeekChangeListener(mRedChangeListener);
        // Label shows the value rounded to a whole number, e.g. 12.6 is shown as "13".
        mRedValue.setText(String.valueOf(Math.round(adjustValues[0])));


        //绿色通道
        mGreenBar.reset();
        mGreenBar.setSeekLength(-100, 100, 0, 1);
        mGreenBar.setDrawMode(SeekBar.DrawMode.BITMAP);
        mGreenBar.setLineDrable(R.drawable.edit_balance_slider_line_green);
        mGreenBar.setOnSeekChangeListener(null);
        mGreenBar.setValue(adjustValues[1]);
        mGreenBar.setOnSeekChangeListener(mGreenChangeListener);
        mGreenValue.setText(String.valueOf(Math.round(adjustValues[1])));


        //蓝色通道
        mBlueBar.reset();
        mBlueBar.setSeekLength(-100, 100, 0, 1);
        mBlueBar.setDrawMode(SeekBar.DrawMode.BITMAP);
        mBlueBar.setLineDrable(R.drawable.edit_balance_slider_line_blue);
        mBlueBar.setOnSeekChangeListener(null);
        mBlueBar.setValue(adjustValues[2]);
        mBlueBar.setOnSeekChangeListener(mBlueChangeListener);
        mBlueValue.setText(String.valueOf(Math.round(adjustValues[2])));
        if (mColorbalanceChangeListener != null) {
            mColorbalanceChangeListener.onGroupChangeEnd();
        }
    }

    /**
     * Sets mCurrentKey first because initColorbalanceView reads it to pick the selected group,
     * then loads that group's sliders and updates the reset button.
     */
    public void setColorBalanceValues(String key) {
        mCurrentKey = key;
        mAdjustItems = AdjustHelper.getColorBalance();
        initColorbalanceView();
        switchBalanceOptionDataStatus(key);
        changeControl(isColorBlanceChange());
    }

    /**
     * Needs mOnEffectAdjustListener and mUiDatas to exist, so it has to follow
     * setmOnEffectAdjustListener and setColorBalanceValues.
     */
    public void setUndoManager(UndoManager undoManager) {
        mUndoMgr = undoManager;
        mUndoOwner = undoManager.getOwner(UNDO_TAG, this);
        mOnEffectAdjustListener.onUndoStatusChanged();
        // Baseline is only taken while mOldParams is empty, so a second call keeps the first
        // snapshot until resetAdjustChangeRecords clears it.
        if (mOldParams.isEmpty()) {
            for (Map.Entry<String, UiData> el : mUiDatas.entrySet()) {
                UiData uiData = el.getValue();
                AdjustItem item = mPresenter.getAdjustItemData(uiData.adjustItemKey);
                try {
                    // Clones each ParamVecItem so later slider moves that update the presenter's
                    // item do not alter the stored baseline.
                    ParamVecItem pvi=(ParamVecItem)item.paramItem.clone();
                    mOldParams.put(el.getKey(), pvi);
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 查看色彩平衡是否改变
     *
     * @return
     */
    private boolean isColorBlanceChange() {
        // True as soon as any group has isChange set; drives the reset-button state through
        // changeControl.
        for (Map.Entry<String, UiData> el : mUiDatas.entrySet()) {
            if (el.getValue().isChange) {
                return true;
            }
        }
        return false;//全不变，取消显示
    }


    /**
     * 还原色彩平衡单项
     *
     * @param key
     */
    public void resetColorBlance(String key) {
        UiData uiData = mUiDatas.get(key);

        AdjustItemKey itemKey = uiData.adjustItemKey;

        //取得对应bar上的值，处理，并发送调整命令
        if (mColorbalanceChangeListener == null) {
            return;
        }
        mColorbalanceChangeListener.onGroupChangeBegin();

        AdjustItem adjustItem = mPresenter.getAdjustItemData(itemKey);
        ParamVecItem item = (ParamVecItem) adjustItem.paramItem;
        float[] values = item.getValues();
        // Sends a stop event with actualValue 0 and displayValue 1 for each index from 0 up to
        // values.length - 2.
        for (int j = 0; j < values.length - 1; j++) {
            mColorbalanceChangeListener.onSeekStopped(itemKey, j, 0, 1);
        }

        mColorbalanceChangeListener.onGroupChangeEnd();

        //还原uidata数据
        switchBalanceOptionDataStatus(key);

    }

    /**
     * 还原色彩平衡所有参数
     *
     * @return
     */
    public boolean resetAllColorBlance() {
        if (!isColorBlanceChange()) {
            return false;
        }
        //记录undo操作
        mUndoMgr.addUndoable(null, getResetOperation());
        mOnEffectAdjustListener.onUndoStatusChanged();

        //还原数据
        mColorbalanceChangeListener.onGroupChangeBegin();
        //更新参数，并发送
        for (AdjustItemKey itemKey : mAdjustItems) {
            AdjustItem adjustItem = mPresenter.getAdjustItemData(itemKey);
            ParamVecItem item = (ParamVecItem) adjustItem.paramItem;
            float[] values = item.getValues();
            for (int j = 0; j < values.length - 1; j++) {
                mColorbalanceChangeListener.onSeekStopped(itemKey, j, 0, 1);
            }
        }
        mColorbalanceChangeListener.onGroupChangeEnd();
        //改变颜色
        if (mOnChangeControlListener != null) {
            mOnChangeControlListener.onResetCheck(false);
        }

        //还原uidata数据
        for (Map.Entry<String, UiData> el : mUiDatas.entrySet()) {
            UiData uiData = el.getValue();
            uiData.isChange = false;
        }

        //刷新数据显示
        switchBalanceOptionChangedStatus();
        // Reloads the sliders for whichever group is selected, so it shows the zeroed values.
        switchBalanceOptionDataStatus(mCurrentUiData.key);
        changeControl(false);
        return true;
    }

    /**
     * 重置色彩平衡复原的操作
     *
     * @return
     */
    private UndoOperation getResetOperation() {
        //封装到undooperation中去
        MultipleAdjustOperation op = new MultipleAdjustOperation(mUndoOwner, mOnEffectAdjustListener);
        op.setMultipleListener(this);
        //添加记录
        for (Map.Entry<String, UiData> el : mUiDatas.entrySet()) {
            //先保存旧值
            UiData uiData = el.getValue();
            AdjustItemKey adjustKey = uiData.adjustItemKey;
            AdjustItem adjustItem = mPresenter.getAdjustItemData(adjustKey);
            ParamVecItem oldItemData = (ParamVecItem) adjustItem.paramItem;
            //计算出新值
            MultipleAdjustOperation.ParamItemData newItemData = new MultipleAdjustOperation.ParamItemData(uiData.adjustItemKey, oldItemData, oldItemData);
            ParamVecItem newItem = (ParamVecItem) newItemData.getNewParamItem();
            float[] values = newItem.getValues();
            newItem.setValues(new float[values.length]);//新值为没有处理的新值

            op.addParamItemData(newItemData);
        }

        op.setMultipleListener(this);

        return op;

    }

    /**
     * Lists a ParamItemData for each group whose first three values differ from the baseline in
     * mOldParams; e.g. baseline 0, 0, 0 and current 10, 0, 0 are listed with both items. Groups
     * without a baseline are skipped.
     */
    public List<MultipleAdjustOperation.ParamItemData> getTotalAdjustChanges() {
        List<MultipleAdjustOperation.ParamItemData> paramItems = new ArrayList<MultipleAdjustOperation.ParamItemData>();
        for (Map.Entry<String, UiData> el : mUiDatas.entrySet()) {
            //先保存旧值
            UiData uiData = el.getValue();
            ParamVecItem oldItemData = mOldParams.get(el.getKey());
            if (oldItemData == null) {//没有记录说明未改变
                continue;
            }
            AdjustItemKey adjustKey = uiData.adjustItemKey;
            AdjustItem adjustItem = mPresenter.getAdjustItemData(adjustKey);
            ParamVecItem newItemData = (ParamVecItem) adjustItem.paramItem;
            //判断是否有改变
            float[] oldValues = oldItemData.getValues();
            float[] newValues = newItemData.getValues();
            if (oldValues[0] != newValues[0] || oldValues[1] != newValues[1] || oldValues[2] != newValues[2]) {
                MultipleAdjustOperation.ParamItemData newItem = new MultipleAdjustOperation.ParamItemData(uiData.adjustItemKey, oldItemData, newItemData);
                paramItems.add(newItem);
            }
        }
        return paramItems;
    }

    /**
     * Empties the baseline, so getTotalAdjustChanges returns an empty list until setUndoManager
     * snapshots again.
     */
    public void resetAdjustChangeRecords() {
        mOldParams = new LinkedHashMap<String, ParamVecItem>();
    }

    /**
     * Made visible first, then slides up from one full own height below into place over 300 ms.
     */
    public void show() {
        setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(this, View.VISIBLE);


        TranslateAnimation ta = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                0f, Animation.RELATIVE_TO_SELF,
                0f,
                Animation.RELATIVE_TO_SELF, 1f,
                Animation.RELATIVE_TO_SELF, 0f);
        ta.setDuration(300);
        ta.setAnimationListener(new AnimationEndAdapter() {
        });

        startAnimation(ta);

    }

    /**
     * Set to GONE before the 300 ms slide-down starts. Once the animation ends, mRootView is
     * cleared, so init must run again before setColorBalanceValues.
     */
    public void hide() {
        setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(this, View.GONE);

        TranslateAnimation ta = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                0f, Animation.RELATIVE_TO_SELF,
                0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f);

        ta.setDuration(300);
        ta.setAnimationListener(new AnimationEndAdapter() {
            @Override
            public void onAnimationEnd(Animation animation) {
                mRootView = null;
            }
        });
        startAnimation(ta);
    }

    @Override
    public boolean onBack() {
        return true;
    }

    @Override
    public boolean isShown() {
        return getVisibility() == View.VISIBLE;
    }

    public void setPresenter(BeautyModelFacade presenter) {
        mPresenter = presenter;
    }

    /**
     * False until setUndoManager has supplied a manager; otherwise true when the manager counts at
     * least one undo.
     */
    @Override
    public boolean canUndo() {
        if (mUndoMgr == null) {
            return false;
        }
        int count = mUndoMgr.countUndos(null);
        return count > 0;
    }

    @Override
    public boolean canRedo() {
        if (mUndoMgr == null) {
            return false;
        }
        int count = mUndoMgr.countRedos(null);
        return count > 0;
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

    public void setmOnEffectAdjustListener(OnEffectAdjustListener onEffectAdjustListener) {
        mOnEffectAdjustListener = onEffectAdjustListener;
    }


    /**
     * Called when a single-channel FloatAdjustUndoOperation is undone or redone. It recomputes
     * that group's flag from the presenter, then refreshes the markers, the sliders of the
     * selected group and the reset button.
     */
    @Override
    public void onItemChanged(AdjustItemKey key, float oldValue, float newValue) {
        UiData uiData = mUiDatas.get(getKey(key));
        uiData.updateChange();

        switchBalanceOptionChangedStatus();
        switchBalanceOptionDataStatus(mCurrentKey);
        changeControl(isColorBlanceChange());
    }


    @Override
    public void onMultipleItemChanged(List<MultipleAdjustOperation.Data> datas) {
        for (MultipleAdjustOperation.Data data : datas) {
            AdjustItemKey key = data.adjustItem;
            UiData uiData = mUiDatas.get(getKey(key));
            uiData.updateChange();
        }
        switchBalanceOptionChangedStatus();
        switchBalanceOptionDataStatus(mCurrentKey);
        changeControl(isColorBlanceChange());
    }

    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
    }

    @Override
    public int getTitle() {
        return mTitle;
    }

    public void setTitle(int title) {
        mTitle = title;
    }

    public void setOnResetCheckListener(BeautyController.OnResetCheckListener onChangeControlListener) {
        mOnChangeControlListener = onChangeControlListener;
    }

    /**
     * Forwards the changed state to the reset-button listener when one is set.
     */
    private void changeControl(boolean isChanged) {
        if (mOnChangeControlListener != null) {
            mOnChangeControlListener.onResetCheck(isChanged);
        }
    }

    /**
     * Returns the param key through mCurrentUiData, whose own state is not read, but it must be
     * non-null.
     */
    public String getKey(AdjustItemKey itemKey) {
        return mCurrentUiData.getKey(itemKey);
    }

    public String getCurrentKey() {
        return mCurrentKey;
    }

    /**
     * Drives channel 0. The start values saved in onSeekStarted become the old values of the undo
     * record made when the drag stops.
     */
    private SeekBar.OnSeekChangeListener mRedChangeListener = new SeekBar.OnSeekChangeListener() {

        private float mPrevActualValue;
        private float mPrevDisplayValue;

        @Override
        public void onSeekStarted(float actualValue, float displayValue) {

            mPrevActualValue = actualValue;
            mPrevDisplayValue = displayValue;
        }

        @Override
        public void onSeekChanged(float actualValue, float displayValue) {
            mRedValue.setText(String.valueOf(Math.round(displayValue)));

            // The flag of the selected group is recomputed from all three sliders, so moving red
            // back to 0 clears it only if green and blue are also 0.
            mCurrentUiData.isChange = mRedBar.getValue() != 0 || mBlueBar.getValue() != 0 || mGreenBar.getValue() != 0;
            int colorChannel = 0;
            if (mColorbalanceChangeListener != null) {
                mColorbalanceChangeListener.onSeekChanged(mCurrentUiData.adjustItemKey, colorChannel, actualValue, displayValue);
            }

            if (mOnChangeControlListener != null) {
                mOnChangeControlListener.onResetCheck(isColorBlanceChange());
            }
            switchBalanceOptionChangedStatus();

            changeControl(isColorBlanceChange());
        }

        @Override
        public void onSeekStopped(float actualValue, float displayValue) {

            // A drag that ends where it started, e.g. 20 to 35 and back to 20, records no undo and
            // sends no stop event.
            if (mPrevActualValue == actualValue) {
                return;
            }
            int colorChannel = 0;
            // E.g. dragging red from 0 to 35 records channel 0 with old 0 and new 35, and undoing
            // it calls onItemChanged through setListener.
            FloatAdjustUndoOperation op = new FloatAdjustUndoOperation(mUndoOwner);
            op.setParam(mOnEffectAdjustListener, mCurrentUiData.adjustItemKey, mPrevActualValue, mPrevDisplayValue, actualValue, displayValue);
            op.setIndex(colorChannel);
            op.setListener(EditColorBalanceMenuView.this);
            mUndoMgr.addUndoable(null, op);
            mOnEffectAdjustListener.onUndoStatusChanged();

            if (mColorbalanceChangeListener != null) {
                mColorbalanceChangeListener.onSeekStopped(mCurrentUiData.adjustItemKey, colorChannel, actualValue, displayValue);
            }
        }

        @Override
        public void onSeekReset() {

        }
    };
    /**
     * Drives channel 1 exactly as the red listener drives channel 0.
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
        public void onSeekChanged(float actualValue, float displayValue) {
            mGreenValue.setText(String.valueOf(Math.round(displayValue)));

            // Recomputes the selected group's flag from all three sliders, not only green.
            mCurrentUiData.isChange = mGreenBar.getValue() != 0 || mRedBar.getValue() != 0 || mBlueBar.getValue() != 0;
            int colorChannel = 1;
            if (mColorbalanceChangeListener != null) {
                mColorbalanceChangeListener.onSeekChanged(mCurrentUiData.adjustItemKey, colorChannel, actualValue, displayValue);
            }

            if (mOnChangeControlListener != null) {
                mOnChangeControlListener.onResetCheck(isColorBlanceChange());
            }
            switchBalanceOptionChangedStatus();

            changeControl(isColorBlanceChange());
        }

        @Override
        public void onSeekStopped(float actualValue, float displayValue) {

            // A drag that returns to its start value records no undo and sends no stop event.
            if (mPrevActualValue == actualValue) {
                return;
            }
            int colorChannel = 1;
            // The undo record holds the values from drag start to drag end for channel 1 of the
            // selected group.
            FloatAdjustUndoOperation op = new FloatAdjustUndoOperation(mUndoOwner);
            op.setParam(mOnEffectAdjustListener, mCurrentUiData.adjustItemKey, mPrevActualValue, mPrevDisplayValue, actualValue, displayValue);
            op.setIndex(colorChannel);
            op.setListener(EditColorBalanceMenuView.this);
            mUndoMgr.addUndoable(null, op);
            mOnEffectAdjustListener.onUndoStatusChanged();

            if (mColorbalanceChangeListener != null) {
                mColorbalanceChangeListener.onSeekStopped(mCurrentUiData.adjustItemKey, colorChannel, actualValue, displayValue);
            }
        }

        @Override
        public void onSeekReset() {

        }
    };
    /**
     * Drives channel 2 exactly as the red listener drives channel 0.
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
        public void onSeekChanged(float actualValue, float displayValue) {
            mBlueValue.setText(String.valueOf(Math.round(displayValue)));

            // Recomputes the selected group's flag from all three sliders, not only blue.
            mCurrentUiData.isChange = mBlueBar.getValue() != 0 || mRedBar.getValue() != 0 || mGreenBar.getValue() != 0;

            int colorChannel = 2;
            if (mColorbalanceChangeListener != null) {
                mColorbalanceChangeListener.onSeekChanged(mCurrentUiData.adjustItemKey, colorChannel, actualValue, displayValue);
            }

            if (mOnChangeControlListener != null) {
                mOnChangeControlListener.onResetCheck(isColorBlanceChange());
            }
            switchBalanceOptionChangedStatus();

            changeControl(isColorBlanceChange());
        }

        @Override
        public void onSeekStopped(float actualValue, float displayValue) {

            // A drag that returns to its start value records no undo and sends no stop event.
            if (mPrevActualValue == actualValue) {
                return;
            }
            int colorChannel = 2;
            // The undo record holds the values from drag start to drag end for channel 2 of the
            // selected group.
            FloatAdjustUndoOperation op = new FloatAdjustUndoOperation(mUndoOwner);
            op.setParam(mOnEffectAdjustListener, mCurrentUiData.adjustItemKey, mPrevActualValue, mPrevDisplayValue, actualValue, displayValue);
            op.setIndex(colorChannel);
            op.setListener(EditColorBalanceMenuView.this);
            mUndoMgr.addUndoable(null, op);
            mOnEffectAdjustListener.onUndoStatusChanged();

            if (mColorbalanceChangeListener != null) {
                mColorbalanceChangeListener.onSeekStopped(mCurrentUiData.adjustItemKey, colorChannel, actualValue, displayValue);
            }
        }

        @Override
        public void onSeekReset() {

        }
    };

    /**
     * Per-group view state: the button, icon and bottom-marker views picked through mViewOrder,
     * plus a change flag that is kept in step with the presenter's values.
     */
    class UiData {
        public String key;
        public AdjustItemKey adjustItemKey;
        public View buttonView;
        public View iconView;
        public View bottomView;
        public boolean isChange;

        /**
         * Reads only the argument's paramKey, so any instance gives the same key for the same
         * AdjustItemKey.
         */
        public String getKey(AdjustItemKey itemKey) {
            return itemKey.paramKey;
        }

        public void setKey(AdjustItemKey itemKey) {
            key = itemKey.paramKey;
        }

        public boolean getChange() {
            return isChange;
        }

        /**
         * Re-reads this group's values from the presenter; the flag is set when any of the first
         * three is non-zero.
         */
        public void updateChange() {
            AdjustItem adjustItem = mPresenter.getAdjustItemData(adjustItemKey);
            ParamVecItem paramVecItem = (ParamVecItem) adjustItem.paramItem;
            float[] adjustValues = paramVecItem.getValues();
            isChange = adjustValues[0] != 0 || adjustValues[1] != 0 || adjustValues[2] != 0;
        }
    }

    /**
     * Undo record for switching the selected group; it stores only the two param keys, not any
     * channel values.
     */
    static class AdjustItemUndoOperation extends UndoOperation<EditColorBalanceMenuView> {
        private String oldKey;
        private String newKey;

        public AdjustItemUndoOperation(UndoOwner owner, String oldAdjustItem, String newAdjustItem) {
            super(owner);
            newKey = newAdjustItem;
            oldKey = oldAdjustItem;
        }

        /**
         * Re-selects the group that was selected before the switch, then refreshes the markers and
         * the reset button.
         */
        @Override
        public void undo() {
            EditColorBalanceMenuView owner = getOwnerData();
            owner.clickItem(oldKey);

            owner.switchBalanceOptionChangedStatus();
            owner.changeControl(owner.isColorBlanceChange());
        }

        @Override
        public void redo() {
            EditColorBalanceMenuView owner = getOwnerData();

            owner.clickItem(newKey);

            owner.switchBalanceOptionChangedStatus();
            owner.changeControl(owner.isColorBlanceChange());
        }

        @Override
        public void commit() {
        }

        private static final Parcelable.Creator<AdjustItemUndoOperation> CREATOR = new DummyParcelableCreator<AdjustItemUndoOperation>();

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }
    }

    /**
     * onSeekChanged and onSeekStopped carry the group key, a channel index where 0 is red, 1 green
     * and 2 blue, and the slider's actual and display values. onGroupChangeBegin and
     * onGroupChangeEnd bracket batches such as slider reloads and resets.
     */
    public static interface OnColorbalanceSeekBarChangeListener {

        void onGroupChangeBegin();

        void onSeekChanged(AdjustItemKey itemKey, int colorChannel /*0,1,2*/, float actualValue, float displayValue);

        void onSeekStopped(AdjustItemKey itemKey, int colorChannel, float actualValue, float displayValue);

        void onGroupChangeEnd();
    }
}
