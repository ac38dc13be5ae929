/*
 * Builds and drives the horizontal menu of photo-editing tools, one cell per
 * BeautyMenuAdapterBean, laid out so that about four and a half cells fit across the screen. The
 * constructor fixes the order of the beans, using any order saved in shared preferences, and drops
 * the colour tools where HSL is not supported. mIsChangeMap holds the "modified" marker for each
 * menu that exists and drives the marker line in each cell. checkChangeAdjustItem recomputes every
 * marker from the presenter, and notifyItemChangeLine updates one marker and keeps the filter
 * marker consistent. Clicks come back through DoubleClickLayout and are passed on to
 * OnItemClickListener, so the RecyclerView, the layout manager, the presenter and the listener
 * must be set before users interact.
 */
package us.renbenix.mix.modules.beauty;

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
import java.util.Map;

import us.renbenix.mix.effects.model.entity.Effect;
import us.renbenix.mix.effects.model.entity.param.ParamCurveItem;
import us.renbenix.mix.effects.model.entity.param.ParamFloatItem;
import us.renbenix.mix.effects.model.entity.param.ParamVecItem;
import us.renbenix.mix.modules.beauty.presenter.AdjustHelper;
import us.renbenix.mix.modules.beauty.presenter.AdjustItemKey;
import us.renbenix.mix.modules.beauty.presenter.BeautyModelFacade;
import us.renbenix.mix.modules.beauty.presenter.CompositeEffectViewController;
import us.renbenix.old.mix.modules.beauty.view.DoubleClickLayout;
import us.renbenix.mix.renderer.model.MakePhotoModel;
import us.renbenix.mix.toolkit.utils.SharedPreferencesUtils;
import us.renbenix.pat360.obverio.mix.R;

