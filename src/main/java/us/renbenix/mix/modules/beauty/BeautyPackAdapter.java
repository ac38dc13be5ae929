/*
 * Drives a RecyclerView list of composite beauty effect packs, in which at most one pack at a time
 * is expanded in place so its effects appear right after its tile. mData holds pack tiles (type 0,
 * EffectFirstBean) and, after the open pack, that pack's effects (type 1, EffectSecondBean).
 * makeRemoveData strips every effect row and makeAddData inserts one pack's effects, and each
 * opening path calls them in that order. mOpenType names the expanded pack and mSelectEffectBean
 * the chosen effect; a pack tile shows its selected marker only while it is collapsed yet holds
 * the selection. Taps and double taps reach onSingleClick and onDoubleClick, which collapse,
 * expand, or forward the effect to the second-item listener with a scroll offset.
 */
package us.renbenix.mix.modules.beauty;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import us.renbenix.mix.effects.model.entity.CompositeEffect;
import us.renbenix.mix.effects.model.entity.CompositeEffectPack;
import us.renbenix.mix.modules.beauty.presenter.BeautyModelFacade;
import us.renbenix.old.mix.modules.beauty.view.DoubleClickLayout;
import us.renbenix.mix.toolkit.utils.CompositeUtil;
import us.renbenix.mix.toolkit.utils.LocaleSupport;
import us.renbenix.pat360.obverio.mix.R;

public class BeautyPackAdapter extends BeautyCompositeAdapter {

    /**
     * Pack whose effect rows are currently inserted in mData, or null when every pack is
     * collapsed; makeBack and initData reset it to null.
     */
    private EffectFirstBean mOpenType;
    /**
     * Last pack tile bound with its selected marker on, kept so later calls can rebind it and let
     * checkTypeIsOpenAndSelectedChild turn the marker off again.
     */
    private ItemBean mFirstTypeSelected;
    /**
     * Pending product info consumed once by openADPack, which empties it whether or not a pack was
     * found.
     */
    private String mDownProductInfo;


    public BeautyPackAdapter(Activity activity) {
        super(activity);
        // Fills mData with pack tiles only; no change notification is sent because no view is
        // attached yet.
        initData();
    }

