/*
 * Builds and drives a horizontal strip of image adjustment parameters, each a row with icon, label
 * and value, plus one shared seek bar and an on/off switch used only for the gray item. init()
 * creates rows from the adjust data, filtered by the style table and HSL support, and lays them
 * out in style-table order; showView() restores the scroll offset and reselects the remembered
 * row. clickAdjustItem() makes a row current, retargets the seek bar and hands drag events to
 * SeekBarListenerImpl, which forwards values to the effect listener. Row switches, drags, gray
 * toggles and reset-all are each recorded as undo operations under the owner set by
 * setUndoManager(), and the reset-check listener is told whether any parameter differs from its
 * default. The presenter, effect listener and undo manager must be set before init() and
 * showView(), since both read through them.
 */
package us.renbenix.old.mix.modules.beauty.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.renbenix.ui.widget.SeekBar;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map.Entry;

import us.renbenix.old.mix.effects.model.entity.param.ParamFloatItem;
import us.renbenix.old.mix.effects.model.entity.type.Gray;
import us.renbenix.old.mix.modules.beauty.BeautyController;
import us.renbenix.old.mix.modules.beauty.presenter.AdjustHelper;
import us.renbenix.old.mix.modules.beauty.presenter.AdjustItem;
import us.renbenix.old.mix.modules.beauty.presenter.AdjustItemKey;
import us.renbenix.old.mix.modules.beauty.presenter.BeautyModelFacade;
import us.renbenix.old.mix.modules.beauty.presenter.OnEffectAdjustListener;
import us.renbenix.old.mix.modules.beauty.undo.FloatAdjustUndoOperation;
import us.renbenix.old.mix.modules.beauty.undo.MultipleAdjustOperation;
import us.renbenix.old.mix.toolkit.undo.IUndoController;
import us.renbenix.old.mix.toolkit.undo.UndoManager;
import us.renbenix.old.mix.toolkit.undo.UndoOperation;
import us.renbenix.old.mix.toolkit.undo.UndoOwner;
import app.bitmap.ResourceHelper;
import us.renbenix.old.mix.widget.PgTintImageView;
import us.renbenix.pat360.basemodule.utils.BSLog;
import us.renbenix.pat360.obverio.mix.R;

public class EditHorizontalAdjustMenuViewNew implements View.OnClickListener, EditHorizontalScrollAdjustView.OnScrollChangedListener, IUndoController {

    /**
     * Owner obtained from the manager under UNDO_TAG with this menu as owner data, so the nested
     * undo operations can call back into this instance through getOwnerData().
     */
    private UndoOwner mUndoOwner;
    private UndoManager mUndoMgr;
    private final static String UNDO_TAG = "adjust";

    private ViewGroup mRootView;
    private ViewGroup mEnuItemsLayout;
    private PgTintImageView mItemLabel;
    private TextView mItemVal;
    private EditHorizontalScrollAdjustView mAdjustScrollView;
    private SeekBar mSeekBar;
    private View mSeekMenu, mGrayLayout, mGrayOnView, mGrayOffView;

    /**
     * Rows by ui key (effectKey_paramKey). After init() its iteration order follows the style
     * table, which clickAdjustItem relies on to turn a row into a strip position.
     */
    private LinkedHashMap<String, UiData> mUiDatas = new LinkedHashMap<String, UiData>();

    /**
     * Icon and label per ui key; it also fixes display order and which parameters appear at all,
     * since adjust keys without an entry get no row.
     */
    private LinkedHashMap<String, UiStyleBean> mUiDataBeans;

    private Context mContext;
    /**
     * Current row; the header label, header value and seek bar are configured for it. Set in
     * init() to the first row, or to the row matching sCheckedKey, and dereferenced without null
     * checks by most handlers.
     */
    private UiData mCurrItemView;
    /**
     * Cached HSL support result; when false, Highlight and Shadow parameters get no row and are
     * skipped by the change checks.
     */
    private boolean mIsHSLSupport;

    private BeautyModelFacade mPresenter;

    private SeekBarListenerImpl mSeekBarListenerImpl = new SeekBarListenerImpl();

    private OnEffectAdjustListener mEffectAdjustListener;
    /**
     * Width of one row, read from the clicked row's view while it is 0; a row not yet laid out
     * reports 0, so it is read again on the next click.
     */
    private int mItemWidth = 0;
    private BeautyController.OnResetCheckListener mOnChangeControlListener;
    /**
     * Per-row parameter clones taken once by initOldParams().
     */
    private LinkedHashMap<String, ParamFloatItem> mOldParams = new LinkedHashMap<String, ParamFloatItem>();

    /**
     * Inflates the menu layout and caches its child views. The root is cast to OnMenuChangeView,
     * so the layout's root must be that type; no rows exist until init().
     */
    public EditHorizontalAdjustMenuViewNew(Context context) {
        this.mContext = context;
        mRootView = (ViewGroup) View.inflate(context, R.layout.edit_bottom_hor_menu_adjust_param_layout, null);
        ((OnMenuChangeView) mRootView).setTitle(R.string.edit_adjustment_title);
        mEnuItemsLayout = (ViewGroup) mRootView.findViewById(R.id.menu_items);
        mItemLabel = (PgTintImageView) mRootView.findViewById(R.id.item_label);
        mItemVal = (TextView) mRootView.findViewById(R.id.item_val);

        mAdjustScrollView = (EditHorizontalScrollAdjustView) mRootView.findViewById(R.id.menu_scroll);
        mSeekBar = (SeekBar) mRootView.findViewById(R.id.item_seek_bar);
        mSeekBar.setEditSeekBarColor(R.color.theme_edit_color_normal);
        mSeekMenu = mRootView.findViewById(R.id.seek_bar_item_menu);

        mItemLabel.setOnClickListener(this);
        mItemVal.setOnClickListener(this);

        mGrayLayout = mRootView.findViewById(R.id.gray_switch_layout);
        mGrayOffView = mRootView.findViewById(R.id.gray_switch_off);
        mGrayOffView.setOnClickListener(this);
        mGrayOnView = mRootView.findViewById(R.id.gray_switch_on);
        mGrayOnView.setOnClickListener(this);
    }

