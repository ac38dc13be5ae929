/*
 * A bottom menu for per-colour hue, saturation and lightness adjustment: a row of eight colour
 * items, each tied to one AdjustItemKey, drives three sliders whose values are read from and
 * reported back to a BeautyModelFacade and an OnSaturationSeekBarChangeListener. The host must
 * call init, setPresenter and setColorSaturationValues before the sliders are used, and must call
 * setmOnEffectAdjustListener before setUndoManager, which calls that listener at once. Each
 * finished slider drag, item switch, double-tap reset and reset-all is pushed onto the shared
 * UndoManager under this view's UndoOwner. Undo and redo come back through clickItem,
 * selectedItem, onItemChanged and onMultipleItemChanged, which reload the sliders and the per-item
 * changed markers from the model.
 */
package us.renbenix.old.mix.modules.beauty.view;

import us.renbenix.mix.modules.beauty.view.TouchRelativeLayout;
import android.content.Context;
import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.renbenix.Camera360Lib.log.GLogger;
import com.renbenix.ui.widget.SeekBar;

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

public class EditColorSaturationMenuView extends RelativeLayout implements View.OnClickListener,
	TouchRelativeLayout.OnMenuChangeListener, IUndoController, FloatAdjustUndoOperation.IListener, MultipleAdjustOperation.ImultipleListener {
	/**
	 * Resource id handed back through getTitle; this class only stores it.
	 */
	private int mTitle;

	/**
	 * Eight hex colours parsed with Color.parseColor, one per menu item; position i pairs with
	 * mSaturationItems.get(i) and with the i-th case in getHug, so the three must keep the same
	 * order and length.
	 */
	private static final String[] LINE_COLORS =
		{"#d24444", "#e87a43", "#cec04e", "#4ea552", "#4fb6ab", "#4585c4", "#8b5db6", "#bf58ab"};

	private UndoManager mUndoMgr;
	private UndoOwner mUndoOwner;
	/**
	 * Tag passed to UndoManager.getOwner to get the owner under which every undo step of this menu
	 * is stored.
	 */
	private static final String UNDO_TAG = "color_saturation";

	private View mRootView;
	private FrameMenuView mSaturationMenuView;

	private SeekBar mSaturationHUEBar;
	private SeekBar mSaturationSATBar;
	private SeekBar mSaturationLightBar;
	private TextView mSaturationHUETextView;
	private TextView mSaturationSATTextView;
	private TextView mSaturationLightTextView;
	private View mSaturationHUEText;
	private View mSaturationSATText;
	private View mSaturationLightText;

	/**
	 * Index (0 to 7) of the item whose values the three sliders show; clickItem keeps it in step
	 * with mCurrentAdjustKey.
	 */
	private int mSaturationIndex;
	private List<AdjustItemKey> mSaturationItems;
	private AdjustItemKey mCurrentAdjustKey;

	private OnEffectAdjustListener mOnEffectAdjustListener;
	private OnSaturationSeekBarChangeListener mSaturationChangeListener;
	private BeautyController.OnResetCheckListener mOnChangeControlListener;
	private BeautyModelFacade mPresenter;
	/**
	 * Links one menu item's position, its model key and its on-screen view.
	 */
	class UiData {
		public int index;
		AdjustItemKey adjustItemKey;
		FrameItemRectView rectView;
	}

	/**
	 * Keyed by AdjustItemKey.paramKey in insertion order, so iteration follows the child order of
	 * mSaturationMenuView; a repeated paramKey would replace the earlier entry.
	 */
	private LinkedHashMap<String, UiData> mUiDatas = new LinkedHashMap<String, UiData>();
	/**
	 * Filled once by setUndoManager with clones of each item's parameters as they were when the
	 * undo manager was attached.
	 */
	private LinkedHashMap<String, ParamVecItem> mOldParams = new LinkedHashMap<String, ParamVecItem>();

	/**
	 * Hue ranges in degrees, chosen in getHug by item position through a switch rather than by
	 * ordinal; when mMin is larger than mMax, as in RED(330, 30), the range wraps through 0.
	 */
	enum EditColor {
		RED(330, 30),
		ORANGE(330, 60),
		YELLOW(0, 100),
		GREEN(60, 180),
		CYAN(160, 200),
		BLUE(180, 330),
		PURPLE(260, 340),
		MAGENTA(310, 350);

		EditColor(int min, int max) {
			mMin = min;
			mMax = max;
		}

		public int mMin;
		public int mMax;
	}

	public EditColorSaturationMenuView(Context context) {
		this(context, null);
	}

	public EditColorSaturationMenuView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public EditColorSaturationMenuView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Inflates the layout only while mSaturationMenuView is unset, which happens only in
	 * initSaturationView, so later calls leave the inflated tree alone even after hide clears
	 * mRootView.
	 */
	public void init() {
		if (mSaturationMenuView == null) {
			removeAllViews();
			mRootView = null;
			mRootView = inflate(getContext(), R.layout.edit_third_menu_color_saturation_stub, null);
			addView(mRootView);
		}
	}

	/**
	 * Looks up the menu row, the three sliders, their value labels and their titles in mRootView,
	 * so init must have run first; labels and titles both get this view as click listener.
	 */
	private void initSaturationView() {
		mSaturationMenuView = (FrameMenuView) mRootView.findViewById(R.id.edit_saturation_menu);

		mSaturationHUEBar = (SeekBar) mRootView.findViewById(R.id.hue_seek_bar);
		mSaturationHUEBar.setEditSeekBarColor(R.color.theme_edit_color_normal);

		mSaturationSATBar = (SeekBar) mRootView.findViewById(R.id.sat_seek_bar);
		mSaturationSATBar.setEditSeekBarColor(R.color.theme_edit_color_normal);

		mSaturationLightBar = (SeekBar) mRootView.findViewById(R.id.light_seek_bar);
		mSaturationLightBar.setEditSeekBarColor(R.color.theme_edit_color_normal);

		mSaturationHUETextView = (TextView) mRootView.findViewById(R.id.hue_value);
		mSaturationHUETextView.setOnClickListener(this);

		mSaturationSATTextView = (TextView) mRootView.findViewById(R.id.sat_value);
		mSaturationSATTextView.setOnClickListener(this);

		mSaturationLightTextView = (TextView) mRootView.findViewById(R.id.light_value);
		mSaturationLightTextView.setOnClickListener(this);

		mSaturationHUEText = mRootView.findViewById(R.id.hue_title);
		mSaturationHUEText.setOnClickListener(this);

		mSaturationSATText = mRootView.findViewById(R.id.sat_title);
		mSaturationSATText.setOnClickListener(this);

		mSaturationLightText = mRootView.findViewById(R.id.light_title);
		mSaturationLightText.setOnClickListener(this);

		mSaturationMenuView.setVisibility(VISIBLE);
		VdsAgent.onSetViewVisibility((View) mSaturationMenuView, VISIBLE);
	}

	/**
	 * Tapping a slider's title or value label puts that slider back to 0 and reports a stop at 0
	 * for parameter 0 (hue), 1 (saturation) or 2 (lightness) of the current item; no undo entry is
	 * created here.
	 */
	@Override
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		if (v == mSaturationHUEText || v == mSaturationHUETextView) {
			mSaturationHUEBar.setUndoValue(0);
			if(mSaturationChangeListener != null){
				mSaturationChangeListener.onSeekStopped(mCurrentAdjustKey, 0,0f,1f);
			}
		} else if (v == mSaturationSATText || v == mSaturationSATTextView) {
			mSaturationSATBar.setUndoValue(0);
			if(mSaturationChangeListener != null){
				mSaturationChangeListener.onSeekStopped(mCurrentAdjustKey, 1,0f,1f);
			}
		} else if (v == mSaturationLightText || v == mSaturationLightTextView) {
			mSaturationLightBar.setUndoValue(0);
			if(mSaturationChangeListener != null){
				mSaturationChangeListener.onSeekStopped(mCurrentAdjustKey, 2,0f,1f);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// consume all touch events so they don't reach views below
		return true;
	}

	/**
	 * Always reports the back press as handled.
	 */
	@Override
	public boolean onBack() {
		return true;
	}

	/**
	 * Makes the view visible, then slides it up from one own-height below its place to its final
	 * position over 300 ms.
	 */
	public void show() {
		setVisibility(VISIBLE);
		VdsAgent.onSetViewVisibility((View) this, VISIBLE);

		TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
			0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f,
			Animation.RELATIVE_TO_SELF, 0f);

		animation.setDuration(300);
		// The adapter is created with no overrides, so nothing runs when the slide-in ends.
		animation.setAnimationListener(new AnimationEndAdapter() {
		});
		startAnimation(animation);
	}

	/**
	 * The slide-out runs first; when it ends the view is hidden and mRootView is dropped.
	 */
	public void hide() {
		// Slides from the current position down by the view's own height.
		TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
			0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
			Animation.RELATIVE_TO_SELF, 1f);

		animation.setDuration(300);
		animation.setAnimationListener(new AnimationEndAdapter() {

			@Override
			public void onAnimationEnd(Animation animation) {
				setVisibility(GONE);
				VdsAgent.onSetViewVisibility((View) EditColorSaturationMenuView.this, GONE);
				mRootView = null;
			}
		});
		startAnimation(animation);
	}

	/**
	 * Unlike View.isShown, this looks only at this view's own visibility and ignores whether its
	 * parents are visible.
	 */
	@Override
	public boolean isShown() {
		return getVisibility() == VISIBLE;

	}

	public void setOnSaturationSeekBarChangeListener(OnSaturationSeekBarChangeListener listener) {
		mSaturationChangeListener = listener;
	}

	/**
	 * params is the slot in the item's value array: 0 hue, 1 saturation, 2 lightness.
	 * onGroupChangeBegin and onGroupChangeEnd bracket a run of changes sent as one batch.
	 */
	public interface OnSaturationSeekBarChangeListener {
        void onSeekChanged(AdjustItemKey key, int params,float actualValue, float displayValue);

        void onSeekStopped(AdjustItemKey key, int params,float actualValue, float displayValue);

		void onGroupChangeBegin();
		void onGroupChangeEnd();
	}

	/**
	 * Undo step for switching the selected colour item; it stores the two item positions rather
	 * than parameter values.
	 */
	static class AdjustItemUndoOperation extends UndoOperation<EditColorSaturationMenuView> {

		private int oldKey;
		private int newKey;

		AdjustItemUndoOperation(UndoOwner owner, int oldKey, int newKey) {
			super(owner);
			this.newKey = newKey;
			this.oldKey = oldKey;
		}

		/**
		 * Reloads the sliders for the old item and moves the highlight back to it; redo does the
		 * same for the new item.
		 */
		@Override
		public void undo() {
			EditColorSaturationMenuView dataOwner = getOwnerData();
			dataOwner.clickItem(oldKey);
			dataOwner.selectedItem(oldKey);
		}

		@Override
		public void redo() {
			EditColorSaturationMenuView dataOwner = getOwnerData();
			dataOwner.clickItem(newKey);
			dataOwner.selectedItem(newKey);
		}

		@Override
		public void commit() {
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {

		}

		private static final Parcelable.Creator<AdjustItemUndoOperation> CREATOR
			= new DummyParcelableCreator<AdjustItemUndoOperation>();
	}

	/**
	 * Hue slider listener; the start values it records become the "before" half of the undo step
	 * built when the drag stops.
	 */
	private SeekBar.OnSeekChangeListener mHueChangeListener = new SeekBar.OnSeekChangeListener() {
		private float mPrevActualValue;
		private float mPrevDisplayValue;
		@Override
		public void onSeekStarted(float actualValue, float displayValue) {
			mPrevActualValue = actualValue;
			mPrevDisplayValue = displayValue;
		}

		@Override
		public void onSeekChanged(float actualValue, float displayValue) {
			// While dragging, the label, the item's changed marker, the reset check and the
			// saturation gradient all follow the hue; the gradient is drawn for the hue the slider
			// now points to.
			int intVal = Math.round(displayValue);
			mSaturationHUETextView.setText(String.valueOf(intVal));
			onSaturationValuesChanged(mSaturationIndex);
			if (mSaturationChangeListener != null) {
				mSaturationChangeListener.onSeekChanged(mCurrentAdjustKey, 0, actualValue, displayValue);
			}

			if(mOnChangeControlListener != null){
				mOnChangeControlListener.onResetCheck(isStaturationValuesChanged());
			}

			setSatBarLineColor(mSaturationIndex, actualValue);
			changeControl(isStaturationValuesChanged());
		}

		@Override
		public void onSeekStopped(float actualValue, float displayValue) {
			// A drag that ends where it began adds no undo entry and sends no stop event.
			if (mPrevActualValue == actualValue) {
				return;
			}
			FloatAdjustUndoOperation<EditColorSaturationMenuView> undoOperation = new FloatAdjustUndoOperation<EditColorSaturationMenuView>(mUndoOwner);
			undoOperation.setParam(mOnEffectAdjustListener, mCurrentAdjustKey, mPrevActualValue, mPrevDisplayValue, actualValue, displayValue);
			// Index 0 tells the undo operation this step belongs to the hue slot of the item's
			// value array.
			undoOperation.setIndex(0);
			undoOperation.setListener(EditColorSaturationMenuView.this);

			// Every drag that changes the value becomes one undo entry, and the effect listener is
			// told so that undo and redo buttons can be refreshed.
			mUndoMgr.addUndoable(null, undoOperation);
			mOnEffectAdjustListener.onUndoStatusChanged();
			if (mSaturationChangeListener != null) {
				mSaturationChangeListener.onSeekStopped(mCurrentAdjustKey, 0,actualValue, displayValue);
			}
		}

		@Override
		public void onSeekReset() {

		}
	};

	/**
	 * Same flow as the hue listener for slot 1; moving this slider does not touch the saturation
	 * gradient, which depends only on hue.
	 */
	private SeekBar.OnSeekChangeListener mSatChangeListener = new SeekBar.OnSeekChangeListener() {
		private float mPrevActualValue;
		private float mPrevDisplayValue;
		@Override
		public void onSeekStarted(float actualValue, float displayValue) {
			mPrevActualValue = actualValue;
			mPrevDisplayValue = displayValue;
		}

		@Override
		public void onSeekChanged(float actualValue, float displayValue) {
			int intVal = Math.round(displayValue);
			mSaturationSATTextView.setText(String.valueOf(intVal));
			onSaturationValuesChanged(mSaturationIndex);
			if (mSaturationChangeListener != null) {
				mSaturationChangeListener.onSeekChanged(mCurrentAdjustKey, 1, actualValue, displayValue);
			}

			if(mOnChangeControlListener != null){
				mOnChangeControlListener.onResetCheck(isStaturationValuesChanged());
			}

			changeControl(isStaturationValuesChanged());
		}

		@Override
		public void onSeekStopped(float actualValue, float displayValue) {
			if (mPrevActualValue == actualValue) {
				return;
			}
			FloatAdjustUndoOperation<EditColorSaturationMenuView> undoOperation = new FloatAdjustUndoOperation<EditColorSaturationMenuView>(mUndoOwner);
			undoOperation.setParam(mOnEffectAdjustListener, mCurrentAdjustKey, mPrevActualValue, mPrevDisplayValue, actualValue, displayValue);
			undoOperation.setIndex(1);
			undoOperation.setListener(EditColorSaturationMenuView.this);

			mUndoMgr.addUndoable(null, undoOperation);
			mOnEffectAdjustListener.onUndoStatusChanged();
			if (mSaturationChangeListener != null) {
				mSaturationChangeListener.onSeekStopped(mCurrentAdjustKey, 1,actualValue, displayValue);
			}

		}

		@Override
		public void onSeekReset() {

		}
	};

	/**
	 * Same flow as the hue listener for slot 2, the lightness value.
	 */
	private SeekBar.OnSeekChangeListener mLightChangeListener = new SeekBar.OnSeekChangeListener() {
		private float mPrevActualValue;
		private float mPrevDisplayValue;

		@Override
		public void onSeekStarted(float actualValue, float displayValue) {
			mPrevActualValue = actualValue;
			mPrevDisplayValue = displayValue;
		}

		@Override
		public void onSeekChanged(float actualValue, float displayValue) {
			int intVal = Math.round(displayValue);
			mSaturationLightTextView.setText(String.valueOf(intVal));
			onSaturationValuesChanged(mSaturationIndex);
			if (mSaturationChangeListener != null) {
				mSaturationChangeListener.onSeekChanged(mCurrentAdjustKey, 2,actualValue, displayValue);
			}

			if(mOnChangeControlListener != null){
				mOnChangeControlListener.onResetCheck(isStaturationValuesChanged());
			}

			changeControl(isStaturationValuesChanged());
		}

		@Override
		public void onSeekStopped(float actualValue, float displayValue) {
			if (mPrevActualValue == actualValue) {
				return;
			}
			FloatAdjustUndoOperation<EditColorSaturationMenuView> undoOperation = new FloatAdjustUndoOperation<EditColorSaturationMenuView>(mUndoOwner);
			undoOperation.setParam(mOnEffectAdjustListener, mCurrentAdjustKey, mPrevActualValue, mPrevDisplayValue, actualValue, displayValue);
			undoOperation.setIndex(2);
			undoOperation.setListener(EditColorSaturationMenuView.this);

			mUndoMgr.addUndoable(null, undoOperation);
			mOnEffectAdjustListener.onUndoStatusChanged();
			if (mSaturationChangeListener != null) {
				mSaturationChangeListener.onSeekStopped(mCurrentAdjustKey, 2,actualValue, displayValue);
			}
		}

		@Override
		public void onSeekReset() {

		}
	};

	/**
	 * On the first call this builds the eight menu items and their UiData, then on every call
	 * selects item defaultValue and loads its hue, saturation and lightness into the sliders;
	 * needs mPresenter set and defaultValue in 0 to 7.
	 */
	public void setColorSaturationValues(final int defaultValue) {
		if (mSaturationMenuView == null) {
			initSaturationView(); // initialize

			// Must hold at least eight keys, one per entry of LINE_COLORS.
			mSaturationItems = AdjustHelper.getColorSaturation();

			int hueId = R.layout.edit_saturation_menu_item;
			mSaturationMenuView.removeAllViews();
			for (int i = 0; i < LINE_COLORS.length; i++) {
				FrameItemRectView itemRectView = (FrameItemRectView) inflate(getContext(), hueId, null);
				itemRectView.setSquare(false);
				itemRectView.setLayoutParams(new FrameLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				itemRectView.setCircleColor(Color.parseColor(LINE_COLORS[i]));
				// Each item's value array is read in order hue, saturation, lightness; any nonzero
				// value shows the item's changed marker from the start.
				float[] values = ((ParamVecItem) getAdjustItem(i).paramItem).getValues();
				if(!(values[0] == 0 && values[1] == 0 && values[2] == 0)){
					itemRectView.setOnChanged(true);
				}

				mSaturationMenuView.addView(itemRectView);

				UiData uiData = new UiData();
				uiData.index = i;
				uiData.adjustItemKey = mSaturationItems.get(i);
				uiData.rectView = itemRectView;
				mUiDatas.put(uiData.adjustItemKey.paramKey, uiData);
			}
			mSaturationMenuView.setVisibility(VISIBLE);
			VdsAgent.onSetViewVisibility((View) mSaturationMenuView, VISIBLE);


			// fit rect width
			mSaturationMenuView.post(new Runnable() {

				@Override
				public void run() {
					int availableWidth = getResources().getDisplayMetrics().widthPixels;
					int realWidth = 0;
					int index = 0;
					int margin = 0;
					for (Map.Entry<String, UiData> entry : mUiDatas.entrySet()) {
						index++;
						UiData uiData = entry.getValue();
						View view = uiData.rectView;

						if (realWidth == 0) {
							realWidth = view.getHeight() - view.getPaddingTop() - view.getPaddingBottom();
							LinearLayout.LayoutParams viewMenuParams = (LinearLayout.LayoutParams) mSaturationMenuView.getLayoutParams();
							availableWidth -= (viewMenuParams.rightMargin + viewMenuParams.leftMargin
								+ mSaturationMenuView.getPaddingLeft() + mSaturationMenuView.getPaddingRight());

							int freeSpace = availableWidth - realWidth * mUiDatas.size();
							// Divides by the gap count, one fewer than the number of items.
							margin = freeSpace / (mUiDatas.size() - 1);
						}
						LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
						params.width = realWidth;
						// The last item is left without a right margin so the gaps only fall
						// between items.
						if (index < mUiDatas.size()) {
							params.rightMargin = margin;
						}
						view.setLayoutParams(params);
					}
					mSaturationMenuView.requestLayout();
				}
			});
		}

		mSaturationIndex = defaultValue;
		mCurrentAdjustKey = mSaturationItems.get(defaultValue);

		// Only turns markers on for items with nonzero values; clearing markers is left to
		// onSaturationValuesChanged and the reset methods.
		for(Map.Entry<String, UiData> entry: mUiDatas.entrySet()) {
			UiData uiData = entry.getValue();
			FrameItemRectView itemRectView = uiData.rectView;
			float[] values = ((ParamVecItem) getAdjustItem(entry.getValue().index).paramItem).getValues();
			if(values[0] == 0 && values[1] == 0 && values[2] == 0){
				continue;
			}
			itemRectView.setOnChanged(true);
		}

		float[] values = ((ParamVecItem) getAdjustItem(defaultValue).paramItem).getValues();

		// Gradient end colours for the hue slider, the hues its -100 and +100 ends map to. For
		// item 0 that is getHug at 0 giving 330 and at 1 giving 30.
		int[] h1 = hsvToRgb(mSaturationIndex, -100);
		int[] h2 = hsvToRgb(mSaturationIndex, 100);
		mSaturationHUEBar.reset();
		// The slider listener is removed while the value is set and put back afterwards, so
		// loading a stored value is not handled as a user drag.
		mSaturationHUEBar.setOnSeekChangeListener(null);
		mSaturationHUEBar.setSeekLength(-100, 100, 0, 1f);
		mSaturationHUEBar.setValue(values[0]);
		mSaturationHUEBar.setDrawMode(SeekBar.DrawMode.SHADER);
		mSaturationHUEBar.setLineClors(new int[]{
			Color.argb(255, h1[0], h1[1], h1[2]),
			Color.argb(255, h2[0], h2[1], h2[2])
		});
		mSaturationHUEBar.setOnSeekChangeListener(mHueChangeListener);
		mSaturationHUETextView.setText(String.valueOf(Math.round(values[0])));

		mSaturationSATBar.reset();
		mSaturationSATBar.setOnSeekChangeListener(null);
		mSaturationSATBar.setSeekLength(-100, 100, 0, 1f);
		mSaturationSATBar.setValue(values[1]);
		mSaturationSATBar.setDrawMode(SeekBar.DrawMode.SHADER);

		// The saturation gradient runs from white to the hue the hue slider points to, so it is
		// set from values[0].
		setSatBarLineColor(mSaturationIndex, values[0]);
		mSaturationSATBar.setOnSeekChangeListener(mSatChangeListener);
		mSaturationSATTextView.setText(String.valueOf(Math.round(values[1])));

		mSaturationLightBar.reset();
		mSaturationLightBar.setOnSeekChangeListener(null);
		mSaturationLightBar.setSeekLength(-100, 100, 0, 1f);
		// Lightness uses a drawable for its track instead of a colour gradient.
		mSaturationLightBar.setDrawMode(SeekBar.DrawMode.BITMAP);
		mSaturationLightBar.setValue(values[2]);
		mSaturationLightBar.setLineDrable(R.drawable.edit_saturation_slider_line_lignt);
		mSaturationLightBar.setOnSeekChangeListener(mLightChangeListener);
		mSaturationLightTextView.setText(String.valueOf(Math.round(values[2])));

		FrameMenuView.OnItemClickListener itemClickListener = new FrameMenuView.OnItemClickListener() {
			// Holds the last two tap times; after each tap the newest time is shifted into slot 0,
			// so slot 0 is the previous tap when the next one arrives.
			private long[] mMuitlplyClick = new long[2];
			@Override
			public void onItemClickBegin(boolean b) {

			}

			@Override
			public void onItemClick(View view, int position, int index, boolean b) {
				long now = SystemClock.uptimeMillis();
				// A second tap within 500 ms on the already selected item, when that item shows
				// its changed marker, resets all its values to zero and records this as one undo
				// step.
				if (mSaturationIndex == index) {
					if (((FrameItemRectView) view).isIsChanged()) {
						if (now - mMuitlplyClick[0] < 500) {
							mMuitlplyClick[0] = 0;
							MultipleAdjustOperation<EditColorSaturationMenuView> muitpleAdjustOperation = new MultipleAdjustOperation<EditColorSaturationMenuView>(mUndoOwner, mOnEffectAdjustListener, 2);
							AdjustItemKey key = mCurrentAdjustKey;
							ParamVecItem newItem = (ParamVecItem) mPresenter.getAdjustItemData(key).paramItem;
							// The data is built from the item's current parameters; then the new
							// side's values are swapped for an all-zero array of the same length,
							// which becomes the reset target.
							MultipleAdjustOperation.ParamItemData data = new MultipleAdjustOperation.ParamItemData(key, newItem, newItem);
							ParamVecItem paramItem = ((ParamVecItem) data.getNewParamItem());
							float values[] = new float[paramItem.getValues().length];
							paramItem.setValues(values);
							muitpleAdjustOperation.addParamItemData(data);
							muitpleAdjustOperation.setMultipleListener(EditColorSaturationMenuView.this);
							mUndoMgr.addUndoable(null, muitpleAdjustOperation);
							mOnEffectAdjustListener.onUndoStatusChanged();
							resetSaturation();
							changeControl(isStaturationValuesChanged());
						}
					}
				}
				mMuitlplyClick[mMuitlplyClick.length - 1] = now;
				System.arraycopy(mMuitlplyClick, 1, mMuitlplyClick, 0, mMuitlplyClick.length - 1);

				// Tapping the already selected item never switches items or adds a selection undo
				// entry.
				if (mSaturationIndex == index) {
					return;
				}

				// The step stores the old and new positions before clickItem changes
				// mSaturationIndex.
				AdjustItemUndoOperation undoOperation = new AdjustItemUndoOperation(mUndoOwner, mSaturationIndex, index);
				mUndoMgr.addUndoable(null, undoOperation);
				mOnEffectAdjustListener.onUndoStatusChanged();
				clickItem(index);
			}

			@Override
			public void onItemClickEnd(boolean b) {

			}
		};

		// The click listener is cleared here and attached only after setSelectItem has run in the
		// posted task, so this programmatic selection does not go through onItemClick.
		mSaturationMenuView.setOnItemClickListener(null);
		if(mOnChangeControlListener != null){
			mOnChangeControlListener.onResetCheck(isStaturationValuesChanged());
		}

		changeControl(isStaturationValuesChanged());
		mSaturationMenuView.post(new Runnable() {
			@Override
			public void run() {
				mSaturationMenuView.setSelectItem(defaultValue);
				mSaturationMenuView.setOnItemClickListener(itemClickListener);
			}
		});

		clickItem(defaultValue);
	}

	/**
	 * Gets this view's UndoOwner and notifies the effect listener, which must already be set. The
	 * first call made after the menu items exist snapshots every item's parameters into
	 * mOldParams; if mUiDatas is still empty nothing is stored and a later call fills it.
	 */
	public void setUndoManager(UndoManager manager) {
		mUndoMgr = manager;
		mUndoOwner = manager.getOwner(UNDO_TAG, this);
		mOnEffectAdjustListener.onUndoStatusChanged();
		if (mOldParams.isEmpty()) {
			for (Map.Entry<String, UiData> entry: mUiDatas.entrySet()) {
				UiData uiData = entry.getValue();
				AdjustItem item = mPresenter.getAdjustItemData(uiData.adjustItemKey);
				try {
					// A failed clone is printed and that item is left out of the snapshot.
					ParamVecItem param = (ParamVecItem) item.paramItem.clone();
					mOldParams.put(entry.getKey(), param);
				} catch (CloneNotSupportedException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Sets the saturation track from white (saturation 0) to full colour at the hue selected by
	 * hueValue; for item 0 with hueValue 0 the ratio is 0.5 and the hue is 0.
	 */
	private void setSatBarLineColor(int index, float hueValue) {
		int h = getHug(index, getRadio(hueValue));

		int[] h1 = hsvToRgb(h, 0, 1f);
		int[] h2 = hsvToRgb(h, 1f, 1f);
		mSaturationSATBar.setLineClors(new int[]{
			Color.argb(255, h1[0], h1[1], h1[2]),
			Color.argb(255, h2[0], h2[1], h2[2])
		});
	}

	/**
	 * Makes index the current item and reloads the three sliders, labels and the item marker from
	 * the model, all between onGroupChangeBegin and onGroupChangeEnd; it does not move the
	 * highlight, which selectedItem does.
	 */
	private void clickItem(int index) {
		mCurrentAdjustKey = mSaturationItems.get(index);
		mSaturationIndex = index;

		float[] beginValues = ((ParamVecItem) getAdjustItem(index).paramItem).getValues();
		int[] h1 = hsvToRgb(mSaturationIndex, -100);
		int[] h2 = hsvToRgb(mSaturationIndex, 100);
		if (mSaturationChangeListener != null) {
			mSaturationChangeListener.onGroupChangeBegin();
		}

		mSaturationHUEBar.reset();
		// Here the range is set before the listener is detached; the listener is still absent
		// during setValue, which is the step that matters.
		mSaturationHUEBar.setSeekLength(-100, 100, 0, 1f);
		mSaturationHUEBar.setOnSeekChangeListener(null);
		mSaturationHUEBar.setValue(beginValues[0]);
		mSaturationHUEBar.setDrawMode(SeekBar.DrawMode.SHADER);
		mSaturationHUEBar.setLineClors(new int[]{
			Color.argb(255, h1[0], h1[1], h1[2]),
			Color.argb(255, h2[0], h2[1], h2[2])
		});
		mSaturationHUEBar.setOnSeekChangeListener(mHueChangeListener);
		mSaturationHUETextView.setText(String.valueOf(Math.round(beginValues[0])));

		mSaturationSATBar.reset();
		mSaturationSATBar.setSeekLength(-100, 100, 0, 1f);
		mSaturationSATBar.setOnSeekChangeListener(null);
		mSaturationSATBar.setValue(beginValues[1]);
		mSaturationSATBar.setDrawMode(SeekBar.DrawMode.SHADER);

		setSatBarLineColor(mSaturationIndex, beginValues[0]);
		mSaturationSATBar.setOnSeekChangeListener(mSatChangeListener);
		mSaturationSATTextView.setText(String.valueOf(Math.round(beginValues[1])));

		mSaturationLightBar.reset();
		mSaturationLightBar.setSeekLength(-100, 100, 0, 1f);
		mSaturationLightBar.setOnSeekChangeListener(null);
		mSaturationLightBar.setDrawMode(SeekBar.DrawMode.BITMAP);
		mSaturationLightBar.setValue(beginValues[2]);
		mSaturationLightBar.setOnSeekChangeListener(mLightChangeListener);
		mSaturationLightTextView.setText(String.valueOf(Math.round(beginValues[2])));

		onSaturationValuesChanged(index);

		if (mSaturationChangeListener != null) {
			mSaturationChangeListener.onGroupChangeEnd();
		}
	}

	/**
	 * Highlights the item at index, unhighlights the rest and scrolls the row to it.
	 */
	private void selectedItem(int index) {
		for (Map.Entry<String, UiData> entry : mUiDatas.entrySet()) {
			UiData uiData = entry.getValue();
			if (uiData.index == index) {
				uiData.rectView.onSelected();
			} else {
				uiData.rectView.onUnSelected();
			}
		}
		mSaturationMenuView.scrollPosition(index, 0);
	}

	/**
	 * Uses the sliders' current values, not the model, to decide whether the item at index shows
	 * its changed marker; the marker is set only when its state differs.
	 */
	private void onSaturationValuesChanged(int index) {
		FrameItemRectView rectView = (FrameItemRectView) mSaturationMenuView.getChildView(index);

		if (mSaturationHUEBar.getValue() == 0 && mSaturationSATBar.getValue() == 0 && mSaturationLightBar.getValue() == 0) {
			if (rectView.isIsChanged()) {
				rectView.setOnChanged(false);
			}
		} else {
			if (!rectView.isIsChanged()) {
				rectView.setOnChanged(true);
			}
		}
	}

	/**
	 * Reads the model and sets or clears the marker to match it.
	 */
	private void onSaturationValuesChanged(String key) {
		UiData uiData = mUiDatas.get(key);
		float[] values = ((ParamVecItem) getAdjustItem(uiData.adjustItemKey).paramItem).getValues();
		if(!(values[0] == 0 && values[1] == 0 && values[2] == 0)){
			if(uiData.rectView.isIsChanged() == false){
				uiData.rectView.setOnChanged(true);
			}
		} else if (uiData.rectView.isIsChanged()) {
			uiData.rectView.setOnChanged(false);
		}
	}

	/**
	 * Returns the position of the item the sliders currently show.
	 */
	public int getSaturationSeleted() {
		return mSaturationIndex;
	}

	public void setPresenter(BeautyModelFacade facade){
		mPresenter = facade;
	}

	/**
	 * Called with a key whose paramKey must be in mUiDatas; selects that item, reloads its sliders
	 * and refreshes the reset check.
	 */
	@Override
	public void onItemChanged(AdjustItemKey key, float value,float unValue) {
		int index = mUiDatas.get(key.paramKey).index;
		clickItem(index);
		selectedItem(index);
		changeControl(isStaturationValuesChanged());
	}

	/**
	 * Full saturation and full value, so the result is the pure colour of the hue.
	 */
	private int[] hsvToRgb(int iHueAngle){
		return hsvToRgb(iHueAngle, 1, 1);
	}

	/**
	 * Standard HSV to RGB: the hue is split into six 60-degree sectors, i is the sector and f the
	 * position inside it, and p, q, t are the falling and rising channels. For 30 degrees with s
	 * and v of 1, h is 0.5, i is 0, f is 0.5, t is 0.5 and p is 0, giving r 1, g 0.5, b 0, which
	 * rounds to 255, 128, 0. Sector 5, and any larger i, takes the default branch.
	 */
	private int[] hsvToRgb(int     iHueAngle,      // 色相(0～359)
						  float    s,             // 彩度(0～1)
						  float    v){            // 明度(0～1)
		float r = v;
		float g, b;
		// With no saturation every channel equals v, so the result is a grey, or white when v is
		// 1.
		if(s == 0) {
			g=v;
			b=v;
		}else{
			float h = (float) (iHueAngle/60.0);
			int i = (int)h;
			float f = h - i;
			float p = v * ( 1 - s );
			float q = v * ( 1 - s * f );
			float t = v * ( 1 - s * ( 1 - f ) );
			switch(i){
				case 0: g = t;b = p;break;
				case 1: r = q;g = v;b = p;break;
				case 2: r = p;g = v;b = t;break;
				case 3: r = p;g = q;b = v;break;
				case 4: r = t;g = p;b = v;break;
				default: g = p;b = q;break;
			}
			GLogger.d("KAI", " iHueAngle="+iHueAngle + " h="+h + " i="+i +" f="+f +" p="+p +" q="+q +" t="+t+" r="+r+" g="+g+" b="+b);
		}

		int[] rgb = new int[3];
		// Each channel is clamped to 0 to 1 before scaling to 0 to 255.
		rgb[0] = Math.round(clamp(r, 0, 1) * 255);
		rgb[1] = Math.round(clamp(g, 0, 1) * 255);
		rgb[2] = Math.round(clamp(b, 0, 1) * 255);
		return rgb;
	}

	private float clamp(float value, float low, float high) {
		return value < low ? low : (value > high ? high : value);
	}

	/**
	 * Maps slider values -100 to 100 onto 0 to 1: -100 gives 0, 0 gives 0.5, 100 gives 1.
	 */
	private float getRadio(float value){
		return (value + 100) / 200;
	}


	/**
	 * Interpolates a hue in degrees inside the range of item index by value from 0 to 1; an index
	 * outside 0 to 7 leaves both bounds 0 and always yields 0. For YELLOW with 0.5 the hue is 50.
	 */
	private int getHug(int index, float value){
		int minMax = 0;
		int maxMin = 0;
		switch (index) {
			case 0:
				minMax = EditColor.RED.mMax;
				maxMin = EditColor.RED.mMin;
				break;
			case 1:
				minMax = EditColor.ORANGE.mMax;
				maxMin = EditColor.ORANGE.mMin;
				break;
			case 2:
				minMax = EditColor.YELLOW.mMax;
				maxMin = EditColor.YELLOW.mMin;
				break;
			case 3:
				minMax = EditColor.GREEN.mMax;
				maxMin = EditColor.GREEN.mMin;
				break;
			case 4:
				minMax = EditColor.CYAN.mMax;
				maxMin = EditColor.CYAN.mMin;
				break;
			case 5:
				minMax = EditColor.BLUE.mMax;
				maxMin = EditColor.BLUE.mMin;
				break;
			case 6:
				minMax = EditColor.PURPLE.mMax;
				maxMin = EditColor.PURPLE.mMin;
				break;
			case 7:
				minMax = EditColor.MAGENTA.mMax;
				maxMin = EditColor.MAGENTA.mMin;
				break;
		}
		// hue ranges that wrap past 360 degrees
		minMax = minMax < maxMin ? minMax + 360 : minMax;
		// For RED, max 30 becomes 390, so value 0.5 gives 60 * 0.5 + 330 = 360, which the modulo
		// turns into 0; value 1 gives 390, which becomes 30.
		return Math.round((minMax - maxMin) * value + maxMin) % 360;
	}

	/**
	 * Colour of the hue that slider value maps to for item index, at full saturation and value.
	 */
	private int[] hsvToRgb(int index, float value) {
		return hsvToRgb(getHug(index, getRadio(value)));
	}

	private AdjustItem getAdjustItem(AdjustItemKey key) {
		return mPresenter.getAdjustItemData(key);
	}

	/**
	 * Looks up the item by position through mSaturationItems, so it needs setColorSaturationValues
	 * to have loaded that list.
	 */
	private AdjustItem getAdjustItem(int index) {
		return mPresenter.getAdjustItemData(mSaturationItems.get(index));
	}

	@Override
	public int getTitle() {
		return mTitle;
	}

	public void setTitle(int title) {
		mTitle = title;
	}

	public void setmOnEffectAdjustListener(OnEffectAdjustListener listener) {
		mOnEffectAdjustListener = listener;
	}

	public void setOnResetCheckListener(BeautyController.OnResetCheckListener listener){
		mOnChangeControlListener = listener;
	}

	// private method
	private void changeControl(boolean hasValues){
		if(mOnChangeControlListener != null){
			mOnChangeControlListener.onResetCheck(hasValues);
		}
	}

	/**
	 * True as soon as any item has a nonzero hue, saturation or lightness; only the first three
	 * slots are checked.
	 */
	private boolean isStaturationValuesChanged(){
		for(AdjustItemKey key : mSaturationItems){
			float[] values = ((ParamVecItem)getAdjustItem(key).paramItem).getValues();
			if(values[0] != 0 || values[1] != 0 || values[2] != 0){
				return true;
			}
		}
		return false;
	}

	/**
	 * Resets only the current item, and only when a seek listener is set and at least one of its
	 * values is nonzero; it adds no undo entry, so callers that want one record it first.
	 */
	public void resetSaturation(){
		if (mSaturationChangeListener == null) {
			return;
		}
		AdjustItemKey adjustItemKey = mSaturationItems.get(mSaturationIndex);
		float[] values = ((ParamVecItem) getAdjustItem(adjustItemKey).paramItem).getValues();

		for(int i=0; i<values.length; i++){
			if(values[i] != 0){
				// reset values
				mSaturationChangeListener.onGroupChangeBegin();

				// A zero is sent for every slot of the value array, not only the nonzero ones, as
				// one batch.
				for(int j=0; j<values.length; j++){
					mSaturationChangeListener.onSeekStopped(adjustItemKey, j, 0, 1f);
				}

				mSaturationChangeListener.onGroupChangeEnd();

				//reset view
				mSaturationHUEBar.setDefaultValue(0);
				mSaturationHUETextView.setText(String.valueOf(0));

				mSaturationSATBar.setDefaultValue(0);
				mSaturationSATTextView.setText(String.valueOf(0));
				setSatBarLineColor(mSaturationIndex, 0);

				mSaturationLightBar.setDefaultValue(0);
				mSaturationLightTextView.setText(String.valueOf(0));

				FrameItemRectView rectView = (FrameItemRectView) mSaturationMenuView.getChildView(mSaturationIndex);
				rectView.setOnChanged(false);
				return;
			}
		}
	}

	/**
	 * Returns false and does nothing when no item has any nonzero value; otherwise zeroes every
	 * item as one undo step, clears all markers and returns true. Needs the undo manager and the
	 * seek listener set.
	 */
	public boolean resetAllSaturation(){
		if(!isStaturationValuesChanged()){
			return false;
		}
		// The reset step is built before the zeros are sent, because getResetOperation only takes
		// items that still have nonzero values.
		mUndoMgr.addUndoable(null, getResetOperation());
		mOnEffectAdjustListener.onUndoStatusChanged();
		mSaturationChangeListener.onGroupChangeBegin();

		for(AdjustItemKey key : mSaturationItems){
			float[] values = ((ParamVecItem) getAdjustItem(key).paramItem).getValues();

			for(int i=0; i<values.length; i++){
				mSaturationChangeListener.onSeekStopped(key, i, 0, 1f);
			}
		}

		mSaturationChangeListener.onGroupChangeEnd();
		mSaturationHUEBar.setDefaultValue(0);
		mSaturationHUETextView.setText(String.valueOf(0));

		mSaturationSATBar.setDefaultValue(0);
		mSaturationSATTextView.setText(String.valueOf(0));
		setSatBarLineColor(mSaturationIndex, 0);

		mSaturationLightBar.setDefaultValue(0);
		mSaturationLightTextView.setText(String.valueOf(0));

		int childCount = mSaturationMenuView.getChildViewCount();
		for(int i=0; i<childCount; i++){
			FrameItemRectView rectView = (FrameItemRectView) mSaturationMenuView.getChildView(i);
			rectView.setOnChanged(false);
		}

		if(mOnChangeControlListener != null){
			mOnChangeControlListener.onResetCheck(false);
		}

		changeControl(false);
		return true;
	}

	/**
	 * Builds one multi-item undo step holding, for each item with any nonzero value, its current
	 * parameters as the old side and an all-zero array of the same length as the new side.
	 */
	private UndoOperation getResetOperation(){
		MultipleAdjustOperation<EditColorSaturationMenuView> operation = new MultipleAdjustOperation<EditColorSaturationMenuView>(mUndoOwner, mOnEffectAdjustListener, 2);
		for(AdjustItemKey key : mSaturationItems){
			float[] values = ((ParamVecItem) getAdjustItem(key).paramItem).getValues();
			boolean add = false;
			for(float value : values){
				if(value != 0){
					add = true;
					break;
				}
			}
			if(add){
				ParamVecItem value = (ParamVecItem) mPresenter.getAdjustItemData(key).paramItem;
				MultipleAdjustOperation.ParamItemData data = new MultipleAdjustOperation.ParamItemData(key, value, value);
				ParamVecItem paramItem = ((ParamVecItem) data.getNewParamItem());
				float paramValues[] = new float[paramItem.getValues().length];
				paramItem.setValues(paramValues);
				operation.addParamItemData(data);
			}
		}
		operation.setMultipleListener(this);
		return operation;

	}

	/**
	 * False until setUndoManager has run; otherwise counts the manager's undo steps.
	 */
	@Override
	public boolean canUndo() {
		if(mUndoMgr == null) return false;
		return mUndoMgr.countUndos(null) > 0;
	}

	@Override
	public boolean canRedo() {
		if(mUndoMgr == null) return false;
		return mUndoMgr.countRedos(null) > 0;
	}

	/**
	 * Undoes or redoes one step at a time, and only when one is available.
	 */
	@Override
	public void undo() {
		if(canUndo()) mUndoMgr.undo(null, 1);
	}

	@Override
	public void redo() {
		if(canRedo()) mUndoMgr.redo(null, 1);
	}

	/**
	 * After a multi-item undo or redo, reloads the current item's sliders, refreshes the reset
	 * check and re-reads the model to set each affected item's marker.
	 */
	@Override
	public void onMultipleItemChanged(List<MultipleAdjustOperation.Data> data) {
		clickItem(mSaturationIndex);
		changeControl(isStaturationValuesChanged());
		for (MultipleAdjustOperation.Data d : data) {
			onSaturationValuesChanged(d.adjustItem.paramKey);
		}
	}
}// class