public class BeautyMenuAdapter extends RecyclerView.Adapter<BeautyMenuAdapter.BeautyMenuHolder>
        implements DoubleClickLayout.OnDoubleClickListener{

    static final int BEAUTY_MENU_INDEX_CROP = 0;                // 裁剪
    static final int BEAUTY_MENU_INDEX_FILTER = 1;              // 滤镜
    public static final int BEAUTY_MENU_INDEX_ADJUST = 3;       // 调整
    public static final int BEAUTY_MENU_INDEX_CURVE = 4;        // 曲线
    public static final int BEAUTY_MENU_INDEX_SPLIT = 5;        // 分离色调
    public static final int BEAUTY_MENU_INDEX_BALANCE= 6;       // 色彩平衡
    public static final int BEAUTY_MENU_INDEX_HUE = 7;          // 色相饱和度
    public static final int BEAUTY_MENU_INDEX_TEXTURE = 8;      // 质感
    public static final int BEAUTY_MENU_INDEX_BLUR = 9;         // 模糊
    public static final int BEAUTY_MENU_INDEX_EFFECT = 10;      // 效果

    /**
     * Number of cells that fit across the screen width, so a 1080 px wide screen gives cells of
     * round(1080 / 4.5) = 240 px.
     */
    static final float SCREEN_SEC_COUNT = 4.5f;
    private int mViewSecWidth;
    private ArrayList<BeautyMenuAdapterBean> mData = new ArrayList<>();
    private Context mContext;
    /**
     * Maps a menu id to whether its tool currently differs from its default. Only menus that exist
     * have a key, so containsKey also tells whether a menu is present (for example the filter or
     * the colour tools).
     */
    private HashMap<Integer, Boolean> mIsChangeMap = new HashMap<>();
    private OnItemClickListener mOnItemClickListener;
    private BeautyMenuAdapterBean mSelectedBean;
    private LinearLayoutManager mLinearLayoutManager;
    private RecyclerView mRecyclerView;
    private BeautyModelFacade mPresenter;
    private CompositeEffectViewController mCompositeEffectViewController;

    /**
     * With isFromShare false, the filter bean is inserted at index 0 after initData, so it stays
     * first whatever order was saved; with true it is absent and has no entry in mIsChangeMap.
     */
    BeautyMenuAdapter(Context context, boolean isFromShare) {
        this.mContext = context;
        initData();

        if (!isFromShare) {
            //构造滤镜icon
            mData.add(0, new BeautyMenuAdapterBean(BEAUTY_MENU_INDEX_FILTER, R.drawable.edit_xiaoguo, R.string.edit_filter_title));
            mIsChangeMap.put(BEAUTY_MENU_INDEX_FILTER, false);
        }
    }

    /**
     * True as soon as any present menu is marked modified.
     */
    public boolean isChange() {
        return mIsChangeMap.containsValue(true);
    }

    /**
     * Creates the beans in their default order and indexes them by id in a local map, so a saved
     * order can rebuild mData from those same bean instances.
     */
    private void initData() {
        // Cell width in pixels, also used by setItemSelected to choose scroll offsets.
        mViewSecWidth = Math.round(mContext.getResources().getDisplayMetrics().widthPixels / SCREEN_SEC_COUNT);

        HashMap<Integer, BeautyMenuAdapterBean> map = new HashMap();
        BeautyMenuAdapterBean adjustMenuAdapterBean = new BeautyMenuAdapterBean(BEAUTY_MENU_INDEX_ADJUST,
                R.drawable.edit_tiaozheng, R.string.edit_adjustment_title);
        mData.add(adjustMenuAdapterBean);
        map.put(adjustMenuAdapterBean.id, adjustMenuAdapterBean);
        mIsChangeMap.put(adjustMenuAdapterBean.id, false);
        //构造曲线
        BeautyMenuAdapterBean curveMenuAdapterBean = new BeautyMenuAdapterBean(BEAUTY_MENU_INDEX_CURVE,
                R.drawable.edit_curve, R.string.composite_sdk_advance_base_param_curve);
        mData.add(curveMenuAdapterBean);
        map.put(curveMenuAdapterBean.id, curveMenuAdapterBean);
        mIsChangeMap.put(curveMenuAdapterBean.id, false);
        //构造色相饱和度
        BeautyMenuAdapterBean hslMenuAdapterBean = new BeautyMenuAdapterBean(BEAUTY_MENU_INDEX_HUE,
                R.drawable.edit_color_saturation, R.string.edit_saturation);
        mData.add(hslMenuAdapterBean);
        map.put(hslMenuAdapterBean.id, hslMenuAdapterBean);
        mIsChangeMap.put(hslMenuAdapterBean.id, false);
        //构造色彩平衡
        BeautyMenuAdapterBean colorMenuAdapterBean = new BeautyMenuAdapterBean(BEAUTY_MENU_INDEX_BALANCE,
                R.drawable.edit_color_balance, R.string.edit_color_balance_title);
        mData.add(colorMenuAdapterBean);
        map.put(colorMenuAdapterBean.id, colorMenuAdapterBean);
        mIsChangeMap.put(colorMenuAdapterBean.id, false);
        //构造分离色调
        BeautyMenuAdapterBean splitMenuApterBean = new BeautyMenuAdapterBean(BEAUTY_MENU_INDEX_SPLIT,
                R.drawable.edit_split_tone, R.string.edit_split_tone_title);
        mData.add(splitMenuApterBean);
        map.put(splitMenuApterBean.id, splitMenuApterBean);
        mIsChangeMap.put(splitMenuApterBean.id, false);
        //构造效果icon
        BeautyMenuAdapterBean effectMenuAdapterBean = new BeautyMenuAdapterBean(BEAUTY_MENU_INDEX_EFFECT,
                R.drawable.edit_effect, R.string.edit_effect_title);
        mData.add(effectMenuAdapterBean);
        map.put(effectMenuAdapterBean.id, effectMenuAdapterBean);
        mIsChangeMap.put(effectMenuAdapterBean.id, false);
        //构造质感icon
        BeautyMenuAdapterBean lightMenuAdapterBean = new BeautyMenuAdapterBean(BEAUTY_MENU_INDEX_TEXTURE,
                R.drawable.edit_wenli, R.string.edit_texture_title);
        mData.add(lightMenuAdapterBean);
        map.put(lightMenuAdapterBean.id, lightMenuAdapterBean);
        mIsChangeMap.put(lightMenuAdapterBean.id, false);
        //构造模糊
        BeautyMenuAdapterBean tiltShiftMenuAdapterBean = new BeautyMenuAdapterBean(BEAUTY_MENU_INDEX_BLUR,
                R.drawable.edit_blur, R.string.edit_tilt_blur_title);
        mData.add(tiltShiftMenuAdapterBean);
        map.put(tiltShiftMenuAdapterBean.id, tiltShiftMenuAdapterBean);
        mIsChangeMap.put(tiltShiftMenuAdapterBean.id, false);

        String order = SharedPreferencesUtils.getEditOrder(mContext);
        // 有保存的菜单顺序时按该顺序排列
        if(!TextUtils.isEmpty(order)){
            mData.clear();
            String[] tags = order.split(":");
            for (String tag : tags) {
                if (!TextUtils.isEmpty(tag)) {
                    int id = Integer.parseInt(tag);
                    if (map.get(id) != null) {
                        mData.add(map.get(id));
                    }
                }
            }
        }

        // Without HSL support, the hue/saturation and colour-balance menus are removed from both
        // the list and the change map. Checks elsewhere that test for their keys then skip them.
        if(!BeautyModelFacade.isHSLSupport(mContext)){
            mData.remove(hslMenuAdapterBean);
            mIsChangeMap.remove(hslMenuAdapterBean.id);
            mData.remove(colorMenuAdapterBean);
            mIsChangeMap.remove(colorMenuAdapterBean.id);
        }
    }

    @Override
    public BeautyMenuHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent usually leaves the layout params null, so the branch below
        // creates params with the fixed cell width and full height.
        DoubleClickLayout doubleClickLayout = (DoubleClickLayout) View.inflate(mContext, R.layout.edit_menu_new_icon_frame, null);
        ViewGroup.LayoutParams params = doubleClickLayout.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(mViewSecWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            params.width = mViewSecWidth;
        }
        doubleClickLayout.setLayoutParams(params);
        doubleClickLayout.setOnDoubleClickListener(this);
        return new BeautyMenuHolder(doubleClickLayout);
    }

    @Override
    public void onBindViewHolder(BeautyMenuHolder holder, int position) {
        // The bean is stored as the view's tag, and the click callbacks read it back from there.
        BeautyMenuAdapterBean bean = mData.get(position);
        holder.itemView.setTag(bean);
        holder.textView.setText(bean.textId);
        holder.imageView.setImageResource(bean.srcId);
        // BeautyMenuAdapterBean does not override equals, so this compares identity with the bean
        // picked in setItemSelected.
        if (bean.equals(mSelectedBean)) {
            holder.imageView.setSelected(true);
            holder.textView.setSelected(true);
        } else {
            holder.imageView.setSelected(false);
            holder.textView.setSelected(false);
        }

        // A missing entry counts as not modified. Each visibility change is also reported to
        // VdsAgent.
        Boolean isRecyclerViewChanged = mIsChangeMap.get(bean.id);
        if (isRecyclerViewChanged != null && isRecyclerViewChanged) {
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

    /**
     * Requires setRecycleView to have been called. A click that arrives while the item animator is
     * running is dropped, because positions may still be moving.
     */
    @Override
    public void onSingleClick(View v) {

        //当动画正在播放是忽略点击事件
        RecyclerView.ItemAnimator animator = mRecyclerView.getItemAnimator();
        if (animator != null && animator.isRunning()) {
            return;
        }

        // Without a listener, the click is dropped and nothing is tracked. Otherwise the listener
        // runs first, and then an analytics event is sent for the menu's id.
        if (mOnItemClickListener != null) {
            BeautyMenuAdapterBean bean = (BeautyMenuAdapterBean) v.getTag();
            mOnItemClickListener.onItemClick(bean.id);
            switch (bean.id) {
                case BEAUTY_MENU_INDEX_CROP:
                    MixGrowingIoHelper.trackMixCropButton();
                    break;
                case BEAUTY_MENU_INDEX_ADJUST:
                    MixGrowingIoHelper.trackMixAdjustButton();
                    break;
                case BEAUTY_MENU_INDEX_EFFECT:
                     MixGrowingIoHelper.trackMixFxButton();
                    break;
                case BEAUTY_MENU_INDEX_BLUR:
                     MixGrowingIoHelper.trackMixBlurButton();
                    break;
                case BEAUTY_MENU_INDEX_HUE:
                     MixGrowingIoHelper.trackMixHueSaturabilityButton();
                    break;
                case BEAUTY_MENU_INDEX_CURVE:
                     MixGrowingIoHelper.trackMixCurveButton();
                    break;
                case BEAUTY_MENU_INDEX_SPLIT:
                     MixGrowingIoHelper.trackMixSplitToningButton();
                    break;
                case BEAUTY_MENU_INDEX_BALANCE:
                     MixGrowingIoHelper.trackMixColorBalanceButton();
                    break;
                case BEAUTY_MENU_INDEX_FILTER:
                    MixGrowingIoHelper.trackMixFilterButton();
                    break;
                case BEAUTY_MENU_INDEX_TEXTURE:
                    MixGrowingIoHelper.trackMixTextureButton();
                    break;

            }
        }
    }

    /**
     * Double tap on the filter always asks for a reset. On other menus it resets only when the
     * menu is marked modified, and otherwise behaves like a single click but sends no analytics
     * event.
     */
    @Override
    public void onDoubleClick(View v) {
        //当动画正在播放是忽略点击事件
        RecyclerView.ItemAnimator animator = mRecyclerView.getItemAnimator();
        if (animator != null && animator.isRunning()) {
            return;
        }

        if (mOnItemClickListener != null) {
            BeautyMenuAdapterBean bean = (BeautyMenuAdapterBean) v.getTag();
            if (bean.id == BEAUTY_MENU_INDEX_FILTER) {
                mOnItemClickListener.onReset(bean.id);
                return;
            }

            Boolean isRecyclerViewChanged = mIsChangeMap.get(bean.id);
            if (isRecyclerViewChanged != null && isRecyclerViewChanged) {
                mOnItemClickListener.onReset(bean.id);
            } else {
                mOnItemClickListener.onItemClick(bean.id);
            }
        }
    }

    /**
     * Returns the adapter's own list, not a copy, so changing it changes what the adapter shows.
     */
    ArrayList<BeautyMenuAdapterBean> getData() {
        return mData;
    }

    /**
     * A single pass finds the index of the bean that is currently selected and the index of the
     * target id. Both cells are rebound, and then the target cell is scrolled into a comfortable
     * position.
     */
    void setItemSelected(int id) {
        int preIndex = -1;
        int currIndex = -1;
        BeautyMenuAdapterBean destBean = null;
        int size = mData.size();
        for (int i = 0; i < size; i++) {
            if (mData.get(i).equals(mSelectedBean)) {
                preIndex = i;
            } else if (mData.get(i).id == id) {
                currIndex = i;
                destBean = mData.get(i);
            }
        }
        // If no bean has the id, destBean stays null and the selection is cleared.
        mSelectedBean = destBean;
        if (preIndex != -1) {
            notifyItemChanged(preIndex);
        }
        if (currIndex != -1) {
            notifyItemChanged(currIndex);
            View view = mLinearLayoutManager.findViewByPosition(currIndex);
            if (view != null) {
                // right is the space from the cell's left edge to the end of the list. With 240 px
                // cells and a 1080 px list, a cell starting at 700 has right = 380, which is less
                // than 480. It is then moved to offset 600, so it and one more cell show on the
                // right. A cell starting below 240 is moved to offset 240, which leaves one cell
                // visible before it.
                int left = mLinearLayoutManager.getDecoratedLeft(view);
                int right = mRecyclerView.getWidth() - left;
                if (right < mViewSecWidth * 2) {
                    mLinearLayoutManager.scrollToPositionWithOffset(currIndex, mRecyclerView.getWidth() - mViewSecWidth * 2);
                } else if (left < mViewSecWidth) {
                    mLinearLayoutManager.scrollToPositionWithOffset(currIndex, mViewSecWidth);
                }
            } else {
                // A target cell that is off screen has no view, so it is moved to one cell width
                // from the left edge.
                mLinearLayoutManager.scrollToPositionWithOffset(currIndex, mViewSecWidth);
            }
        }
    }

    /**
     * The first bean that either is the selected one or has the id ends the search. The selection
     * is cleared in both cases, and only that cell is rebound.
     */
    void setItemUnSelected(int id) {
        int currIndex = -1;
        int size = mData.size();
        for (int i = 0; i < size; i++) {
            if ((mSelectedBean != null && mData.get(i).equals(mSelectedBean)) || mData.get(i).id == id) {
                currIndex = i;
                mSelectedBean = null;
                break;
            }
        }
        if (currIndex != -1) {
            notifyItemChanged(currIndex);
        }
    }

    public void setOnItemClick(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    void setLinearLayoutManager(LinearLayoutManager linearLayoutManager) {
        mLinearLayoutManager = linearLayoutManager;
    }

    void setRecycleView(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
    }

    RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public void setPresenter(BeautyModelFacade beautyModelFacade) {
        this.mPresenter = beautyModelFacade;
    }

    /**
     * Linear search by id. Returns null when the menu is not in the list, for example a removed
     * colour tool or the filter in share mode.
     */
    public BeautyMenuAdapterBean getItem(int id){
        for(BeautyMenuAdapterBean bean : mData){
            if(bean.id == id){
                return bean;
            }
        }
        return null;
    }


    void setEffectViewController(CompositeEffectViewController compositeEffectViewController) {
        mCompositeEffectViewController = compositeEffectViewController;
    }

    /**
     * 检测调整模块内改变了那些属性值
     */
    void checkChangeAdjustItem() {
        //滤镜是否改变
        if (mCompositeEffectViewController != null && mIsChangeMap.get(BEAUTY_MENU_INDEX_FILTER) != null) {
            mIsChangeMap.put(BEAUTY_MENU_INDEX_FILTER, mCompositeEffectViewController.hasValidSelection());
        }
        //检查调整
        mIsChangeMap.put(BEAUTY_MENU_INDEX_ADJUST, false);
        // Adjust counts as modified when any adjust parameter's value differs exactly from its
        // default. The first difference ends the scan.
        for (AdjustItemKey key : AdjustHelper.getAdjustData()) {
            ParamFloatItem paramFloatItem = (ParamFloatItem) mPresenter.getAdjustItemData(key).paramItem;
            if (paramFloatItem.value != paramFloatItem.defaultValue) {
                mIsChangeMap.put(BEAUTY_MENU_INDEX_ADJUST, true);
                break;
            }
        }

        //检查曲线
        mIsChangeMap.put(BEAUTY_MENU_INDEX_CURVE, false);
        ParamCurveItem paramCurveItem = (ParamCurveItem) mPresenter.getAdjustItemData(AdjustHelper.getColorCurve()).paramItem;
        // The curve counts as modified only when its value matches neither of these two literal
        // curve strings nor its own default.
        if(!"<R>0=0</R><G>0=0</G><B>0=0</B><A>0=0</A>".equals(paramCurveItem.value)
                && !"<R>0=0,255=255</R><G>0=0,255=255</G><B>0=0,255=255</B><A>0=0,255=255</A>".equals(paramCurveItem.value)
                && !paramCurveItem.defaultValue.equals(paramCurveItem.value)){
            mIsChangeMap.put(BEAUTY_MENU_INDEX_CURVE, true);
        }

        //检查分离色调
        mIsChangeMap.put(BEAUTY_MENU_INDEX_SPLIT, false);
        for (AdjustItemKey key : AdjustHelper.getSplitToneAdjustItemKeyList()) {
            ParamFloatItem paramFloatItem = (ParamFloatItem) mPresenter.getAdjustItemData(key).paramItem;
            if (paramFloatItem.value != paramFloatItem.defaultValue) {
                mIsChangeMap.put(BEAUTY_MENU_INDEX_SPLIT, true);
                break;
            }
        }

        //检查色彩平衡
        if (mIsChangeMap.get(BEAUTY_MENU_INDEX_BALANCE) != null) {
            mIsChangeMap.put(BEAUTY_MENU_INDEX_BALANCE, false);
            for (AdjustItemKey key : AdjustHelper.getColorBalance()) {
                float[] value = ((ParamVecItem) mPresenter.getAdjustItemData(key).paramItem).getValues();
                int length = value.length - 1;
                for (int i = 0; i < length; i++) {
                    if (value[i] != 0) {
                        mIsChangeMap.put(BEAUTY_MENU_INDEX_BALANCE, true);
                        break;
                    }
                }
            }
        }

        //检查色相饱和度
        if (mIsChangeMap.get(BEAUTY_MENU_INDEX_HUE) != null) {
            mIsChangeMap.put(BEAUTY_MENU_INDEX_HUE, false);
            for (AdjustItemKey key : AdjustHelper.getColorSaturation()) {
                float[] value = ((ParamVecItem) mPresenter.getAdjustItemData(key).paramItem).getValues();
                for (float v : value) {
                    if (v != 0) {
                        mIsChangeMap.put(BEAUTY_MENU_INDEX_HUE, true);
                        break;
                    }
                }
            }
        }
        //检查模糊
        if(mPresenter.getCurrentTiltShiftEffect() == null) {
            mIsChangeMap.put(BEAUTY_MENU_INDEX_BLUR, false);
        }else{
            mIsChangeMap.put(BEAUTY_MENU_INDEX_BLUR, true);
        }

        //检查质感
        mIsChangeMap.put(BEAUTY_MENU_INDEX_TEXTURE, mPresenter.getCurrentEffect(Effect.Type.Lighting) != null);
        //检查效果
        Effect filterEffect = mPresenter.getCurrentEffect(Effect.Type.Filter);
        // The effect menu counts as modified only when a Filter-type effect is applied and its
        // productInfo is empty.
        mIsChangeMap.put(BEAUTY_MENU_INDEX_EFFECT, filterEffect != null && TextUtils.isEmpty(filterEffect.productInfo));

        notifyDataSetChanged();
    }

    /**
     * Sets the marker for destId, and then decides whether the filter marker must follow. The
     * filter and crop ids only update themselves. Nothing more happens if the filter menu is
     * absent.
     */
    void notifyItemChangeLine(int destId, Boolean isChanged) {
        notifyItemChangeLineInner(destId, isChanged);
        //滤镜 裁剪禁止操作
        if (destId == BEAUTY_MENU_INDEX_FILTER || destId == BEAUTY_MENU_INDEX_CROP) {
            return;
        }

        //没有滤镜菜单
        if (!mIsChangeMap.containsKey(BEAUTY_MENU_INDEX_FILTER)) {
            return;
        }

        // A tool that becomes modified also marks the filter, but only if the effect controller
        // reports a valid selection.
        if (isChanged) {
            if (mCompositeEffectViewController != null && mCompositeEffectViewController.hasValidSelection()) {
                notifyItemChangeLineInner(BEAUTY_MENU_INDEX_FILTER, true);
            }
        } else {
            //滤镜是未被修改状态
            if (!mIsChangeMap.get(BEAUTY_MENU_INDEX_FILTER)) {
                return;
            }

            // The filter marker is cleared only when no other menu (crop excluded) is still marked
            // modified. For example, if curve is still true, the filter keeps its marker.
            boolean canDis = true;
            for (Map.Entry<Integer, Boolean> integerBooleanEntry : mIsChangeMap.entrySet()) {
                if (integerBooleanEntry.getKey() != BEAUTY_MENU_INDEX_FILTER && integerBooleanEntry.getKey() != BEAUTY_MENU_INDEX_CROP && integerBooleanEntry.getValue()) {
                    canDis = false;
                    break;
                }
            }
            if (canDis) {
                // The array is indexed by Effect.Type ordinal. Any Selfie, LUT or Filter model
                // still present keeps the filter marked.
                MakePhotoModel[] models = mPresenter.getEffectModelArray();
                if (models != null) {
                    if (models.length > 0 && (models[Effect.Type.Selfie.ordinal()] != null ||
                            models[Effect.Type.LUT.ordinal()] != null ||
                            models[Effect.Type.Filter.ordinal()] != null)) {
                        canDis = false;
                    }
                }
            }
            if (canDis) {
                notifyItemChangeLineInner(BEAUTY_MENU_INDEX_FILTER, false);
            }
        }
    }

    /**
     * Acts only when the menu exists and its flag actually changes. The visible cell's marker view
     * is updated in place without a rebind, and a full notifyItemChanged is used only when the
     * cell is off screen or has no marker view.
     */
    private void notifyItemChangeLineInner(int destId, Boolean isChanged) {
        Boolean isRecyclerViewChanged = mIsChangeMap.get(destId);
        if (isRecyclerViewChanged != null && !isRecyclerViewChanged.equals(isChanged)) {
            mIsChangeMap.put(destId, isChanged);
            int index = -1;
            int size = mData.size();
            for (int i = 0; i < size; i++) {
                if (mData.get(i).id == destId) {
                    index = i;
                    break;
                }
            }
            if (index != -1) {
                View view = mLinearLayoutManager.findViewByPosition(index);
                if (view != null) {
                    View menuChange = view.findViewById(R.id.menu_change);
                    if (menuChange != null) {
                        int visibility = isChanged ? View.VISIBLE : View.GONE;
                        menuChange.setVisibility(visibility);
                        VdsAgent.onSetViewVisibility(menuChange, visibility);
                    } else {
                        notifyItemChanged(index);
                    }
                } else {
                    notifyItemChanged(index);
                }
            }
        }
    }

    /**
     * Caches the icon, title and modified-marker views of one menu cell.
     */
    class BeautyMenuHolder extends RecyclerView.ViewHolder {
        TextView textView;
        View itemView;
        public ImageView imageView;
        private View changeLine;

        BeautyMenuHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            imageView = (ImageView) itemView.findViewById(R.id.menu_icon);
            textView = (TextView) itemView.findViewById(R.id.menu_text);
            changeLine = itemView.findViewById(R.id.menu_change);
        }
    }

    /**
     * Immutable in practice: id selects the tool, and srcId and textId are the drawable and string
     * resources shown in the cell.
     */
    public static class BeautyMenuAdapterBean {
        public BeautyMenuAdapterBean(int id, int srcId, int textId) {
            this.id = id;
            this.srcId = srcId;
            this.textId = textId;
        }

        public int id;         // 编号
        public int srcId;      // 图片资源
        public int textId;     // 标题文本
    }

    /**
     * onItemClick opens the tool with the given id. onReset asks for that tool's changes to be
     * reverted.
     */
    public interface OnItemClickListener {
        void onItemClick(int destId);

        void onReset(int destId);
    }

    /**
     * 移除颜色模块
     */
    void removeColor(){
        if(!BeautyModelFacade.isHSLSupport(mContext)){
            BeautyMenuAdapterBean hsl = null;
            BeautyMenuAdapterBean color = null;
            for(BeautyMenuAdapterBean bean : mData){
                if(bean.id == BEAUTY_MENU_INDEX_HUE){
                   hsl = bean;
                }else if(bean.id == BEAUTY_MENU_INDEX_BALANCE){
                    color = bean;
                }
            }

            mData.remove(hsl);
            mIsChangeMap.remove(BEAUTY_MENU_INDEX_HUE);
            mData.remove(color);
            mIsChangeMap.remove(BEAUTY_MENU_INDEX_BALANCE);
            notifyDataSetChanged();
        }
    }
}
