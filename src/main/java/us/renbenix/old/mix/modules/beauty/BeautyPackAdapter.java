package us.renbenix.old.mix.modules.beauty;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import us.renbenix.old.mix.effects.model.entity.CompositeEffect;
import us.renbenix.old.mix.effects.model.entity.CompositeEffectPack;
import us.renbenix.old.mix.modules.beauty.presenter.BeautyModelFacade;
import us.renbenix.old.mix.modules.beauty.view.DoubleClickLayout;
import us.renbenix.old.mix.toolkit.utils.CompositeUtil;
import us.renbenix.old.mix.toolkit.utils.LocaleSupport;
import us.renbenix.pat360.obverio.mix.R;

/**
 * mData is a flat list of pack rows (type 0). Only the effect rows (type 1) of the one open pack,
 * mOpenType, follow directly after that pack. A pack row with a null effectType is the store
 * entry.
 */
public class BeautyPackAdapter extends BeautyCompositeAdapter {
    private String mDownProductInfo;
    private ItemBean mFirstTypeSelected;
    private EffectFirstBean mOpenType;

    public BeautyPackAdapter(Activity activity) {
        super(activity);
        initData();
    }

    @Override
    public BeautyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BeautyHolder viewHolder;
        View view;
        // Every item root, including the inflated group layout, must be a DoubleClickLayout
        // because of the cast below.
        if (viewType == 1) {
            CompositeItemView singleView = new CompositeItemView(mActivity);
            view = singleView;
            viewHolder = new BeautyCompositeSecondHolder(singleView);
        } else {
            view = LayoutInflater.from(mActivity).inflate(R.layout.edit_filter_group_item, parent, false);
            viewHolder = new BeautyCompositeFirstHolder(view);
        }
        ((DoubleClickLayout)view).setOnDoubleClickListener(this);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(BeautyHolder holder, int position) {
        int type = getItemViewType(position);
        ItemBean itemBean = mData.get(position);
        switch (type) {
            case 0:
                BeautyCompositeFirstHolder firstViewHolder = (BeautyCompositeFirstHolder) holder;
                EffectFirstBean firsBean = (EffectFirstBean) itemBean;

                firstViewHolder.mainLayout.setTag(firstViewHolder);
                firstViewHolder.itemBean = itemBean;

                CompositeEffectPack compositeEffectPack = firsBean.effectType;
                // Store entry: it shows a fixed drawable and has no title or selection marker.
                if (compositeEffectPack == null) {
                    RequestOptions requestOptions = new RequestOptions();
                    requestOptions.centerCrop();
                    requestOptions.format(DecodeFormat.PREFER_ARGB_8888);

                    Glide.with(mActivity)
                            .load(R.drawable.filter_store)
                            .apply(requestOptions)
                            .into(firstViewHolder.mImageLoaderView);

                    firstViewHolder.mTitleView.setVisibility(View.GONE);
                    firstViewHolder.mSelectedView.setVisibility(View.GONE);
                } else {
                    firstViewHolder.mTitleView.setVisibility(View.VISIBLE);
                    String name = LocaleSupport.getLocaleNameFromGlobalizedName(compositeEffectPack.name);
                    firstViewHolder.mTitleView.setText(name);

                    RequestOptions requestOptions = new RequestOptions();
                    requestOptions.centerCrop();
                    requestOptions.format(DecodeFormat.PREFER_ARGB_8888);

                    String url = compositeEffectPack.coverETag;

                    Glide.with(mActivity)
                            .load(url)
                            .apply(requestOptions)
                            .into(firstViewHolder.mImageLoaderView);

                    // This is set during binding, so it holds the last bound pack drawn as
                    // selected, which clearSelectedType later rebinds.
                    if (checkTypeIsOpenAndSelectedChild(firsBean)) {//当前type的子被选中了
                        mFirstTypeSelected = itemBean;
                        firstViewHolder.mSelectedView.setVisibility(View.VISIBLE);
                    } else {
                        firstViewHolder.mSelectedView.setVisibility(View.GONE);
                    }
                }
                break;
            case 1:
                BeautyCompositeSecondHolder secondViewHolder = (BeautyCompositeSecondHolder) holder;
                EffectSecondBean secondBean = (EffectSecondBean) itemBean;
                secondViewHolder.view.setTag(secondViewHolder);
                secondViewHolder.itemBean = itemBean;

                String name = LocaleSupport.getLocaleNameFromGlobalizedName(secondBean.effect.name);
                secondViewHolder.view.setNameText(name);

                if (secondBean.effect.isFavorite) {//收藏
                    secondViewHolder.view.showFavoriteView();
                    // When an effect is both a favorite and selected, the favorite tag is hidden.
                    if (mSelectEffectBean != null && mSelectEffectBean.equals(secondBean)) { //选中+收藏
                        secondViewHolder.view.hideFavoriteTagView();
                    } else {
                        secondViewHolder.view.showFavoriteTagView();
                    }
                } else {
                    secondViewHolder.view.hideFavoriteView();
                    secondViewHolder.view.hideFavoriteTagView();
                }

                if (mSelectEffectBean != null && mSelectEffectBean.equals(secondBean)) {//选中
                    secondViewHolder.view.showSelectedView();
                } else {
                    secondViewHolder.view.hideSelectedView();
                }

                // Locked effects show mItem's plain bitmap instead of the effect preview.
                if (secondBean.isLock) {
                    secondViewHolder.view.getIconView().setImageBitmap(mItem.getBitmap());
                } else {
                    secondViewHolder.view.getIconView().setPath(mItem, secondBean.effect);
                }
                break;
            default:
                break;
        }

    }

