/*
 * Drives a single horizontal list that shows effect groups and, inline right after whichever group
 * is open, that group's effects, all held in one flat list mData of group and effect nodes.
 * Tapping a group inserts its effects after it and removes any other group's effects; tapping it
 * again removes them and scrolls the group back to where it sat when opened. mOpenType,
 * currentFmenuIndex and currentOffset together record that open state and change together. Effect
 * taps go to the second-level listener with computed positions and a scroll offset, while
 * currentSelectEffect, set from outside, decides which rows look selected. setLinearLayoutManager
 * and setRecyclerView must be called before any tap or scroll.
 */
package us.renbenix.mix.modules.beauty;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import us.renbenix.mix.effects.model.entity.Effect;
import us.renbenix.mix.effects.model.entity.EffectType;
import us.renbenix.mix.modules.beauty.presenter.BeautyModelFacade;
import us.renbenix.old.mix.modules.beauty.view.DoubleClickLayout;
import us.renbenix.mix.toolkit.utils.SharedPreferencesUtils;
import us.renbenix.pat360.obverio.mix.R;

/**
 * 一二级菜单
 */
class BeautyFilterAdapter extends RecyclerView.Adapter<BeautyFilterAdapter.BeautyHolder> implements DoubleClickLayout.OnDoubleClickListener {

    private Context mContext;
    private LinkedList<ItemBean> mData;
    /**
     * Number of effect rows inserted by the latest expand; -1 until a group has been opened.
     */
    private int currentSmenuSize = -1;
    /**
     * Position in mData of the open group, adjusted as rows before it are removed; makeBack resets
     * it to -1.
     */
    private int currentFmenuIndex = -1;
    /**
     * Left edge in pixels the group had when it was opened, reused by makeBack to scroll it back
     * there.
     */
    private int currentOffset = 0;

    /**
     * Effect drawn as selected; effect rows match it by key, group rows match its typeKey against
     * their group key.
     */
    private Effect currentSelectEffect = null;

    private Effect.Type mType;

    /**
     * Group node currently expanded, or null when only groups are listed; its position is found in
     * mData by indexOf.
     */
    private EffectTypeBean mOpenType;

    /**
     * View types; they must equal the literal 0 and 1 that getFirstData and getEffectParamList
     * write into each node's type.
     */
    private static final int MENU_FIRST = 0;
    private static final int MENU_SECOND = 1;
    /**
     * Pixel sizes read once in the constructor and used by the click offset, centering and
     * clamping arithmetic.
     */
    private int mScreenWidth = 0;
    private int mItemWidth = 0;
    private int mSecondItemWidth;
    private int mMargin;

    // 带“新”标记的分组
    private static final String GRAIN = "Lighting_Grain";
    private static final String GRADIENT = "Lighting_Swatches";
    private static final String LOCK_FILTER_TYPE = "C360_STORM";

    /**
     * Screen width and item sizes are read once here, so a later width change is not picked up;
     * mData starts with group rows only.
     */
    BeautyFilterAdapter(Context context, Effect.Type type) {
        mContext = context;
        mType = type;
        mData = new LinkedList<>();
        mScreenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
        mItemWidth = mContext.getResources().getDimensionPixelSize(R.dimen.filter_menu_item_width);
        mSecondItemWidth = mContext.getResources().getDimensionPixelSize(R.dimen.filter_menu_second_item_width);
        mMargin = mContext.getResources().getDimensionPixelSize(R.dimen.filter_menu_second_item_margin);

        initData();
    }

