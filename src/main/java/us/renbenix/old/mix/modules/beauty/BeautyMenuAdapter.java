/*
 * Builds the horizontal row of photo edit tools (crop, filter, adjust, curve, colour, blur and so
 * on) and tracks which row is selected and which tools currently hold a non-default edit. Item
 * order comes from a saved preference string, and the HSL tools are dropped when the facade
 * reports no HSL support. Each tool's "changed" flag lives in mIsChangeMap and shows as a small
 * line under its icon. The flags are recomputed from the presenter in checkChangeAdjustItem, or
 * flipped one at a time through notifyItemChangeLine. Single and double taps from
 * DoubleClickLayout become select or reset calls on the listener. setRecycleView,
 * setLinearLayoutManager and setPresenter must be called before taps, selection or flag checks,
 * because those paths use the fields without null checks.
 */
package us.renbenix.old.mix.modules.beauty;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.renbenix.edit.sdk.utils.MixGrowingIoHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import us.renbenix.old.mix.effects.model.entity.Effect;
import us.renbenix.old.mix.effects.model.entity.param.ParamCurveItem;
import us.renbenix.old.mix.effects.model.entity.param.ParamFloatItem;
import us.renbenix.old.mix.effects.model.entity.param.ParamVecItem;
import us.renbenix.old.mix.modules.beauty.presenter.AdjustHelper;
import us.renbenix.old.mix.modules.beauty.presenter.AdjustItemKey;
import us.renbenix.old.mix.modules.beauty.presenter.BeautyModelFacade;
import us.renbenix.old.mix.modules.beauty.presenter.CompositeEffectViewController;
import us.renbenix.old.mix.modules.beauty.view.DoubleClickLayout;
import us.renbenix.old.mix.renderer.model.MakePhotoModel;
import us.renbenix.old.mix.toolkit.utils.SharedPreferencesUtils;
import us.renbenix.pat360.obverio.mix.R;