    @Override
    public BeautyHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view;
        BeautyHolder holder;
        // View type 1 is an effect row built in code; any other type inflates the pack tile
        // layout.
        if (i == 1) {
            view = new CompositeItemView(mActivity);
            holder = new BeautyCompositeSecondHolder(view);
        } else {
            view = LayoutInflater.from(mActivity).inflate(R.layout.edit_filter_group_item, viewGroup, false);
            holder = new BeautyCompositeFirstHolder(view);
        }
        ((DoubleClickLayout) view).setOnDoubleClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(BeautyHolder holder, int position) {
        // The view type and the bean class must agree, since each case casts the holder and the
        // bean without checking.
        int type = getItemViewType(position);
        ItemBean itemBean = mData.get(position);
        switch (type) {
            case 0:
                BeautyCompositeFirstHolder firstHolder = (BeautyCompositeFirstHolder) holder;
                EffectFirstBean effectFirstBean = (EffectFirstBean) itemBean;
                // The holder is stored as the view tag so the click handlers can get back to its
                // itemBean.
                firstHolder.mainLayout.setTag(firstHolder);
                firstHolder.itemBean = itemBean;
                CompositeEffectPack effectType = effectFirstBean.effectType;
                // A tile with no effectType is the trailing entry appended by refreshData; it
                // shows only a fixed drawable and never a title or marker.
                if (effectType == null) {
                    //load 更多筛选组
                    RequestOptions options = new RequestOptions();
                    options.centerCrop();
                    options.format(DecodeFormat.PREFER_ARGB_8888);
                    Glide.with(mActivity)
                            .load(R.drawable.filter_store)
                            .apply(options)
                            .into(firstHolder.mImageLoaderView);
                    firstHolder.mTitleView.setVisibility(View.GONE);
                    // Each visibility change is also reported to VdsAgent so its view tracking
                    // stays in step with the real state.
                    VdsAgent.onSetViewVisibility(firstHolder.mTitleView, View.GONE);
                    firstHolder.mSelectedView.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(firstHolder.mSelectedView, View.GONE);
                } else {
                    firstHolder.mTitleView.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(firstHolder.mTitleView, View.VISIBLE);
                    String typeName = LocaleSupport.getLocaleNameFromGlobalizedName(effectType.name);
                    firstHolder.mTitleView.setText(typeName);
                    RequestOptions options = new RequestOptions();
                    options.centerCrop();
                    options.format(DecodeFormat.PREFER_ARGB_8888);

                    Glide.with(mActivity)
                            .load(effectType.coverETag)
                            .apply(options)
                            .into(firstHolder.mImageLoaderView);

                    // Also records this tile in mFirstTypeSelected, so a later notifyItemChanged
                    // on it reevaluates the marker after the pack opens or the selection moves.
                    if (checkTypeIsOpenAndSelectedChild(effectFirstBean)) {
                        mFirstTypeSelected = itemBean;
                        firstHolder.mSelectedView.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(firstHolder.mSelectedView, View.VISIBLE);
                    } else {
                        firstHolder.mSelectedView.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(firstHolder.mSelectedView, View.GONE);
                    }
                }
                break;
            case 1:
                BeautyCompositeSecondHolder secondHolder = (BeautyCompositeSecondHolder) holder;
                EffectSecondBean effectSecondBean = (EffectSecondBean) itemBean;
                secondHolder.view.setTag(secondHolder);
                secondHolder.itemBean = itemBean;
                String name = LocaleSupport.getLocaleNameFromGlobalizedName(effectSecondBean.effect.name);
                secondHolder.view.setNameText(name);
                // A favorite shows its favorite view, but its tag is hidden while the row is
                // selected; a non-favorite hides both.
                if (effectSecondBean.effect.isFavorite) {
                    secondHolder.view.showFavoriteView();
                    if (mSelectEffectBean != null && mSelectEffectBean.equals(effectSecondBean)) {
                        secondHolder.view.hideFavoriteTagView();
                    } else {
                        secondHolder.view.showFavoriteTagView();
                    }
                } else {
                    secondHolder.view.hideFavoriteView();
                    secondHolder.view.hideFavoriteTagView();
                }
                if (mSelectEffectBean != null && mSelectEffectBean.equals(effectSecondBean)) {
                    secondHolder.view.showSelectedView();
                } else {
                    secondHolder.view.hideSelectedView();
                }
                // Locked effects show the shared bitmap from mItem instead of a preview built from
                // the effect itself.
                if (effectSecondBean.isLock) {
                    secondHolder.view.lock();
                    secondHolder.view.getIconView().setImageBitmap(mItem.getBitmap2());
                } else {
                    secondHolder.view.unLock();
                    secondHolder.view.getIconView().setSource(mItem, effectSecondBean.effect);
                }
                break;
        }
    }


    @Override
    public List<EffectFirstBean> getFirstData() {
        List<CompositeEffectPack> packList = BeautyModelFacade.getCompositeEffectPackList(mContext);
        List<EffectFirstBean> list = new ArrayList<>();
        for (CompositeEffectPack aPackList : packList) {
            if (!"favorite".equals(aPackList.packKey) && !"mine".equals(aPackList.packKey)) {
                EffectFirstBean firstItem = new EffectFirstBean();
                firstItem.type = 0;
                firstItem.effectType = aPackList;
                list.add(firstItem);
            }
        }
        return list;
    }

    @Override
    public List<ItemBean> getSecondDataForFirstType(CompositeEffectPack effectType) {
        List<CompositeEffect> effectList = BeautyModelFacade.getCompositeEffectList(mContext);
        List<ItemBean> itemBeans = new ArrayList<>();
        for (CompositeEffect anEffectList : effectList) {
            if (effectType.packKey.equals(anEffectList.packKey)) {
                EffectSecondBean secondBean = new EffectSecondBean();
                secondBean.type = 1;
                secondBean.effect = anEffectList;
                secondBean.effectType = effectType;
                secondBean.key = anEffectList.key;
                secondBean.isLock = CompositeUtil.needLockCompositeEffect(anEffectList);
                itemBeans.add(secondBean);
            }
        }
        return itemBeans;
    }

