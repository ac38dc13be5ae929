/*
 * A bottom-menu panel for the split-tone effect, with three sub-panels: shadow (hue and
 * saturation), balance, and highlight (hue and saturation). Each slider, colour-picker move,
 * double-click clear and reset is sent to an EffectView listener as a value for one of five
 * EffectSelection keys, and the current values are read back from the EffectEditPresenter. Keys
 * are indexed 0 shadow hue, 1 shadow saturation, 2 highlight hue, 3 highlight saturation and 4
 * balance throughout. Value changes, mode switches and colour-picker toggles go onto a shared
 * UndoManager as nested UndoOperation types that call back into this view. setUndoManager must run
 * before the user touches any control, because the handlers use mUndoMgr, mUndoOwner and
 * mUndoListener without null checks.
 */
package us.renbenix.mix.modules.beauty.view;

import android.content.Context;
import us.renbenix.old.mix.modules.beauty.view.DoubleClickLayout;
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

import com.renbenix.ui.widget.SeekBar;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import us.renbenix.mix.effects.model.entity.Effect;
import us.renbenix.mix.effects.model.entity.param.ParamFloatItem;
import us.renbenix.mix.effects.model.entity.param.ParamItem;
import us.renbenix.mix.modules.beauty.BeautyController;
import us.renbenix.mix.modules.beauty.presenter.AdjustHelper;
import us.renbenix.mix.modules.beauty.presenter.EffectEditPresenter;
import us.renbenix.mix.modules.beauty.presenter.EffectParam;
import us.renbenix.mix.modules.beauty.presenter.EffectSelection;
import us.renbenix.mix.modules.beauty.presenter.EffectView;
import us.renbenix.mix.modules.beauty.undo.FloatAdjustUndoOperation;
import us.renbenix.mix.modules.beauty.undo.MultipleAdjustOperation;
import us.renbenix.mix.toolkit.undo.Undoable;
import us.renbenix.mix.toolkit.undo.UndoManager;
import us.renbenix.mix.toolkit.undo.UndoOperation;
import us.renbenix.mix.toolkit.undo.UndoOwner;
import us.renbenix.pat360.obverio.mix.R;

/**
 * Acts as click listener for the label and value views, and as the Undoable that forwards undo and
 * redo to the UndoManager.
 */
public class EditSplitToneView implements View.OnClickListener,Undoable {
	
	private View mRootView;
	/**
	 * Told after each change whether any of the five values differs from its default, so the owner
	 * can enable or disable its reset control.
	 */
	private BeautyController.ResetCheckListener mOnOkListener;
	private EffectEditPresenter mPresenter;//for getting adjustable items
	private EffectView mEffectAdjustListener;
	private UndoListener mUndoListener;
	/**
	 * The five split-tone keys from AdjustHelper, reloaded on every init; every items[i] array in
	 * this class is parallel to it.
	 */
	private EffectSelection[] mItemKeys;
	/**
	 * Cloned snapshot of the params, taken only on the first init because it is filled only while
	 * null.
	 */
	private EffectParam[] mSavedItems;
	/**
	 * Tab-like headers for the three modes; child 0 is the icon whose selected state marks the
	 * active mode, and child 1 is a marker shown when that mode's values differ from default.
	 */
	private DoubleClickLayout mHighView;
	private DoubleClickLayout mBalView;
	private DoubleClickLayout mShaView;
	private View mBalanceLabelView;
	private TextView mBalanceView;
	private SeekBar mBalanceBar;
	private View mHighLayout;
	private View mBalanceLayout;
	private View mShadowLayout;
	private View mHighHueLabelView;
	private TextView mHighHueValueView;
	private SeekBar mHighHueValueBar;
	private View mHighSatLabelView;
	private TextView mHighSatValueView;
	private SeekBar mHighSatValueBar;
	private View mShadowHueLabelView;
	private TextView mShadowHueValueView;
	private SeekBar mShadowHueValueBar;
	private View mShadowSatLabelView;
	private TextView mShadowSatValueView;
	private SeekBar mShadowSatValueBar;

	/**
	 * Hue/saturation picker shown only in shadow or highlight mode, while mIsShowColor is true;
	 * its point is the value of each item divided by its max.
	 */
	private ColorPickerView mColorPickerView;
	private View mColorPickerLayout;
	private View mColorPickGo;
	