    @Override
    public List<EffectFirstBean> getFirstData() {
        List<CompositeEffectPack> compositeEffectPacks = BeautyModelFacade.getCompositeEffectPackList(mContext);
        List<EffectFirstBean> effectFirstBeans = new ArrayList<>();
        for (CompositeEffectPack compositeEffectPack : compositeEffectPacks) {
            // The favorite and mine packs never appear as rows. updatePack uses the same filter.
            if ("favorite".equals(compositeEffectPack.packKey) || "mine".equals(compositeEffectPack.packKey)) {
                //收藏夹、我的分类 不显示
            } else {
                EffectFirstBean effectFirstBean = new EffectFirstBean();
                effectFirstBean.type = 0;
                effectFirstBean.effectType = compositeEffectPack;
                effectFirstBeans.add(effectFirstBean);
            }
        }
        return effectFirstBeans;
    }

    @Override
    public List<ItemBean> getSecondDataForFirstType(CompositeEffectPack compositeEffectPack) {
        List<ItemBean> effectSecondTypeBeans = new ArrayList<ItemBean>();

        List<CompositeEffect> effects = BeautyModelFacade.getCompositeEffectList(mContext);
        for (CompositeEffect effect : effects) {
            // compositeEffectPack and its packKey must not be null. Fresh beans are built on every
            // call.
            if (compositeEffectPack.packKey.equals(effect.packKey)) {
                EffectSecondBean effectSecondTypeBean = new EffectSecondBean();
                effectSecondTypeBean.type = 1;
                effectSecondTypeBean.effect = effect;
                effectSecondTypeBean.effectType = compositeEffectPack;
                effectSecondTypeBean.key = effect.key;
                effectSecondTypeBean.isLock = CompositeUtil.needLockCompositeEffect(effect);
                effectSecondTypeBeans.add(effectSecondTypeBean);
            }
        }
        return effectSecondTypeBeans;
    }

    public EffectFirstBean getOpenPack() {
        return mOpenType;
    }