    public EffectFirstBean getOpenPack() {
        return mOpenType;
    }

    /**
     * Guards that stop structural changes while a previous insert or remove animation is still
     * running.
     */
    private boolean isRecyclerViewAnimaing() {
        return mRecyclerView != null
                && mRecyclerView.getItemAnimator() != null
                && mRecyclerView.getItemAnimator().isRunning();
    }

    /**
     * True only when the selected effect belongs to this pack and the pack is collapsed. With
     * mData [A, B, C] and the selection in B, index 2 holds C, a pack tile, so B shows the marker;
     * with [A, B, b1, b2, C], index 2 holds b1 and the marker is hidden because the effect row
     * itself shows the selection.
     */
    private boolean checkTypeIsOpenAndSelectedChild(EffectFirstBean item) {
        if (mSelectEffectBean == null) {
            return false;
        }
        if (!mSelectEffectBean.effectType.packKey.equals(item.effectType.packKey)) {
            return false;
        }
        int childIndex = mData.indexOf(item) + 1;
        // A pack that is last in mData also counts as collapsed, because its child index equals
        // the size.
        return childIndex >= mData.size() || !(mData.get(childIndex) instanceof EffectSecondBean);
    }

    public void clearSelectedType() {
        notifyItemChanged(mFirstTypeSelected);
    }

    /**
     * Removes every effect row and reports one range starting at the first one, which is only
     * correct because effect rows are kept contiguous under the single open pack. For [A, B, b1,
     * b2, C] this removes indexes 2 and 3 and calls notifyItemRangeRemoved(2, 2).
     */
    private void makeRemoveData() {
        int count = 0;
        int startIndex = -1;
        Iterator<ItemBean> it = mData.iterator();
        while (it.hasNext()) {
            ItemBean itemBean = it.next();
            if (itemBean.type == 1) {
                if (startIndex == -1) {
                    // The index is taken before that row is removed, so it is the first row's
                    // position in the old list.
                    startIndex = mData.indexOf(itemBean);
                }
                it.remove();
                count++;
            }
        }
        if (startIndex != -1) {
            notifyItemRangeRemoved(startIndex, count);
        }
    }

    /**
     * Collapses the open pack and scrolls it back to the left offset its tile had when it was
     * opened, pulling a partly hidden tile fully on screen. With a 1080 screen and 200 item width,
     * diff is 880: an offset of -50 becomes 0 and 950 becomes 880, while values outside both bands
     * are kept.
     */
    private void makeBack() {
        makeRemoveData();
        // Rebinding the pack tile lets it show its selected marker again now that its effect rows
        // are gone.
        notifyItemChanged(mOpenType);
        int diff = mScreenWidth - mItemWidth;
        if (mOpenOff < 0 && mOpenOff > -mItemWidth) {
            mOpenOff = 0;
        } else if (mOpenOff > diff && mOpenOff < mScreenWidth) {
            mOpenOff = diff;
        }
        int index = mData.indexOf(mOpenType);
        mLinearLayoutManager.scrollToPositionWithOffset(index, mOpenOff);
        mOpenType = null;
        mOpenOff = 0;
    }

    private EffectFirstBean getADPackBean(String downProductInfo) {
        return null;
    }

    /**
     * Opens the pack matching the pending product info, if any; the info is cleared either way so
     * it is handled once.
     */
    public void openADPack() {
        if (!TextUtils.isEmpty(mDownProductInfo)) {
            EffectFirstBean firstBean = getADPackBean(mDownProductInfo);
            if (firstBean == null) {
                mDownProductInfo = "";
                return;
            }
            open(firstBean);
            mDownProductInfo = "";
        }
    }



