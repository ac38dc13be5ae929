/*
 * Builds and drives the split-tone adjustment panel: three tabs (shadow, balance, highlight), each
 * with sliders whose values are read through BeautyModelFacade and pushed to the effect through
 * OnEffectAdjustListener. init inflates the layout once and binds five sliders to the keys from
 * AdjustHelper in a fixed index order: shadow hue, shadow saturation, highlight hue, highlight
 * saturation, balance. It also wires a color picker that sets a hue and saturation pair at once.
 * User changes (slider drags, tab switches, double-click clears, picker drags, opening or closing
 * the picker, reset) are recorded as UndoOperations under the "splitTone" owner, and those
 * operations call back into private methods here to replay state. setUndoManager must run before
 * the user interacts, because the handlers use mUndoMgr and mUndoOwner without null checks.
 */
package us.renbenix.old.mix.modules.beauty.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.renbenix.ui.widget.SeekBar;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import us.renbenix.old.mix.effects.model.entity.Effect;
import us.renbenix.old.mix.effects.model.entity.param.ParamFloatItem;
import us.renbenix.old.mix.effects.model.entity.param.ParamItem;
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
import us.renbenix.pat360.obverio.mix.R;

/**
 * Acts as the click listener for every label, value text and picker button, and as IUndoController
 * so the host can drive undo and redo through canUndo, canRedo, undo and redo.
 */
public class EditSplitToneView implements View.OnClickListener, IUndoController {
    /**
     * Tab identifiers stored in mSelectedIndex and carried by ModeUndoOperation; enterMode briefly
     * sets the index to -1, which matches none of them.
     */
    private static final int MODE_SHADOW = 0;
    private static final int MODE_BALANCE = 1;
    private static final int MODE_HIGHLIGHT = 2;
    /**
     * Stays set across repeated init calls, so reopening the panel shows the last selected tab.
     */
    private int mSelectedIndex = MODE_SHADOW;
    private SeekBar mHighHueValueBar;
    private SeekBar mShadowHueValueBar;
    private SeekBar mBalanceBar;
    private SeekBar mShadowSatValueBar;
    private SeekBar mHighSatValueBar;
    private TextView mHighHueValueView;

    private TextView mHighSatValueView;
    private TextView mShadowHueValueView;
    private TextView mShadowSatValueView;
    private TextView mBalanceView;
    private View mColorPickerLayout;
    private ColorPickerView mColorPickerView;

    private View mHighHueLabelView;
    private View mHighSatLabelView;
    private View mShadowHueLabelView;
    private View mShadowSatLabelView;
    private View mBalanceLabelView;

    private View mColorPickGo;
    private View mRootView;
    /**
     * Tab buttons: in each, child 0 is an ImageView whose selected state marks the active tab, and
     * child 1 marks that tab's values as changed.
     */
    private DoubleClickLayout mShaView;
    private DoubleClickLayout mHighView;
    private DoubleClickLayout mBalView;

    /**
     * Source of current item data; set on every init call that has a parent.
     */
    private BeautyModelFacade mPresenter;
    /**
     * Keys in the order given by AdjustHelper; every method indexes 0 to 4 directly, so the list
     * must hold at least five keys in that order.
     */
    private AdjustItemKey[] mItemKeys;
    /**
     * Copy of the items taken on the first init only, with params cloned so later edits to the
     * live items do not change it.
     */
    private AdjustItem[] mSavedItems;

    private OnEffectAdjustListener mEffectAdjustListener;
    /**
     * Receives true or false from changeResetView depending on whether any value differs from its
     * default; may be null.
     */
    private BeautyController.OnResetCheckListener mOnOkListener;

    /**
     * Lazily drawn 320x100 gradient, reused by every getColor call.
     */
    private Bitmap mColorBitmap;
    /**
     * Whether the color picker panel is open; onBalClick leaves it unchanged, so the panel
     * reappears when a hue tab is selected again.
     */
    private boolean mIsShowColor = false;
    private View mHighLayout;
    private View mShadowLayout;
    private View mBalanceLayout;

    private UndoManager mUndoMgr;
    /**
     * Owner registered as "splitTone" with this view as its data; the nested undo operations get
     * the view back through getOwnerData.
     */
    private UndoOwner mUndoOwner;
    private UndoListener mUndoListener;