    /**
     * Builds one row per adjust key that survives the HSL filter and has a style entry, then
     * re-adds the rows to the layout in style-table order. createItemView reads each parameter
     * through mPresenter, so the presenter must already be set.
     */
    public void init() {
        mIsHSLSupport = BeautyModelFacade.isHSLSupport(mContext);

        LinkedHashMap<String, UiStyleBean> uiBeans = getStyleList();
        mUiDataBeans = uiBeans;
        List<AdjustItemKey> adjustdatas = AdjustHelper.getAdjustData();

        for (AdjustItemKey key : adjustdatas) {
            // Without HSL support, Highlight and Shadow parameters are dropped here, before any
            // view is inflated for them.
            if (!mIsHSLSupport && ("Highlight".equals(key.paramKey) || "Shadow".equals(key.paramKey))) {
                continue;
            }

            String uiK = getKey(key);
            if (uiBeans.get(uiK) == null) {
                continue;
            }

            // Grain's step is forced to 1 on the parameter object the presenter returns, so its
            // displayed value, value divided by step, is the raw value rounded.
            if ("Grain_Amount".equals(uiK)) {
                ParamFloatItem p = (ParamFloatItem) mPresenter.getAdjustItemData(key).paramItem;
                p.step = 1;
            }
            createItemView(key);
        }

        // Second pass rebuilds mUiDatas in style-table order instead of adjust-data order, so
        // positions computed by clickAdjustItem match the on-screen order. For example, adjust
        // data listing Contrast before Exposure still yields Exposure first. The first row becomes
        // current unless one matches the static sCheckedKey, which then wins.
        LinkedHashMap<String, UiData> temp = new LinkedHashMap<String, UiData>();
        mEnuItemsLayout.removeAllViews();
        for (Entry<String, UiStyleBean> en : uiBeans.entrySet()) {
            UiData ud = mUiDatas.get(en.getKey());
            if (ud == null) {
                continue;
            }
            if (mCurrItemView == null) {
                mCurrItemView = ud;
            }
            if (ud.key.equals(sCheckedKey)) {
                mCurrItemView = ud;
            }
            temp.put(en.getKey(), ud);
            en.getValue().setSelectorToBarView(ud.imageView);
            mEnuItemsLayout.addView(ud.rootView);
        }
        mUiDatas.clear();
        mUiDatas = temp;
        // Fills the snapshot only on the first init() of this instance, because initOldParams()
        // skips when mOldParams already has entries.
        initOldParams();
    }

    /**
     * Refreshes every row's value text and the seek bar from the presenter's current values. Row
     * text is value divided by step, rounded: value 0.5 with step 0.01 shows 50. A zero value
     * shows empty, except on the current row, which shows 0.
     */
    public void updateAllValuesUi() {
        for (Entry<String, UiStyleBean> en : mUiDataBeans.entrySet()) {
            UiData ud = mUiDatas.get(en.getKey());
            if (ud == null) {
                continue;
            }
            ParamFloatItem v = (ParamFloatItem) ud.getAdjustItem().paramItem;
            int vi = Math.round(v.value / v.step);
            ud.valView.setText(vi == 0 ? "" : String.valueOf(vi));
            if (mCurrItemView == ud) {
                ud.valView.setText(vi == 0 ? "0" : String.valueOf(vi));
            }
            // Gray rows show an on/off string instead of a number; an off gray row that is not
            // current keeps the empty text set above.
            if (Gray.isGrayAdjustItemKey(ud.adjustItemKey)) {
                if (vi != 0) {
                    ud.valView.setText(R.string.beauty_menu_gray_on);
                } else if (mCurrItemView == ud) {
                    ud.valView.setText(R.string.beauty_menu_gray_off);
                }
            }
        }

        ParamFloatItem v = (ParamFloatItem) mCurrItemView.getAdjustItem().paramItem;
        // The listener is detached while the value is set, so any change callback from that call
        // cannot reach SeekBarListenerImpl and be recorded or pushed to the effect; it is restored
        // right after.
        SeekBar.OnSeekChangeListener listener = mSeekBar.getOnSeekChangeListener();
        mSeekBar.setOnSeekChangeListener(null);
        mSeekBar.setValue(v.value);
        mSeekBar.setOnSeekChangeListener(listener);
        mItemVal.setText(String.valueOf(Math.round(mSeekBar.getDisplayValue(v.value))));
        mItemLabel.setSelected(false);
        // With recompute true the first argument is ignored and all rows are scanned.
        setResetViewVisibility(false, true);
    }

    /**
     * Hides the strip and restores sScrollPosition in a posted runnable, so the offset is applied
     * after layout and the strip only becomes visible once it is in place.
     */
    public void showView() {
        mAdjustScrollView.setVisibility(View.INVISIBLE);
        VdsAgent.onSetViewVisibility((View) mAdjustScrollView, View.INVISIBLE);
        mAdjustScrollView.post(new Runnable() {
            @Override
            public void run() {
                mAdjustScrollView.setScrollX(sScrollPosition);
                mAdjustScrollView.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility((View) mAdjustScrollView, View.VISIBLE);
            }
        });

        // mCurrItemView is cleared before clickAdjustItem so that call does not unselect the same
        // row or blank its value text while treating it as the row being left; clickAdjustItem
        // sets it again.
        if (mCurrItemView != null) {
            UiData tmp = mCurrItemView;
            mCurrItemView = null;
            clickAdjustItem(tmp.key);
            tmp.selected();
        }
        // From here on every scroll is written to the static sScrollPosition, which the next
        // showView() restores.
        mAdjustScrollView.setOnScrollChangedListener(this);
        setResetViewVisibility(false, true);
    }