    // 子项被选中且该分类未展开时返回 true
    private boolean checkTypeIsOpenAndSelectedChild(ItemBean itemBean) {
        boolean selected = false;
        if (mSelectEffectBean == null) {
            return selected;
        }
        if (!mSelectEffectBean.effectType.packKey.equals(((EffectFirstBean) itemBean).effectType.packKey)) {
            return selected;
        }
        selected = true;
        int firstPosition = mData.indexOf(itemBean);
        if (firstPosition + 1 < mData.size()) {
            ItemBean childBean = mData.get(firstPosition + 1);
            if (childBean instanceof EffectSecondBean) {
                selected = false;
            }
        }
        return selected;

    }

    public void clearSelectedType(){
        notifyItemChanged(mFirstTypeSelected);
    }
    /**
     * 每次打开或关闭都会删除二级类型的数据
     */
    private void makeRemoveData() {
        Iterator<ItemBean> iterator = mData.iterator();

        int firstRemove = -1;
        int itemCount = 0;
        while (iterator.hasNext()) {
            ItemBean itemBean = iterator.next();
            if (itemBean.type == 1) {
                if (firstRemove == -1) {
                    firstRemove = mData.indexOf(itemBean);
                } // 连续区间删除
                iterator.remove();
                itemCount++;
            }
        }
        if (firstRemove != -1) {
            notifyItemRangeRemoved(firstRemove, itemCount);
        }
    }

    /**
     * 关闭一级类型
     */
    private void makeBack() {
        makeRemoveData();
        // Rebinds the pack while mOpenType still points to it, and before the field is cleared
        // below.
        notifyItemChanged(mOpenType);
        int startWidth = mItemWidth;
        int endWidth = (mScreenWidth - startWidth);// 居左或居右滚动
        // Snaps a pack that was partly off screen to the nearest edge. For example, with screen
        // 1080 and item 200, endWidth is 880, so a saved offset of 950 becomes 880 and -50 becomes
        // 0.
        if (mOpenOff < 0 && mOpenOff > -mItemWidth) {
            mOpenOff = 0;
        } else if (mOpenOff > endWidth && mOpenOff < mScreenWidth) {
            mOpenOff = endWidth;
        }
        // This position is read after the effect rows are removed, so it is the pack's collapsed
        // position.
        int openPosition = mData.indexOf(mOpenType);
        mLinearLayoutManager.scrollToPositionWithOffset(openPosition, mOpenOff);
        mOpenType = null;
        mOpenOff = 0;
    }

    /**
     * Consumes mDownProductInfo once, and clears it whether or not a pack is found.
     */
    public void openADPack() {
        if (!TextUtils.isEmpty(mDownProductInfo)) {
            EffectFirstBean effectTypeBean = getADPackBean(mDownProductInfo);
            if (effectTypeBean == null) {
                mDownProductInfo = "";
                return;
            }
            open(effectTypeBean);
            mDownProductInfo = "";

        }
    }

    private EffectFirstBean getADPackBean(String productInfo) {
        return null;
    }