    /**
     * Attaches the panel to parent and loads the current split-tone values into it. It can be
     * called more than once: views are built on the first call only, while values, listeners and
     * the picker callback are rebound on every call.
     */
    public void init(Context mContext, BeautyModelFacade presenter, OnEffectAdjustListener listener, RelativeLayout parent) {
        // With no parent there is nowhere to attach the panel, so even the presenter and listener
        // are left unchanged.
        if(parent == null) {
            return;
        }

        mPresenter = presenter;
        mEffectAdjustListener = listener;

        // Inflation and wiring happen once; later calls reuse the same views and skip straight to
        // loading values.
        if(mRootView == null) {
            LayoutInflater mInflater = LayoutInflater.from(mContext);
            mRootView = mInflater.inflate(R.layout.edit_bottom_menu_split_tone_layout, parent, false);
            mHighView = (DoubleClickLayout) mRootView.findViewById(R.id.edit_split_high);
            mBalView = (DoubleClickLayout) mRootView.findViewById(R.id.edit_split_balance);
            mShaView = (DoubleClickLayout) mRootView.findViewById(R.id.edit_split_shadow);
            mHighLayout = mRootView.findViewById(R.id.edit_split_high_context);
            mHighHueLabelView = mRootView.findViewById(R.id.edit_split_high_hue_title);
            mHighHueValueView = (TextView) mRootView.findViewById(R.id.edit_split_high_hue_value);
            mHighHueValueBar = (SeekBar) mRootView.findViewById(R.id.edit_split_high_hue_bar);
            mHighSatLabelView = mRootView.findViewById(R.id.edit_split_high_sat_title);
            mHighSatValueView = (TextView) mRootView.findViewById(R.id.edit_split_high_sat_value);
            mHighSatValueBar = (SeekBar) mRootView.findViewById(R.id.edit_split_high_sat_bar);

            // Hue and saturation bars start with an image track; init and the clear handlers later
            // switch the saturation bars to SHADER mode with colors from getColor.
            mHighHueValueBar.setDrawMode(SeekBar.DrawMode.BITMAP);
            mHighHueValueBar.setLineDrable(R.drawable.edit_split_slider_line_hue);
            mHighSatValueBar.setDrawMode(SeekBar.DrawMode.BITMAP);
            mHighSatValueBar.setLineDrable(R.drawable.edit_split_slider_line_sat);

            // A tap on a label or its value text resets that slider to 0 in onClick.
            mHighHueLabelView.setOnClickListener(this);
            mHighHueValueView.setOnClickListener(this);
            mHighSatLabelView.setOnClickListener(this);
            mHighSatValueView.setOnClickListener(this);
            mBalanceLayout = mRootView.findViewById(R.id.edit_split_balance_context);
            mBalanceLabelView = mRootView.findViewById(R.id.balance_title);
            mBalanceView = (TextView) mRootView.findViewById(R.id.balance_value);
            mBalanceBar = (SeekBar) mRootView.findViewById(R.id.balance_seek_bar);
            mBalanceBar.setDrawMode(SeekBar.DrawMode.BITMAP);
            mBalanceBar.setLineDrable(R.drawable.edit_saturation_slider_line_lignt);

            mBalanceLabelView.setOnClickListener(this);
            mBalanceView.setOnClickListener(this);
            mShadowLayout = mRootView.findViewById(R.id.edit_split_shadow_context);
            mShadowHueLabelView = mRootView.findViewById(R.id.edit_split_shadow_hue_title);
            mShadowHueValueView = (TextView) mRootView.findViewById(R.id.edit_split_shadow_hue_value);
            mShadowHueValueBar = (SeekBar) mRootView.findViewById(R.id.edit_split_high_shadow_bar);
            mShadowSatLabelView = mRootView.findViewById(R.id.edit_split_shadow_sat_title);
            mShadowSatValueView = (TextView) mRootView.findViewById(R.id.edit_split_shadow_sat_value);
            mShadowSatValueBar = (SeekBar) mRootView.findViewById(R.id.edit_split_shadow_sat_bar);

            mShadowHueValueBar.setDrawMode(SeekBar.DrawMode.BITMAP);
            mShadowHueValueBar.setLineDrable(R.drawable.edit_split_slider_line_hue);
            mShadowSatValueBar.setDrawMode(SeekBar.DrawMode.BITMAP);
            mShadowSatValueBar.setLineDrable(R.drawable.edit_split_slider_line_sat);
            mShadowHueLabelView.setOnClickListener(this);
            mShadowHueValueView.setOnClickListener(this);
            mShadowSatLabelView.setOnClickListener(this);
            mShadowSatValueView.setOnClickListener(this);
            mColorPickGo = mRootView.findViewById(R.id.edit_color_go);
            mColorPickGo.setOnClickListener(this);
            mRootView.findViewById(R.id.edit_color_back).setOnClickListener(this);

            // Highlight tab handler; a single click on the active tab returns early so that no
            // empty tab change enters the undo history.
            mHighView.setOnDoubleClickListener(new DoubleClickLayout.OnDoubleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    if(mSelectedIndex == MODE_HIGHLIGHT) {
                        return;
                    }
                    final int oldMode = mSelectedIndex;
                    onHighClick();
                    ModeUndoOperation op = new ModeUndoOperation(mUndoOwner);
                    op.setParam(oldMode, MODE_HIGHLIGHT);
                    mUndoMgr.addUndoable(null, op);
                    mEffectAdjustListener.onUndoStatusChanged();
                }

                @Override
                public void onDoubleClick(View v) {
                    // Clears highlight hue and saturation only when at least one differs from its
                    // default. Both zeros go to the effect as one grouped change, and the previous
                    // pair is kept in a ModeClearUndoOperation so undo can restore it.
                    final AdjustItem[] items = getAllAdjustItems();
                    final ParamFloatItem hueItem = (ParamFloatItem) items[2].paramItem;
                    final ParamFloatItem satItem = (ParamFloatItem) items[3].paramItem;
                    ModeClearUndoOperation op = null;

                    if (hueItem.defaultValue != hueItem.value || satItem.defaultValue != satItem.value) {
                        op = new ModeClearUndoOperation(mUndoOwner);
                        op.setParam(MODE_HIGHLIGHT, hueItem.value, satItem.value);
                        mEffectAdjustListener.onGroupChangeBegin();

                        mEffectAdjustListener.onSeekStopped(mItemKeys[2], 0, 1);
                        mEffectAdjustListener.onSeekStopped(mItemKeys[3], 0, 1);
                        mEffectAdjustListener.onGroupChangeEnd();
                        int[] colors = getColor(0);

                        // The saturation track is recolored for hue 0 so it matches the cleared
                        // hue.
                        mHighSatValueBar.setDrawMode(SeekBar.DrawMode.SHADER);
                        mHighSatValueBar.setLineClors(new int[]{colors[0], colors[1]});
                        // The listener is detached while the value is set and a fresh one attached
                        // afterwards, so the programmatic reset does not pass through
                        // MySeekBarListener and record a second undo step.
                        mHighHueValueBar.setOnSeekChangeListener(null);
                        mHighHueValueBar.setValue(0);
                        mHighHueValueBar.setOnSeekChangeListener(new MySeekBarListener(mItemKeys[2], mHighHueValueView));
                        mHighHueValueView.setText(String.valueOf(0) + "°");
                        mHighSatValueBar.setOnSeekChangeListener(null);
                        mHighSatValueBar.setValue(0);
                        mHighSatValueBar.setOnSeekChangeListener(new MySeekBarListener(mItemKeys[3], mHighSatValueView));
                        mHighSatValueView.setText(String.valueOf(0));
                        checkLineView(items);
                        changeResetView(items);
                        // Moves the picker marker to the origin, matching the zeroed hue and
                        // saturation fractions.
                        mColorPickerView.setSelectedPoint(0, 0);
                    }

                    // Copied into a final local so the posted Runnable can read it; it is null
                    // when nothing had to be cleared.
                    final ModeClearUndoOperation opValue = op;
                    // The tab switch and the undo entries are deferred to a task posted on the
                    // view's message queue instead of running inside the double-click callback.
                    mHighLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            // The tab change is added before the clear, so the clear is the newer
                            // of the two entries in the undo history.
                            if(mSelectedIndex != MODE_HIGHLIGHT) {
                                final int oldMode = mSelectedIndex;
                                onHighClick();
                                ModeUndoOperation op = new ModeUndoOperation(mUndoOwner);
                                op.setParam(oldMode, MODE_HIGHLIGHT);
                                mUndoMgr.addUndoable(null, op);
                                mEffectAdjustListener.onUndoStatusChanged();
                            }

                            if(opValue != null) {
                                mUndoMgr.addUndoable(null, opValue);
                                mEffectAdjustListener.onUndoStatusChanged();
                            }
                        }
                    });
                }
            });

            // Balance tab handler; it follows the same single-click rule as the other tabs.
            mBalView.setOnDoubleClickListener(new DoubleClickLayout.OnDoubleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    if(mSelectedIndex == MODE_BALANCE) {
                        return;
                    }
                    final int oldMode = mSelectedIndex;
                    onBalClick();
                    ModeUndoOperation op = new ModeUndoOperation(mUndoOwner);
                    op.setParam(oldMode, MODE_BALANCE);
                    mUndoMgr.addUndoable(null, op);
                    mEffectAdjustListener.onUndoStatusChanged();
                }

                @Override
                public void onDoubleClick(View v) {
                    // On double click, switch to balance first (recording the tab change), then
                    // reset balance only when it differs from its default. Balance has no
                    // ModeClearUndoOperation; the reset goes through the bar's setUndoValue, as in
                    // onClick.
                    if(mSelectedIndex != MODE_BALANCE) {
                        final int oldMode = mSelectedIndex;
                        onBalClick();
                        ModeUndoOperation op = new ModeUndoOperation(mUndoOwner);
                        op.setParam(oldMode, MODE_BALANCE);
                        mUndoMgr.addUndoable(null, op);
                        mEffectAdjustListener.onUndoStatusChanged();
                    }

                    AdjustItem[] items = getAllAdjustItems();
                    ParamFloatItem paramItem = (ParamFloatItem) items[4].paramItem;
                    if(paramItem.defaultValue != paramItem.value) {
                        mBalanceBar.setUndoValue(0);
                    }
                }
            });

            // Shadow tab handler; it mirrors the highlight handler using items 0 and 1.
            mShaView.setOnDoubleClickListener(new DoubleClickLayout.OnDoubleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    if(mSelectedIndex == MODE_SHADOW) {
                        return;
                    }
                    final int oldMode = mSelectedIndex;
                    onShadowClick();
                    ModeUndoOperation op = new ModeUndoOperation(mUndoOwner);
                    op.setParam(oldMode, MODE_SHADOW);
                    mUndoMgr.addUndoable(null, op);
                    mEffectAdjustListener.onUndoStatusChanged();
                }

                @Override
                public void onDoubleClick(View v) {
                    final AdjustItem[] items = getAllAdjustItems();
                    ParamFloatItem hueItem = (ParamFloatItem) items[0].paramItem;
                    ParamFloatItem satItem = (ParamFloatItem) items[1].paramItem;
                    ModeClearUndoOperation op = null;
                    // As for highlight, a clear happens only when shadow hue or saturation differs
                    // from its default, and the old pair is kept for undo.
                    if (hueItem.defaultValue != hueItem.value || satItem.defaultValue != satItem.value) {
                        op = new ModeClearUndoOperation(mUndoOwner);
                        op.setParam(MODE_SHADOW, hueItem.value, satItem.value);

                        mEffectAdjustListener.onGroupChangeBegin();
                        mEffectAdjustListener.onSeekStopped(mItemKeys[0], 0, 1);
                        mEffectAdjustListener.onSeekStopped(mItemKeys[1], 0, 1);
                        mEffectAdjustListener.onGroupChangeEnd();

                        // This bar was already put in SHADER mode by init, so only its colors are
                        // replaced here.
                        int[] colors = getColor(0);
                        mShadowSatValueBar.setLineClors(colors);
                        mShadowHueValueBar.setOnSeekChangeListener(null);
                        mShadowHueValueBar.setValue(0);
                        mShadowHueValueBar.setOnSeekChangeListener(new MySeekBarListener(mItemKeys[0], mShadowHueValueView));
                        mShadowHueValueView.setText(String.valueOf(0) + "°");
                        mShadowSatValueBar.setOnSeekChangeListener(null);
                        mShadowSatValueBar.setValue(0);
                        mShadowSatValueBar.setOnSeekChangeListener(new MySeekBarListener(mItemKeys[1], mShadowSatValueView));
                        mShadowSatValueView.setText(String.valueOf(0));
                        checkLineView(items);
                        changeResetView(items);
                        mColorPickerView.setSelectedPoint(0, 0);
                    }

                    final ModeClearUndoOperation opValue = op;
                    // Posted on mBalView's queue; the two entries are added in the same order as
                    // in the highlight branch.
                    mBalView.post(new Runnable() {
                        @Override
                        public void run() {
                            if(mSelectedIndex != MODE_SHADOW) {
                                final int oldMode = mSelectedIndex;
                                onShadowClick();
                                ModeUndoOperation op = new ModeUndoOperation(mUndoOwner);
                                op.setParam(oldMode, MODE_SHADOW);
                                mUndoMgr.addUndoable(null, op);
                                mEffectAdjustListener.onUndoStatusChanged();
                            }

                            if(opValue != null) {
                                mUndoMgr.addUndoable(null, opValue);
                                mEffectAdjustListener.onUndoStatusChanged();
                            }
                        }
                    });
                }
            });

            mColorPickerLayout = mRootView.findViewById(R.id.edit_spilt_color);
            mColorPickerView = (ColorPickerView) mRootView.findViewById(R.id.edit_color_pick);
        }

        // The effect entry has to exist before item data is read, so these calls come before
        // getAllAdjustItems.
        presenter.initEffectModelEntry(Effect.Type.SplitTone);
        listener.onPrepareAdjust(Effect.Type.SplitTone);
        mItemKeys = AdjustHelper.getSplitToneAdjustItemKeyList();
        AdjustItem[] items = getAllAdjustItems();

        // Captured on the first init only; later calls keep the first snapshot.
        if(mSavedItems == null) {
            // Save default param.
            mSavedItems = new AdjustItem[mItemKeys.length];
            for(int i = 0; i < mItemKeys.length; i++) {
                mSavedItems[i] = presenter.getAdjustItemData(mItemKeys[i]);

                // Null params are stored as they are; if cloning fails, the slot keeps the live
                // param object.
                if(mSavedItems[i].paramItem != null) {
                    try {
                        mSavedItems[i].paramItem = (ParamItem) mSavedItems[i].paramItem.clone();
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // Each bar gets its item's min, max and no-effect value with step 1. The listener is
        // swapped out around setValue so that loading a value is not treated as a user edit.
        final ParamFloatItem paramItem = (ParamFloatItem) items[0].paramItem;
        final ParamFloatItem paramItem1 = (ParamFloatItem) items[1].paramItem;
        float value = paramItem.value;
        mShadowHueValueBar.setSeekLength(paramItem.min, paramItem.max, paramItem.noEffectValue, 1);
        mShadowHueValueBar.setOnSeekChangeListener(null);
        mShadowHueValueBar.setValue(paramItem.value);
        mShadowHueValueBar.setOnSeekChangeListener(new MySeekBarListener(mItemKeys[0], mShadowHueValueView));
        // Labels show rounded values, with a degree sign for hue; for example, 179.6 is shown as
        // 180°.
        mShadowHueValueView.setText(String.valueOf(Math.round(paramItem.value)) + "°");
        mShadowSatValueBar.setSeekLength(paramItem1.min, paramItem1.max, paramItem1.noEffectValue, 1);
        mShadowSatValueBar.setOnSeekChangeListener(null);
        mShadowSatValueBar.setValue(paramItem1.value);
        mShadowSatValueBar.setOnSeekChangeListener(new MySeekBarListener(mItemKeys[1], mShadowSatValueView));
        mShadowSatValueView.setText(String.valueOf(Math.round(paramItem1.value)));
        final ParamFloatItem paramItem4 = (ParamFloatItem) items[4].paramItem;
        mBalanceBar.setSeekLength(paramItem4.min, paramItem4.max, paramItem4.noEffectValue, 1);
        mBalanceBar.setOnSeekChangeListener(null);
        mBalanceBar.setValue(paramItem4.value);
        mBalanceBar.setOnSeekChangeListener(new MySeekBarListener(mItemKeys[4], mBalanceView));
        mBalanceView.setText(String.valueOf(Math.round(paramItem4.value)));
        final ParamFloatItem paramItem2 = (ParamFloatItem) items[2].paramItem;
        final ParamFloatItem paramItem3 = (ParamFloatItem) items[3].paramItem;
        float value2 = paramItem2.value;
        mHighHueValueBar.setSeekLength(paramItem2.min, paramItem2.max, paramItem2.noEffectValue, 1);
        mHighHueValueBar.setOnSeekChangeListener(null);
        mHighHueValueBar.setValue(paramItem2.value);
        mHighHueValueBar.setOnSeekChangeListener(new MySeekBarListener(mItemKeys[2], mHighHueValueView));
        mHighHueValueView.setText(String.valueOf(Math.round(paramItem2.value)) + "°");
        mHighSatValueBar.setSeekLength(paramItem3.min, paramItem3.max, paramItem3.noEffectValue, 1);
        mHighSatValueBar.setOnSeekChangeListener(null);
        mHighSatValueBar.setValue(paramItem3.value);
        mHighSatValueBar.setOnSeekChangeListener(new MySeekBarListener(mItemKeys[3], mHighSatValueView));
        mHighSatValueView.setText(String.valueOf(Math.round(paramItem3.value)));
        // Both saturation bars draw a two-color shader sampled from the gradient at their
        // section's current hue.
        mShadowSatValueBar.setDrawMode(SeekBar.DrawMode.SHADER);
        mShadowSatValueBar.setLineClors(getColor(value));
        mHighSatValueBar.setDrawMode(SeekBar.DrawMode.SHADER);
        mHighSatValueBar.setLineClors(getColor(value2));
        // The picker reports hue and saturation as fractions that are scaled by the items' max.
        // The item objects captured here belong to this init call, so their max and step are used
        // until the next init replaces this listener.
        mColorPickerView.setOnColorChangedListener(new ColorPickerView.OnColorChangedListener() {
            // Snapshot of all items taken when a pick gesture starts; onColorEnd compares against
            // it to decide whether to record one undo step.
            ParamFloatItem[] itemStarts = null;

            @Override
            public void onColorStart() {
                // Every item is cloned so that later changes to the live objects do not alter the
                // snapshot.
                AdjustItem[] items = getAllAdjustItems();
                itemStarts = new ParamFloatItem[items.length];
                int i = 0;
                for (AdjustItem item : items) {
                    try {
                        itemStarts[i] = (ParamFloatItem) item.paramItem.clone();
                        i++;
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onColorChanged(float hue, float sat) {
                mEffectAdjustListener.onGroupChangeBegin();
                if(mSelectedIndex == MODE_HIGHLIGHT) {
                    float hPos = hue * paramItem2.max;
                    mEffectAdjustListener.onSeekStopped(mItemKeys[2], hPos, paramItem2.step);
                    float sPos = sat * paramItem3.max;
                    mEffectAdjustListener.onSeekStopped(mItemKeys[3], sPos, paramItem3.step);
                } else if(mSelectedIndex == MODE_SHADOW) {
                    float hPos = hue * paramItem.max;
                    mEffectAdjustListener.onSeekStopped(mItemKeys[0], hPos, paramItem.step);
                    float sPos = sat * paramItem1.max;
                    mEffectAdjustListener.onSeekStopped(mItemKeys[1], sPos, paramItem1.step);
                }
                mEffectAdjustListener.onGroupChangeEnd();
            }

            @Override
            public void onColorEnd(float hue, float sat) {
                if(mSelectedIndex == MODE_HIGHLIGHT) {
                    float hPos = hue * paramItem2.max;
                    float sPos = sat * paramItem3.max;
                    int[] colors = getColor(hPos);
                    mHighSatValueBar.setLineClors(colors);
                    mHighHueValueBar.setOnSeekChangeListener(null);
                    mHighHueValueBar.setValue(hPos);
                    mHighHueValueBar.setOnSeekChangeListener(new MySeekBarListener(mItemKeys[2], mHighHueValueView));
                    mHighHueValueView.setText(String.valueOf(Math.round(hPos)) + "°");
                    mHighSatValueBar.setOnSeekChangeListener(null);
                    mHighSatValueBar.setValue(sPos);
                    mHighSatValueBar.setOnSeekChangeListener(new MySeekBarListener(mItemKeys[3], mHighSatValueView));
                    mHighSatValueView.setText(String.valueOf(Math.round(sPos)));

                } else if(mSelectedIndex == MODE_SHADOW) {
                    float hPos = hue * paramItem.max;
                    float sPos = sat * paramItem1.max;
                    int[] colors = getColor(hPos);
                    mShadowSatValueBar.setLineClors(colors);
                    mShadowHueValueBar.setOnSeekChangeListener(null);
                    mShadowHueValueBar.setValue(hPos);
                    mShadowHueValueBar.setOnSeekChangeListener(new MySeekBarListener(mItemKeys[0], mShadowHueValueView));
                    mShadowHueValueView.setText(String.valueOf(Math.round(hPos)) + "°");
                    mShadowSatValueBar.setOnSeekChangeListener(null);
                    mShadowSatValueBar.setValue(sPos);
                    mShadowSatValueBar.setOnSeekChangeListener(new MySeekBarListener(mItemKeys[1], mShadowSatValueView));
                    mShadowSatValueView.setText(String.valueOf(Math.round(sPos)));
                }

                // Fetched again after the updates so the indicators and the reset state reflect
                // the values just sent.
                AdjustItem[] items = getAllAdjustItems();
                checkLineView(items);
                changeResetView(items);

                // At most one MultipleAdjustOperation is recorded per gesture. At the first item
                // whose value moved, it stores start and current values for every key and stops
                // scanning. If nothing moved, nothing is recorded; if no onColorStart came first,
                // the snapshot is null and no step is made.
                if(itemStarts != null) {
                    final int count = itemStarts.length;
                    for(int i = 0; i < count; i++) {
                        ParamFloatItem itemStart = itemStarts[i];
                        ParamItem curItem = items[i].paramItem;
                        if(((ParamFloatItem) curItem).value != itemStart.value) {
                            List<MultipleAdjustOperation.ParamItemData> params = new ArrayList<MultipleAdjustOperation.ParamItemData>();
                            for (int j = 0; j < count; j++) {
                                ParamFloatItem curItemData = (ParamFloatItem) items[j].paramItem;
                                MultipleAdjustOperation.ParamItemData data = new MultipleAdjustOperation.ParamItemData(mItemKeys[j],
                                        itemStarts[j], curItemData);
                                params.add(data);
                            }

                            MultipleAdjustOperation opAdjust = new MultipleAdjustOperation(mUndoOwner, mEffectAdjustListener);
                            opAdjust.setParam(params);
                            opAdjust.setMultipleListener(mUndoListener);
                            mUndoMgr.addUndoable(null, opAdjust);
                            mEffectAdjustListener.onUndoStatusChanged();
                            break;
                        }
                    }
                }
            }
        });

        // Restores the remembered tab and, if the picker was open, its marker, because the views
        // may still be showing an earlier session's state.
        changeButton();
        checkLineView(items);
        changeResetView(items);
        if(mIsShowColor) {
            if(mSelectedIndex == MODE_SHADOW) {
                mColorPickerView.setSelectedPoint(paramItem.value / paramItem.max, paramItem1.value / paramItem1.max);
            } else if(mSelectedIndex == MODE_HIGHLIGHT) {
                mColorPickerView.setSelectedPoint(paramItem2.value / paramItem2.max, paramItem3.value / paramItem3.max);
            }
        }

        // The panel replaces whatever the parent held before.
        parent.removeAllViews();
        parent.addView(mRootView);
    }

    /**
     * Must run before any user interaction, since the handlers add operations to mUndoMgr with no
     * null check. The owner's data is this view, which every nested operation relies on.
     */
    public void setUndoManager(UndoManager mgr) {
        mUndoMgr = mgr;
        mUndoListener = new UndoListener(this);
        mUndoOwner = mUndoMgr.getOwner("splitTone", this);
    }

    public void setOnResetCheckListener(BeautyController.OnResetCheckListener onResetCheckListener) {
        mOnOkListener = onResetCheckListener;
    }

    /**
     * Label and value taps reset one slider; the picker buttons open or close the color panel and
     * record the change.
     */
    @Override
    public void onClick(View v) {
        // Reports the click to VdsAgent before handling it.
        VdsAgent.onClick(this, v);
        if (v==mHighHueLabelView || v==mHighHueValueView) {
            // Each label and value pair maps to its own bar; the reset to 0 is delegated to that
            // bar's setUndoValue.
            mHighHueValueBar.setUndoValue(0);

        } else if(v == mHighSatLabelView || v == mHighSatValueView) {
            mHighSatValueBar.setUndoValue(0);

        } else if (v == mBalanceLabelView || v == mBalanceView) {
            mBalanceBar.setUndoValue(0);

        } else if (v==mShadowHueLabelView || v==mShadowHueValueView) {
            mShadowHueValueBar.setUndoValue(0);

        } else if (v == mShadowSatLabelView || v == mShadowSatValueView) {
            mShadowSatValueBar.setUndoValue(0);

        } else if (v == mColorPickGo) {
            // Places the marker at the selected tab's current values as fractions of max; for
            // example, hue 90 with max 360 sits at 0.25. On the balance tab the marker is left
            // where it was.
            final AdjustItem[] items = getAllAdjustItems();
            mIsShowColor = true;
            if(mSelectedIndex == MODE_SHADOW) {
                ParamFloatItem hueItem = (ParamFloatItem) items[0].paramItem;
                ParamFloatItem satItem = (ParamFloatItem) items[1].paramItem;
                mColorPickerView.setSelectedPoint(hueItem.value / hueItem.max, satItem.value / satItem.max);
            } else if(mSelectedIndex == MODE_HIGHLIGHT) {
                ParamFloatItem hueItem = (ParamFloatItem) items[2].paramItem;
                ParamFloatItem satItem = (ParamFloatItem) items[3].paramItem;
                mColorPickerView.setSelectedPoint(hueItem.value / hueItem.max, satItem.value / satItem.max);
            }
            mColorPickerLayout.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mColorPickerLayout, View.VISIBLE);
            // Slides the panel in from one own width to the right to its resting place over 200
            // ms.
            TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1f,
                    Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 0f);
            animation.setDuration(200);
            mColorPickerLayout.startAnimation(animation);

            // Recorded as closed to open, so undo calls enterColorMode(false) and redo calls
            // enterColorMode(true).
            ColorModelUndoOperation op = new ColorModelUndoOperation(mUndoOwner);
            op.setParam(false, true);
            mUndoMgr.addUndoable(null, op);
            mEffectAdjustListener.onUndoStatusChanged();
        } else if(v.getId() == R.id.edit_color_back) {
            mIsShowColor = false;
            mColorPickerLayout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mColorPickerLayout, View.GONE);
            // The panel is hidden first and then given the slide-out animation toward the right
            // over 200 ms.
            TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 0f);
            animation.setDuration(200);
            mColorPickerLayout.startAnimation(animation);

            ColorModelUndoOperation op = new ColorModelUndoOperation(mUndoOwner);
            op.setParam(true, false);
            mUndoMgr.addUndoable(null, op);
            mEffectAdjustListener.onUndoStatusChanged();
        }
    }

    /**
     * Switches tabs for undo and redo without recording anything. Because the index is cleared
     * first, a value other than the three modes leaves it at -1, and later changeButton calls then
     * match no case.
     */
    private void enterMode(int newMode) {
        mSelectedIndex = -1;
        if(newMode == MODE_HIGHLIGHT) {
            onHighClick();
        } else if(newMode == MODE_BALANCE) {
            onBalClick();
        } else if(newMode == MODE_SHADOW) {
            onShadowClick();
        }
    }

    /**
     * Opens or closes the picker panel, as the picker buttons do, but records no undo operation;
     * used by ColorModelUndoOperation.
     */
    private void enterColorMode(boolean toEnter) {
        mIsShowColor = toEnter;
        if(toEnter) {
            final AdjustItem[] items = getAllAdjustItems();
            if(mSelectedIndex == MODE_SHADOW) {
                ParamFloatItem hueItem = (ParamFloatItem) items[0].paramItem;
                ParamFloatItem satItem = (ParamFloatItem) items[1].paramItem;
                mColorPickerView.setSelectedPoint(hueItem.value / hueItem.max, satItem.value / satItem.max);
            } else if(mSelectedIndex == MODE_HIGHLIGHT) {
                ParamFloatItem hueItem = (ParamFloatItem) items[2].paramItem;
                ParamFloatItem satItem = (ParamFloatItem) items[3].paramItem;
                mColorPickerView.setSelectedPoint(hueItem.value / hueItem.max, satItem.value / satItem.max);
            }
            mColorPickerLayout.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mColorPickerLayout, View.VISIBLE);
            TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1f,
                    Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 0f);
            animation.setDuration(200);
            mColorPickerLayout.startAnimation(animation);
        } else {
            mColorPickerLayout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mColorPickerLayout, View.GONE);
            TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 0f);
            animation.setDuration(200);
            mColorPickerLayout.startAnimation(animation);
        }
    }

    /**
     * Writes a hue and saturation pair to one tab as a grouped change and mirrors it on that tab's
     * sliders with listeners detached. ModeClearUndoOperation calls it with the saved pair on undo
     * and with 0, 0 on redo. For any other index, such as balance, it only refreshes the
     * indicators and the reset state.
     */
    private void undoClearMode(int index, float h, float s) {
        if(index == MODE_HIGHLIGHT) {
            mEffectAdjustListener.onGroupChangeBegin();
            mEffectAdjustListener.onSeekStopped(mItemKeys[2], h, 1);
            mEffectAdjustListener.onSeekStopped(mItemKeys[3], s, 1);
            mEffectAdjustListener.onGroupChangeEnd();

            int[] colors = getColor(h);
            mHighSatValueBar.setLineClors(colors);
            mHighHueValueBar.setOnSeekChangeListener(null);
            mHighHueValueBar.setValue(h);
            mHighHueValueBar.setOnSeekChangeListener(new MySeekBarListener(mItemKeys[2], mHighHueValueView));
            mHighHueValueView.setText(String.valueOf(Math.round(h)) + "°");
            mHighSatValueBar.setOnSeekChangeListener(null);
            mHighSatValueBar.setValue(s);
            mHighSatValueBar.setOnSeekChangeListener(new MySeekBarListener(mItemKeys[3], mHighSatValueView));
            mHighSatValueView.setText(String.valueOf(Math.round(s)));

        } else if(index == MODE_SHADOW) {
            mEffectAdjustListener.onGroupChangeBegin();
            mEffectAdjustListener.onSeekStopped(mItemKeys[0], h, 1);
            mEffectAdjustListener.onSeekStopped(mItemKeys[1], s, 1);
            mEffectAdjustListener.onGroupChangeEnd();

            int[] colors = getColor(h);
            mShadowSatValueBar.setLineClors(colors);
            mShadowHueValueBar.setOnSeekChangeListener(null);
            mShadowHueValueBar.setValue(h);
            mShadowHueValueBar.setOnSeekChangeListener(new MySeekBarListener(mItemKeys[0], mShadowHueValueView));
            mShadowHueValueView.setText(String.valueOf(Math.round(h)) + "°");
            mShadowSatValueBar.setOnSeekChangeListener(null);
            mShadowSatValueBar.setValue(s);
            mShadowSatValueBar.setOnSeekChangeListener(new MySeekBarListener(mItemKeys[1], mShadowSatValueView));
            mShadowSatValueView.setText(String.valueOf(Math.round(s)));
        }

        checkLineView();
        changeResetView();
    }

    /**
     * Selects the highlight tab. The picker panel's visibility follows mIsShowColor, and when the
     * panel is shown its marker moves to the highlight values. The picker opener is always shown
     * on this tab.
     */
    private void onHighClick() {
        mSelectedIndex = MODE_HIGHLIGHT;

        changeButton();
        checkLineView();

        if(mIsShowColor) {
            mColorPickerLayout.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mColorPickerLayout, View.VISIBLE);
            final AdjustItem[] items = getAllAdjustItems();
            ParamFloatItem hueItem = (ParamFloatItem) items[2].paramItem;
            ParamFloatItem satItem = (ParamFloatItem) items[3].paramItem;
            mColorPickerView.setSelectedPoint(hueItem.value / hueItem.max, satItem.value / satItem.max);
        } else {
            mColorPickerLayout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mColorPickerLayout, View.GONE);
        }
        mColorPickGo.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(mColorPickGo, View.VISIBLE);
    }

    /**
     * Hides both the picker and its opener on the balance tab, since balance has no hue to pick.
     */
    private void onBalClick() {
        mSelectedIndex = MODE_BALANCE;
        changeButton();
        checkLineView();
        mColorPickGo.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(mColorPickGo, View.GONE);
        mColorPickerLayout.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(mColorPickerLayout, View.GONE);
    }

    /**
     * Same as onHighClick, but reads the shadow pair (items 0 and 1).
     */
    private void onShadowClick() {
        mSelectedIndex = MODE_SHADOW;
        changeButton();
        checkLineView();
        if(mIsShowColor) {
            mColorPickerLayout.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mColorPickerLayout, View.VISIBLE);
            final AdjustItem[] items = getAllAdjustItems();
            ParamFloatItem hueItem = (ParamFloatItem) items[0].paramItem;
            ParamFloatItem satItem = (ParamFloatItem) items[1].paramItem;
            mColorPickerView.setSelectedPoint(hueItem.value / hueItem.max, satItem.value / satItem.max);
        } else {
            mColorPickerLayout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mColorPickerLayout, View.GONE);
        }
        mColorPickGo.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(mColorPickGo, View.VISIBLE);
    }

    /**
     * Marks only the chosen tab's icon as selected and shows only that tab's slider section; any
     * other index, such as -1, changes nothing.
     */
    private void changeButton() {
        switch (mSelectedIndex) {
            case MODE_SHADOW:
                changeButton(mShaView, true);
                changeButton(mBalView, false);
                changeButton(mHighView, false);
                mShadowLayout.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(mShadowLayout, View.VISIBLE);
                mBalanceLayout.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(mBalanceLayout, View.GONE);
                mHighLayout.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(mHighLayout, View.GONE);
                break;

            case MODE_BALANCE:
                changeButton(mShaView, false);
                changeButton(mBalView, true);
                changeButton(mHighView, false);
                mShadowLayout.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(mShadowLayout, View.GONE);
                mBalanceLayout.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(mBalanceLayout, View.VISIBLE);
                mHighLayout.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(mHighLayout, View.GONE);
                break;

            case MODE_HIGHLIGHT:
                changeButton(mShaView, false);
                changeButton(mBalView, false);
                changeButton(mHighView, true);
                mShadowLayout.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(mShadowLayout, View.GONE);
                mBalanceLayout.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(mBalanceLayout, View.GONE);
                mHighLayout.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(mHighLayout, View.VISIBLE);
                break;
            default:
                break;
        }

    }

    /**
     * Returns false and records nothing when all values are already at their defaults. Otherwise
     * it records one undo step covering all five keys, sends 0 for each key as one grouped change,
     * and zeros every slider and label.
     */
    public boolean onReset() {
        if(!hasChanged()) {
            return false;
        }

        // Built before the values are changed, because getResetUndoOperation reads the current
        // values as the state to return to on undo.
        UndoOperation<?> op = getResetUndoOperation();
        mUndoMgr.addUndoable(null, op);
        mEffectAdjustListener.onUndoStatusChanged();

        // Reset View
        mEffectAdjustListener.onGroupChangeBegin();
        mEffectAdjustListener.onSeekStopped(mItemKeys[0], 0, 1);
        mEffectAdjustListener.onSeekStopped(mItemKeys[1], 0, 1);
        mEffectAdjustListener.onSeekStopped(mItemKeys[2], 0, 1);
        mEffectAdjustListener.onSeekStopped(mItemKeys[3], 0, 1);
        mEffectAdjustListener.onSeekStopped(mItemKeys[4], 0, 1);
        mEffectAdjustListener.onGroupChangeEnd();
        // Both saturation tracks are recolored for hue 0, matching the zeroed hue bars.
        mShadowSatValueBar.setLineClors(getColor(0));
        mHighSatValueBar.setLineClors(getColor(0));
        // High
        mHighHueValueBar.setOnSeekChangeListener(null);
        mHighHueValueBar.setValue(0);
        mHighHueValueBar.setOnSeekChangeListener(new MySeekBarListener(mItemKeys[2], mHighHueValueView));
        mHighHueValueView.setText(String.valueOf(0) + "°");
        mHighSatValueBar.setOnSeekChangeListener(null);
        mHighSatValueBar.setValue(0);
        mHighSatValueBar.setOnSeekChangeListener(new MySeekBarListener(mItemKeys[3], mHighSatValueView));
        mHighSatValueView.setText(String.valueOf(0));
        // Balance
        mBalanceBar.setOnSeekChangeListener(null);
        mBalanceBar.setValue(0);
        mBalanceBar.setOnSeekChangeListener(new MySeekBarListener(mItemKeys[4], mBalanceView));
        mBalanceView.setText(String.valueOf(0));
        // Shadow
        mShadowHueValueBar.setOnSeekChangeListener(null);
        mShadowHueValueBar.setValue(0);
        mShadowHueValueBar.setOnSeekChangeListener(new MySeekBarListener(mItemKeys[0], mShadowHueValueView));
        mShadowHueValueView.setText(String.valueOf(0) + "°");
        mShadowSatValueBar.setOnSeekChangeListener(null);
        mShadowSatValueBar.setValue(0);
        mShadowSatValueBar.setOnSeekChangeListener(new MySeekBarListener(mItemKeys[1], mShadowSatValueView));
        mShadowSatValueView.setText(String.valueOf(0));

        final AdjustItem[] items = getAllAdjustItems();
        checkLineView(items);
        changeResetView(items);
        mColorPickerView.setSelectedPoint(0, 0);

        return true;
    }

    /**
     * True when at least one of the five values differs from its default; for example, only
     * balance at 5 with a default of 0 gives true.
     */
    private boolean hasChanged() {
        final AdjustItem[] items = getAllAdjustItems();
        final ParamFloatItem paramItem = (ParamFloatItem) items[0].paramItem;
        final ParamFloatItem paramItem1 = (ParamFloatItem) items[1].paramItem;
        final ParamFloatItem paramItem2 = (ParamFloatItem) items[2].paramItem;
        final ParamFloatItem paramItem3 = (ParamFloatItem) items[3].paramItem;
        final ParamFloatItem paramItem4 = (ParamFloatItem) items[4].paramItem;

        return !((paramItem2.value == paramItem2.defaultValue
                && paramItem3.value == paramItem3.defaultValue
                && paramItem4.value == paramItem4.defaultValue)
                && (paramItem.value == paramItem.defaultValue
                && paramItem1.value == paramItem1.defaultValue));
    }

    /**
     * get gradual color.
     *
     * @param h hue value
     */
    private int[] getColor(float h) {
        // Maps the hue linearly across the bitmap width, h / 360 * 320: h = 180 reads column 160,
        // 360 or more clamps to 319, and a negative hue clamps to 0. The bottom row's pixel comes
        // first in the result and the top row's second.
        Bitmap map = getGradual();
        int[] colors = new int[2];

        final int width = map.getWidth();
        int x = (int) (h / 360f * width);

        if (x<0)
            x = 0;
        if (x>=width)
            x = width - 1;

        // Row 99 is the last row of the 100-pixel-high bitmap.
        int y = 99;
        colors[0] = map.getPixel(x,y);
        y = 0;
        colors[1] = map.getPixel(x,y);

        return colors;
    }

    /**
     * Get gradual color bitmap.
     */
    private Bitmap getGradual() {
        // Drawn on first use and cached, so every later call returns the same bitmap.
        if (mColorBitmap==null) {
            Paint paint = new Paint();
            paint.setStrokeWidth(1);

            final int width = 320;
            final int height = 100;
            mColorBitmap = Bitmap.createBitmap(width,height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(mColorBitmap);

            // Positions are null, so these stops are spread evenly across the width.
            final int[] colors = new int[]{0xFFFF0000,0xFFFFFF00,0xFF00FF00,
                    0xFF00FFFF,0xFF0000FF,0xFFFF00FF,0xFFFF0000};
            LinearGradient gradientHue = new LinearGradient(0, height / 2, width, height / 2,
                    colors,  null, Shader.TileMode.REPEAT);

            // A vertical gradient from the bottom edge to the top edge, SCREEN-blended over the
            // hue gradient, so each column changes from bottom to top; getColor samples its two
            // ends.
            LinearGradient gradientSat = new LinearGradient(width/2,height,width/2,0,
                                    0xFFFFFFFF,0xFF000000,Shader.TileMode.CLAMP);

            ComposeShader compose = new ComposeShader(gradientHue,gradientSat, PorterDuff.Mode.SCREEN);
            paint.setShader(compose);
            canvas.drawRect(0,0,width, height, paint);
        }

        return mColorBitmap;
    }

    /**
     * Refreshes every slider, label, indicator and track color after undo or redo of a value
     * change, then moves the picker marker for a hue tab. It reads getSplitToneAdjustItems rather
     * than getAllAdjustItems, so that list must use the same index order.
     */
    private void updateUI() {
        AdjustItem[] items = mPresenter.getSplitToneAdjustItems();
        updateSeekbarAndTextViewValue(items);

        checkLineView(items);

        changeResetView(items);

        changeColor(items);

        if(mSelectedIndex == MODE_SHADOW) {
            ParamFloatItem itemHue = (ParamFloatItem) items[0].paramItem;
            ParamFloatItem itemSat = (ParamFloatItem) items[1].paramItem;
            mColorPickerView.setSelectedPoint(itemHue.value / itemHue.max, itemSat.value / itemSat.max);
        } else if(mSelectedIndex == MODE_HIGHLIGHT) {
            ParamFloatItem itemHue = (ParamFloatItem) items[2].paramItem;
            ParamFloatItem itemSat = (ParamFloatItem) items[3].paramItem;
            mColorPickerView.setSelectedPoint(itemHue.value / itemHue.max, itemSat.value / itemSat.max);
        }
    }

    /**
     * Convenience form that fetches fresh items first.
     */
    private void changeResetView() {
        final AdjustItem[] items = getAllAdjustItems();
        changeResetView(items);
    }

    /**
     * Notifies mOnOkListener whether any of the five values differs from its default; nothing is
     * sent when no listener is set.
     */
    private void changeResetView(AdjustItem[] items) {
        final ParamFloatItem paramItem4 = (ParamFloatItem) items[4].paramItem;
        final ParamFloatItem paramItem2 = (ParamFloatItem) items[2].paramItem;
        final ParamFloatItem paramItem3 = (ParamFloatItem) items[3].paramItem;
        final ParamFloatItem paramItem = (ParamFloatItem) items[0].paramItem;
        final ParamFloatItem paramItem1 = (ParamFloatItem) items[1].paramItem;

        if (paramItem.value != paramItem.defaultValue
                || paramItem1.value != paramItem1.defaultValue
                || paramItem2.value != paramItem2.defaultValue
                || paramItem3.value != paramItem3.defaultValue
                || paramItem4.value != paramItem4.defaultValue) {
            if (mOnOkListener != null) {
                mOnOkListener.onResetCheck(true);
            }

        } else {
            if (mOnOkListener != null) {
                mOnOkListener.onResetCheck(false);
            }
        }
    }

    /**
     * Only the visible section's saturation track is recolored; when balance is visible, nothing
     * changes.
     */
    private void changeColor(AdjustItem[] items) {
        if(mHighLayout.getVisibility() == View.VISIBLE) {
            ParamFloatItem paramItem = (ParamFloatItem) items[2].paramItem;
            int[] color = getColor(paramItem.value);
            mHighSatValueBar.setLineClors(color);

        } else if(mShadowLayout.getVisibility() == View.VISIBLE) {
            ParamFloatItem p = (ParamFloatItem) items[0].paramItem;
            int[] color = getColor(p.value);
            mShadowSatValueBar.setLineClors(color);
        }
    }

    /**
     * Sync seek bars and value labels with the given items.
     */
    private void updateSeekbarAndTextViewValue(AdjustItem[] items) {

        // Uses the bars' setValueFromModel, and labels follow the same rounding and degree-sign
        // rules as in init.
        final ParamFloatItem paramItem4 = (ParamFloatItem) items[4].paramItem;
        final ParamFloatItem paramItem2 = (ParamFloatItem) items[2].paramItem;
        final ParamFloatItem paramItem3 = (ParamFloatItem) items[3].paramItem;
        final ParamFloatItem paramItem = (ParamFloatItem) items[0].paramItem;
        final ParamFloatItem paramItem1 = (ParamFloatItem) items[1].paramItem;

        mHighHueValueView.setText(String.valueOf(Math.round(paramItem2.value)) + "°");
        mHighHueValueBar.setValueFromModel(paramItem2.value);
        mHighSatValueView.setText(String.valueOf(Math.round(paramItem3.value)));
        mHighSatValueBar.setValueFromModel(paramItem3.value);

        mBalanceView.setText(String.valueOf(Math.round(paramItem4.value)));
        mBalanceBar.setValueFromModel(paramItem4.value);

        mShadowHueValueView.setText(String.valueOf(Math.round(paramItem.value)) + "°");
        mShadowHueValueBar.setValueFromModel(paramItem.value);
        mShadowSatValueView.setText(String.valueOf(Math.round(paramItem1.value)));
        mShadowSatValueBar.setValueFromModel(paramItem1.value);
    }

    /**
     * Convenience form that fetches fresh items first.
     */
    private void checkLineView() {
        final AdjustItem[] items = getAllAdjustItems();
        checkLineView(items);
    }

    /**
     * Shows a tab's changed marker when any value in that tab differs from its default: hue or
     * saturation for highlight and shadow, and the single value for balance.
     */
    private void checkLineView(AdjustItem[] items) {
        final ParamFloatItem paramItem4 = (ParamFloatItem) items[4].paramItem;
        final ParamFloatItem paramItem2 = (ParamFloatItem) items[2].paramItem;
        final ParamFloatItem paramItem3 = (ParamFloatItem) items[3].paramItem;
        final ParamFloatItem paramItem = (ParamFloatItem) items[0].paramItem;
        final ParamFloatItem paramItem1 = (ParamFloatItem) items[1].paramItem;

        if (paramItem2.value != paramItem2.defaultValue
                || paramItem3.value != paramItem3.defaultValue) {
            showLineView(mHighView);
        } else {
            hideLineView(mHighView);
        }

        if (paramItem4.value != paramItem4.defaultValue) {
            showLineView(mBalView);
        } else {
            hideLineView(mBalView);
        }

        if (paramItem.value != paramItem.defaultValue
                || paramItem1.value != paramItem1.defaultValue) {
            showLineView(mShaView);
        } else {
            hideLineView(mShaView);
        }
    }

    /**
     * hide line
     *
     * @param view
     */
    private void hideLineView(RelativeLayout view) {
        // Child 1 of a tab layout is its changed marker; child 0 is the icon whose selected state
        // changeButton toggles.
        View v = view.getChildAt(1);
        v.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(v, View.GONE);
    }

    /**
     * show line
     *
     * @param view
     */
    private void showLineView(RelativeLayout view) {
        View v = view.getChildAt(1);
        v.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(v, View.VISIBLE);
    }

    private void changeButton(RelativeLayout layout, int res) {
        // Sets the icon's image resource directly, rather than its selected state as the boolean
        // overload does.
        ImageView view = (ImageView) layout.getChildAt(0);
        view.setImageResource(res);
    }

    private void changeButton(RelativeLayout layout, boolean bool) {
        ImageView view = (ImageView) layout.getChildAt(0);
        view.setSelected(bool);
    }

    /**
     * Fetches each item from the presenter on every call, in mItemKeys order; callers pass one
     * result to several helpers to avoid repeated lookups.
     */
    private AdjustItem[] getAllAdjustItems() {
        AdjustItem[] items = new AdjustItem[mItemKeys.length];
        for(int i = 0; i < mItemKeys.length; i++) {
            items[i] = mPresenter.getAdjustItemData(mItemKeys[i]);
        }
        return items;
    }

    /**
     * For each key, clones the current param and sets the clone's value to its default, then pairs
     * the live param with that target. A key whose clone fails is left out of the list.
     * UndoListener is attached so that undo and redo refresh this panel.
     */
    private UndoOperation<?> getResetUndoOperation() {
        UndoOperation<?> ret = null;

        AdjustItem[] items = getAllAdjustItems();
        List<MultipleAdjustOperation.ParamItemData> dataList = new ArrayList<MultipleAdjustOperation.ParamItemData>();
        for(int i = 0; i < mItemKeys.length; i++) {
            try {
                final ParamFloatItem curData = (ParamFloatItem) items[i].paramItem.clone();
                curData.value = curData.defaultValue;
                MultipleAdjustOperation.ParamItemData data = new MultipleAdjustOperation.ParamItemData(mItemKeys[i], items[i].paramItem, curData);
                dataList.add(data);
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        }

        MultipleAdjustOperation opAdjust = new MultipleAdjustOperation(mUndoOwner, mEffectAdjustListener);
        opAdjust.setParam(dataList);
        opAdjust.setMultipleListener(mUndoListener);
        ret = opAdjust;

        return ret;
    }

    @Override
    public boolean canUndo() {
        // False until setUndoManager has run.
        return this.mUndoMgr != null && mUndoMgr.countUndos(null) > 0;
    }

    @Override
    public boolean canRedo() {
        return this.mUndoMgr != null && mUndoMgr.countRedos(null) > 0;
    }

    @Override
    public void undo() {
        // Steps back exactly one operation, and only when one is available.
        if(canUndo()) {
            mUndoMgr.undo(null, 1);
        }
    }

    @Override
    public void redo() {
        if(canRedo()) {
            mUndoMgr.redo(null, 1);
        }
    }

    /**
     * Records a tab switch; undo and redo go through enterMode, which changes the UI without
     * recording another operation.
     */
    private static class ModeUndoOperation extends UndoOperation<EditSplitToneView> {
        private static final Parcelable.Creator<ModeUndoOperation> CREATOR = new DummyParcelableCreator<ModeUndoOperation>();
        int mOldMode;
        int mNewMode;

        public ModeUndoOperation(UndoOwner owner) {
            super(owner);
        }

        @Override
        public void commit() {
        }

        @Override
        public void undo() {
            EditSplitToneView stv = (EditSplitToneView) getOwnerData();
            stv.enterMode(mOldMode);
        }

        @Override
        public void redo() {
            EditSplitToneView stv = (EditSplitToneView) getOwnerData();
            stv.enterMode(mNewMode);
        }

        public void setParam(int a, int b) {
            mOldMode = a;
            mNewMode = b;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {

        }
    }

    /**
     * Records opening or closing the picker panel; undo and redo call enterColorMode with the
     * stored flags.
     */
    private static class ColorModelUndoOperation extends UndoOperation<EditSplitToneView> {
        private static final Parcelable.Creator<ModeUndoOperation> CREATOR = new DummyParcelableCreator<ModeUndoOperation>();
        boolean mOldMode;
        boolean mNewMode;

        public ColorModelUndoOperation(UndoOwner owner) {
            super(owner);
        }

        @Override
        public void commit() {
        }

        @Override
        public void undo() {
            EditSplitToneView stv = (EditSplitToneView) getOwnerData();
            stv.enterColorMode(mOldMode);
        }

        @Override
        public void redo() {
            EditSplitToneView stv = (EditSplitToneView) getOwnerData();
            stv.enterColorMode(mNewMode);
        }

        public void setParam(boolean a, boolean b) {
            mOldMode = a;
            mNewMode = b;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {

        }
    }

    /**
     * Records a double-click clear of one tab's hue and saturation. mOldH and mNewS both hold the
     * values from before the clear. Undo restores them and redo writes 0, 0 again, both through
     * undoClearMode.
     */
    private static class ModeClearUndoOperation extends UndoOperation<EditSplitToneView> {
        private static final Parcelable.Creator<ModeUndoOperation> CREATOR = new DummyParcelableCreator<ModeUndoOperation>();
        float mOldH;
        float mNewS;
        int mIndex;

        public ModeClearUndoOperation(UndoOwner owner) {
            super(owner);
        }

        @Override
        public void commit() {
        }

        @Override
        public void undo() {
            EditSplitToneView stv = (EditSplitToneView) getOwnerData();
            stv.undoClearMode(mIndex, mOldH, mNewS);
        }

        @Override
        public void redo() {
            EditSplitToneView stv = (EditSplitToneView) getOwnerData();
            stv.undoClearMode(mIndex, 0, 0);
        }

        public void setParam(int index, float oldH, float newS) {
            mIndex = index;
            mOldH = oldH;
            mNewS = newS;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {

        }
    }

    /**
     * One instance per bar, bound to that bar's key and value label. init, the clear handlers and
     * reset attach a new instance after each programmatic value change.
     */
    private class MySeekBarListener implements SeekBar.OnSeekChangeListener {

        private AdjustItemKey mAdjustItemKey;
        private TextView mValueView;
        float mPrevActualValue;
        float mPrevDisplayValue;

        MySeekBarListener(AdjustItemKey key, TextView valueView) {
            mAdjustItemKey = key;
            mValueView = valueView;
        }

        /**
         * Remembers the values at drag start so onSeekStopped can tell whether anything changed
         * and what to undo to.
         */
        public void onSeekStarted(float value, float ratio) {
            mPrevActualValue = value;
            mPrevDisplayValue = ratio;
        }

        public void onSeekChanged(float actualValue, float displayValue) {
            // The hue labels are identified by reference, and only they get the degree sign.
            if(mValueView == mShadowHueValueView || mValueView == mHighHueValueView) {
                mValueView.setText(String.valueOf(Math.round(actualValue)) + "°");
            } else {
                mValueView.setText(String.valueOf(Math.round(actualValue)));
            }

            if(mEffectAdjustListener != null) {
                mEffectAdjustListener.onSeekChanged(mAdjustItemKey, actualValue, displayValue);
            }

            // Indicators, the reset state and the saturation track colors follow every drag step,
            // using the items as they stand after the change was forwarded.
            AdjustItem[] items = getAllAdjustItems();
            checkLineView(items);
            changeResetView(items);
            changeColor(items);
        }

        /**
         * The final value is always forwarded to the effect, but an undo step is recorded only
         * when it differs from the value at drag start.
         */
        public void onSeekStopped(float actualValue, float displayValue) {
            if(mEffectAdjustListener != null) {
                mEffectAdjustListener.onSeekStopped(mAdjustItemKey, actualValue, displayValue);
            }

            if(mPrevActualValue == actualValue) {
                return;
            }

            FloatAdjustUndoOperation op = new FloatAdjustUndoOperation(mUndoOwner);
            op.setParam(mEffectAdjustListener, mAdjustItemKey, mPrevActualValue, mPrevDisplayValue,
                    actualValue, displayValue);
            op.setListener(mUndoListener);
            mUndoMgr.addUndoable(null, op);
            mEffectAdjustListener.onUndoStatusChanged();
        }

        public void onSeekReset() {

        }
    }

    /**
     * Refreshes the panel through updateUI when a recorded value change is undone or redone. It
     * holds the view only through a WeakReference, so after the view has been collected the
     * callbacks do nothing.
     */
    private static class UndoListener implements FloatAdjustUndoOperation.IListener, MultipleAdjustOperation.ImultipleListener {

        UndoListener(EditSplitToneView stv) {
            // The reference is created once per setUndoManager call and shared by all value
            // operations recorded afterwards.
            this.mViewWptr = new WeakReference<EditSplitToneView>(stv);
        }

        WeakReference<EditSplitToneView> mViewWptr;

        @Override
        public void onItemChanged(AdjustItemKey key, float actualValue, float displayValue) {
            EditSplitToneView stv = mViewWptr.get();
            if(stv == null) {
                return;
            }
            stv.updateUI();
        }

        @Override
        public void onMultipleItemChanged(List<MultipleAdjustOperation.Data> list) {
            EditSplitToneView stv = mViewWptr.get();
            if(stv == null) {
                return;
            }
            stv.updateUI();
        }
    }


}