	/**
	 * mUndoOwner is the owner under which this view is registered, so operations can reach back to
	 * it through getOwnerData().
	 */
	private UndoManager mUndoMgr;
	private UndoOwner mUndoOwner;
	/**
	 * Lazily built hue/blend bitmap used to pick saturation-bar colours; see getGradual.
	 */
	private Bitmap mColorBitmap;

	
	/**
	 * Builds the view tree once, then on every call rebinds the presenter, the listener, the key
	 * list and all slider ranges and values, and finally replaces the parent's children with this
	 * panel. Calling it again with a new parent reuses the same inflated views.
	 */
	public void init(Context context, final EffectEditPresenter presenter, EffectView listener, RelativeLayout parentLayout) {

		// With no parent there is nothing to attach to, so even the presenter and listener are
		// left unset.
		if(parentLayout == null)
			return;
		mPresenter = presenter;
		mEffectAdjustListener = listener;

		// Inflation and listener wiring happen only the first time; later calls skip to the
		// rebinding below.
		if(mRootView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			mRootView = inflater.inflate(R.layout.edit_bottom_menu_split_tone_layout, parentLayout, false);
			
			mHighView = (DoubleClickLayout)mRootView.findViewById(R.id.edit_split_high);
			mBalView = (DoubleClickLayout)mRootView.findViewById(R.id.edit_split_balance);
			mShaView = (DoubleClickLayout)mRootView.findViewById(R.id.edit_split_shadow);

			mHighLayout = mRootView.findViewById(R.id.edit_split_high_context);
			mHighHueLabelView = mRootView.findViewById(R.id.edit_split_high_hue_title);
			mHighHueValueView = (TextView)mRootView.findViewById(R.id.edit_split_high_hue_value);
			mHighHueValueBar = (SeekBar)mRootView.findViewById(R.id.edit_split_high_hue_bar);
			mHighSatLabelView = mRootView.findViewById(R.id.edit_split_high_sat_title);
			mHighSatValueView = (TextView)mRootView.findViewById(R.id.edit_split_high_sat_value);
			mHighSatValueBar = (SeekBar)mRootView.findViewById(R.id.edit_split_high_sat_bar);
			mHighHueValueBar.setDrawMode(SeekBar.DrawMode.BITMAP);
			mHighHueValueBar.setLineDrable(R.drawable.edit_split_slider_line_hue);
			mHighSatValueBar.setDrawMode(SeekBar.DrawMode.BITMAP);
			mHighSatValueBar.setLineDrable(R.drawable.edit_split_slider_line_sat);
			mHighHueLabelView.setOnClickListener(this);
			mHighHueValueView.setOnClickListener(this);
			mHighSatLabelView.setOnClickListener(this);
			mHighSatValueView.setOnClickListener(this);
			
			mBalanceLayout = mRootView.findViewById(R.id.edit_split_balance_context);
			mBalanceLabelView = mRootView.findViewById(R.id.balance_title);
			mBalanceView = (TextView)mRootView.findViewById(R.id.balance_value);
			mBalanceBar = (SeekBar)mRootView.findViewById(R.id.balance_seek_bar);
			mBalanceBar.setDrawMode(SeekBar.DrawMode.BITMAP);
			mBalanceBar.setLineDrable(R.drawable.edit_saturation_slider_line_lignt);
			mBalanceLabelView.setOnClickListener(this);
			mBalanceView.setOnClickListener(this);

			
			mShadowLayout = mRootView.findViewById(R.id.edit_split_shadow_context);
			mShadowHueLabelView = mRootView.findViewById(R.id.edit_split_shadow_hue_title);
			mShadowHueValueView = (TextView)mRootView.findViewById(R.id.edit_split_shadow_hue_value);
			mShadowHueValueBar = (SeekBar)mRootView.findViewById(R.id.edit_split_high_shadow_bar);
			mShadowSatLabelView = mRootView.findViewById(R.id.edit_split_shadow_sat_title);
			mShadowSatValueView = (TextView)mRootView.findViewById(R.id.edit_split_shadow_sat_value);
			mShadowSatValueBar = (SeekBar)mRootView.findViewById(R.id.edit_split_shadow_sat_bar);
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
			
			// Single click switches to highlight mode and records the switch for undo. Double
			// click clears highlight hue and saturation to 0 when either differs from its default,
			// then switches mode.
			mHighView.setOnDoubleClickListener(new DoubleClickLayout.OnDoubleClickListener() {
				
				@Override
				public void onSingleClick(View v) {
					// Clicking the mode that is already active does nothing, so no empty undo step
					// is recorded.
					if(mSelectedIndex != MODE_HIGHLIGHT) {
						int oldMode = mSelectedIndex;
						
						onHighClick();//enter single mode
						
						ModeUndoOperation op = new ModeUndoOperation(mUndoOwner);
						op.setParam(oldMode, MODE_HIGHLIGHT);
						mUndoMgr.addOperation(null, op);
						mEffectAdjustListener.onUndoStatusChanged();
					}
				}
				
				@Override
				public void onDoubleClick(View v) {
					ModeClearUndoOperation op = null;
					EffectParam[] items = getAdjustItems();
					ParamFloatItem hueItem = (ParamFloatItem) items[2].param;
					ParamFloatItem satItem = (ParamFloatItem) items[3].param;
					// The clear and its undo record are made only if something would change. For
					// example, hue 40 and saturation 0 (default 0) make the first test true, and
					// the operation stores 40 and 0 for undo.
					if(hueItem.defaultValue != hueItem.value || satItem.defaultValue != satItem.value) {
						op = new ModeClearUndoOperation(mUndoOwner);
						op.setParam(MODE_HIGHLIGHT, hueItem.value, satItem.value);
						//do the clear
						mEffectAdjustListener.onGroupChangeBegin();
						// Both writes sit between onGroupChangeBegin and onGroupChangeEnd so the
						// listener can treat them as one change.
						mEffectAdjustListener.onMaskSeekStopped(mItemKeys[2], 0f, 1);
						mEffectAdjustListener.onMaskSeekStopped(mItemKeys[3], 0f, 1);
						mEffectAdjustListener.onGroupChangeEnd();
						
						//move seekbar
						int[] colors = getGradientColors(0);
						// Value 0 picks column 0 of the gradient bitmap for the saturation bar's
						// two end colours.
						mHighSatValueBar.setDrawMode(SeekBar.DrawMode.SHADER);
						mHighSatValueBar.setLineClors(new int[]{colors[0], colors[1]});
						// Detaching the listener while moving the bar keeps this programmatic move
						// from reaching a MySeekBarListener, whose callbacks forward values and
						// push undo steps. A fresh listener is attached right after.
						mHighHueValueBar.setOnSeekChangeListener(null);
						mHighHueValueBar.setValue(0);
						mHighHueValueBar.setOnSeekChangeListener(new MySeekBarListener(mItemKeys[2], mHighHueValueView));
						mHighHueValueView.setText(String.valueOf(0)+"°");
						mHighSatValueBar.setOnSeekChangeListener(null);
						mHighSatValueBar.setValue(0);
						mHighSatValueBar.setOnSeekChangeListener(new MySeekBarListener(mItemKeys[3], mHighSatValueView));
						mHighSatValueView.setText(String.valueOf(0));
						
						//show and hide the line views
						checkLineView(items);
						//show and hide the reset button
						changeResetView(items);
						
						// The picker point is moved to the cleared hue and saturation, both 0.
						mColorPickerView.setSelectedPoint(0, 0);
					}
					final ModeClearUndoOperation opValue = op;
					// The mode switch and the undo pushes are posted to run after this click is
					// handled. The mode operation is added before the clear operation, so the
					// first undo restores the values and the next undo restores the mode.
					mHighLayout.post(new Runnable() {
						@Override
						public void run() {
							if(mSelectedIndex != MODE_HIGHLIGHT) {
								int oldMode = mSelectedIndex;

								onHighClick();//enter single mode

								ModeUndoOperation opu = new ModeUndoOperation(mUndoOwner);
								opu.setParam(oldMode, MODE_HIGHLIGHT);
								mUndoMgr.addOperation(null, opu);
								mEffectAdjustListener.onUndoStatusChanged();
							}
							// op is null when nothing was cleared, and then only the mode change,
							// if any, is recorded.
							if (opValue!=null) {
								mUndoMgr.addOperation(null, opValue);
								mEffectAdjustListener.onUndoStatusChanged();
							}
						}
					});
				}
			});
			// Balance has no clear through onMaskSeekStopped. Double click switches mode and, when
			// balance differs from its default, calls setUndoValue(0) on the balance bar instead.
			mBalView.setOnDoubleClickListener(new DoubleClickLayout.OnDoubleClickListener() {
				
				@Override
				public void onSingleClick(View v) {
					if(mSelectedIndex !=MODE_BALANCE){
						int oldMode = mSelectedIndex;
						
						onBalClick();//enter single mode
						
						ModeUndoOperation op = new ModeUndoOperation(mUndoOwner);
						op.setParam(oldMode, MODE_BALANCE);
						mUndoMgr.addOperation(null, op);
						mEffectAdjustListener.onUndoStatusChanged();
					}
				}
				
				@Override
				public void onDoubleClick(View v) {
					if(mSelectedIndex !=MODE_BALANCE){
						int oldMode = mSelectedIndex;
						
						onBalClick();//enter single mode
						
						ModeUndoOperation op = new ModeUndoOperation(mUndoOwner);
						op.setParam(oldMode, MODE_BALANCE);
						mUndoMgr.addOperation(null, op);
						mEffectAdjustListener.onUndoStatusChanged();
					}
					EffectParam[] items = getAdjustItems();
					ParamFloatItem balanceItem = (ParamFloatItem) items[4].param;
					if (balanceItem.defaultValue != balanceItem.value) {
					    mBalanceBar.setUndoValue(0);
					}
				}
			});
			// Mirrors the highlight handler for the shadow keys 0 and 1.
			mShaView.setOnDoubleClickListener(new DoubleClickLayout.OnDoubleClickListener() {

				@Override
				public void onSingleClick(View v) {
					if(mSelectedIndex != MODE_SHADOW){
						int oldMode = mSelectedIndex;

						onShadowClick();//enter single mode

						ModeUndoOperation op = new ModeUndoOperation(mUndoOwner);
						op.setParam(oldMode, MODE_SHADOW);
						mUndoMgr.addOperation(null, op);
						mEffectAdjustListener.onUndoStatusChanged();
					}
				}

				@Override
				public void onDoubleClick(View v) {
					ModeClearUndoOperation op = null;
					EffectParam[] items = getAdjustItems();
					ParamFloatItem hueItem = (ParamFloatItem) items[0].param;
					ParamFloatItem satItem = (ParamFloatItem) items[1].param;
					if(hueItem.defaultValue != hueItem.value || satItem.defaultValue != satItem.value) {
						op = new ModeClearUndoOperation(mUndoOwner);
						op.setParam(MODE_SHADOW, hueItem.value, satItem.value);
						//do the clear
						mEffectAdjustListener.onGroupChangeBegin();
						mEffectAdjustListener.onMaskSeekStopped(mItemKeys[0], 0f, 1);
						mEffectAdjustListener.onMaskSeekStopped(mItemKeys[1], 0f, 1);
						mEffectAdjustListener.onGroupChangeEnd();

						//move seekbar
						int[] colors = getGradientColors(0);
						// Here the saturation bar keeps its current draw mode, and the two colours
						// from getGradientColors(0) are set directly.
						mShadowSatValueBar.setLineClors(colors);
						mShadowHueValueBar.setOnSeekChangeListener(null);
						mShadowHueValueBar.setValue(0);
						mShadowHueValueBar.setOnSeekChangeListener(new MySeekBarListener(mItemKeys[0], mShadowHueValueView));
						mShadowHueValueView.setText(String.valueOf(0)+"°");
						mShadowSatValueBar.setOnSeekChangeListener(null);
						mShadowSatValueBar.setValue(0);
						mShadowSatValueBar.setOnSeekChangeListener(new MySeekBarListener(mItemKeys[1], mShadowSatValueView));
						mShadowSatValueView.setText(String.valueOf(0));

						//show and hide the line views
						checkLineView(items);
						//show and hide the reset button
						changeResetView(items);

						mColorPickerView.setSelectedPoint(0, 0);
					}
					final ModeClearUndoOperation opValue = op;
					// The deferred mode switch and undo pushes are posted through the balance
					// header's message queue; the ordering is the same as in the highlight
					// handler.
					mBalView.post(new Runnable() {
						@Override
						public void run() {
							if (mSelectedIndex != MODE_SHADOW) {
								int oldMode = mSelectedIndex;

								onShadowClick();//enter single mode

								ModeUndoOperation opu = new ModeUndoOperation(mUndoOwner);
								opu.setParam(oldMode, MODE_SHADOW);
								mUndoMgr.addOperation(null, opu);
								mEffectAdjustListener.onUndoStatusChanged();
							}
							if (opValue!=null) {
								mUndoMgr.addOperation(null, opValue);
								mEffectAdjustListener.onUndoStatusChanged();
							}
						}
					});
				}
			});

			mColorPickerLayout = mRootView.findViewById(R.id.edit_spilt_color);
			mColorPickerView = (ColorPickerView)mRootView.findViewById(R.id.edit_color_pick);
		}

		// The presenter is reset to the SplitTone type before the keys are resolved, so
		// resolveParam below reads split-tone params.
		mPresenter.resetEffectType(Effect.Type.SplitTone);
		mEffectAdjustListener.onEffectTypeSelected(Effect.Type.SplitTone);
		
		// mItemKeys must be set before getAdjustItems, which reads it.
		mItemKeys = AdjustHelper.getSplitToneItems();
		
		final EffectParam[] defaultItems = getAdjustItems();
		// mSavedItems is filled only on the first init. Each param is cloned so later edits to the
		// presenter's objects do not show up in the snapshot; if a clone fails, that slot keeps
		// the resolved param itself.
		if(mSavedItems == null) {
			mSavedItems = new EffectParam[mItemKeys.length];
			for(int i=0; i<mItemKeys.length; i++) {
				mSavedItems[i] = mPresenter.resolveParam(mItemKeys[i]);
				if (mSavedItems[i].param != null) {
					try {
						mSavedItems[i].param = (ParamItem) mSavedItems[i].param.clone();
					} catch (CloneNotSupportedException e) {
						e.printStackTrace();
					}
				}
			}
		}

		// items is the same array as defaultItems. It holds the current values, not the defaults,
		// despite the name.
		EffectParam[] items = defaultItems;
		EffectParam itemShaHue = items[0];
		EffectParam itemShaSat = items[1];
		final ParamFloatItem shaHueItem = (ParamFloatItem) itemShaHue.param;
		final ParamFloatItem shaSatItem = (ParamFloatItem) itemShaSat.param;

        float shaHue = shaHueItem.value;
		// Each bar takes its min, max and no-effect value from its param, with a step of 1.0.
		mShadowHueValueBar.setRange(shaHueItem.min, shaHueItem.max,
                shaHueItem.noEffectValue, 1.0f);
		mShadowHueValueBar.setOnSeekChangeListener(null);
		mShadowHueValueBar.setValue(shaHueItem.value);
		mShadowHueValueBar.setOnSeekChangeListener(new MySeekBarListener(mItemKeys[0], mShadowHueValueView));
		mShadowHueValueView.setText(String.valueOf(Math.round(shaHueItem.value)) + "°");
		
		mShadowSatValueBar.setRange(shaSatItem.min, shaSatItem.max,
                shaSatItem.noEffectValue, 1.0f);
		mShadowSatValueBar.setOnSeekChangeListener(null);
		mShadowSatValueBar.setValue(shaSatItem.value);
		mShadowSatValueBar.setOnSeekChangeListener(new MySeekBarListener(mItemKeys[1], mShadowSatValueView));
		mShadowSatValueView.setText(String.valueOf(Math.round(shaSatItem.value)));
		
		EffectParam itemBalance = items[4];
		final ParamFloatItem balanceItem = (ParamFloatItem) itemBalance.param;
		mBalanceBar.setRange(balanceItem.min, balanceItem.max,
                balanceItem.noEffectValue, 1.0f);
		mBalanceBar.setOnSeekChangeListener(null);
		mBalanceBar.setValue(balanceItem.value);
		mBalanceBar.setOnSeekChangeListener(new MySeekBarListener(mItemKeys[4], mBalanceView));
		mBalanceView.setText(String.valueOf(Math.round(balanceItem.value)));
		
		EffectParam itemHighHue = items[2];
		EffectParam itemHighSat = items[3];
		final ParamFloatItem highHueItem = (ParamFloatItem) itemHighHue.param;
		final ParamFloatItem highSatItem = (ParamFloatItem) itemHighSat.param;

        float highHue = highHueItem.value;
		mHighHueValueBar.setRange(highHueItem.min, highHueItem.max,
                highHueItem.noEffectValue, 1.0f);
		mHighHueValueBar.setOnSeekChangeListener(null);
		mHighHueValueBar.setValue(highHueItem.value);
		mHighHueValueBar.setOnSeekChangeListener(new MySeekBarListener(mItemKeys[2], mHighHueValueView));
		mHighHueValueView.setText(String.valueOf(Math.round(highHueItem.value)) + "°");
		mHighSatValueBar.setRange(highSatItem.min, highSatItem.max,
                highSatItem.noEffectValue, 1.0f);
		mHighSatValueBar.setOnSeekChangeListener(null);
		mHighSatValueBar.setValue(highSatItem.value);
		mHighSatValueBar.setOnSeekChangeListener(new MySeekBarListener(mItemKeys[3], mHighSatValueView));
		mHighSatValueView.setText(String.valueOf(Math.round(highSatItem.value)));
		
		// The saturation bars switch to SHADER mode so their line can be tinted with the two
		// colours for the current hue of their section.
		mShadowSatValueBar.setDrawMode(SeekBar.DrawMode.SHADER);
		mShadowSatValueBar.setLineClors(getGradientColors(shaHue));
		mHighSatValueBar.setDrawMode(SeekBar.DrawMode.SHADER);
		mHighSatValueBar.setLineClors(getGradientColors(highHue));
		
		// A new colour listener is installed on each init. It captures the params resolved in this
		// call and uses their max and step to scale the picker's hue and saturation.
		mColorPickerView.setOnColorChangedListener(new ColorPickerView.OnColorChangedListener() {
			// Clones of all params taken when a picker drag starts, compared in onColorEnd to
			// decide whether an undo step is needed.
			private ParamFloatItem[] itemStarts = null;
			@Override
            public void onColorChanged(float hue, float saturation) {
                // The picker reports hue and saturation as fractions that are multiplied by the
                // item max. For instance, hue 0.25 with a max of 360 gives 90. In balance mode the
                // group is opened and closed with no writes.
                mEffectAdjustListener.onGroupChangeBegin();
				if(mSelectedIndex == MODE_HIGHLIGHT) {
					float h = hue*highHueItem.max;
					mEffectAdjustListener.onMaskSeekStopped(mItemKeys[2], h, highHueItem.step);
					float s = saturation*highSatItem.max;
					mEffectAdjustListener.onMaskSeekStopped(mItemKeys[3], s, highSatItem.step);
				} else if(mSelectedIndex == MODE_SHADOW) {
					float h = hue*shaHueItem.max;
					mEffectAdjustListener.onMaskSeekStopped(mItemKeys[0], h, shaHueItem.step);
					float s = saturation*shaSatItem.max;
					mEffectAdjustListener.onMaskSeekStopped(mItemKeys[1], s, shaSatItem.step);
				}
                mEffectAdjustListener.onGroupChangeEnd();
            }

			@Override
            public void onColorStart() {
				// The index advances only after a successful clone, so each clone is stored in the
				// next free slot.
				EffectParam[] effectParams = getAdjustItems();
				itemStarts = new ParamFloatItem[effectParams.length];
				int index = 0;
				for(EffectParam effectParam : effectParams) {
					try {
						itemStarts[index] = (ParamFloatItem) effectParam.param.clone();
						index++;
					} catch (CloneNotSupportedException e) {
						e.printStackTrace();
					}
				}
            }

			@Override
            public void onColorEnd(float hue, float saturation) {
				// On release, the bars and texts are moved to the final values, with their
				// listeners detached so the move is not forwarded again. The saturation bar is
				// retinted for the new hue.
				if(mSelectedIndex == MODE_HIGHLIGHT) {
					float h = hue*highHueItem.max;
					float s = saturation*highSatItem.max;
					int[] colors = getGradientColors(h);
					mHighSatValueBar.setLineClors(colors);
					mHighHueValueBar.setOnSeekChangeListener(null);
					mHighHueValueBar.setValue(h);
					mHighHueValueBar.setOnSeekChangeListener(new MySeekBarListener(mItemKeys[2], mHighHueValueView));
					mHighHueValueView.setText(String.valueOf(Math.round(h)) + "°");
					mHighSatValueBar.setOnSeekChangeListener(null);
					mHighSatValueBar.setValue(s);
					mHighSatValueBar.setOnSeekChangeListener(new MySeekBarListener(mItemKeys[3], mHighSatValueView));
					mHighSatValueView.setText(String.valueOf(Math.round(s)));
				} else if(mSelectedIndex == MODE_SHADOW) {
					float h = hue*shaHueItem.max;
					float s = saturation*shaSatItem.max;
					int[] colors = getGradientColors(h);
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

				// Values are read back from the presenter after the drag, so the markers and reset
				// state reflect what the listener applied.
				EffectParam[] items = getAdjustItems();
				checkLineView(items);
				changeResetView(items);

				// The first param whose value differs from its start triggers one
				// MultipleAdjustOperation covering all five keys. The inner loop reuses i, and the
				// break leaves the outer loop, so at most one operation is added per drag. If
				// nothing moved, none is added.
				if (itemStarts != null)
				for (int i=0, size=itemStarts.length; i<size; ++i){
					ParamFloatItem start = itemStarts[i];
					if (((ParamFloatItem)items[i].param).value != start.value) {
						List<MultipleAdjustOperation.ParamChange> changes = new ArrayList<MultipleAdjustOperation.ParamChange>();
						for (i=0; i<size; ++i){
							ParamFloatItem end = (ParamFloatItem) items[i].param;
							changes.add(new MultipleAdjustOperation.ParamChange(mItemKeys[i], itemStarts[i], end));
						}
						MultipleAdjustOperation op = new MultipleAdjustOperation(mUndoOwner, mEffectAdjustListener);
						op.setOperations(changes);
						op.setItemsListener(mUndoListener);
						mUndoMgr.addOperation(null, op);
						mEffectAdjustListener.onUndoStatusChanged();
						break;
					}
				}
            }
        });
		
		// Shows the sub-panel for the current mSelectedIndex, which persists across init calls and
		// starts as shadow.
		changeButton();
		checkLineView(items);
		changeResetView(items);
		// If the picker was open when the panel was last used, its point is restored for the
		// active mode. Balance mode leaves it unchanged.
		if (mIsShowColor) {
			if (mSelectedIndex == MODE_SHADOW) {
				mColorPickerView.setSelectedPoint(shaHueItem.value/shaHueItem.max, shaSatItem.value/shaSatItem.max);
			} else if (mSelectedIndex == MODE_HIGHLIGHT) {
				mColorPickerView.setSelectedPoint(highHueItem.value/highHueItem.max, highSatItem.value/highSatItem.max);
			}
		}

		// Any views already in the parent are removed, so this panel becomes its only child.
		parentLayout.removeAllViews();
		parentLayout.addView(mRootView);
	}
	
	/**
	 * Resolves every key in mItemKeys through the presenter, giving an array parallel to the keys.
	 * It requires init to have set mItemKeys and mPresenter.
	 */
	private EffectParam[] getAdjustItems() {
		EffectSelection[] keys = mItemKeys;
		int count = keys.length;
		EffectParam[] effectParams = new EffectParam[count];
		
		for(int i=0; i<count; i++) {
			effectParams[i] = mPresenter.resolveParam(keys[i]);
		}
		
		return effectParams;		
	}
	
	/**
	 * Returns the two end colours for a saturation bar at the given hue. They are read from one
	 * column of the cached gradient bitmap: colors[0] from the bottom row and colors[1] from the
	 * top row.
	 */
	private int[] getGradientColors(float hue) {
		//generate the value bar gradient colors
		Bitmap bmp = getGradual();
		// Maps degrees onto the 320-pixel width. Hue 180 gives (int)(0.5*320) = 160, and hue 360
		// gives 320, which is clamped to 319 below.
		int pos = (int)(hue/360*320);
		// Negative hues clamp to column 0 so getPixel stays inside the bitmap.
		if(pos<0) {
			pos = 0;
		}
		if(pos>=320) {
			pos = 319;
		}
		int[] colors = new int[2];
		colors[0] = bmp.getPixel(pos, 99);
		colors[1] = bmp.getPixel(pos, 0);
		return colors;
	}

	/**
	 * Retints only the saturation bar of whichever hue section is currently visible. In balance
	 * mode neither section is visible and nothing changes.
	 */
	private void changeColor(EffectParam[] items) {
		if (mHighLayout.getVisibility() == View.VISIBLE) {
			int[] colors = getGradientColors(((ParamFloatItem) items[2].param).value);
			mHighSatValueBar.setLineClors(colors);
		} else if (mShadowLayout.getVisibility() == View.VISIBLE) {
			int[] colors = getGradientColors(((ParamFloatItem) items[0].param).value);
			mShadowSatValueBar.setLineClors(colors);
		}
	}
		
	/**
	 * Values of mSelectedIndex; enterMode can also leave it at -1.
	 */
	private static final int MODE_SHADOW = 0;
	private static final int MODE_BALANCE = 1;
	private static final int MODE_HIGHLIGHT = 2;
	private int mSelectedIndex = 0;
	/**
	 * Whether the colour picker overlay should be open in shadow and highlight modes; it survives
	 * mode switches and later init calls.
	 */
	private boolean mIsShowColor;
	
	/**
	 * Label and value taps call setUndoValue(0) on the matching bar. The go and back buttons open
	 * or close the picker and record the toggle for undo.
	 */
	@Override
	public void onClick(View v) {
		if(v == mHighHueLabelView || v == mHighHueValueView){
			mHighHueValueBar.setUndoValue(0);
		} else if(v == mHighSatLabelView || v == mHighSatValueView){
			mHighSatValueBar.setUndoValue(0);
		} else if(v == mBalanceLabelView || v == mBalanceView){
			mBalanceBar.setUndoValue(0);
		} else if(v == mShadowHueLabelView || v == mShadowHueValueView){
			mShadowHueValueBar.setUndoValue(0);
		} else if(v == mShadowSatLabelView || v == mShadowSatValueView){
			mShadowSatValueBar.setUndoValue(0);
		} else if (v == mColorPickGo) {
			// The picker point is set from the current values before the overlay becomes visible.
			// In balance mode the point is left as it was.
			EffectParam[] items = getAdjustItems();
			mIsShowColor = true;
			if (mSelectedIndex == MODE_SHADOW) {
				ParamFloatItem shaHueItem = (ParamFloatItem) items[0].param;
				ParamFloatItem shaSatItem = (ParamFloatItem) items[1].param;
				mColorPickerView.setSelectedPoint(shaHueItem.value/shaHueItem.max, shaSatItem.value/shaSatItem.max);
			} else if (mSelectedIndex == MODE_HIGHLIGHT) {
				ParamFloatItem hueItem = (ParamFloatItem) items[2].param;
				ParamFloatItem satItem = (ParamFloatItem) items[3].param;
				mColorPickerView.setSelectedPoint(hueItem.value/hueItem.max, satItem.value/satItem.max);
			}
			mColorPickerLayout.setVisibility(View.VISIBLE);
			// Slides the overlay in from one full width to the right over 200 ms.
			TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
			anim.setDuration(200);
			mColorPickerLayout.startAnimation(anim);

			// Recorded as a change from closed to open, so undo closes the picker through
			// enterColorMode(false).
			ColorModelUndoOperation op = new ColorModelUndoOperation(mUndoOwner);
			op.setParam(false, true);
			mUndoMgr.addOperation(null, op);
			mEffectAdjustListener.onUndoStatusChanged();
		} else if (v.getId() == R.id.edit_color_back) {
			mIsShowColor = false;
			mColorPickerLayout.setVisibility(View.GONE);
			TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
			anim.setDuration(200);
			mColorPickerLayout.startAnimation(anim);

			ColorModelUndoOperation op = new ColorModelUndoOperation(mUndoOwner);
			op.setParam(true, false);
			mUndoMgr.addOperation(null, op);
			mEffectAdjustListener.onUndoStatusChanged();
		}

	}
	
	/**
	 * Enters shadow mode: updates the headers, panels and markers, then shows the picker at the
	 * shadow values if the picker mode is on. Unlike the click handlers it records no undo step,
	 * so undo and redo can call it through enterMode.
	 */
	private void onShadowClick() {
		mSelectedIndex = MODE_SHADOW;
		changeButton();
		checkLineView();
		if (mIsShowColor) {
			mColorPickerLayout.setVisibility(View.VISIBLE);
			EffectParam[] items = getAdjustItems();
			ParamFloatItem shaHueItem = (ParamFloatItem) items[0].param;
			ParamFloatItem shaSatItem = (ParamFloatItem) items[1].param;
			mColorPickerView.setSelectedPoint(shaHueItem.value/shaHueItem.max, shaSatItem.value/shaSatItem.max);
		} else {
			mColorPickerLayout.setVisibility(View.GONE);
		}
		// The button that opens the picker is available in the hue modes only.
		mColorPickGo.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Balance mode always hides both the picker and its open button, but leaves mIsShowColor as it
	 * is for the next hue mode.
	 */
	private void onBalClick() {
		mSelectedIndex = MODE_BALANCE;
		changeButton();
		checkLineView();
		mColorPickGo.setVisibility(View.GONE);
		mColorPickerLayout.setVisibility(View.GONE);
	}
	
	private void onHighClick() {
		mSelectedIndex = MODE_HIGHLIGHT;
		changeButton();
		checkLineView();
		if (mIsShowColor) {
			mColorPickerLayout.setVisibility(View.VISIBLE);
			EffectParam[] items = getAdjustItems();
			ParamFloatItem hueItem = (ParamFloatItem) items[2].param;
			ParamFloatItem satItem = (ParamFloatItem) items[3].param;
			mColorPickerView.setSelectedPoint(hueItem.value/hueItem.max, satItem.value/satItem.max);
		} else {
			mColorPickerLayout.setVisibility(View.GONE);
		}
		mColorPickGo.setVisibility(View.VISIBLE);
	}
	

	/**
	 * Shows child 1 of a header, the marker for a value that differs from its default.
	 */
	private void showLineView(RelativeLayout relativeLayout) {
        View childView = relativeLayout.getChildAt(1);
        childView.setVisibility(View.VISIBLE);
    }
	
	/**
	 * Selects one header icon and shows exactly one of the three sub-panels for mSelectedIndex.
	 * Any other value, such as -1, changes nothing.
	 */
	private void changeButton() {
		
		switch(mSelectedIndex) {
		case MODE_SHADOW:
			changeButton(mShaView, true);
			changeButton(mBalView, false);
			changeButton(mHighView, false);
			mShadowLayout.setVisibility(View.VISIBLE);
			mBalanceLayout.setVisibility(View.GONE);
			mHighLayout.setVisibility(View.GONE);
			break;
		case MODE_BALANCE:
			changeButton(mShaView, false);
			changeButton(mBalView, true);
			changeButton(mHighView, false);
			mShadowLayout.setVisibility(View.GONE);
			mBalanceLayout.setVisibility(View.VISIBLE);
			mHighLayout.setVisibility(View.GONE);
			break;
		case MODE_HIGHLIGHT:
			changeButton(mShaView, false);
			changeButton(mBalView, false);
			changeButton(mHighView, true);
			mShadowLayout.setVisibility(View.GONE);
			mBalanceLayout.setVisibility(View.GONE);
			mHighLayout.setVisibility(View.VISIBLE);
			break;
			default:
				break;
		}
	}
	
	private void hideLineView(RelativeLayout relativeLayout) {
		View childView = relativeLayout.getChildAt(1);
		childView.setVisibility(View.GONE);
	}
	
	/**
	 * Swaps the header icon image; the selected-state overload below is the one used for mode
	 * changes.
	 */
	private void changeButton(RelativeLayout relativeLayout,  int imageResId){
		ImageView imageView=(ImageView)relativeLayout.getChildAt(0);
		imageView.setImageResource(imageResId);
	}
	private void changeButton(RelativeLayout relativeLayout,  boolean isPressed){	
		((ImageView)relativeLayout.getChildAt(0)).setSelected(isPressed);
	}
	/**
	 * Refreshes the panel after an undo or redo changes one value or several. Holding the view
	 * through a WeakReference means the stored operations do not keep it reachable, and once it is
	 * collected the callbacks do nothing.
	 */
	private static class UndoListener implements FloatAdjustUndoOperation.ItemListener, MultipleAdjustOperation.ItemsListener {
		WeakReference<EditSplitToneView> mViewWptr;
		UndoListener(EditSplitToneView view) {
			mViewWptr = new WeakReference<EditSplitToneView>(view);
		}
		@Override
		public void onItemChanged(EffectSelection key, float actualValue,
				float displayValue) {
			EditSplitToneView view = mViewWptr.get();
			if(view != null) {
				view.updateUI();
			}
		}
		@Override
		public void onMultipleItemChanged(List<MultipleAdjustOperation.ItemChange> items) {
			EditSplitToneView view = mViewWptr.get();
			if(view != null) {
				view.updateUI();
			}
		}
	}
	
	/**
	 * Per-bar listener bound to one key and one value text. Live drags update the text and forward
	 * the value as it changes; the release commits the value and records a single undo step for
	 * the whole drag.
	 */
	private class MySeekBarListener implements SeekBar.OnSeekChangeListener {

		/**
		 * Value at drag start, used as the undo target in onSeekStopped.
		 */
		float mPrevActualValue;
		float mPrevDisplayValue;
		private TextView mValueView;
		private EffectSelection mAdjustItemKey;
		
		MySeekBarListener(EffectSelection key, TextView view) {
			mAdjustItemKey = key;
			mValueView = view;
		}
		
		@Override
		public void onSeekChanged(float actualValue, float displayValue) {
			// The hue texts get a degree sign; other values are shown as rounded numbers only.
			if(mValueView == mShadowHueValueView || mValueView == mHighHueValueView) {
				mValueView.setText(String.valueOf(Math.round(actualValue))+"°");
			} else {
				mValueView.setText(String.valueOf(Math.round(actualValue)));
			}
			
			if(mEffectAdjustListener != null) {
				mEffectAdjustListener.onMaskSeekChanging(mAdjustItemKey, actualValue, displayValue);
			}

			// After each live change the params are re-read so the markers, reset state and
			// saturation-bar tint follow the drag.
			EffectParam[] items = getAdjustItems();
			checkLineView(items);
			changeResetView(items);
			changeColor(items);
		}

		public void onSeekReset() {
			
		}

		/**
		 * Records the starting value so a drag that ends where it began adds no undo step.
		 */
		@Override
		public void onSeekStarted(float actualValue, float displayValue) {
			mPrevActualValue = actualValue;
			mPrevDisplayValue = displayValue;
		}

		/**
		 * The final value is always sent to the listener. The undo operation stores both before
		 * and after values, and mUndoListener refreshes the UI when it is undone or redone.
		 */
		@Override
		public void onSeekStopped(float actualValue, float displayValue) {
			if(mEffectAdjustListener != null) {
				mEffectAdjustListener.onMaskSeekStopped(mAdjustItemKey, actualValue, displayValue);
			}
			if(mPrevActualValue == actualValue) {
				return;
			}
			FloatAdjustUndoOperation op = new FloatAdjustUndoOperation(mUndoOwner);
			op.setValues(mEffectAdjustListener, mAdjustItemKey, mPrevActualValue, mPrevDisplayValue, actualValue, displayValue);
			op.setListener(mUndoListener);
			mUndoMgr.addOperation(null, op);
			mEffectAdjustListener.onUndoStatusChanged();
		}
		
	}


	/**
	 * Builds a 320x100 bitmap once and then returns the cached one. Each column is one point on
	 * the horizontal multi-stop gradient, blended in SCREEN mode with a vertical two-colour
	 * gradient, so each row varies from the column colour toward the vertical blend.
	 */
	private Bitmap getGradual() {
		if (mColorBitmap == null) {
			Paint paint = new Paint();
			paint.setStrokeWidth(1);
			mColorBitmap = Bitmap.createBitmap(320, 100, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(mColorBitmap);
			// The horizontal gradient runs across the full width with its first and last stops
			// equal, so both edges share a colour.
			Shader shader1 = new LinearGradient(0, 50, 320, 50, new int[]{0xffff0000, 0xffffff00, 0xff00ff00, 0xff00ffff, 0xff0000ff, 0xffff00ff, 0xffff0000}, null, Shader.TileMode.REPEAT);
			Shader shader2 = new LinearGradient(160, 100, 160, 0, 0xffffffff, 0xff000000, Shader.TileMode.CLAMP);
			// ComposeShader combines the two gradients with PorterDuff SCREEN, giving one blended
			// colour per pixel.
			paint.setShader(new ComposeShader(shader1, shader2, PorterDuff.Mode.SCREEN));
			canvas.drawRect(0, 0, 320, 100, paint);
		}
		return mColorBitmap;
	}

    /**
     * Undo step for a change of mode. Undo re-enters the old mode and redo the new one, both
     * through enterMode, so no further step is recorded. commit and writeToParcel do nothing.
     */
    private static class ModeUndoOperation extends UndoOperation<EditSplitToneView>{

        /**
         * Creator used by the UndoOperation framework to rebuild operations of this type.
         */
        private static final Parcelable.Creator<ModeUndoOperation> CREATOR= new UndoOperation.UndoOperationCreator<ModeUndoOperation>();
		int mOldMode;
		int mNewMode;

		public ModeUndoOperation(UndoOwner owner) {
			super(owner);
		}
		
		public void setParam(int oldMode, int newMode) {
			mOldMode = oldMode;
			mNewMode = newMode;
		}

		@Override
		public void commit() {
		}

		@Override
		public void undo() {
			getOwnerData().enterMode(mOldMode);
		}

		@Override
		public void redo() {
			getOwnerData().enterMode(mNewMode);
		}

		@Override
		public void writeToParcel(Parcel dest, int flags)
		{
		}
	}

	/**
	 * Undo step for a double-click clear. mIndex is the mode, and mOldH and mNewS hold the hue and
	 * saturation from before the clear.
	 */
	private static class ModeClearUndoOperation extends UndoOperation<EditSplitToneView>{

        private static final Parcelable.Creator<ModeUndoOperation> CREATOR= new UndoOperation.UndoOperationCreator<ModeUndoOperation>();
		int mIndex;
		float mOldH;
		float mNewS;

		public ModeClearUndoOperation(UndoOwner owner) {
			super(owner);
		}

		public void setParam(int i, float h, float s) {
			mIndex = i;
			mOldH = h;
			mNewS = s;
		}

		@Override
		public void commit() {
		}

		@Override
		public void undo() {
			// Undo writes the stored hue and saturation back through undoClearMode.
			getOwnerData().undoClearMode(mIndex, mOldH, mNewS);
		}

		@Override
		public void redo() {
			// Redo repeats the clear by writing 0 to both values.
			getOwnerData().undoClearMode(mIndex, 0, 0);
		}

		@Override
		public void writeToParcel(Parcel dest, int flags)
		{
		}
	}


    /**
     * Undo step for opening or closing the colour picker; both fields are visibility states passed
     * to enterColorMode.
     */
    private static class ColorModelUndoOperation extends UndoOperation<EditSplitToneView>{

        private static final Parcelable.Creator<ModeUndoOperation> CREATOR= new UndoOperation.UndoOperationCreator<ModeUndoOperation>();
		boolean mOldMode;
		boolean mNewMode;

		public ColorModelUndoOperation(UndoOwner owner) {
			super(owner);
		}

		public void setParam(boolean oldMode, boolean newMode) {
			mOldMode = oldMode;
			mNewMode = newMode;
		}

		@Override
		public void commit() {
		}

		@Override
		public void undo() {
			getOwnerData().enterColorMode(mOldMode);
		}

		@Override
		public void redo() {
			getOwnerData().enterColorMode(mNewMode);
		}

		@Override
		public void writeToParcel(Parcel dest, int flags)
		{
		}
	}
	
	/**
	 * Writes hue h and saturation s for the given mode as one grouped change, then moves that
	 * section's bars and texts to match, with their listeners detached. A mode of balance writes
	 * nothing but still refreshes the markers and reset state.
	 */
	private void undoClearMode(int index, float h, float s) {
		 if(index == MODE_HIGHLIGHT) {
				mEffectAdjustListener.onGroupChangeBegin();
				mEffectAdjustListener.onMaskSeekStopped(mItemKeys[2], h, 1);
				mEffectAdjustListener.onMaskSeekStopped(mItemKeys[3], s, 1);
				mEffectAdjustListener.onGroupChangeEnd();

				//move seekbar
				int[] colors = getGradientColors(h);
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
				mEffectAdjustListener.onMaskSeekStopped(mItemKeys[0], h, 1);
				mEffectAdjustListener.onMaskSeekStopped(mItemKeys[1], s, 1);
				mEffectAdjustListener.onGroupChangeEnd();

				//move seekbar
				int[] colors = getGradientColors(h);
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

		 // Markers use the freshly resolved items, while changeResetView() resolves them again
		 // itself.
		 EffectParam[] items = getAdjustItems();
		 checkLineView(items);
		 changeResetView();
	}

    /**
     * Called from UndoListener after the undo manager has applied values. It reads the params from
     * the presenter's split-tone list and brings the bars, texts, markers, reset state, tint and
     * picker point in line with them.
     */
    private void updateUI() {
        // This array is indexed with the same 0 to 4 layout as mItemKeys.
        EffectParam[] items = mPresenter.getSplitToneParams();
        updateSeekbarAndTextViewValue(items);
        checkLineView(items);
        changeResetView(items);
        changeColor(items);

		if (mSelectedIndex == MODE_SHADOW) {
			ParamFloatItem shaHueItem = (ParamFloatItem) items[0].param;
			ParamFloatItem shaSatItem = (ParamFloatItem) items[1].param;
			mColorPickerView.setSelectedPoint(shaHueItem.value/shaHueItem.max, shaSatItem.value/shaSatItem.max);
		} else if (mSelectedIndex == MODE_HIGHLIGHT) {
			ParamFloatItem hueItem = (ParamFloatItem) items[2].param;
			ParamFloatItem satItem = (ParamFloatItem) items[3].param;
			mColorPickerView.setSelectedPoint(hueItem.value / hueItem.max, satItem.value / satItem.max);
		}
	}
	
	/**
	 * Pushes the model values into the texts and bars through setValueFromModel, which is used
	 * here instead of the setValue and listener swap used elsewhere.
	 */
	private void updateSeekbarAndTextViewValue(EffectParam[] items) {
		ParamFloatItem balanceItem = (ParamFloatItem) items[4].param;
		ParamFloatItem highHueItem = (ParamFloatItem) items[2].param;
		ParamFloatItem highSatItem = (ParamFloatItem) items[3].param;

		ParamFloatItem shaHueItem = (ParamFloatItem) items[0].param;
		ParamFloatItem shaSatItem = (ParamFloatItem) items[1].param;
		
		mHighHueValueView.setText(String.valueOf(Math.round(highHueItem.value)) + "°");
		mHighHueValueBar.setValueFromModel(highHueItem.value);
		mHighSatValueView.setText(String.valueOf(Math.round(highSatItem.value)));
		mHighSatValueBar.setValueFromModel(highSatItem.value);
		
		mBalanceView.setText(String.valueOf(Math.round(balanceItem.value)));
		mBalanceBar.setValueFromModel(balanceItem.value);
		
		mShadowHueValueView.setText(String.valueOf(Math.round(shaHueItem.value)) + "°");
		mShadowHueValueBar.setValueFromModel(shaHueItem.value);
		mShadowSatValueView.setText(String.valueOf(Math.round(shaSatItem.value)));
		mShadowSatValueBar.setValueFromModel(shaSatItem.value);
	}

	/**
	 * The listener is checked for null before each use, so leaving it unset is allowed.
	 */
	public void setOnResetCheckListener(BeautyController.ResetCheckListener listener) {
		mOnOkListener = listener;
	}
	
	/**
	 * Sets all five values to 0 as one grouped change and resets the bars, texts and picker.
	 * Returns false and records nothing when every value already equals its default.
	 */
	public boolean onReset() {
		if(!hasChanged()) {
			return false;
		}
		
		//add to undo
		UndoOperation op = getResetUndoOperation();
		// The undo operation is built from the current values before they are zeroed, so its
		// before state holds the pre-reset values.
		mUndoMgr.addOperation(null, op);
		mEffectAdjustListener.onUndoStatusChanged();
		
		mEffectAdjustListener.onGroupChangeBegin();
		mEffectAdjustListener.onMaskSeekStopped(mItemKeys[0], 0f, 1);
		mEffectAdjustListener.onMaskSeekStopped(mItemKeys[1], 0f, 1);
		mEffectAdjustListener.onMaskSeekStopped(mItemKeys[2], 0f, 1);
		mEffectAdjustListener.onMaskSeekStopped(mItemKeys[3], 0f, 1);
		mEffectAdjustListener.onMaskSeekStopped(mItemKeys[4], 0f, 1);
		mEffectAdjustListener.onGroupChangeEnd();

		//move seekbar
		mShadowSatValueBar.setLineClors(getGradientColors(0));
		mHighSatValueBar.setLineClors(getGradientColors(0));
		// Each bar is moved with its listener detached and then given a new MySeekBarListener, so
		// the reset is not recorded a second time as slider edits.
		mHighHueValueBar.setOnSeekChangeListener(null);
		mHighHueValueBar.setValue(0);
		mHighHueValueBar.setOnSeekChangeListener(new MySeekBarListener(mItemKeys[2], mHighHueValueView));
		mHighHueValueView.setText(String.valueOf(0)+"°");
		mHighSatValueBar.setOnSeekChangeListener(null);
		mHighSatValueBar.setValue(0);
		mHighSatValueBar.setOnSeekChangeListener(new MySeekBarListener(mItemKeys[3], mHighSatValueView));
		mHighSatValueView.setText(String.valueOf(0));

		mBalanceBar.setOnSeekChangeListener(null);
		mBalanceBar.setValue(0);
		mBalanceBar.setOnSeekChangeListener(new MySeekBarListener(mItemKeys[4], mBalanceView));
		mBalanceView.setText(String.valueOf(0));

		mShadowHueValueBar.setOnSeekChangeListener(null);
		mShadowHueValueBar.setValue(0);
		mShadowHueValueBar.setOnSeekChangeListener(new MySeekBarListener(mItemKeys[0], mShadowHueValueView));
		mShadowHueValueView.setText(String.valueOf(0)+"°");
		mShadowSatValueBar.setOnSeekChangeListener(null);
		mShadowSatValueBar.setValue(0);
		mShadowSatValueBar.setOnSeekChangeListener(new MySeekBarListener(mItemKeys[1], mShadowSatValueView));
		mShadowSatValueView.setText(String.valueOf(0));

		EffectParam[] items = getAdjustItems();
		checkLineView(items);
		changeResetView(items);
		// The picker point goes to the origin to match the zeroed hue and saturation.
		mColorPickerView.setSelectedPoint(0, 0);
		return true;
	}
	
	/**
	 * Convenience overload that resolves the items itself.
	 */
	private void changeResetView() {
        EffectParam[] items = getAdjustItems();
        changeResetView(items);
    }
	
	/**
	 * Reports false only when all five values equal their defaults, and true otherwise. Exact
	 * float comparison is used, so any nonzero difference counts.
	 */
	private void changeResetView(EffectParam[] items) {
        ParamFloatItem balanceItem = (ParamFloatItem) items[4].param;
		ParamFloatItem highHueItem = (ParamFloatItem) items[2].param;
		ParamFloatItem highSatItem = (ParamFloatItem) items[3].param;
		ParamFloatItem shaHueItem = (ParamFloatItem) items[0].param;
		ParamFloatItem shaSatItem = (ParamFloatItem) items[1].param;
		
		if(shaHueItem.value == shaHueItem.defaultValue && shaSatItem.value == shaSatItem.defaultValue && 
				highHueItem.value == highHueItem.defaultValue && 
				highSatItem.value == highSatItem.defaultValue && 
				balanceItem.value == balanceItem.defaultValue) {
			if (mOnOkListener != null ){
				mOnOkListener.onResetChecked(false);
			}
		} else {
			if (mOnOkListener != null ){
				mOnOkListener.onResetChecked(true);
			}
		}
	}
	
	
	/**
	 * Resolves the items and updates the three header markers.
	 */
	private void checkLineView() {
		EffectParam[] items = getAdjustItems();
		checkLineView(items);
	}
	
	/**
	 * The highlight and shadow markers show when either their hue or their saturation differs from
	 * its default; the balance marker shows when balance does.
	 */
	private void checkLineView(EffectParam[] items) {
		ParamFloatItem balanceItem = (ParamFloatItem) items[4].param;
		ParamFloatItem highHueItem = (ParamFloatItem) items[2].param;
		ParamFloatItem highSatItem = (ParamFloatItem) items[3].param;
		ParamFloatItem shaHueItem = (ParamFloatItem) items[0].param;
		ParamFloatItem shaSatItem = (ParamFloatItem) items[1].param;

		if(highHueItem.value == highHueItem.defaultValue && highSatItem.value == highSatItem.defaultValue) {
			hideLineView(mHighView);
		} else {
			showLineView(mHighView);
		}
		
		if(balanceItem.value != balanceItem.defaultValue) {
			showLineView(mBalView);
		} else {
			hideLineView(mBalView);
		}
		
		if(shaHueItem.value == shaHueItem.defaultValue && shaSatItem.value == shaSatItem.defaultValue) {
			hideLineView(mShaView);
		} else {
			showLineView(mShaView);
		}
	}
	
	/**
	 * Applied by ColorModelUndoOperation. It sets mIsShowColor and shows or hides the picker with
	 * the same slide animations as the go and back buttons, without adding an undo step.
	 */
	private void enterColorMode(boolean showColor) {
		mIsShowColor = showColor;
		if (mIsShowColor) {
			EffectParam[] items = getAdjustItems();
			if (mSelectedIndex == MODE_SHADOW) {
				ParamFloatItem shaHueItem = (ParamFloatItem) items[0].param;
				ParamFloatItem shaSatItem = (ParamFloatItem) items[1].param;
				mColorPickerView.setSelectedPoint(shaHueItem.value / shaHueItem.max, shaSatItem.value / shaSatItem.max);
			} else if (mSelectedIndex == MODE_HIGHLIGHT) {
				ParamFloatItem highHueItem = (ParamFloatItem) items[2].param;
				ParamFloatItem highSatItem = (ParamFloatItem) items[3].param;
				mColorPickerView.setSelectedPoint(highHueItem.value / highHueItem.max, highSatItem.value / highSatItem.max);
			}
			mColorPickerLayout.setVisibility(View.VISIBLE);
			TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
			anim.setDuration(200);
			mColorPickerLayout.startAnimation(anim);
		} else {
			mColorPickerLayout.setVisibility(View.GONE);
			TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
			anim.setDuration(200);
			mColorPickerLayout.startAnimation(anim);
		}
	}

	/**
	 * Re-enters a mode for undo or redo. If mode matches none of the three, mSelectedIndex stays
	 * -1, and the next header click always counts as a change.
	 */
	private void enterMode(int mode) {
		mSelectedIndex = -1;
		if (mode == MODE_HIGHLIGHT) {
			onHighClick();
		} else if (mode == MODE_BALANCE) {
			onBalClick();
		} else if(mode == MODE_SHADOW) {
			onShadowClick();
		}
	}
	
	/**
	 * Must be called before the user interacts with the panel. It creates the shared UndoListener
	 * and registers this view as the owner named "splitTone", which the operations reach through
	 * getOwnerData().
	 */
	public void setUndoManager(UndoManager mgr) {
		mUndoMgr = mgr;
		mUndoListener = new UndoListener(this);
		mUndoOwner = mUndoMgr.getOwner("splitTone", this);
	}

	@Override
	public boolean canUndo() {
		// With no manager set, both checks return false.
		return this.mUndoMgr != null && this.mUndoMgr.countUndos(null) > 0;
	}

	@Override
	public boolean canRedo() {
		return this.mUndoMgr != null && this.mUndoMgr.countRedos(null) > 0;
	}

	/**
	 * Undoes or redoes one step of this manager, passing a null owner filter.
	 */
	@Override
	public void undo() {
		if(canUndo())
			mUndoMgr.undo(null, 1);
	}

	@Override
	public void redo() {
		if(canRedo())
			mUndoMgr.redo(null, 1);
	}
	
	/**
	 * True as soon as any of the five values differs from its default, checked in the order
	 * highlight, balance, shadow.
	 */
	private boolean hasChanged() {
		EffectParam[] items = getAdjustItems();
		ParamFloatItem hhItem = (ParamFloatItem) items[2].param;
		ParamFloatItem hsItem = (ParamFloatItem) items[3].param;
		if(hhItem.value != hhItem.defaultValue || hsItem.value != hsItem.defaultValue) {
			return true;
		}
		
		ParamFloatItem bItem = (ParamFloatItem) items[4].param;
		if(bItem.value != bItem.defaultValue) {
			return true;
		}
		
		ParamFloatItem shhItem = (ParamFloatItem) items[0].param;
		ParamFloatItem shsItem = (ParamFloatItem) items[1].param;
		if(shhItem.value != shhItem.defaultValue || shsItem.value != shsItem.defaultValue) {
			return true;
		}
		
		return false;
	}
	
	/**
	 * Builds one MultipleAdjustOperation for all keys, from each current param to a clone whose
	 * value is set to its default. A key whose clone fails is left out of the operation.
	 */
	private UndoOperation<?> getResetUndoOperation() {
		EffectParam[] items = getAdjustItems();
		List<MultipleAdjustOperation.ParamChange> changes = new ArrayList<MultipleAdjustOperation.ParamChange>();
		for(int i=0; i<mItemKeys.length; i++) {
			ParamFloatItem newParam = null;
			try {
				newParam = (ParamFloatItem) items[i].param.clone();
				newParam.value = newParam.defaultValue;
				changes.add(new MultipleAdjustOperation.ParamChange(mItemKeys[i], items[i].param, newParam));
			} catch (CloneNotSupportedException e) {
				e.printStackTrace();
			}
		}
		
		// mUndoListener refreshes the panel when this operation is undone or redone.
		MultipleAdjustOperation op = new MultipleAdjustOperation(mUndoOwner, mEffectAdjustListener);
		op.setOperations(changes);
		op.setItemsListener(mUndoListener);
		return op;
	}	
}