    public void open(final EffectFirstBean bean) {
        // Ignored while items animate, when bean is null, or when the pack is already open.
        if (isRecyclerViewAnimaing()) {//动画执行时不处理点击事件
            return;
        }

        if (bean == null) {
            return;
        }

        if (bean.equals(mOpenType)) {
            return;
        }

        makeRemoveData();
        // Rows are removed now, but insertion and scrolling wait for the next frame. mOpenType
        // keeps its old value until the inner post runs.
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                makeAddData(bean);
                mLinearLayoutManager.scrollToPositionWithOffset(mData.indexOf(bean), 0);
                mRecyclerView.post(new Runnable() {//hook notify数据前，此时视图的偏移量已经准备好了
                    @Override
                    public void run() {
                        // The old open pack is rebound before the field changes so it redraws as
                        // closed, then the new one redraws as open.
                        notifyItemChanged(mOpenType);
                        mOpenType = bean;
                        notifyItemChanged(mOpenType);
                    }
                });
            }
        });
    }

    /**
     * Inserts the pack's effects directly after it. Nothing happens if the pack has no effects, so
     * an open pack can have no child rows. Callers remove the old block first so only one block
     * exists.
     */
    private void makeAddData(EffectFirstBean bean) {
        List<ItemBean> list = getSecondDataForFirstType(bean.effectType);
        if (list == null || list.isEmpty()) {
            return;
        }

        int size = list.size();
        int firstAdd = mData.indexOf(bean) + 1;
        for (int i = 0; i < size; i++) {
            mData.add(firstAdd + i, list.get(i));
        }
        notifyItemRangeInserted(firstAdd, size);
    }

    /**
     * The parameter hides the field of the same name, and the field is only assigned at the end.
     */
    private void openPackAndCenter(final EffectFirstBean mOpenType) {
        if (isRecyclerViewAnimaing()) {
            return;
        }

        makeRemoveData();
        makeAddData(mOpenType);

        int newSelectPosition = mData.indexOf(mSelectEffectBean);
        int newPackPosition = mData.indexOf(mOpenType);
        if (newSelectPosition != -1 && newSelectPosition - newPackPosition > 1) {
            // Centers the selected effect. For example, (1080 - 160) / 2 = 460. It is only used
            // when the effect is past the first child; otherwise the pack is kept at the left
            // edge.
            int offX = (mScreenWidth - mSecondItemWidth) / 2;
            mLinearLayoutManager.scrollToPositionWithOffset(newSelectPosition, offX);
        } else {
            mLinearLayoutManager.scrollToPositionWithOffset(mData.indexOf(mOpenType), 0);
        }


        // reset select type
        notifyItemChanged(mFirstTypeSelected);

        this.mOpenType = mOpenType;
        notifyItemChanged(mOpenType);
    }

    /**
     * A null argument clears the selection. An effect whose pack is not listed, or that is not
     * among that pack's effects, is only marked selected and no pack opens.
     */
    @Override
    public void openPackToSelectEffect(EffectSecondBean effectSecondTypeBean) {
        if (effectSecondTypeBean == null) {
            int position = mData.indexOf(mSelectEffectBean);
            mSelectEffectBean = null;
            notifyItemChanged(position);
            notifyItemChanged(mFirstTypeSelected);
            return;
        }

        EffectFirstBean result = null;
        List<EffectFirstBean> list = getFirstData();
        for (EffectFirstBean effectTypeBean : list) {
            if (effectTypeBean.effectType.packKey.equals(effectSecondTypeBean.effectType.packKey)) {
                result = effectTypeBean;
                break;
            }
        }
        if (result != null) {
            List<ItemBean> datas = getSecondDataForFirstType(result.effectType);
            // The beans are rebuilt on every call, so this lookup and the other indexOf calls on
            // beans depend on ItemBean.equals.
            int resultPosition = datas.indexOf(effectSecondTypeBean);

            if (resultPosition == -1) {
                int position = mData.indexOf(mSelectEffectBean);
                mSelectEffectBean = effectSecondTypeBean;
                notifyItemChanged(position);
                notifyItemChanged(mFirstTypeSelected);
                return;
            }

            if (result.equals(mOpenType)) {
                // The old selection is rebound before the field changes so its highlight clears.
                notifyItemChanged(mSelectEffectBean);
                mSelectEffectBean = effectSecondTypeBean;
                notifyItemChanged(mSelectEffectBean);

                int newSelectPosition = mData.indexOf(mSelectEffectBean);
                int newPackPosition = mData.indexOf(result);
                // When the selection is the first or second child, the pack stays at the left
                // edge; any later child is centered.
                if (newSelectPosition != -1 && newPackPosition + 1 == newSelectPosition) {//左滑
                    mLinearLayoutManager.scrollToPositionWithOffset(newPackPosition, 0);
                } else if (newSelectPosition != -1 && newPackPosition + 2 == newSelectPosition) {
                    mLinearLayoutManager.scrollToPositionWithOffset(newPackPosition, 0);
                } else if (newSelectPosition != -1) {
                    int offX = (mScreenWidth - mSecondItemWidth) / 2;
                    mLinearLayoutManager.scrollToPositionWithOffset(newSelectPosition, offX);
                } else {
                    mLinearLayoutManager.scrollToPositionWithOffset(newPackPosition, 0);
                }

            } else {//打开一级分类并居中
                mSelectEffectBean = effectSecondTypeBean;
                openPackAndCenter(result);
            }
            return;
        }

        int position = mData.indexOf(mSelectEffectBean);
        mSelectEffectBean = effectSecondTypeBean;
        notifyItemChanged(position);
        notifyItemChanged(mFirstTypeSelected);
    }

    /**
     * Returns null when the pack key or effect key is not found. On a match the effect is selected
     * and centered, and its pack becomes the open one.
     */
    public EffectSecondBean openPackToSelectEffect(String effectKey, String effectPackKey) {
        EffectFirstBean effectFirstTypeBean = null;
        List<EffectFirstBean> effectFirstTypeBeens = getFirstData();
        for (EffectFirstBean effectFirstTypeBeen : effectFirstTypeBeens) {
            if (effectFirstTypeBeen.effectType.packKey.equals(effectPackKey)) {
                effectFirstTypeBean = effectFirstTypeBeen;
                break;
            }
        }
        if (effectFirstTypeBean == null) {
            return null;
        }
        // 清空所有一级分类下的二级类型的数据
        makeRemoveData();
        // 添加effectFirstTypeBean下的二级类型数据
        makeAddData(effectFirstTypeBean);

        EffectSecondBean effectSecondTypeBean = null;
        if (mData == null || mData.isEmpty()) {
            return effectSecondTypeBean;
        }

        int size = mData.size();
        for (int i = 0; i < size; i++) {
            ItemBean item = mData.get(i);
            if (item instanceof EffectSecondBean) {
                EffectSecondBean itemChild = (EffectSecondBean) item;
                if (effectKey.equals(itemChild.effect.key)) {
                    mSelectEffectBean = itemChild;
                    effectSecondTypeBean = itemChild;
                    notifyItemChanged(i);
                    int offX = (mScreenWidth - mSecondItemWidth) / 2;
                    mLinearLayoutManager.scrollToPositionWithOffset(i, offX);
                    notifyItemChanged(mFirstTypeSelected);

                    mOpenType = effectFirstTypeBean;
                    notifyItemChanged(mOpenType);
                    return effectSecondTypeBean;
                }
            }
        }
        return effectSecondTypeBean;
    }

    private boolean isRecyclerViewAnimaing() {
        return mRecyclerView != null
                && mRecyclerView.getItemAnimator() != null
                && mRecyclerView.getItemAnimator().isRunning();
    }

    @Override
    public void onSingleClick(View view) {
        if (isRecyclerViewAnimaing()) {//动画执行时不处理点击事件
            return;
        }
        // The tag is the holder set in onBindViewHolder.
        ItemBean itemBean = ((BeautyHolder) view.getTag()).itemBean;
        int position = mData.indexOf(itemBean);
        if (position == -1) {
            return;
        }
        switch (itemBean.type) {
            case 0: {
                // 一级类型的点击
                EffectFirstBean firstBean = ((EffectFirstBean) itemBean);

                // The store entry does not open a pack.
                if (firstBean.effectType == null) {
                    //商店
                    break;
                }

                if (mOpenType != null && mOpenType.equals(firstBean)) {
                    makeBack();
                } else {
                    // Keeps the pack's current left edge so makeBack can put it back in the same
                    // place when it closes.
                    mOpenOff = mLinearLayoutManager.getDecoratedLeft(view);
                    open(firstBean);
                }
                break;
            }

            case 1: {
                //二级类型
                if (mOnSecondItemClickListener == null) {
                    return;
                }

                EffectSecondBean secondBean = (EffectSecondBean) itemBean;

                int position2 = mRecyclerView.getChildLayoutPosition(view);
                int left = mLinearLayoutManager.getDecoratedLeft(view);

                int offX = 0;
                // Offset handed to the listener. If less than two effect widths plus four margins
                // remain to the right, the effect is pulled left; near the left edge it is pushed
                // right. For example, with screen 1080, width 160 and margin 10, the threshold is
                // 360, so left 800 gives offX 720.
                if (mScreenWidth - left < (mSecondItemWidth * 2 + mMargin * 4)) {
                    offX = (mScreenWidth - (mSecondItemWidth * 2 + mMargin * 4));
                } else if (left < mSecondItemWidth) {
                    offX = mSecondItemWidth;
                } else {
                    offX = 0;
                }

                mOnSecondItemClickListener.onItemClick(view, position2, offX, secondBean);
                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    public void onDoubleClick(View view) {
        if (isRecyclerViewAnimaing()) {//动画执行时不处理点击事件
            return;
        }
        ItemBean itemBean = ((BeautyHolder) view.getTag()).itemBean;
        int position = mData.indexOf(itemBean);
        if (position == -1) {
            return;
        }
        switch (itemBean.type) {
            case 0: {
                // 一级类型的点击
                EffectFirstBean firstBean = ((EffectFirstBean) itemBean);

                if (firstBean.effectType == null) {
                    //商店
                    break;
                }

                if (mOpenType != null && mOpenType.equals(firstBean)) {
                    makeBack();
                } else {
                    mOpenOff = mLinearLayoutManager.getDecoratedLeft(view);
                    open(firstBean);
                }
                break;
            }

            case 1: {
                //二级类型
                EffectSecondBean secondBean = (EffectSecondBean) itemBean;
                EffectSecondBean selectBean = getCurrentSelectEffect();
                if (selectBean != null && secondBean.equals(selectBean)) {
                    if (mOnSecondItemClickListener == null) {
                        return;
                    }

                    int position2 = mRecyclerView.getChildLayoutPosition(view);
                    int left = mLinearLayoutManager.getDecoratedLeft(view);

                    int offX = 0;
                    if (mScreenWidth - left < (mSecondItemWidth * 2 + mMargin * 4)) {
                        offX = (mScreenWidth - (mSecondItemWidth * 2 + mMargin * 4));
                    } else if (left < mSecondItemWidth) {
                        offX = mSecondItemWidth;
                    } else {
                        offX = 0;
                    }

                    mOnSecondItemClickListener.onItemClick(view, position2, offX, secondBean);
                } else {
                    makeBack();
                }
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * Runs from the constructor. It adds no store entry and sends no notify.
     */
    @Override
    public void initData() {
        mData.clear();
        mData.addAll(getFirstData());
        mOpenType = null;
    }

    /**
     * The store entry always goes last. The open pack's effects are reinserted without any notify,
     * so the caller has to refresh the view.
     */
    public void refreshData() {
        mData.clear();
        mData.addAll(getFirstData());
        EffectFirstBean devEffectType = new EffectFirstBean();
        devEffectType.type = 0;
        mData.add(devEffectType);
        if (mOpenType != null && mOpenType.effectType != null) {//重新打开已展开的分类
            List<ItemBean> datas = getSecondDataForFirstType(mOpenType.effectType);
            if ((datas != null && !datas.isEmpty())) {
                int size = datas.size();
                // mOpenType is an object from before the clear, so it is found here only if equals
                // matches the rebuilt bean.
                int firstAdded = mData.indexOf(mOpenType) + 1;
                for (int i = 0; i < size; i++) {
                    mData.add(firstAdded + i, datas.get(i));
                }
            }
        }
    }

    /**
     * Adds the last pack that is not filtered out just before the final row, which refreshData
     * fills with the store entry. On an empty list, add(-1, ...) throws.
     */
    public void updatePack() {
        List<CompositeEffectPack> compositeEffectPacks = BeautyModelFacade.getCompositeEffectPackList(mContext);
        int size = compositeEffectPacks.size();
        CompositeEffectPack typeBean = null;
        for (int i = size - 1; i >= 0; i--) {
            CompositeEffectPack compositeEffectPack = compositeEffectPacks.get(i);
            if ("favorite".equals(compositeEffectPack.packKey) || "mine".equals(compositeEffectPack.packKey)) {
            } else {
                typeBean = compositeEffectPack;
                break;
            }
        }
        if (typeBean != null) {
            EffectFirstBean first = new EffectFirstBean();
            first.type = 0;
            first.effectType = typeBean;
            mData.add(mData.size() - 1, first);
            notifyDataSetChanged();
        } else {
            notifyDataSetChanged();
        }
    }

    @Override
    public void move(String start, String target) {
        if (mData == null || mData.isEmpty()) {
            return;
        }
        makeRemoveData();
        int size = mData.size();
        int startPos = -1;
        int targetPos = -1;
        ItemBean startBean = null;
        for (int i = 0; i < size; i++) {
            if (!(mData.get(i).type == 0)
                    || ((EffectFirstBean) mData.get(i)).effectType == null) {
                continue;
            }
            EffectFirstBean typeBean = (EffectFirstBean) mData.get(i);
            if (typeBean.effectType.packKey.equals(start)) {
                startPos = i;
                startBean = typeBean;
            } else if (typeBean.effectType.packKey.equals(target)) {
                targetPos = i;
            }
        }
        if (startPos != -1 && targetPos != -1) {
            mData.remove(startPos);
            mData.add(targetPos, startBean);
        }
        notifyDataSetChanged();
        if (mOpenType != null) {
            // The effects are reinserted after the full rebind so that the insertion is reported
            // separately.
            makeAddData(mOpenType);
        }
    }

    @Override
    public void addFavoriteEffect(EffectSecondBean effectSecondTypeBean) {
        effectSecondTypeBean.effect.isFavorite = true;
        if (mData != null && !mData.isEmpty()) {
            int size = mData.size();
            for (int i = 0; i < size; i++) {
                // Only the first equal row is updated and rebound. The flag is set on both objects
                // because they may be different instances.
                if (mData.get(i).equals(effectSecondTypeBean)) {
                    ((EffectSecondBean) mData.get(i)).effect.isFavorite = true;
                    notifyItemChanged(i);
                    break;
                }
            }
        }
    }

    @Override
    public void deleteEffect(String key) {
        
    }

    @Override
    public void deleteEffect(EffectSecondBean compositeBean) {
        
    }

    @Override
    public void removeFavoriteEffect(EffectSecondBean effectSecondTypeBean) {
        effectSecondTypeBean.effect.isFavorite = false;

        if (mData != null && !mData.isEmpty()) {
            int size = mData.size();
            for (int i = 0; i < size; i++) {
                if (mData.get(i).equals(effectSecondTypeBean)) {
                    ((EffectSecondBean) mData.get(i)).effect.isFavorite = false;
                    notifyItemChanged(i);
                    break;
                }
            }
        }
    }

    @Override
    public void removeFavorites(String[] effectKeys) {
        if (mData == null || mData.isEmpty()) {
            return;
        }

        // Each key clears at most one row. Keys with no visible row are skipped.
        for (String key : effectKeys) {
            for (ItemBean itemBean : mData) {
                if (itemBean.type != 1) {
                    continue;
                }
                EffectSecondBean two = (EffectSecondBean) itemBean;
                if (two.effect.key.equals(key)) {
                    two.effect.isFavorite = false;
                    break;
                }
            }
        }
        notifyDataSetChanged();
    }

    public void unlockPack() {
        if (mData != null) {
            int size = mData.size();
            for (int i = 0; i < size; i++) {
                if (mData.get(i).type == 1) {
                    EffectSecondBean bean = (EffectSecondBean) mData.get(i);
                    boolean oldLock = bean.isLock;
                    boolean oldStatus = bean.isPurchased;
                    // Lock and purchase state are recomputed, and only rows whose state changed
                    // are rebound.
                    CompositeUtil.updateStatus(bean);
                    if (oldLock != bean.isLock || oldStatus != bean.isPurchased) {
                        notifyItemChanged(i);
                    }
                }
            }
        }
    }

}