public class BeautyMenuAdapter extends RecyclerView.Adapter<BeautyMenuAdapter.BeautyMenuHolder>
        implements DoubleClickLayout.OnDoubleClickListener {

	/**
	 * Item ids, not positions: the order shown comes from initData and the saved order, so ids
	 * also serve as keys in mIsChangeMap and as the values passed to the listener.
	 */
	public static final int BEAUTY_MENU_INDEX_ADJUST = 3;
	public static final int BEAUTY_MENU_INDEX_CROP = 0;
	public static final int BEAUTY_MENU_INDEX_CURVE = 4;
	public static final int BEAUTY_MENU_INDEX_FILTER = 1;
	public static final int BEAUTY_MENU_INDEX_HUE = 7;
	public static final int BEAUTY_MENU_INDEX_BALANCE = 6;
	public static final int BEAUTY_MENU_INDEX_SPLIT = 5;
	public static final int BEAUTY_MENU_INDEX_TEXTURE = 8;
	public static final int BEAUTY_MENU_INDEX_BLUR = 9;
	public static final int BEAUTY_MENU_INDEX_EFFECT = 10;
	/**
	 * Number of items that fit across the screen; the half item left showing at the edge hints
	 * that the row scrolls. At 1080 px wide each item is round(1080 / 4.5) = 240 px.
	 */
	static final float SCREEN_SEC_COUNT = 4.5f;
	private Context mContext;
	private ArrayList<BeautyMenuAdapterBean> mData = new ArrayList<BeautyMenuAdapterBean>();
	private BeautyMenuAdapterBean mSelectedBean;
	private OnItemClickListener mOnItemClickListener;
	private LinearLayoutManager mLinearLayoutManager;
	private RecyclerView mRecyclerView;
	/**
	 * Holds a key only for tools that exist on this menu, so a null lookup means "not on the
	 * menu", and several methods use that as a guard. A true value shows the change line under
	 * that item.
	 */
	private HashMap<Integer, Boolean> mIsChangeMap = new HashMap<Integer, Boolean>();
	private BeautyModelFacade mPresenter;
	private CompositeEffectViewController mCompositeEffectViewController;
	private int mViewSecWidth;

	/**
	 * With forTiltShift false, crop and filter go in front of the ordered list, crop first,
	 * because each is inserted at index 0 after filter. In tilt-shift mode neither has a key in
	 * mIsChangeMap, which turns off the filter branches further down.
	 */
	public BeautyMenuAdapter(Context ctx, boolean forTiltShift) {
		this.mContext = ctx;
		initData();

		if(!forTiltShift) {
			mData.add(0, new BeautyMenuAdapterBean(BEAUTY_MENU_INDEX_FILTER, R.drawable.edit_xiaoguo, R.string.edit_filter_title));
			mIsChangeMap.put(BEAUTY_MENU_INDEX_FILTER, false);

			mData.add(0, new BeautyMenuAdapterBean(BEAUTY_MENU_INDEX_CROP, R.drawable.edit_crop, R.string.composite_sdk_effect_photo_crop));
			mIsChangeMap.put(BEAUTY_MENU_INDEX_CROP, false);
		}
	}

	private void initData() {
		//计算每个item的宽度
		mViewSecWidth = Math.round(mContext.getResources().getDisplayMetrics().widthPixels / SCREEN_SEC_COUNT);
		// Lookup from id to bean so a saved order can rebuild mData from the same bean objects;
		// crop and filter are not in it, so a saved order can never place them.
		HashMap<Integer, BeautyMenuAdapterBean> allMenuMap = new HashMap<Integer, BeautyMenuAdapterBean>();
		// TODO 添加Item的地方
		BeautyMenuAdapterBean tempBean;
		// 调整
		tempBean = new BeautyMenuAdapterBean(BEAUTY_MENU_INDEX_ADJUST, R.drawable.edit_tiaozheng, R.string.edit_adjustment_title);
		mData.add(tempBean);
		allMenuMap.put(BEAUTY_MENU_INDEX_ADJUST, tempBean);
		mIsChangeMap.put(BEAUTY_MENU_INDEX_ADJUST, false);

		// 曲线
		tempBean = new BeautyMenuAdapterBean(BEAUTY_MENU_INDEX_CURVE, R.drawable.edit_curve, R.string.composite_sdk_advance_base_param_curve);
		mData.add(tempBean);
		allMenuMap.put(BEAUTY_MENU_INDEX_CURVE, tempBean);
		mIsChangeMap.put(BEAUTY_MENU_INDEX_CURVE, false);

		// 饱和度
		tempBean = new BeautyMenuAdapterBean(BEAUTY_MENU_INDEX_HUE, R.drawable.edit_color_saturation,
		                                     R.string.edit_saturation);
		mData.add(tempBean);
		allMenuMap.put(BEAUTY_MENU_INDEX_HUE, tempBean);
		mIsChangeMap.put(BEAUTY_MENU_INDEX_HUE, false);

		// 色彩平衡
		tempBean = new BeautyMenuAdapterBean(BEAUTY_MENU_INDEX_BALANCE, R.drawable.edit_color_balance,
		                                     R.string.edit_color_balance_title);
		mData.add(tempBean);
		allMenuMap.put(BEAUTY_MENU_INDEX_BALANCE, tempBean);
		mIsChangeMap.put(BEAUTY_MENU_INDEX_BALANCE, false);

		// 分离色调
		tempBean = new BeautyMenuAdapterBean(BEAUTY_MENU_INDEX_SPLIT, R.drawable.edit_split_tone,
		                                     R.string.edit_split_tone_title);
		mData.add(tempBean);
		allMenuMap.put(BEAUTY_MENU_INDEX_SPLIT, tempBean);
		mIsChangeMap.put(BEAUTY_MENU_INDEX_SPLIT, false);

		//特效
		tempBean = new BeautyMenuAdapterBean(BEAUTY_MENU_INDEX_EFFECT, R.drawable.edit_effect,
		                                     R.string.edit_effect_title);
		mData.add(tempBean);
		allMenuMap.put(BEAUTY_MENU_INDEX_EFFECT, tempBean);
		mIsChangeMap.put(BEAUTY_MENU_INDEX_EFFECT, false);

		//材质
		tempBean = new BeautyMenuAdapterBean(BEAUTY_MENU_INDEX_TEXTURE, R.drawable.edit_wenli, R.string.edit_texture_title);
		mData.add(tempBean);
		allMenuMap.put(BEAUTY_MENU_INDEX_TEXTURE, tempBean);
		mIsChangeMap.put(BEAUTY_MENU_INDEX_TEXTURE, false);

		// 模糊
		tempBean = new BeautyMenuAdapterBean(BEAUTY_MENU_INDEX_BLUR, R.drawable.edit_blur,
		                                     R.string.edit_tilt_blur_title);
		mData.add(tempBean);
		allMenuMap.put(BEAUTY_MENU_INDEX_BLUR, tempBean);
		mIsChangeMap.put(BEAUTY_MENU_INDEX_BLUR, false);
		// The saved order is colon-separated ids, e.g. "4:3:9" gives curve, adjust, blur. Empty
		// pieces are skipped, unknown ids are dropped, a non-numeric piece makes parseInt throw,
		// and tools missing from the string leave the list but keep their flag.
		String order = SharedPreferencesUtils.getEditOrder(mContext);
		if (!TextUtils.isEmpty(order)) {
			mData.clear();
			String[] strings = order.split(":");
			for (String str : strings) {
				if (!TextUtils.isEmpty(str)) {
					int index = Integer.parseInt(str);
					if (allMenuMap.get(index) != null) {
						mData.add(allMenuMap.get(index));
					}
				}
			}
		}
		// 不支持HSL时移除饱和度和色彩平衡
		if (!BeautyModelFacade.isHSLSupport(mContext)) {
			// List.remove is a no-op when the bean is absent, for example when the saved order
			// already left it out; the flag keys go too, so later code treats these tools as
			// absent.
			mData.remove(allMenuMap.get(BEAUTY_MENU_INDEX_HUE));
			mIsChangeMap.remove(BEAUTY_MENU_INDEX_HUE);

			mData.remove(allMenuMap.get(BEAUTY_MENU_INDEX_BALANCE));
			mIsChangeMap.remove(BEAUTY_MENU_INDEX_BALANCE);
		}
	}

	@Override
	public BeautyMenuHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Inflated without a parent, so the root usually has no layout params, and the else branch
		// gives it the fixed item width and the full row height.
		DoubleClickLayout root = (DoubleClickLayout) View.inflate(mContext, R.layout.edit_menu_new_icon_frame, null);
		ViewGroup.LayoutParams params = root.getLayoutParams();
		if (params != null) {
			params.width = mViewSecWidth;
		} else {
			params = new ViewGroup.LayoutParams(mViewSecWidth,
			                                                    ViewGroup.LayoutParams.MATCH_PARENT);
		}
		root.setLayoutParams(params);
		root.setOnDoubleClickListener(this);
		return new BeautyMenuHolder(root);
	}

	@Override
	public void onBindViewHolder(BeautyMenuHolder holder, int position) {
		BeautyMenuAdapterBean bean = mData.get(position);
		// The bean is stored as the tag so the click handlers, which only receive the view, can
		// tell which tool was tapped.
		holder.itemView.setTag(bean);
		holder.textView.setText(bean.textId);
		holder.imageView.setImageResource(bean.srcId);

		// The bean does not override equals, so this is an identity check against the one bean
		// stored by setItemSelected.
		if (bean.equals(mSelectedBean)) {
			holder.imageView.setSelected(true);
			holder.textView.setSelected(true);
		} else {
			holder.imageView.setSelected(false);
			holder.textView.setSelected(false);
		}

		// A tool with no flag key counts as unchanged.
		Boolean isChange = mIsChangeMap.get(bean.id);
		if (isChange != null && isChange) {
			holder.changeLine.setVisibility(View.VISIBLE);
			VdsAgent.onSetViewVisibility(holder.changeLine, View.VISIBLE);
		} else {
			holder.changeLine.setVisibility(View.GONE);
			VdsAgent.onSetViewVisibility(holder.changeLine, View.GONE);
		}
	}

	@Override
	public int getItemCount() {
		return mData.size();
	}

	@Override
	public void onSingleClick(View v) {
		// Taps are ignored while the RecyclerView is animating, e.g. during a notifyItemChanged
		// redraw, so a tap cannot land on a view that is being rebound.
		RecyclerView.ItemAnimator itemAnimator = mRecyclerView.getItemAnimator();
		if (itemAnimator != null && itemAnimator.isRunning()) {
			return;
		}

		if (mOnItemClickListener != null) {
			// The listener is told first, then the analytics event for that tool is sent; with no
			// listener set, neither happens.
			BeautyMenuAdapterBean beautyMenuAdapterBean = (BeautyMenuAdapterBean) v.getTag();
			mOnItemClickListener.onItemClick(beautyMenuAdapterBean.id);

			switch (beautyMenuAdapterBean.id) {
				case BEAUTY_MENU_INDEX_ADJUST:
					MixGrowingIoHelper.trackMixAdjustButton();
					break;
				case BEAUTY_MENU_INDEX_CROP:
					MixGrowingIoHelper.trackMixCropButton();
					break;
				case BEAUTY_MENU_INDEX_CURVE:
					MixGrowingIoHelper.trackMixCurveButton();
					break;
				case BEAUTY_MENU_INDEX_FILTER:
					MixGrowingIoHelper.trackMixFilterButton();
					break;
				case BEAUTY_MENU_INDEX_HUE:
					MixGrowingIoHelper.trackMixHueSaturabilityButton();
					break;
				case BEAUTY_MENU_INDEX_BALANCE:
					MixGrowingIoHelper.trackMixColorBalanceButton();
					break;
				case BEAUTY_MENU_INDEX_SPLIT:
					MixGrowingIoHelper.trackMixSplitToningButton();
					break;
				case BEAUTY_MENU_INDEX_TEXTURE:
					MixGrowingIoHelper.trackMixTextureButton();
					break;
				case BEAUTY_MENU_INDEX_BLUR:
					MixGrowingIoHelper.trackMixBlurButton();
					break;
				case BEAUTY_MENU_INDEX_EFFECT:
					MixGrowingIoHelper.trackMixFxButton();
					break;
			}
		}
	}

	@Override
	public void onDoubleClick(View v) {
		RecyclerView.ItemAnimator itemAnimator = mRecyclerView.getItemAnimator();
		if (itemAnimator != null && itemAnimator.isRunning()) {
			return;
		}

		if (mOnItemClickListener != null) {
			BeautyMenuAdapterBean beautyMenuAdapterBean = (BeautyMenuAdapterBean) v.getTag();
			// Double-tapping the filter always resets it. For other tools a double tap resets only
			// when the change line is on, and otherwise behaves like a single tap.
			if (beautyMenuAdapterBean.id == BEAUTY_MENU_INDEX_FILTER) {
				mOnItemClickListener.onReset(beautyMenuAdapterBean.id);
				return;
			}

			Boolean isChange = mIsChangeMap.get(beautyMenuAdapterBean.id);
			if (isChange != null && isChange) {
				mOnItemClickListener.onReset(beautyMenuAdapterBean.id);
			} else {
				mOnItemClickListener.onItemClick(beautyMenuAdapterBean.id);
			}
		}
	}

	/**
	 * Returns the live list, not a copy, so callers that change it must notify the adapter
	 * themselves.
	 */
	ArrayList<BeautyMenuAdapterBean> getData() {
		return mData;
	}

	/**
	 * 选中对应子项
	 *
	 * @param id BeautyMenuAdapter中的finalint
	 */
	public void setItemSelected(int id) {
		// One pass finds the old selection's position (beforeId) and the new one (selectId). The
		// old selected bean is skipped, so asking for the id that is already selected clears the
		// selection and redraws only that row.
		int count = mData.size();
		BeautyMenuAdapterBean tempAdapterBean = null;
		int beforeId = -1;
		int selectId = -1;
		for (int i = 0; i < count; i++) {
			if (mData.get(i).equals(mSelectedBean)) {
				beforeId = i;
				continue;
			}

			if (mData.get(i).id == id) {
				tempAdapterBean = mData.get(i);
				selectId = i;
			}
		}

		mSelectedBean = tempAdapterBean;
		if (beforeId != -1) {
			notifyItemChanged(beforeId);
		}
		if (selectId != -1) {
			notifyItemChanged(selectId);
			View child = mLinearLayoutManager.findViewByPosition(selectId);
			if (child != null) {
				// Keeps the chosen item clear of the edges. With a 1080 px row and 240 px items,
				// an item whose left edge is at 900 has 180 < 480 px to its right and is moved to
				// offset 1080 - 480 = 600. One at left 100 sits under one item width and is moved
				// to offset 240.
				int left = mLinearLayoutManager.getDecoratedLeft(child);
				// 最后一个长度大于一个item长度的时候显示原样
				if ((mRecyclerView.getWidth() - left) < 2 * mViewSecWidth) {
					mLinearLayoutManager.scrollToPositionWithOffset(selectId, mRecyclerView.getWidth() - 2 * mViewSecWidth);
				} else {
					if (left < mViewSecWidth) {
						mLinearLayoutManager.scrollToPositionWithOffset(selectId, mViewSecWidth);
					}
				}
			} else {
				// The item is off screen, so there is no edge to measure; it is brought in one
				// item width from the start.
				mLinearLayoutManager.scrollToPositionWithOffset(selectId, mViewSecWidth);
			}
		}
	}

	/**
	 * 取消选择
	 *
	 * @param id 选中项的Id
	 */
	public void setItemUnSelected(int id) {
		int count = mData.size();
		for (int i = 0; i < count; i++) {
			// Clears the selection at the first row that is either the selected bean or has the
			// given id, and redraws only that row.
			if ((mSelectedBean != null && mData.get(i).equals(mSelectedBean)) || mData.get(i).id == id) {
				mSelectedBean = null;
				notifyItemChanged(i);
				break;
			}
		}
	}

	public void setOnItemClick(OnItemClickListener OnItemClickListener) {
		this.mOnItemClickListener = OnItemClickListener;
	}

	public void setLinearLayoutManager(LinearLayoutManager linearLayoutManager) {
		this.mLinearLayoutManager = linearLayoutManager;
	}

	public void setRecycleView(RecyclerView recyclerView) {
		this.mRecyclerView = recyclerView;
	}

	RecyclerView getRecyclerView() {
		return mRecyclerView;
	}

	public void setPresenter(BeautyModelFacade beautyPresenterFacade) {
		this.mPresenter = beautyPresenterFacade;
	}

	/**
	 * Linear search by id; returns null for tools not on the menu, such as the HSL tools after
	 * they are removed.
	 */
	public BeautyMenuAdapterBean getItem(int id) {
		for (BeautyMenuAdapterBean bean : mData) {
			if (bean.id == id) {
				return bean;
			}
		}
		return null;
	}

	public void setEffectViewController(CompositeEffectViewController mCompositeEffectViewController) {
		this.mCompositeEffectViewController = mCompositeEffectViewController;
	}

	/**
	 * Recomputes every flag from the presenter's current values and then redraws the whole list.
	 * HSL flags are refreshed only while their keys exist, and the filter flag only when its key
	 * exists and a view controller is set.
	 */
	public void checkChangeAdjustItem() {
		if(mCompositeEffectViewController != null) {
			if (mIsChangeMap.get(BEAUTY_MENU_INDEX_FILTER) != null)
				mIsChangeMap.put(BEAUTY_MENU_INDEX_FILTER, mCompositeEffectViewController.hasSelectedEffect());
		}

		// 调整
		mIsChangeMap.put(BEAUTY_MENU_INDEX_ADJUST, false);
		List<AdjustItemKey> adjustItemKeyList = AdjustHelper.getAdjustData();
		for (AdjustItemKey adjustItemKey : adjustItemKeyList) {
			// Each adjust key is assumed to hold a float item; any value that differs from its
			// default, compared exactly, marks the adjust tool as changed.
			ParamFloatItem paramFloatItem = (ParamFloatItem) mPresenter.getAdjustItemData(adjustItemKey).paramItem;
			if (paramFloatItem.value != paramFloatItem.defaultValue) {
				mIsChangeMap.put(BEAUTY_MENU_INDEX_ADJUST, true);
				break;
			}
		}

		// 曲线
		mIsChangeMap.put(BEAUTY_MENU_INDEX_CURVE, false);
		// The curve counts as changed only when its value string differs from both literal curve
		// strings below and from its own default.
		AdjustItemKey colorCurveAdjustItemKeyitem = AdjustHelper.getColorCurve();
		ParamCurveItem colorCurveParamItem = (ParamCurveItem) mPresenter.getAdjustItemData(colorCurveAdjustItemKeyitem).paramItem;
		// 判断是否更改
		if (!"<R>0=0</R><G>0=0</G><B>0=0</B><A>0=0</A>".equals(colorCurveParamItem.value) &&
			!"<R>0=0,255=255</R><G>0=0,255=255</G><B>0=0,255=255</B><A>0=0,255=255</A>".equals(colorCurveParamItem.value) &&
			!colorCurveParamItem.defaultValue.equals(colorCurveParamItem.value)) {
			mIsChangeMap.put(BEAUTY_MENU_INDEX_CURVE, true);
		}

		// 分离色调
		mIsChangeMap.put(BEAUTY_MENU_INDEX_SPLIT, false);
		AdjustItemKey[] splitToneAdjustItemKeyList = AdjustHelper.getSplitToneAdjustItemKeyList();
		for (AdjustItemKey splitToneAdjustItemKey : splitToneAdjustItemKeyList) {
			ParamFloatItem paramFloatItem = (ParamFloatItem) mPresenter.getAdjustItemData(splitToneAdjustItemKey).paramItem;
			if (paramFloatItem.value != paramFloatItem.defaultValue) {
				mIsChangeMap.put(BEAUTY_MENU_INDEX_SPLIT, true);
				break;
			}
		}

		// 颜色平衡
		if(mIsChangeMap.get(BEAUTY_MENU_INDEX_BALANCE) != null) {
			mIsChangeMap.put(BEAUTY_MENU_INDEX_BALANCE, false);
			List<AdjustItemKey> colorBalance = AdjustHelper.getColorBalance();
			for (AdjustItemKey key : colorBalance) {
				float[] values = ((ParamVecItem) mPresenter.getAdjustItemData(key).paramItem).getValues();
				// The loop stops one short of the end, so the last component of each colour
				// balance vector is never checked. Any other non-zero component sets the flag; the
				// break leaves only the inner loop, and later keys can only set the flag again.
				for (int i = 0, valuesLength = values.length - 1; i < valuesLength; i++) {
					float value = values[i];
					if (value != 0) { // 与默认值比较
						mIsChangeMap.put(BEAUTY_MENU_INDEX_BALANCE, true);
						break;
					}
				}
			}
		}

		// 颜色饱和度
		if(mIsChangeMap.get(BEAUTY_MENU_INDEX_HUE) != null) {
			mIsChangeMap.put(BEAUTY_MENU_INDEX_HUE, false);
			List<AdjustItemKey> colorSaturation = AdjustHelper.getColorSaturation();
			for (AdjustItemKey key : colorSaturation) {
				ParamVecItem paramVecItem = (ParamVecItem) mPresenter.getAdjustItemData(key).paramItem;
				float[] values = paramVecItem.getValues();
				// Every component of each saturation vector is compared with zero, which stands in
				// for the default here.
				for (float value : values) {
					if (value != 0) { // 与默认值比较
						mIsChangeMap.put(BEAUTY_MENU_INDEX_HUE, true);
						break;
					}
				}
			}
		}

		//模糊
		if (mPresenter.getCurrentTiltShiftEffect() == null) {
			mIsChangeMap.put(BEAUTY_MENU_INDEX_BLUR, false);
		} else {
			mIsChangeMap.put(BEAUTY_MENU_INDEX_BLUR, true);
		}

		//材质
		Effect lightEffect = mPresenter.getCurrentEffect(Effect.Type.Lighting);
		// Texture counts as changed when a Lighting effect is applied. The effect tool below
		// counts only a Filter-type effect with empty productInfo.
		mIsChangeMap.put(BEAUTY_MENU_INDEX_TEXTURE, lightEffect != null);
		//特效
		Effect selectedEffect = mPresenter.getCurrentEffect(Effect.Type.Filter);
		mIsChangeMap.put(BEAUTY_MENU_INDEX_EFFECT, (selectedEffect != null && TextUtils.isEmpty(selectedEffect.productInfo)));

		notifyDataSetChanged();
	}

	/**
	 * 当某一项不为默认值的时候出现小横线 当恢复默认值时取消
	 *
	 * @param beautyItemId 子项ID
	 * @param isChange     true代表值发生了变化,
	 */
	public void notifyItemChangeLine(int beautyItemId, Boolean isChange) {
		// Updates the item's own flag first, then decides whether the filter item's line should
		// follow, since edits to other tools can affect whether the filter shows as changed.
		notifyItemChangeLineInner(beautyItemId, isChange);
		//特效比较特殊
		if (!(beautyItemId == BEAUTY_MENU_INDEX_FILTER || beautyItemId == BEAUTY_MENU_INDEX_CROP)) {
			// No filter key means the menu was built for tilt-shift, so there is no filter line to
			// manage.
			if (!mIsChangeMap.containsKey(BEAUTY_MENU_INDEX_FILTER)) {
				return;
			}
			if (isChange) {
				//添加特效线状态
				if (mCompositeEffectViewController != null && mCompositeEffectViewController.hasSelectedEffect()) {
					notifyItemChangeLineInner(BEAUTY_MENU_INDEX_FILTER, true);
				}
			} else {
				//判断该特效线是否需要移除了
				if (mIsChangeMap.get(BEAUTY_MENU_INDEX_FILTER)) {
					boolean hasSelectedEffect = false;
					for (Map.Entry<Integer, Boolean> changeItem : mIsChangeMap.entrySet()) {
						if (changeItem.getKey() == BEAUTY_MENU_INDEX_FILTER || changeItem.getKey() == BEAUTY_MENU_INDEX_CROP) {
							continue;
						}
						if (changeItem.getValue()) {
							//表示还有其他的改变
							hasSelectedEffect = true;
							break;
						}
					}
					if (!hasSelectedEffect) {
						MakePhotoModel[] infoModels = mPresenter.getEffectModelArray();
						if (infoModels != null && infoModels.length > 0
						    && (infoModels[Effect.Type.Selfie.ordinal()] != null
						        || infoModels[Effect.Type.LUT.ordinal()] != null
						        || infoModels[Effect.Type.Filter.ordinal()] != null)) {
							//表示其他类型的特效还有效果
							hasSelectedEffect = true;
						}
					}

					if (!hasSelectedEffect) {
						notifyItemChangeLineInner(BEAUTY_MENU_INDEX_FILTER, false);
					}
				}
			}
		}

	}

	/**
	 * A tool not on the menu, or a flag that already has this value, causes no redraw. Otherwise
	 * the visible item's line is toggled in place, and a rebind through notifyItemChanged is used
	 * only when the view is off screen or lacks the line.
	 */
	private void notifyItemChangeLineInner(int beautyItemId, Boolean isChange) {
		Boolean aBoolean = mIsChangeMap.get(beautyItemId);
		if (aBoolean == null || aBoolean.equals(isChange)) {
			return;
		}

		mIsChangeMap.put(beautyItemId, isChange);
		int count = mData.size();
		for (int i = 0; i < count; i++) {
			if (mData.get(i).id == beautyItemId) {
				View child = mLinearLayoutManager.findViewByPosition(i);
				if (child == null) {
					notifyItemChanged(i);
					break;
				}
				View menuChange = child.findViewById(R.id.menu_change);
				if (menuChange == null) {
					notifyItemChanged(i);
					break;
				}
				int visibility = isChange ? View.VISIBLE : View.GONE;
				menuChange.setVisibility(visibility);
				VdsAgent.onSetViewVisibility(menuChange, visibility);
				break;
			}
		}
	}

	/**
	 * onItemClick opens or selects a tool by id; onReset asks the receiver to put that tool back
	 * to its defaults.
	 */
	public interface OnItemClickListener {
		void onItemClick(int id);
		void onReset(int id);
	}

	public static class BeautyMenuAdapterBean {
		public int id;
		public int srcId;
		public int textId;

		public BeautyMenuAdapterBean(int id, int srcId, int textId) {
			this.id = id;
			this.srcId = srcId;
			this.textId = textId;
		}
	}

	class BeautyMenuHolder extends RecyclerView.ViewHolder {
		View itemView;
		public ImageView imageView;
		TextView textView;
		private View changeLine;

		BeautyMenuHolder(View itemView) {
			super(itemView);
			this.itemView = itemView;
			this.imageView = (ImageView) itemView.findViewById(R.id.menu_icon);
			this.textView = (TextView) itemView.findViewById(R.id.menu_text);
			// Same view id that notifyItemChangeLineInner looks up directly, so both paths toggle
			// the same line.
			this.changeLine = itemView.findViewById(R.id.menu_change);
		}
	}

	/**
	 * Same HSL check as in initData, for use after construction; beans that are not found stay
	 * null, remove does nothing, and the whole list is redrawn.
	 */
	public void removeColor() {
		if (!BeautyModelFacade.isHSLSupport(mContext)) {
			BeautyMenuAdapterBean colorBean = null;
			BeautyMenuAdapterBean colorBalanceBean = null;
			for (BeautyMenuAdapterBean bean : mData) {
				if (bean.id == BEAUTY_MENU_INDEX_HUE) {
					colorBean = bean;
				} else if (bean.id == BEAUTY_MENU_INDEX_BALANCE) {
					colorBalanceBean = bean;
				}
			}
			mData.remove(colorBean);
			mIsChangeMap.remove(BEAUTY_MENU_INDEX_HUE);

			mData.remove(colorBalanceBean);
			mIsChangeMap.remove(BEAUTY_MENU_INDEX_BALANCE);
			notifyDataSetChanged();
		}
	}

}