    /**
     * Style of one ui key: icon drawable id and the label's string resource name, which
     * createItemView resolves to an id at runtime through ResourceHelper.
     */
    private class UiStyleBean {
        int defaultDrawableResouceId;
        String labelId;

        UiStyleBean(int drawableId, String labelId) {
            this.defaultDrawableResouceId = drawableId;
            this.labelId = labelId;
        }

        void setSelectorToBarView(ImageView v) {
            v.setImageResource(defaultDrawableResouceId);
        }

    }

    /**
     * Static, so the selected key and strip offset outlive this instance and are picked up by the
     * next init() and showView(); onDestroy() clears both.
     */
    private static String sCheckedKey;
    private static int sScrollPosition;

    /**
     * Inflates one row, fills its label and value text from the presenter's parameter, wires its
     * tap handler and stores it in mUiDatas under effectKey_paramKey. For the gray item it also
     * sets the shared on/off switch state.
     */
    private void createItemView(final AdjustItemKey adjustItem) {
        View v = View.inflate(mContext, R.layout.edit_bottom_hor_menu_adjust_param_item_new, null);
        TextView labelView = (TextView) v.findViewById(R.id.menu_label);
        PgTintImageView imageView = (PgTintImageView) v.findViewById(R.id.menu_image);
        TextView valView = (TextView) v.findViewById(R.id.menu_val);

        final UiData uiData = new UiData(v, labelView, imageView, valView, adjustItem, getKey(adjustItem));
        UiStyleBean uiBean = mUiDataBeans.get(uiData.key);

        ParamFloatItem param = (ParamFloatItem) uiData.getAdjustItem().paramItem;
        labelView.setText(mContext.getString(ResourceHelper.getResourceId(mContext, uiBean.labelId)));
        // Row value in steps, rounded: value -0.3 with step 0.01 gives -30. Zero leaves the text
        // empty, or for gray selects the off half of the switch.
        int val = Math.round(param.value / param.step);

        if (val == 0) {
            valView.setText("");
            if (Gray.isGrayAdjustItemKey(adjustItem)) {
                mGrayOnView.setSelected(false);
                mGrayOffView.setSelected(true);
            }
        } else {
            if (Gray.isGrayAdjustItemKey(adjustItem)) {
                valView.setText(R.string.beauty_menu_gray_on);
                mGrayOnView.setSelected(true);
                mGrayOffView.setSelected(false);
            } else {
                valView.setText(String.valueOf(val));
            }
        }

        if (Gray.isGrayAdjustItemKey(adjustItem)) {
            imageView.clearTint();
        }

        AdjustItem item = new AdjustItem();
        item.effectType = adjustItem.effectType;
        try {
            item.paramItem = (ParamFloatItem) param.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        v.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);

                // mDoubleClick[0] holds the time of the previous tap on any row. A tap on the
                // current row within 500 ms of it resets that row: gray turns off, other
                // parameters go to their default through setUndoValue. A tap that switches to a
                // row counts as the first tap, so selecting a row and tapping it again within 500
                // ms resets it.
                final long dTime = SystemClock.uptimeMillis();
                if (mCurrItemView == uiData && dTime - mDoubleClick[0] < 500) {
                    if (Gray.isGrayAdjustItemKey(adjustItem)) {
                        offGray();
                    } else {
                        ParamFloatItem param = (ParamFloatItem) mCurrItemView.getAdjustItem().paramItem;
                        mSeekBar.setUndoValue(param.defaultValue);
                    }
                    mDoubleClick[0] = 0;
                }
                // With two slots this writes the current time into slot 1 and the copy moves it
                // into slot 0, so the next tap is compared against this one.
                mDoubleClick[mDoubleClick.length - 1] = dTime;
                System.arraycopy(mDoubleClick, 1, mDoubleClick, 0, mDoubleClick.length - 1);

                // Switching rows records an undo step holding the previous and new keys; undoing
                // it reselects the previous row through clickAdjustItem, which records nothing
                // itself.
                if (mCurrItemView != uiData) {
                    String lastKey = mCurrItemView.key;
                    AdjustItemUndoOperation undo = new AdjustItemUndoOperation(mUndoOwner, lastKey,
                            uiData.key);
                    mUndoMgr.addUndoable(null, undo);
                    mEffectAdjustListener.onUndoStatusChanged();

                    clickAdjustItem(uiData.key);
                }
            }
        });

        mUiDatas.put(uiData.key, uiData);
    }

    /**
     * Turns the current row's gray off: returns at once if its value is already 0, otherwise
     * pushes 0 to the effect listener and records an undo step from 1 to 0. It acts on
     * mCurrItemView; clickAdjustItem makes the switch layout visible only while the gray row is
     * current.
     */
    private void offGray() {
        ParamFloatItem param1 = (ParamFloatItem) mCurrItemView.getAdjustItem().paramItem;
        if (param1.value == 0) {
            return;
        }
        mCurrItemView.valView.setText(R.string.beauty_menu_gray_off);
        mGrayOnView.setSelected(false);
        mGrayOffView.setSelected(true);
        // Gray values used here are only 0 and 1, passed as both actual and display value.
        mEffectAdjustListener.onSeekChanged(mCurrItemView.adjustItemKey, 0, 0);
        // Turning gray off does not settle the reset state, because other rows may still differ
        // from default, so all rows are rescanned.
        setResetViewVisibility(false, true);
        AdjustGrayItemUndoOperation undo = new AdjustGrayItemUndoOperation(mUndoOwner,
                mCurrItemView.adjustItemKey, 1, 0);
        mUndoMgr.addUndoable(null, undo);
        mEffectAdjustListener.onUndoStatusChanged();
    }

    /**
     * Turns the current row's gray on: returns at once if its value is already 1, otherwise pushes
     * 1 to the effect listener and records an undo step from 0 to 1.
     */
    private void onGray() {
        ParamFloatItem param2 = (ParamFloatItem) mCurrItemView.getAdjustItem().paramItem;
        if (param2.value == 1) {
            return;
        }
        mCurrItemView.valView.setText(R.string.beauty_menu_gray_on);
        mGrayOnView.setSelected(true);
        mGrayOffView.setSelected(false);
        mEffectAdjustListener.onSeekChanged(mCurrItemView.adjustItemKey, 1, 1);
        // Reset option is shown directly, without scanning the other rows.
        setResetViewVisibility(true, false);
        AdjustGrayItemUndoOperation undo = new AdjustGrayItemUndoOperation(mUndoOwner,
                mCurrItemView.adjustItemKey, 0, 1);
        mUndoMgr.addUndoable(null, undo);
        mEffectAdjustListener.onUndoStatusChanged();
    }

    /**
     * Applies a gray value during undo or redo without recording a new step. Text and switch state
     * go to whichever row is current, while the effect update uses the passed key.
     */
    private void redoGray(AdjustItemKey key, int val) {
        if (val == 0) {
            mCurrItemView.valView.setText(R.string.beauty_menu_gray_off);
            mGrayOnView.setSelected(false);
            mGrayOffView.setSelected(true);
            mEffectAdjustListener.onSeekChanged(key, 0, 0);
            setResetViewVisibility(false, true);
        } else {
            mCurrItemView.valView.setText(R.string.beauty_menu_gray_on);
            mGrayOnView.setSelected(true);
            mGrayOffView.setSelected(false);
            mEffectAdjustListener.onSeekChanged(key, 1, 1);
            setResetViewVisibility(true, false);
        }
    }

    /**
     * Makes the row with uiKey current: remembers it in sCheckedKey, scrolls it into view, swaps
     * selection state, then shows the gray switch or retargets the seek bar. Unknown or null keys
     * return at once, e.g. when a reset-all undo touched no current row and passes null.
     */
    private void clickAdjustItem(String uiKey) {
        BSLog.is("adjust key " + uiKey);
        final UiData ud = mUiDatas.get(uiKey);
        if (ud == null) {
            return;
        }

        sCheckedKey = ud.key;

        AdjustItemKey adjustItemKey = ud.adjustItemKey;
        ParamFloatItem mItemDatas = (ParamFloatItem) ud.getAdjustItem().paramItem;
        UiStyleBean uiBean = mUiDataBeans.get(ud.key);

        if (mSeekMenu.getVisibility() == View.GONE) {
            mSeekMenu.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility((View) mSeekMenu, View.VISIBLE);
        }

        // Position is the row's index in mUiDatas iteration order; the loop stops at the target,
        // so pos equals the number of rows before it.
        int pos = 0;
        for (Entry<String, UiData> en : mUiDatas.entrySet()) {
            if (mItemWidth == 0) {
                mItemWidth = ud.rootView.getWidth();
            }
            if (ud == en.getValue()) {
                break;
            }
            pos++;

        }

        // Animates over 300 ms; see scrollPosition for when it moves at all.
        scrollPosition(pos, mItemWidth, 300);
        if (mCurrItemView != null) {
            ParamFloatItem param = (ParamFloatItem) mCurrItemView.getAdjustItem().paramItem;
            mCurrItemView.unSelected();
            // The row being left has its text cleared when its value is within 0.00005 of the
            // default, comparing absolute values, so untouched rows show no number; the new
            // current row shows 0 instead, below.
            if (Math.abs(Math.abs(param.value) - Math.abs(param.defaultValue)) <= 0.00005) {
                mCurrItemView.valView.setText("");
            }
        }
        mCurrItemView = ud;
        ud.selected();

        // Header icon follows the row, and its selected state means the value differs from default
        // by more than 0.00005.
        mItemLabel.setImageResource(uiBean.defaultDrawableResouceId);
        if (Math.abs(Math.abs(mItemDatas.value) - Math.abs(mItemDatas.defaultValue)) <= 0.00005) {
            if (Gray.isGrayAdjustItemKey(adjustItemKey)) {
                mCurrItemView.valView.setText(R.string.beauty_menu_gray_off);
            } else {
                ud.valView.setText("0");
            }

            mItemLabel.setSelected(false);
        } else {
            if (Gray.isGrayAdjustItemKey(adjustItemKey)) {
                mCurrItemView.valView.setText(R.string.beauty_menu_gray_on);
            }
            mItemLabel.setSelected(true);
        }

        // Gray rows are driven only by the on/off switch; the seek bar is not reconfigured for
        // them.
        if (Gray.isGrayAdjustItemKey(adjustItemKey)) {
            mGrayLayout.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility((View) mGrayLayout, View.VISIBLE);
            if (mItemDatas.value == 1) {
                mGrayOnView.setSelected(true);
                mGrayOffView.setSelected(false);
            } else {
                mGrayOnView.setSelected(false);
                mGrayOffView.setSelected(true);
            }
        } else {
            mGrayLayout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility((View) mGrayLayout, View.GONE);
            float min = mItemDatas.min;
            float max = mItemDatas.max;
            float val = mItemDatas.value;
            float step = mItemDatas.step;
            // Hue and Temperature draw a bitmap track; every other parameter uses the normal draw
            // mode.
            if (ud.key.equals("AdvanceBase_Hue")) {
                mSeekBar.setDrawMode(SeekBar.DrawMode.BITMAP);
                mSeekBar.setLineDrable(R.drawable.edit_adjust_slider_line_hue);
            } else if (ud.key.equals("AdvanceBase_Temperature")) {
                mSeekBar.setDrawMode(SeekBar.DrawMode.BITMAP);
                mSeekBar.setLineDrable(R.drawable.edit_adjust_slider_line_temperature);
            } else {
                mSeekBar.setDrawMode(SeekBar.DrawMode.NORMAL);
            }
            // The listener stays detached while range and value are set, so retargeting cannot be
            // recorded as a drag or pushed to the effect. It is reattached only after
            // SeekBarListenerImpl points at the new key and the effect entry is prepared.
            mSeekBar.reset();
            mSeekBar.setOnSeekChangeListener(null);

            mSeekBar.setSeekLength(min, max, mItemDatas.noEffectValue, step);
            mSeekBar.setValue(val);
            mItemVal.setText(String.valueOf(Math.round(mSeekBar.getDisplayValue(val))));

            mSeekBarListenerImpl.setAdjustItem(adjustItemKey);
            mPresenter.initEffectModelEntry(adjustItemKey.effectType);

            mEffectAdjustListener.onPrepareAdjust(adjustItemKey.effectType);
            mSeekBar.setOnSeekChangeListener(mSeekBarListenerImpl);
        }

    }

    // 滚动到指定位置
    private void scrollPosition(final int pos, int itemWidth, long duration) {

        // Scrolls the strip only as far as needed. Example with item width 100, viewport 360 and
        // offset 0, pos 4: l=300 is visible, r=600 exceeds 360, so beginX=240 and the strip
        // animates to 240. At offset 150, pos 1: l=0 is left of 150, so beginX=-150 and the strip
        // returns to 0.
        int w = mAdjustScrollView.getWidth();
        final int x = mAdjustScrollView.getScrollX();

        // keep one neighbouring item visible on either side of the selected one
        int l = (pos - 1) * itemWidth;
        int r = (pos + 2) * itemWidth;

        // When the viewport is narrower than three rows both tests can pass, and the right-edge
        // shift then replaces the left one.
        int beginX = 0;
        if (l < x) {
            beginX = l - x;
        }
        if (r > x + w) {
            beginX = r - x - w;
        }

        // Target rows already in range: no animation starts.
        if (beginX == 0) {
            return;
        }

        // Animates a delta from 0 to beginX and adds it to the offset x captured before the
        // animation, so each frame sets an absolute position rather than accumulating.
        ValueAnimator anim = ValueAnimator.ofFloat(0, beginX);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator arg0) {
                float v = (Float) arg0.getAnimatedValue();
                int currentValue = Math.round(v);
                mAdjustScrollView.setScrollX(x + currentValue);
            }
        });
        anim.setDuration(duration);
        anim.start();
    }

    public void setEffectAdjustListener(OnEffectAdjustListener effectAdjustListener) {
        this.mEffectAdjustListener = effectAdjustListener;
    }

    public ViewGroup getRootView() {
        return mRootView;
    }

    public void setPresenter(BeautyModelFacade presenter) {
        this.mPresenter = presenter;
    }

    /**
     * Tap times shared by all rows for double-tap detection; see the row tap handler for how the
     * two slots are updated.
     */
    private long[] mDoubleClick = new long[2];

    /**
     * Seek-bar callbacks for the current non-gray parameter: records the start values, streams
     * values to the effect listener while dragging, and records one undo step per drag on release.
     * It is also the callback a FloatAdjustUndoOperation uses to move the slider on undo or redo.
     */
    private class SeekBarListenerImpl implements SeekBar.OnSeekChangeListener, FloatAdjustUndoOperation.IListener {
        private AdjustItemKey adjustItem;
        private float mPrevActualValue;
        private float mPrevDisplayValue;
        private AdjustItem mAdjustItemData;

        @Override
        public void onSeekStarted(float actualValue, float displayValue) {
            mPrevActualValue = actualValue;
            mPrevDisplayValue = displayValue;
            mPresenter.initEffectModelEntry(adjustItem.effectType);
            mEffectAdjustListener.onPrepareAdjust(adjustItem.effectType);
            mAdjustItemData = mPresenter.getAdjustItemData(adjustItem);
            mAdjustScrollView.setDisableTouch(true);
        }

        @Override
        public void onSeekChanged(float actualValue, float displayValue) {
            mItemVal.setText(String.valueOf(Math.round(displayValue)));
            // Values reach the effect only after onSeekStarted has fetched mAdjustItemData; each
            // drag fetches it again.
            if (mAdjustItemData != null) {
                mEffectAdjustListener.onSeekChanged(mAdjustItemData, actualValue, displayValue);
            }
            // Actual value within 0.00005 of zero counts as unchanged, and the reset option is
            // then recomputed over all rows; any other value forces it on.
            if (Math.abs(actualValue) <= 0.00005) {
                mItemLabel.setSelected(false);
                setResetViewVisibility(false, true);
            } else {
                mItemLabel.setSelected(true);
                setResetViewVisibility(true, true);
            }
            mCurrItemView.valView.setText(String.valueOf(Math.round(displayValue)));
        }

        @Override
        public void onSeekStopped(float actualValue, float displayValue) {
            // Only a drag that ends on a different value than it started records an undo step and
            // notifies onSeekStopped; either way strip touch is re-enabled.
            if (mPrevActualValue != actualValue) {
                FloatAdjustUndoOperation undo = new FloatAdjustUndoOperation(mUndoOwner);
                undo.setParam(mEffectAdjustListener, adjustItem, mPrevActualValue, mPrevDisplayValue,
                        actualValue, displayValue);
                undo.setListener(this);

                mUndoMgr.addUndoable(null, undo);
                mEffectAdjustListener.onUndoStatusChanged();
                mItemVal.setText(String.valueOf(Math.round(displayValue)));
                mEffectAdjustListener.onSeekStopped(adjustItem, actualValue, displayValue);
            }
            mAdjustScrollView.setDisableTouch(false);
        }

        @Override
        public void onSeekReset() {
        }

        public void setAdjustItem(AdjustItemKey adjustItem) {
            this.adjustItem = adjustItem;
        }

        /**
         * Undo and redo entry point: moves the seek bar to the restored value with the listener
         * detached, so the replay is not recorded again, and updates the header and row value
         * texts. The row is looked up by key and must exist in mUiDatas.
         */
        @Override
        public void onItemChanged(AdjustItemKey itemKey, float actualValue, float displayValue) {
            String key = getKey(itemKey);
            UiData ud = mUiDatas.get(key);
            SeekBar.OnSeekChangeListener listener = mSeekBar.getOnSeekChangeListener();
            mSeekBar.setOnSeekChangeListener(null);
            mSeekBar.setValue(actualValue);
            mItemVal.setText(String.valueOf(Math.round(displayValue)));
            ud.valView.setText(String.valueOf(Math.round(displayValue)));
            mSeekBar.setOnSeekChangeListener(listener);

            setResetViewVisibility(true, true);
        }
    }

    /**
     * Tapping the header icon or header value resets the current parameter; the switch halves turn
     * gray off or on.
     */
    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (v == mItemLabel || v == mItemVal) {
            resetSeekBar();
        } else if (v == mGrayOffView) {
            offGray();
        } else if (v == mGrayOnView) {
            onGray();
        }
    }

    /**
     * Moves the seek bar to the current parameter's default through SeekBar.setUndoValue; this
     * method records no undo step itself.
     */
    private void resetSeekBar() {
        AdjustItem adjustItemData = mCurrItemView.getAdjustItem();
        ParamFloatItem mItemDatas = (ParamFloatItem) adjustItemData.paramItem;
        mSeekBar.setUndoValue(mItemDatas.defaultValue);
    }

    /**
     * Returns false and changes nothing when no row differs from default. Otherwise it records one
     * combined undo step, then pushes every row's default to the effect between onGroupChangeBegin
     * and onGroupChangeEnd. getResetOperation must run first because it reads the current, not yet
     * reset, values.
     */
    public boolean resetAll() {
        if (!hasChange()) {
            return false;
        }
        UndoOperation undo = getResetOperation();
        mUndoMgr.addUndoable(null, undo);
        mEffectAdjustListener.onUndoStatusChanged();

        mEffectAdjustListener.onGroupChangeBegin();
        for (Entry<String, UiStyleBean> en : mUiDataBeans.entrySet()) {
            String key = en.getKey();
            UiData ud = mUiDatas.get(key);
            if (ud == null) {
                continue;
            }
            AdjustItemKey adjustItemKey = ud.adjustItemKey;
            ParamFloatItem param = (ParamFloatItem) ud.getAdjustItem().paramItem;

            mPresenter.initEffectModelEntry(adjustItemKey.effectType);
            mEffectAdjustListener.onPrepareAdjust(adjustItemKey.effectType);
            // Display value is default divided by step, the same unit the row texts use.
            mEffectAdjustListener.onSeekStopped(adjustItemKey, param.defaultValue, param.defaultValue / param.step);
            if (ud == mCurrItemView) {
                ud.valView.setText("0");
                if (Gray.isGrayAdjustItemKey(adjustItemKey)) {
                    ud.valView.setText(R.string.beauty_menu_gray_off);
                }
            } else {
                // Non-current rows are blanked unless their value view is INVISIBLE.
                if (ud.valView.getVisibility() != View.INVISIBLE) {
                    ud.valView.setText("");
                }
            }
        }
        mEffectAdjustListener.onGroupChangeEnd();
        // Only the current row's default goes to the seek bar, since the bar shows one parameter
        // at a time.
        AdjustItem adjustItemData = mCurrItemView.getAdjustItem();
        ParamFloatItem mItemDatas = (ParamFloatItem) adjustItemData.paramItem;
        mSeekBar.setDefaultValue(mItemDatas.defaultValue);
        mItemLabel.setSelected(false);
        mGrayOffView.setSelected(true);
        mGrayOnView.setSelected(false);
        if (mOnChangeControlListener != null) {
            mOnChangeControlListener.onResetCheck(false);
        }
        return true;
    }

    /**
     * True when any row's value differs exactly, without tolerance, from its default, reading
     * fresh values from the presenter; Highlight and Shadow are skipped without HSL support.
     */
    private boolean hasChange() {
        for (Entry<String, UiData> en : mUiDatas.entrySet()) {
            UiData ud = en.getValue();
            AdjustItem item = mPresenter.getAdjustItemData(ud.adjustItemKey);
            ParamFloatItem param = (ParamFloatItem) item.paramItem;
            if (!mIsHSLSupport && ("Highlight".equals(param.key) || "Shadow".equals(param.key))) {
                continue;
            }
            if (param.value != param.defaultValue) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds one MultipleAdjustOperation covering every row whose value differs from default,
     * passing the presenter's parameter object and a clone set to its default; rows already at
     * default are left out.
     */
    private UndoOperation getResetOperation() {
        MultipleAdjustOperation undo = new MultipleAdjustOperation(mUndoOwner, mEffectAdjustListener);
        for (Entry<String, UiStyleBean> en : mUiDataBeans.entrySet()) {
            String key = en.getKey();
            UiData ud = mUiDatas.get(key);
            if (ud == null) {
                continue;
            }
            AdjustItem adjustItem = ud.getAdjustItem();
            ParamFloatItem paramDef = (ParamFloatItem) adjustItem.paramItem;
            ParamFloatItem paramOld = null;
            try {
                paramOld = (ParamFloatItem) adjustItem.paramItem.clone();
                paramOld.value = paramOld.defaultValue;
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            if (paramDef.value != paramDef.defaultValue) {
                MultipleAdjustOperation.ParamItemData item = new MultipleAdjustOperation.ParamItemData(
                        ud.adjustItemKey, paramDef, paramOld);
                undo.addParamItemData(item);
            }
        }
        undo.setMultipleListener(new MultipleAdjustOperation.ImultipleListener() {
            @Override
            public void onMultipleItemChanged(List<MultipleAdjustOperation.Data> items) {
                String checked = null;
                for (MultipleAdjustOperation.Data param : items) {
                    String key = getKey(param.adjustItem);
                    UiData uiData = mUiDatas.get(key);
                    ParamFloatItem item = (ParamFloatItem) param.paramItem;
                    // Same step rounding as the rows: value 0.2 with step 0.01 shows 20.
                    int val = Math.round(item.value / item.step);
                    if (Gray.isGrayAdjustItemKey(uiData.adjustItemKey)) {
                        if (val == 0) {
                            if (mCurrItemView == uiData) {
                                uiData.valView.setText(R.string.beauty_menu_gray_off);
                            } else {
                                uiData.valView.setText("");
                            }
                        } else {
                            uiData.valView.setText(R.string.beauty_menu_gray_on);
                        }
                    } else {
                        uiData.valView.setText(val == 0 ? "" : String.valueOf(val));
                    }
                    if (mCurrItemView == uiData) {
                        checked = key;
                    }
                }
                clickAdjustItem(checked);
                setResetViewVisibility(true, true);
            }
        });
        return undo;
    }

    /**
     * Tells the reset-check listener whether reset is possible. With recompute true isShow is
     * ignored and rebuilt by the same exact value/default scan hasChange uses; with false the
     * caller's value is passed through.
     */
    private void setResetViewVisibility(boolean isShow, boolean recompute) {
        if (recompute) {
            isShow = false;
            for (Entry<String, UiData> en : mUiDatas.entrySet()) {
                UiData ud = en.getValue();
                AdjustItem item = mPresenter.getAdjustItemData(ud.adjustItemKey);
                ParamFloatItem param = (ParamFloatItem) item.paramItem;
                if (!mIsHSLSupport && ("Highlight".equals(param.key) || "Shadow".equals(param.key))) {
                    continue;
                }
                if (param.value != param.defaultValue) {
                    isShow = true;
                    break;
                }
            }
        }

        if (mOnChangeControlListener != null) {
            mOnChangeControlListener.onResetCheck(isShow);
        }
    }

    /**
     * l is the new horizontal offset; stored statically so a later showView() restores it.
     */
    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        sScrollPosition = l;
    }

    /**
     * Views and keys of one row; the parameter is not cached but read from the presenter on every
     * getAdjustItem call.
     */
    private class UiData {
        public String key;
        public View rootView;
        public TextView labelView;
        public PgTintImageView imageView;
        public TextView valView;
        public AdjustItemKey adjustItemKey;

        public UiData(View v, TextView labelView, PgTintImageView imageView, TextView valView,
                      AdjustItemKey adjustItemKey, String uiKey) {
            this.key = uiKey;
            this.rootView = v;
            this.labelView = labelView;
            this.valView = valView;
            this.adjustItemKey = adjustItemKey;
            this.imageView = imageView;
        }

        /**
         * Label, icon and value switch selected state together so their selectors change as one.
         */
        public void selected() {
            labelView.setSelected(true);
            imageView.setSelected(true);
            valView.setSelected(true);
        }

        public void unSelected() {
            labelView.setSelected(false);
            imageView.setSelected(false);
            valView.setSelected(false);
        }

        public AdjustItem getAdjustItem() {
            return mPresenter.getAdjustItemData(adjustItemKey);
        }
    }

    /**
     * Ui key is effectKey_paramKey, e.g. effect AdvanceBase with param Exposure gives
     * AdvanceBase_Exposure, matching the style table.
     */
    private String getKey(AdjustItemKey adjustItemKey) {
        return adjustItemKey.effectKey + "_" + adjustItemKey.paramKey;
    }

    /**
     * Fixed table of every parameter the menu can show. Insertion order is the display order,
     * because LinkedHashMap keeps it and init() lays rows out by it; labels are resource names
     * resolved at runtime.
     */
    private LinkedHashMap<String, UiStyleBean> getStyleList() {

        LinkedHashMap<String, UiStyleBean> list = new LinkedHashMap<String, UiStyleBean>();

        list.put("AdvanceBase_Exposure", new UiStyleBean(R.drawable.edit_bg_adjust_exposure,
                "composite_sdk_advance_base_param_exposure"));
        list.put("AdvanceBase_Contrast", new UiStyleBean(R.drawable.edit_bg_adjust_contrast,
                "composite_sdk_advance_base_param_contrast"));
        list.put("ShadowHighlights_Highlight", new UiStyleBean(R.drawable.edit_bg_adjust_highlight,
                "composite_sdk_highlight"));
        list.put("ShadowHighlights_Shadow", new UiStyleBean(R.drawable.edit_bg_adjust_shadow, "composite_sdk_shadow"));
        list.put("EnhanceHdr_Highlight", new UiStyleBean(R.drawable.edit_bg_adjust_hdr, "composite_sdk_hdr"));
        list.put("AdvanceBase_Saturation", new UiStyleBean(R.drawable.edit_bg_adjust_saturation,
                "composite_sdk_advance_base_param_saturation"));
        list.put("AdvanceBase_Vibrance", new UiStyleBean(R.drawable.edit_bg_adjust_vibrance,
                "composite_sdk_advance_base_param_vibrance"));

        list.put("Sharpen_sharpness", new UiStyleBean(R.drawable.edit_bg_adjust_sharpness,
                "composite_sdk_sharpness"));
        list.put("Grain_Amount", new UiStyleBean(R.drawable.edit_bg_adjust_grain, "composite_sdk_grain"));
        list.put("AdvanceVignette_vignetteStrong", new UiStyleBean(R.drawable.edit_bg_adjust_vignettestrong,
                "composite_sdk_vignette_strong"));
        list.put("AdvanceVignette_centerStrong", new UiStyleBean(R.drawable.edit_bg_adjust_centerstrong,
                "composite_sdk_vignette_center_strong"));
        list.put("Fade_Strength", new UiStyleBean(R.drawable.edit_bg_adjust_fade, "composite_sdk_fade"));
        list.put("EnhanceSkin_Strong", new UiStyleBean(R.drawable.edit_bg_adjust_strong, "composite_sdk_skin"));
        list.put("AdvanceBase_Temperature", new UiStyleBean(R.drawable.edit_color_temperature,
                "composite_sdk_advance_base_param_temperature"));
        list.put("AdvanceBase_Hue",
                new UiStyleBean(R.drawable.edit_color_hue, "composite_sdk_advance_base_param_hue"));
        list.put("Gray_BW", new UiStyleBean(R.drawable.edit_bg_gray_selector, "beauty_menu_gray"));
        return list;
    }

    /**
     * Undo step for a gray toggle: undo replays oldV and redo replays newV through redoGray on the
     * owning menu. commit does nothing and writeToParcel writes nothing.
     */
    private static class AdjustGrayItemUndoOperation extends UndoOperation<EditHorizontalAdjustMenuViewNew> {

        private int newV;
        private int oldV;
        private AdjustItemKey adjustItem;

        AdjustGrayItemUndoOperation(UndoOwner owner, AdjustItemKey adjustItem, int oldv, int newV) {
            super(owner);
            this.newV = newV;
            this.oldV = oldv;
            this.adjustItem = adjustItem;
        }

        @Override
        public void undo() {
            getOwnerData().redoGray(adjustItem, oldV);
        }

        @Override
        public void redo() {
            getOwnerData().redoGray(adjustItem, newV);
        }

        @Override
        public void commit() {

        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }

        @SuppressWarnings("unused")
        private static final Parcelable.Creator<AdjustGrayItemUndoOperation> CREATOR = new UndoOperation.DummyParcelableCreator<AdjustGrayItemUndoOperation>();

    }

    /**
     * Undo step for switching rows: undo reselects oldKey and redo reselects newKey through
     * clickAdjustItem, which records nothing, so replaying adds no steps.
     */
    private static class AdjustItemUndoOperation extends UndoOperation<EditHorizontalAdjustMenuViewNew> {

        private String oldKey;
        private String newKey;

        AdjustItemUndoOperation(UndoOwner owner, String oldKey, String newKey) {
            super(owner);
            this.newKey = newKey;
            this.oldKey = oldKey;
        }

        @Override
        public void undo() {
            getOwnerData().clickAdjustItem(oldKey);
        }

        @Override
        public void redo() {
            getOwnerData().clickAdjustItem(newKey);
        }

        @Override
        public void commit() {
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }

        @SuppressWarnings("unused")
        private static final Parcelable.Creator<AdjustItemUndoOperation> CREATOR = new UndoOperation.DummyParcelableCreator<AdjustItemUndoOperation>();

    }

    /**
     * Must run before any tap or drag that records steps; the owner ties recorded operations to
     * this instance so they can reach it through getOwnerData().
     */
    public void setUndoManager(UndoManager undoMgr) {
        this.mUndoMgr = undoMgr;
        this.mUndoOwner = mUndoMgr.getOwner(UNDO_TAG, this);
    }

    /**
     * Clones each row's presenter parameter once; a row whose clone fails is left out of the
     * snapshot.
     */
    private void initOldParams() {
        if (mOldParams.isEmpty()) {
            for (Entry<String, UiData> en : mUiDatas.entrySet()) {
                UiData ud = en.getValue();
                AdjustItem item = mPresenter.getAdjustItemData(ud.adjustItemKey);
                try {
                    ParamFloatItem passItem = (ParamFloatItem) item.paramItem.clone();
                    mOldParams.put(en.getKey(), passItem);
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns false until setUndoManager has run.
     */
    @Override
    public boolean canUndo() {

        if (mUndoMgr == null)
            return false;

        return (mUndoMgr.countUndos(null) > 0);
    }

    @Override
    public boolean canRedo() {

        if (mUndoMgr == null)
            return false;

        return (mUndoMgr.countRedos(null) > 0);
    }

    /**
     * Undoes one operation; what happens depends on which operation type was recorded last.
     */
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

    /**
     * Static: clears the remembered selection and offset, so the next menu opens on its first row
     * at offset 0.
     */
    public static void onDestroy() {
        sCheckedKey = null;
        sScrollPosition = 0;
    }

    public void setOnResetCheckListener(BeautyController.OnResetCheckListener mListener) {
        this.mOnChangeControlListener = mListener;
    }
}