    @Override
    public BeautyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        BeautyHolder holder;
        // Any view type other than MENU_SECOND gets the group layout.
        if (viewType != MENU_SECOND) {
            view = LayoutInflater.from(mContext).inflate(R.layout.edit_bottom_menu_filter_item, parent, false);
            holder = new BeautyFirstHolder(view);
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.edit_bottom_menu_filter_second_item, parent, false);
            holder = new BeautySecondHolder(view);
        }
        // Both layouts need a DoubleClickLayout root or this cast throws; taps reach onSingleClick
        // and onDoubleClick through it, which find the holder from the view tag set next.
        DoubleClickLayout newView = (DoubleClickLayout) view;
        newView.setOnDoubleClickListener(this);
        view.setTag(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(BeautyHolder holder, int position) {
        int type = getItemViewType(position);
        ItemBean itemBean = mData.get(position);

        switch (type) {
            case MENU_FIRST:
                BeautyFirstHolder firstHolder = (BeautyFirstHolder) holder;
                EffectType firstType = ((EffectTypeBean) itemBean).effectType;
                // Reset on every bind because holders are recycled between groups.
                updateNewIconView(firstHolder.mNewIconView, firstType.key);
                firstHolder.itemBean = itemBean;
                RequestOptions options = new RequestOptions();
                options.centerCrop();
                options.format(DecodeFormat.PREFER_ARGB_8888);
                Glide.with(mContext).load(firstType.icon).apply(options).into(firstHolder.mImageLoaderView);
                firstHolder.mTtileView.setText(firstType.name);
                // A group shows its selection frame only when the selected effect belongs to it
                // and it is not the open group, since an open group's own effect rows already show
                // the selection.
                if (currentSelectEffect != null && currentSelectEffect.typeKey.equals(firstType.key)) {
                    // 当前变黄打开的item 不处理
                    if (mOpenType != null && mOpenType.effectType.key.equals(firstType.key)) {
                        firstHolder.mSelectView.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(firstHolder.mSelectView, View.GONE);
                    } else {
                        firstHolder.mSelectView.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(firstHolder.mSelectView, View.VISIBLE);
                    }
                } else {
                    firstHolder.mSelectView.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(firstHolder.mSelectView, View.GONE);
                }
                break;
            case MENU_SECOND:
                BeautySecondHolder secondHolder = (BeautySecondHolder) holder;
                Effect effect = ((EffectBean) itemBean).effect;

                // 遍历选择选中谁
                Effect newEffect = currentSelectEffect;
                // The matching effect row gets a visible frame and white title; every other row
                // gets a hidden frame and grey title, which also undoes state left by recycling.
                if (newEffect != null && newEffect.key.equals(effect.key)) {
                    secondHolder.mSelectView.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(secondHolder.mSelectView, View.VISIBLE);
                    secondHolder.mTtileView.setTextColor(Color.parseColor("#FFFFFF"));
                } else {
                    secondHolder.mSelectView.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(secondHolder.mSelectView, View.GONE);
                    secondHolder.mTtileView.setTextColor(Color.parseColor("#ACACAC"));
                }
                secondHolder.itemBean = itemBean;
                // Effects of this one group are also given the FIT_XY scale type before loading;
                // the load itself is the same as in the other branch.
                if (((EffectBean) itemBean).effectType.key.equals("Lighting_Blend_Screen_Leak")) {
                    secondHolder.mImageLoaderView.setScaleType(ImageView.ScaleType.FIT_XY);
                    RequestOptions options1 = new RequestOptions();
                    options1.centerCrop();
                    options1.format(DecodeFormat.PREFER_ARGB_8888);
                    Glide.with(mContext).load(effect.icon).apply(options1).into(secondHolder.mImageLoaderView);
                } else {
                    RequestOptions options2 = new RequestOptions();
                    options2.centerCrop();
                    options2.format(DecodeFormat.PREFER_ARGB_8888);
                    Glide.with(mContext).load(effect.icon).apply(options2).into(secondHolder.mImageLoaderView);
                }
                secondHolder.mTtileView.setText(effect.name);
                break;

            default:
                break;
        }

    }

    @Override
    public int getItemCount() {
        return mData != null ? mData.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The node's own type field is the view type, so it must be MENU_FIRST or MENU_SECOND.
        return mData.get(position).type;
    }


    private OnFMenuItemClickListener mOnFMenuItemClickListner;

    void setOnFmenuItemclickListner(OnFMenuItemClickListener OnFMenuItemClickListner) {
        mOnFMenuItemClickListner = OnFMenuItemClickListner;
    }

    private OnSMenuItemClickListener mOnSMenuItemClickListner;

    void setOnSmenuItemclickListner(OnSMenuItemClickListener OnSmenuItemClickListner) {
        mOnSMenuItemClickListner = OnSmenuItemClickListner;
    }

    /**
     * Builds one group node per facade group whose productInfo is null or empty, keeping facade
     * order; groups with product info never appear in the list.
     */
    private List<ItemBean> getFirstData() {
        //获取Type列表
        List<EffectType> allEffectGroupList = BeautyModelFacade.getEffectGroupList(mContext, mType);
        List<ItemBean> List = new ArrayList<>();
        int size = allEffectGroupList.size();
        //遍历Type，只保留无商品信息的分组
        for (int i = 0; i < size; i++) {
            EffectType et = allEffectGroupList.get(i);
            String productInfo = et.productInfo;
            if (TextUtils.isEmpty(productInfo)) {
                //构造FirstBean
                EffectTypeBean firstData = new EffectTypeBean();
                firstData.type = 0;
                firstData.effectType = et;
                List.add(firstData);
            }
        }
        return List;
    }

    /**
     * Skips any effect named exactly "NONE"; each node shares the group's EffectType object, which
     * makeRemoveData compares by reference, and keeps a link back to the group node.
     */
    private List<ItemBean> getEffectParamList(EffectTypeBean firstData) {
        //获取子列表数据
        List<Effect> list = BeautyModelFacade.getEffectsUnderEffectGroup(mContext, firstData.effectType);
        List<ItemBean> List = new ArrayList<>();
        int size = list.size();
        //遍历获取子列表的Effect
        for (int i = 0; i < size; i++) {
            Effect effect = list.get(i);
            //这里不要忘记去掉默认的第一个None
            if (!"NONE".equals(effect.name)) {
                EffectBean bean = new EffectBean();
                bean.type = 1;
                bean.effect = effect;
                bean.effectType = firstData.effectType;
                bean.effectTypeBean = firstData;
                List.add(bean);
            }
        }
        return List;
    }

    /**
     * Only the constructor calls this, so the open-state fields keep their initial values.
     */
    private void initData() {
        mData.clear();
        mData.addAll(getFirstData());
    }

    private void startOffsetByValue(EffectTypeBean firstData, int offset) {
        start(firstData, null, offset);
    }

    private void startOffsetByView(EffectTypeBean firstData, View view) {
        start(firstData, view, 0);
    }

    /**
     * Expanding inserts before removing: makeAddData finds the group with indexOf while positions
     * are intact, and makeRemoveData then lowers currentFmenuIndex for each removed row that sat
     * before it.
     */
    private void start(EffectTypeBean firstData, View view, int offset) {
        // 动画执行的过程中不处理，防止跳动
        if (isRecyclerViewAniming()) {
            return;
        }

        // 插入数据
        int tempOffset = view != null ? mLinearLayoutManager.getDecoratedLeft(view) : offset;
        makeAddData(firstData, tempOffset);
        makeRemoveData(firstData);

        // 滚动
        if (view != null) {
            mLinearLayoutManager.scrollToPositionWithOffset(currentFmenuIndex, 0);
        } else {
            mLinearLayoutManager.scrollToPositionWithOffset(getSelectSecondIndex(), offset);
        }
    }

    /**
     * Example: group at position 3 with 2 effects gives inserts at 4 and 5, each notified on its
     * own, then the group row is rebound so its selection frame can follow the open state.
     */
    private void makeAddData(EffectTypeBean firstData, int offset) {
        // 插入数据
        currentFmenuIndex = mData.indexOf(firstData);
        currentOffset = offset;
        List<ItemBean> effectParamList = getEffectParamList(firstData);
        currentSmenuSize = effectParamList.size();

        for (int i = 0; i < currentSmenuSize; i++) {
            mData.add(currentFmenuIndex + i + 1, effectParamList.get(i));
            notifyItemInserted(currentFmenuIndex + i + 1);
        }

        notifyItemChanged(currentFmenuIndex);
    }

    /**
     * Example: [G0, G1, a, b, G2, c] after adding c for G2, with currentFmenuIndex 4: a and b are
     * removed at i = 2, the index drops to 2, and notifyItemRangeRemoved(2, 2) is sent.
     */
    private void makeRemoveData(EffectTypeBean firstData) {
        // 删除数据
        Iterator<ItemBean> iterator = mData.iterator();
        int count = 0;
        int changeIndex = -1;
        int i = 0;
        while (iterator.hasNext()) {
            ItemBean itemBean = iterator.next();
            // Reference comparison: only rows built from this exact EffectType object survive,
            // which holds for the rows makeAddData just inserted.
            if (itemBean.type == MENU_SECOND && ((EffectBean) itemBean).effectType != firstData.effectType) {
                iterator.remove();
                if (i < currentFmenuIndex) {
                    currentFmenuIndex--;
                }
                // i does not advance on a removal, so every row of one contiguous block records
                // the same i, the block's start position.
                changeIndex = i;
                count++;
            } else {
                i++;
            }
        }
        if (changeIndex != -1) {
            notifyItemRangeRemoved(changeIndex, count);
        }
    }

    /**
     * The only caller, moveEffect, passes false and refreshes the whole list afterwards.
     */
    private void makeRemoveAllSecondData(boolean isNotify) {
        // 删除数据
        Iterator<ItemBean> iterator = mData.iterator();
        int changeIndex = -1;
        int changeCount = 0;
        while (iterator.hasNext()) {
            ItemBean itemBean = iterator.next();
            if (itemBean.type == MENU_SECOND) {
                iterator.remove();
                if (changeIndex == -1) {
                    changeIndex = mData.indexOf(itemBean);
                }
                changeCount++;
            }
        }
        if (changeIndex != -1 && isNotify) {
            notifyItemRangeRemoved(changeIndex, changeCount);
        }
    }


    /**
     * i counts only kept rows, so each notifyItemRemoved(i) names the row's position in the
     * already shrunk list; the group is then rebound so its selection frame can reappear.
     */
    private void makeBackData() {
        // 删除数据
        Iterator<ItemBean> iterator = mData.iterator();
        int i = 0;
        while (iterator.hasNext()) {
            ItemBean itemBean = iterator.next();
            if (itemBean.type == MENU_SECOND) {
                iterator.remove();
                notifyItemRemoved(i);
            } else {
                i++;
            }
        }
        notifyItemChanged(currentFmenuIndex);
    }

    /**
     * Does not refresh rows by itself; updateData pairs this with a refresh and scroll.
     */
    void setCurrentSelectEffect(Effect currentSelectEffect) {
        this.currentSelectEffect = currentSelectEffect;
    }

    Effect getCurrentSelectEffect() {
        return currentSelectEffect;
    }

    /**
     * itemBean is set at bind time and read by the tap handlers via the view tag.
     */
    abstract class BeautyHolder extends RecyclerView.ViewHolder {
        public ItemBean itemBean;

        BeautyHolder(View itemView) {
            super(itemView);
        }
    }

    private class BeautyFirstHolder extends BeautyHolder {
        View mainLayout;
        ImageView mImageLoaderView;
        TextView mTtileView;
        ImageView mNewIconView;
        FrameLayout mSelectView;

        BeautyFirstHolder(View v) {
            super(v);
            mainLayout = v;
            mImageLoaderView = (ImageView) v.findViewById(R.id.icon);
            mTtileView = (TextView) v.findViewById(R.id.title);
            mNewIconView = (ImageView) v.findViewById(R.id.new_tag_icon);
            mSelectView = (FrameLayout) v.findViewById(R.id.select_fram);
        }
    }

    private class BeautySecondHolder extends BeautyHolder {
        View mainLayout;
        ImageView mImageLoaderView;
        TextView mTtileView;
        FrameLayout mSelectView;
        ImageView mLockView;

        BeautySecondHolder(View v) {
            super(v);
            mainLayout = v;
            mImageLoaderView = (ImageView) v.findViewById(R.id.icon);
            mTtileView = (TextView) v.findViewById(R.id.title);
            mSelectView = (FrameLayout) v.findViewById(R.id.select_fram);
            mLockView = (ImageView) v.findViewById(R.id.lock_icon);
        }
    }


    @Override
    public void onSingleClick(View view) {

        BeautyHolder beautyHolder = (BeautyHolder) view.getTag();
        ItemBean itemBean = beautyHolder.itemBean;

        if (isRecyclerViewAniming()) {
            return;
        }
        // A holder whose node has already been removed from mData is ignored.
        if (mData.indexOf(itemBean) == -1) {
            return;
        }
        switch (itemBean.type) {
            case MENU_FIRST:
                // 首先跟新小点不显示、不再显示
                BeautyFirstHolder holder = (BeautyFirstHolder) beautyHolder;
                EffectTypeBean typeBean = (EffectTypeBean) itemBean;
                hideNewIconView(holder.mNewIconView, typeBean.effectType.key);
                // A second tap on the open group collapses it; a tap on any other group opens that
                // one and closes the previous.
                if (mOpenType != null && mOpenType.effectType.key.equals(typeBean.effectType.key)) {
                    makeBack();
                } else {
                    startOffsetByView((EffectTypeBean) itemBean, view);
                    mOpenType = typeBean;
                }
                // After a collapse makeBack has already set currentFmenuIndex to -1, so the
                // listener receives -1; after opening it receives the group's new position.
                if (mOnFMenuItemClickListner != null) {
                    mOnFMenuItemClickListner.onItemClick(currentFmenuIndex);
                }
                break;

            case MENU_SECOND:
                EffectBean bean = (EffectBean) itemBean;
                int indexPosition = mRecyclerView.getChildLayoutPosition(view);
                if (mOnSMenuItemClickListner != null) {
                    int offset = 0;
                    int leftX = mLinearLayoutManager.getDecoratedLeft(view);
                    // 计算偏移距离Recyclerview的展示距离
                    if ((mScreenWidth - leftX) < (mSecondItemWidth * 2 + 4 * mMargin)) {
                        offset = mScreenWidth - mSecondItemWidth * 2 - 4 * mMargin;
                    } else if (leftX < mSecondItemWidth) {
                        offset = mSecondItemWidth;
                    }

                    // Both indices come from currentSelectEffect, which this method leaves
                    // unchanged, so they locate the stored selection rather than the tapped row
                    // unless the two match.
                    mOnSMenuItemClickListner.onItemClick(getSelectFirstIndex(),
                            getSelectSecondIndex(), indexPosition, offset, mType,
                            bean.effectTypeBean, bean);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Groups behave as on a single tap except that the first-level listener is not called.
     */
    @Override
    public void onDoubleClick(View view) {
        if (isRecyclerViewAniming()) {
            return;
        }
        BeautyHolder beautyHolder = (BeautyHolder) view.getTag();
        ItemBean itemBean = beautyHolder.itemBean;
        if (mData.indexOf(itemBean) == -1) {
            return;
        }
        switch (itemBean.type) {
            case MENU_FIRST:
                // 首先跟新小点不显示、不再显示
                BeautyFirstHolder holder = (BeautyFirstHolder) beautyHolder;
                EffectTypeBean typeBean = (EffectTypeBean) itemBean;
                hideNewIconView(holder.mNewIconView, typeBean.effectType.key);
                if (mOpenType != null && mOpenType.effectType.key.equals(typeBean.effectType.key)) {
                    makeBack();
                } else {
                    startOffsetByView((EffectTypeBean) itemBean, view);
                    mOpenType = typeBean;
                }
                break;
            case MENU_SECOND:
                // Double-tapping the selected effect repeats the single-tap callback;
                // double-tapping any other effect collapses the open group instead.
                Effect curEffect = getCurrentSelectEffect();
                // 选中对此Item再进行滚动
                if (curEffect != null
                        && ((EffectBean) itemBean).effect.key.equals(curEffect.key)) {
                    EffectBean bean = (EffectBean) itemBean;
                    int indexPosition = mRecyclerView.getChildLayoutPosition(view);
                    // 这里控制滚动条的数值，防止重复点击滚动
                    if (mOnSMenuItemClickListner != null) {
                        int offset = 0;
                        int leftX = mLinearLayoutManager.getDecoratedLeft(view);
                        // 计算偏移距离Recyclerview的展示距离
                        if ((mScreenWidth - leftX) < (mSecondItemWidth * 2 + 4 * mMargin)) {
                            offset = mScreenWidth - mSecondItemWidth * 2 - 4 * mMargin;
                        } else if (leftX < mSecondItemWidth) {
                            offset = mSecondItemWidth;
                        }

                        mOnSMenuItemClickListner.onItemClick(getSelectFirstIndex(), getSelectSecondIndex(),
                                indexPosition, offset, mType, bean.effectTypeBean, bean);
                    }
                } else { // 没点击中，走移动数据逻辑
                    makeBack();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Collapses the open group, or just rebinds all rows when none is open, then scrolls the group
     * back to its remembered left edge.
     */
    private void makeBack() {
        if (mOpenType != null) {
            makeBackData();
            mOpenType = null;
        } else {
            notifyDataSetChanged();
        }

        // 计算位置，处于边界的位置要控制下
        int maxCurrentOffset = mScreenWidth - mItemWidth;

        // Example: screen 1080, item width 200, so the max is 880; -50 becomes 0 and 950 becomes
        // 880, pulling a partly hidden group fully on screen, while -300 or 1200 are left
        // unchanged.
        if (currentOffset < 0 && currentOffset > -mItemWidth) {
            currentOffset = 0;
        } else if (currentOffset > maxCurrentOffset && currentOffset < mScreenWidth) {
            currentOffset = maxCurrentOffset;
        }

        mLinearLayoutManager.scrollToPositionWithOffset(currentFmenuIndex, currentOffset);
        // Cleared after the scroll, which still needs the old position.
        currentFmenuIndex = -1;
    }

    /**
     * Hidden first so a recycled row never keeps another group's tag; only the three listed keys
     * can show it, when their stored flag is true.
     */
    private void updateNewIconView(View mNewIconView, String typeKey) {
        mNewIconView.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(mNewIconView, View.GONE);
        switch (typeKey) {
            case GRAIN:
                if (SharedPreferencesUtils.getGroupGRAINNewTag(mContext.getApplicationContext())) {
                    mNewIconView.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(mNewIconView, View.VISIBLE);
                } else {
                    mNewIconView.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(mNewIconView, View.GONE);
                }
                break;
            case GRADIENT:
                if (SharedPreferencesUtils.getGroupGRADIENTNewTag(mContext.getApplicationContext())) {
                    mNewIconView.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(mNewIconView, View.VISIBLE);
                } else {
                    mNewIconView.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(mNewIconView, View.GONE);
                }
                break;
            case LOCK_FILTER_TYPE:
                if (SharedPreferencesUtils.getGroupHDRNewTag(mContext.getApplicationContext())) {
                    mNewIconView.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(mNewIconView, View.VISIBLE);
                } else {
                    mNewIconView.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(mNewIconView, View.GONE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Clears the stored flag so the tag stays hidden in later binds; other keys are left alone.
     */
    private void hideNewIconView(View mNewIconView, String typeKey) {
        switch (typeKey) {
            case GRAIN:
                SharedPreferencesUtils.setGroupGRAINNewTag(mContext.getApplicationContext(), false);
                mNewIconView.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(mNewIconView, View.GONE);
                break;
            case GRADIENT:
                SharedPreferencesUtils.setGroupGRADIENTNewTag(mContext.getApplicationContext(), false);
                mNewIconView.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(mNewIconView, View.GONE);
                break;
            case LOCK_FILTER_TYPE:
                SharedPreferencesUtils.setGroupHDRNewTag(mContext.getApplicationContext(), false);
                mNewIconView.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(mNewIconView, View.GONE);
                break;
            default:
                break;
        }
    }

    interface OnFMenuItemClickListener {
        void onItemClick(int position);
    }

    interface OnSMenuItemClickListener {
        /**
         * fIndex and sIndex locate the stored selection, position is the tapped row's layout
         * position, and offset comes from the edge check in the tap handlers.
         */
        void onItemClick(int fIndex, int sIndex, int position, int offset, Effect.Type type, EffectTypeBean effectTypeBean, EffectBean effectBean);
    }

    // 节点
    class ItemBean {
        /**
         * MENU_FIRST for group nodes, MENU_SECOND for effect nodes.
         */
        public int type;
    }

    // 一级菜单节点
    class EffectTypeBean extends ItemBean {
        public EffectType effectType;
    }

    // 二级菜单节点
    class EffectBean extends ItemBean {
        public Effect effect;
        public EffectType effectType;
        public boolean isLock;
        /**
         * Owning group node, handed to the second-level listener.
         */
        EffectTypeBean effectTypeBean;
    }

    /**
     * start, makeBack and scrollToSelect use it without a null check.
     */
    private LinearLayoutManager mLinearLayoutManager;

    void setLinearLayoutManager(LinearLayoutManager linearLayoutManager) {
        mLinearLayoutManager = linearLayoutManager;
    }

    /**
     * The tap handlers call getChildLayoutPosition on it; only the animation check tolerates null.
     */
    private RecyclerView mRecyclerView;

    public void setRecyclerView(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
    }

    /**
     * Taps and opens are skipped while item animations run, so positions do not shift mid-change;
     * without a RecyclerView this is false.
     */
    private boolean isRecyclerViewAniming() {
        return mRecyclerView != null
                && mRecyclerView.getItemAnimator() != null
                && mRecyclerView.getItemAnimator().isRunning();
    }

    /**
     * Position of the group row holding the selected effect, or -1 when nothing is selected or its
     * group is not listed.
     */
    int getSelectFirstIndex() {
        int select = -1;
        if (currentSelectEffect != null) {
            int size = mData.size();
            for (int i = 0; i < size; i++) {
                ItemBean itemBean = mData.get(i);
                if (itemBean.type == MENU_FIRST && ((EffectTypeBean) itemBean).effectType.key.equals(currentSelectEffect.typeKey)) {
                    select = i;
                    break;
                }
            }
        }
        return select;
    }

    /**
     * Position of the selected effect's row, or -1 when nothing is selected or its group is
     * closed.
     */
    int getSelectSecondIndex() {
        int select = -1;
        if (currentSelectEffect != null) {
            int size = mData.size();
            for (int i = 0; i < size; i++) {
                ItemBean itemBean = mData.get(i);
                if (itemBean.type == MENU_SECOND && ((EffectBean) itemBean).effect.key.equals(currentSelectEffect.key)) {
                    select = i;
                    break;
                }
            }
        }
        return select;
    }

    /**
     * Example with no open group: [A, B, C] moving A to C removes index 0 then inserts at 2,
     * giving [B, C, A]; moving C to A gives [C, A, B].
     */
    void moveEffect(String from, String to) {
        if (mData == null || mData.isEmpty()) {
            return;
        }
        int fromIndex = -1;
        int toIndex = -1;

        int size = mData.size();

        EffectTypeBean oldEffectTypeBean = null;

        for (int i = 0; i < size; i++) {
            if (mData.get(i).type != MENU_FIRST) {
                continue;
            }

            EffectTypeBean bean = (EffectTypeBean) mData.get(i);
            if (bean.effectType.key.equals(from)) {
                fromIndex = i;
                oldEffectTypeBean = bean;
            } else if (bean.effectType.key.equals(to)) {
                toIndex = i;
            }
        }

        // Nothing moves unless both keys match group rows.
        if (fromIndex != -1 && toIndex != -1) {
            mData.remove(fromIndex);
            mData.add(toIndex, oldEffectTypeBean);
        }

        //如果有展开的Section，那么仍然要求展开
        if (mOpenType != null) {
            // Effect rows are rebuilt after the open group's new position, then one full refresh
            // covers both the move and the rebuild.
            makeRemoveAllSecondData(false);
            currentFmenuIndex = mData.indexOf(mOpenType);
            List<ItemBean> effectParamList = getEffectParamList(mOpenType);
            currentSmenuSize = effectParamList.size();
            for (int i = 0; i < currentSmenuSize; i++) {
                mData.add(currentFmenuIndex + i + 1, effectParamList.get(i));
            }
        }

        notifyDataSetChanged();
    }

    void scrollToSelect() {
        if (getCurrentSelectEffect() == null) {
            return;
        }
        // Centers an effect row: screen 1080 and item 150 give (1080 - 150) / 2 = 465.
        int offset = (mScreenWidth - mSecondItemWidth) / 2;
        int sIndex = getSelectSecondIndex();
        // The selected row is already listed, so it is only scrolled to and rebound.
        if (-1 != sIndex) {
            mLinearLayoutManager.scrollToPositionWithOffset(sIndex, offset);
            notifyItemChanged(sIndex);
            return;
        }

        int fIndex = getSelectFirstIndex();
        // Otherwise its group is opened with the centering offset, and start scrolls to the newly
        // inserted selected row; nothing happens if the group is not listed.
        if (-1 != fIndex && !isRecyclerViewAniming()) {
            EffectTypeBean effectTypeBean = (EffectTypeBean) mData.get(fIndex);
            startOffsetByValue(effectTypeBean, offset);
            mOpenType = effectTypeBean;
        }
    }

    /**
     * Does nothing on an empty list or while the list animates. Otherwise, row 0 is always a
     * group while nothing is open.
     */
    void openFistEffectTypeBean() {
        if (mData.isEmpty() || isRecyclerViewAniming()) {
            return;
        }
        // mOpenType is not checked, so a different open group has its effects removed by start.
        EffectTypeBean firstData = (EffectTypeBean) mData.get(0);
        startOffsetByValue(firstData, 0);
        mOpenType = firstData;
    }

    void updateData(EffectBean effect) {
        // A null argument keeps the current selection but still refreshes and scrolls to it.
        if (effect != null) {
            setCurrentSelectEffect(effect.effect);
        }
        notifyDataSetChanged();
        scrollToSelect();
    }
}