    /**
     * Removes the current effect rows at once, then inserts the new ones on a later post so the
     * removal is applied first. mOpenType changes only in the second nested post, so both the old
     * and new tiles are rebound once the new rows are in place. mRecyclerView must already be set.
     */
    public void open(final EffectFirstBean bean) {
        if (isRecyclerViewAnimaing()) {
            return;
        }
        if (null == bean) {
            return;
        }
        // Opening the pack that is already open does nothing; collapsing is left to makeBack.
        if (bean.equals(mOpenType)) {
            return;
        }
        makeRemoveData();
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                makeAddData(bean);
                mLinearLayoutManager.scrollToPositionWithOffset(mData.indexOf(bean), 0);
                mRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        notifyItemChanged(mOpenType);
                        mOpenType = bean;
                        notifyItemChanged(mOpenType);
                    }
                });
            }
        });

    }

    /**
     * Inserts the pack's effects right after its tile and reports them as one inserted range; a
     * pack with no effects leaves mData untouched.
     */
    private void makeAddData(EffectFirstBean bean) {
        List<ItemBean> beans = getSecondDataForFirstType(bean.effectType);
        if (beans == null || beans.isEmpty()) {
            return;
        }
        int size = beans.size();
        // The pack tile must already be in mData; its index plus one is where the first effect
        // goes.
        int startIndex = mData.indexOf(bean) + 1;
        for (int i = 0; i < size; i++) {
            mData.add(startIndex + i, beans.get(i));
        }
        notifyItemRangeInserted(startIndex, size);
    }

    /**
     * Same as open but synchronous, and it scrolls to the selected effect when that is deeper than
     * the first child. With a 1080 screen and 160 second-item width the offset is (1080 - 160) / 2
     * = 460, centring the effect; otherwise the pack tile is placed at the left edge.
     */
    private void openPackAndCenter(EffectFirstBean bean) {
        if (isRecyclerViewAnimaing()) {
            return;
        }
        makeRemoveData();
        makeAddData(bean);
        int selectIndex = mData.indexOf(mSelectEffectBean);
        int packIndex = mData.indexOf(bean);

        if (selectIndex != -1 && (selectIndex - packIndex) > 1) {
            int offset = (mScreenWidth - mSecondItemWidth) / 2;
            mLinearLayoutManager.scrollToPositionWithOffset(selectIndex, offset);
        } else {
            mLinearLayoutManager.scrollToPositionWithOffset(mData.indexOf(bean), 0);
        }
        notifyItemChanged(mFirstTypeSelected);
        mOpenType = bean;
        notifyItemChanged(mOpenType);
    }

    @Override
    public void openPackToSelectEffect(EffectSecondBean effectSecondBean) {
        // A null effect clears the selection and rebinds the old selected row and the pack tile
        // that showed the marker.
        if (effectSecondBean == null) {
            int selectedIndex = mData.indexOf(mSelectEffectBean);
            mSelectEffectBean = null;
            notifyItemChanged(selectedIndex);
            notifyItemChanged(mFirstTypeSelected);
            return;
        }
        List<EffectFirstBean> firstData = getFirstData();
        EffectFirstBean bean = null;
        for (EffectFirstBean firstBean : firstData) {
            if (firstBean.effectType.packKey.equals(effectSecondBean.effectType.packKey)) {
                bean = firstBean;
                break;
            }
        }
        // When the effect cannot be found under a known pack, only the selection and affected rows
        // change and no pack is opened.
        if (bean == null || getSecondDataForFirstType(bean.effectType).indexOf(effectSecondBean) == -1) {
            int selectedIndex = mData.indexOf(mSelectEffectBean);
            mSelectEffectBean = effectSecondBean;
            notifyItemChanged(selectedIndex);
            notifyItemChanged(mFirstTypeSelected);
            return;
        }
        // The pack is already open, so only the old and new selected rows are rebound, then the
        // list scrolls.
        if (bean.equals(mOpenType)) {
            notifyItemChanged(mSelectEffectBean);
            mSelectEffectBean = effectSecondBean;
            notifyItemChanged(mSelectEffectBean);
            int selectIndex = mData.indexOf(mSelectEffectBean);
            int packIndex = mData.indexOf(bean);
            // The first two effect rows are already near the pack tile, so for them the tile is
            // scrolled to the left edge; any deeper effect is centred using the same offset as
            // openPackAndCenter.
            if (selectIndex != -1 && (packIndex + 1 != selectIndex && packIndex + 2 != selectIndex)) {
                int offset = (mScreenWidth - mSecondItemWidth) / 2;
                mLinearLayoutManager.scrollToPositionWithOffset(selectIndex, offset);
            } else {
                mLinearLayoutManager.scrollToPositionWithOffset(packIndex, 0);
            }
            return;
        } else {
            mSelectEffectBean = effectSecondBean;
            openPackAndCenter(bean);
        }
    }

    /**
     * Opens the pack with this packKey synchronously and selects its effect with this key,
     * centring it and returning its bean. Returns null when either key matches nothing; in the
     * effect case the pack rows stay inserted but mOpenType and the selection are left unchanged.
     */
    public EffectSecondBean openPackToSelectEffect(String effectKey, String packKey) {
        List<EffectFirstBean> firstData = getFirstData();
        EffectFirstBean bean = null;
        for (EffectFirstBean firstBean : firstData) {
            if (firstBean.effectType.packKey.equals(packKey)) {
                bean = firstBean;
                break;
            }
        }
        if (bean == null) {
            return null;
        }

        // Collapsing before expanding keeps only this pack's effects in mData, so the later scan
        // can match on the effect key alone.
        makeRemoveData();
        makeAddData(bean);
        if (mData == null || mData.isEmpty()) {
            return null;
        }
        int size = mData.size();
        for (int i = 0; i < size; i++) {
            ItemBean itemBean = mData.get(i);
            if (itemBean instanceof EffectSecondBean) {
                EffectSecondBean effectSecondBean = (EffectSecondBean) itemBean;
                String effectKey1 = effectSecondBean.effect.key;
                if (effectKey.equals(effectKey1)) {
                    mSelectEffectBean = effectSecondBean;
                    notifyItemChanged(i);

                    int offset = (mScreenWidth - mSecondItemWidth) / 2;
                    mLinearLayoutManager.scrollToPositionWithOffset(i, offset);

                    notifyItemChanged(mFirstTypeSelected);
                    mOpenType = bean;
                    notifyItemChanged(mOpenType);
                    return effectSecondBean;
                }
            }
        }
        return null;
    }

    @Override
    public void deleteEffect(String key) {

    }

    @Override
    public void deleteEffect(EffectSecondBean effectSecondBean) {

    }

    /**
     * Ignores taps while an item animation runs, or when the tapped view is bound to a bean no
     * longer in mData.
     */
    @Override
    public void onSingleClick(View view) {
        RecyclerView.ItemAnimator itemAnimator = mRecyclerView.getItemAnimator();
        if (itemAnimator != null && itemAnimator.isRunning()) {
            return;
        }
        BeautyHolder holder = (BeautyHolder) view.getTag();
        ItemBean itemBean = holder.itemBean;
        int index = mData.indexOf(itemBean);
        if (index == -1) {
            return;
        }
        switch (itemBean.type) {
            case 0:
                EffectFirstBean firstBean = (EffectFirstBean) itemBean;
                if (firstBean.effectType == null) {
                    return;
                }
                if (mOpenType != null && mOpenType.equals(firstBean)) {
                    makeBack();
                    return;
                }
                // Remembers where the tile sat so makeBack can later restore this position.
                mOpenOff = mLinearLayoutManager.getDecoratedLeft(view);
                open(firstBean);
                break;
            case 1:
                if (mOnSecondItemClickListener != null) {
                    EffectSecondBean secondBean = (EffectSecondBean) itemBean;
                    int position = mRecyclerView.getChildLayoutPosition(view);
                    // The offset tells the listener where the tapped effect should land. With a
                    // 1080 screen, 160 item width and 10 margin the threshold is 360: a left edge
                    // at 800 leaves 280, so the offset is 1080 - 320 - 40 = 720; a left edge at
                    // 100 gives 160; otherwise it is 0.
                    int left = mLinearLayoutManager.getDecoratedLeft(view);
                    int offset = 0;
                    if (mScreenWidth - left < (mSecondItemWidth * 2 + mMargin * 4)) {
                        offset = mScreenWidth - mSecondItemWidth * 2 - mMargin * 4;
                    } else if (left < mSecondItemWidth) {
                        offset = mSecondItemWidth;
                    }
                    mOnSecondItemClickListener.onItemClick(view, position, offset, secondBean);
                }
                break;
        }
    }


    /**
     * Handles pack tiles the same way as onSingleClick; for an effect row it forwards the item
     * only if that row is already the current selection.
     */
    @Override
    public void onDoubleClick(View view) {
        RecyclerView.ItemAnimator itemAnimator = mRecyclerView.getItemAnimator();
        if (itemAnimator != null && itemAnimator.isRunning()) {
            return;
        }
        BeautyHolder holder = (BeautyHolder) view.getTag();
        ItemBean itemBean = holder.itemBean;
        if (mData.indexOf(itemBean) == -1) {
            return;
        }
        switch (itemBean.type) {
            case 0:
                EffectFirstBean firstBean = (EffectFirstBean) itemBean;
                if (firstBean.effectType == null) {
                    return;
                }
                if (mOpenType != null && mOpenType.equals(firstBean)) {
                    makeBack();
                    return;
                }
                mOpenOff = mLinearLayoutManager.getDecoratedLeft(view);
                open(firstBean);
                break;
            case 1:
                EffectSecondBean currentSelectEffect = getCurrentSelectEffect();
                EffectSecondBean secondBean = (EffectSecondBean) itemBean;
                // Double tapping an effect that is not the selected one collapses the open pack
                // instead of forwarding the tap.
                if (currentSelectEffect == null || !secondBean.equals(currentSelectEffect)) {
                    makeBack();
                    return;
                }
                if (mOnSecondItemClickListener != null) {
                    int position = mRecyclerView.getChildLayoutPosition(view);
                    int left = mLinearLayoutManager.getDecoratedLeft(view);
                    int offset = 0;
                    if (mScreenWidth - left < (mSecondItemWidth * 2 + mMargin * 4)) {
                        offset = mScreenWidth - mSecondItemWidth * 2 - mMargin * 4;
                    } else if (left < mSecondItemWidth) {
                        offset = mSecondItemWidth;
                    }
                    mOnSecondItemClickListener.onItemClick(view, position, offset, secondBean);
                }
                break;
        }
    }

    @Override
    public void initData() {
        mData.clear();
        mData.addAll(getFirstData());
        mOpenType = null;
    }

    /**
     * Rebuilds pack tiles plus a trailing tile with no effectType, then reinserts the open pack's
     * effects after its tile. mOpenType is matched through equals against the new tiles, and no
     * notification is sent.
     */
    public void refreshData() {
        mData.clear();
        mData.addAll(getFirstData());
        EffectFirstBean bean = new EffectFirstBean();
        bean.type = 0;
        mData.add(bean);
        if (mOpenType != null && mOpenType.effectType != null) {
            List<ItemBean> beans = getSecondDataForFirstType(mOpenType.effectType);
            if (beans != null && !beans.isEmpty()) {
                int size = beans.size();
                int startIndex = mData.indexOf(mOpenType) + 1;
                for (int i = 0; i < size; i++) {
                    mData.add(startIndex + i, beans.get(i));
                }
            }
        }
    }

    /**
     * Looks only at the last pack that is not "favorite" or "mine". If a tile for it already
     * exists the list is just refreshed; otherwise a tile is inserted before the last element of
     * mData, the trailing entry refreshData adds.
     */
    public void updatePack() {
        List<CompositeEffectPack> packList = BeautyModelFacade.getCompositeEffectPackList(mContext);

        CompositeEffectPack update = null;
        for (int i = packList.size() - 1; i >= 0; i--) {
            CompositeEffectPack temp = packList.get(i);
            if ("favorite".equals(temp.packKey) || "mine".equals(temp.packKey)) {
                continue;
            }
            for (ItemBean itemBean : mData) {
                if (itemBean instanceof EffectFirstBean) {
                    EffectFirstBean firstBean = (EffectFirstBean) itemBean;
                    if (firstBean.effectType != null && temp.packKey.equals(firstBean.effectType.packKey)) {
                        notifyDataSetChanged();
                        return;
                    }
                }
            }
            update = temp;
            break;
        }
        if (null != update) {
            EffectFirstBean firstItem = new EffectFirstBean();
            firstItem.type = 0;
            firstItem.effectType = update;
            // With [A, B, more] this gives [A, B, C, more]; mData must hold at least one element.
            mData.add(mData.size() - 1, firstItem);
            notifyDataSetChanged();
        } else {
            notifyDataSetChanged();
        }
    }

    @Override
    public void addFavoriteEffect(EffectSecondBean secondBean) {
        secondBean.effect.isFavorite = true;
        if (mData == null || mData.isEmpty()) {
            return;
        }
        int size = mData.size();
        for (int i = 0; i < size; i++) {
            ItemBean tempBean = mData.get(i);
            if (tempBean.equals(secondBean)) {
                EffectSecondBean tempItem = (EffectSecondBean) mData.get(i);
                tempItem.effect.isFavorite = true;
                notifyItemChanged(i);
                return;
            }
        }
    }

    @Override
    public void removeFavoriteEffect(EffectSecondBean secondBean) {
        // Mirrors addFavoriteEffect, clearing the favorite flag on both beans and rebinding the
        // matching row.
        secondBean.effect.isFavorite = false;
        if (mData == null || mData.isEmpty()) {
            return;
        }
        int size = mData.size();
        for (int i = 0; i < size; i++) {
            ItemBean tempBean = mData.get(i);
            if (tempBean.equals(secondBean)) {
                EffectSecondBean tempItem = (EffectSecondBean) mData.get(i);
                tempItem.effect.isFavorite = false;
                notifyItemChanged(i);
                return;
            }
        }
    }

    @Override
    public void removeFavorites(String[] keys) {
        if (mData == null || mData.isEmpty()) {
            return;
        }
        for (String key : keys) {
            for (ItemBean innerBean : mData) {
                if (innerBean.type != 1) {
                    continue;
                }
                EffectSecondBean secondBean = (EffectSecondBean) innerBean;
                if (secondBean.effect.key.equals(key)) {
                    secondBean.effect.isFavorite = false;
                    break;
                }

            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void move(String fromPackKey, String toPackKey) {
        if (mData == null || mData.isEmpty()) {
            return;
        }
        List<ItemBean> rd = new ArrayList<>();
        makeRemoveData();
        int testIndex = -1;
        int disIndex = -1;
        EffectFirstBean tem = null;
        int size = mData.size();
        for (int i = 0; i < size; i++) {
            ItemBean itemBean = mData.get(i);
            if (itemBean.type == 0) {
                EffectFirstBean firstBean1 = (EffectFirstBean) mData.get(i);
                if (firstBean1.effectType == null) {
                    continue;
                }
                if (firstBean1.effectType.packKey.equals(fromPackKey)) {
                    testIndex = i;
                    tem = firstBean1;
                } else if (firstBean1.effectType.packKey.equals(toPackKey)) {
                    disIndex = i;
                }
            }
        }
        if (testIndex != -1 && disIndex != -1) {

            // Removing first shifts later indexes: with [A, B, C, D], moving A to C gives [B, C,
            // A, D], while moving D to B gives [A, D, B, C].
            mData.remove(testIndex);
            mData.add(disIndex, tem);
        }
        notifyDataSetChanged();
        if (mOpenType != null) {
            makeAddData(mOpenType);
        }
    }

    /**
     * Refreshes lock and purchase state for each visible effect row and rebinds only the rows
     * whose flags changed; updateStatus writes the new values back onto the bean.
     */
    public void unlockPack() {
        if (null == mData) {
            return;
        }
        int size = mData.size();
        for (int i = 0; i < size; i++) {
            if (mData.get(i).type != 1) {
                continue;
            }
            EffectSecondBean secondBean = (EffectSecondBean) mData.get(i);
            boolean isLock = secondBean.isLock;
            boolean isPurchased = secondBean.isPurchased;
            CompositeUtil.updateStatus(secondBean);
            if (isLock != secondBean.isLock || isPurchased != secondBean.isPurchased) {
                notifyItemChanged(i);
            }
        }
    }
}
