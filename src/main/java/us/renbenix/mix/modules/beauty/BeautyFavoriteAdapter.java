/*
 * Shows the user's favorite composite beauty effects as a flat row of second-level items in a
 * RecyclerView, using the selection, listener and layout fields it gets from
 * BeautyCompositeAdapter. initData builds the list from the favorite effects returned by
 * BeautyModelFacade, wrapping each one in an EffectSecondBean tied to the pack whose key is
 * "favorite". Adding or removing a favorite first goes through EffectModel. It then updates the
 * local list with a matching notify call and copies the isFavorite flag onto the shared composite
 * effect list. Taps pass the item and an edge scroll offset to mOnSecondItemClickListener, and the
 * openPackToSelectEffect overloads move the selection and center the chosen item.
 */
package us.renbenix.mix.modules.beauty;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.NotImplementedError;

import us.renbenix.mix.effects.model.EffectModel;
import us.renbenix.mix.effects.model.entity.CompositeEffect;
import us.renbenix.mix.effects.model.entity.CompositeEffectPack;
import us.renbenix.mix.modules.beauty.presenter.BeautyModelFacade;
import us.renbenix.old.mix.modules.beauty.view.DoubleClickLayout;
import us.renbenix.mix.modules.settings.login.LoginManager;
import us.renbenix.mix.toolkit.utils.CompositeUtil;
import us.renbenix.mix.toolkit.utils.LocaleSupport;
import us.renbenix.pat360.obverio.mix.R;

/**
 * 收藏美妆亦
 */
public class BeautyFavoriteAdapter extends BeautyCompositeAdapter {
    /**
     * Pack whose packKey is "favorite", found by getFavoriteData and set as effectType on every
     * bean this adapter creates; it stays unset until such a pack is found.
     */
    private CompositeEffectPack mFavoritePack;

    /**
     * Fills mData right away, so the adapter has items before it is first attached.
     */
    public BeautyFavoriteAdapter(Activity activity) {
        super(activity);
        initData();
    }

    @Override
    public BeautyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same CompositeItemView with this adapter registered as its listener;
        // onSingleClick and onDoubleClick below handle its taps.
        DoubleClickLayout view = new CompositeItemView(mActivity);
        view.setOnDoubleClickListener(this);

        return new BeautyCompositeSecondHolder(view);
    }

    @Override
    public void onBindViewHolder(BeautyHolder holder, int position) {
        // The cast has no type check, so mData must hold only EffectSecondBean entries; initData
        // and addFavoriteEffect add nothing else.
        final ItemBean itemBean = mData.get(position);
        BeautyCompositeSecondHolder bh = (BeautyCompositeSecondHolder) holder;
        final EffectSecondBean effectSecondBean = (EffectSecondBean) itemBean;
        // The holder is stored as the view's tag so the click handlers can get back to its
        // itemBean.
        bh.view.setTag(bh);
        bh.itemBean = itemBean;

        // A locked item shows a placeholder bitmap, with a download badge if already purchased and
        // a lock badge otherwise; an unlocked item loads its real icon.
        if (effectSecondBean.isLock) {
            bh.view.getIconView().setImageBitmap(mItem.getBitmap2());
            int lockDrawable;
            if (effectSecondBean.isPurchased) {
                lockDrawable = R.drawable.icon_resource_download_bootom;
            } else {
                lockDrawable = R.drawable.icon_resource_lock_bottom;
            }
            bh.view.lock(lockDrawable);
        } else {
            bh.view.getIconView().setSource(mItem, effectSecondBean.effect);
            bh.view.unLock();
        }
        String name = LocaleSupport.getLocaleNameFromGlobalizedName(effectSecondBean.effect.name);
        bh.view.setNameText(name);
        // The tag view is always hidden in this list, while the favorite marker follows the
        // effect's own flag.
        bh.view.hideFavoriteTagView();
        if (effectSecondBean.effect.isFavorite) {
            bh.view.showFavoriteView();
        } else {
            bh.view.hideFavoriteView();
        }
        // Rows that are not the selection are cleared explicitly because holders are recycled and
        // may still show an old highlight.
        if (mSelectEffectBean != null && mSelectEffectBean.equals(effectSecondBean)) {
            bh.view.showSelectedView();
        } else {
            bh.view.hideSelectedView();
        }
    }

    @Override
    public void onSingleClick(View view) {
        RecyclerView.ItemAnimator itemAnimator = mRecyclerView.getItemAnimator();
        // Taps are ignored while the item animator runs, and also when the tapped item is no
        // longer in mData, which can happen just after a removal.
        if (itemAnimator == null || !itemAnimator.isRunning()) {
            final ItemBean item = ((BeautyHolder) view.getTag()).itemBean;
            int index = mData.indexOf(item);
            if(index == -1) {
                return;
            }
            if (mOnSecondItemClickListener != null) {
                EffectSecondBean secondBean = (EffectSecondBean) item;
                int position = mRecyclerView.getChildLayoutPosition(view);
                int left = mLinearLayoutManager.getDecoratedLeft(view);

                // The offset tells the listener how far to shift an item near an edge. With a
                // screen of 1080, item width 150 and margin 10, the threshold is 340. At left 800
                // only 280 remains, so the offset is 1080 - 340 = 740. At left 100, which is under
                // 150, it is 150; otherwise it stays 0.
                int adjustRightOffset = 0;
                if (mScreenWidth - left < mSecondItemWidth * 2 + mMargin * 4) {
                    adjustRightOffset = mScreenWidth - mSecondItemWidth * 2 - mMargin * 4;
                } else if (left < mSecondItemWidth) {
                    adjustRightOffset = mSecondItemWidth;
                }

                mOnSecondItemClickListener.onItemClick(view, position, adjustRightOffset, secondBean);
            }
        }
    }

    @Override
    public void onDoubleClick(View view) {
        RecyclerView.ItemAnimator itemAnimator = mRecyclerView.getItemAnimator();
        if (itemAnimator == null || !itemAnimator.isRunning()) {
            final ItemBean item = ((BeautyHolder) view.getTag()).itemBean;
            int index = mData.indexOf(item);
            if(index == -1) {
                return;
            }
            // A double tap only counts on the item that is already selected; a double tap on any
            // other item does nothing.
            EffectSecondBean effectBean = getCurrentSelectEffect();
            if (effectBean == null) {
                return;
            }
            EffectSecondBean secondBean = (EffectSecondBean) item;
            if (!secondBean.equals(effectBean)) {
                return;
            }
            if (mOnSecondItemClickListener != null) {
                int position = mRecyclerView.getChildLayoutPosition(view);
                int left = mLinearLayoutManager.getDecoratedLeft(view);
                // Same edge offset rule as in onSingleClick.
                int adjustRightOffset = 0;
                if (mScreenWidth - left < mSecondItemWidth * 2 + mMargin * 4) {
                    adjustRightOffset = mScreenWidth - mSecondItemWidth * 2 - mMargin * 4;
                } else if (left < mSecondItemWidth) {
                    adjustRightOffset = mSecondItemWidth;
                }

                mOnSecondItemClickListener.onItemClick(view, position, adjustRightOffset, secondBean);
            }
        }
    }

    @Override
    public void initData() {
        // Rebuilds the list from scratch; no notify call is made here.
        mData.clear();
        List<ItemBean> favoriteCompositeEffectBeanList = getFavoriteData();
        mData.addAll(favoriteCompositeEffectBeanList);
    }

    private List<ItemBean> getFavoriteData() {
        // Finds the favorite pack first so every bean built below can point at it.
        List<CompositeEffectPack> packs = BeautyModelFacade.getCompositeEffectPackList(mContext);
        for (CompositeEffectPack pack : packs) {
            if ("favorite".equals(pack.packKey)) {
                mFavoritePack = pack;
                break;
            }
        }
        List<ItemBean> list = new ArrayList<>();
        List<CompositeEffect> compositeEffectList = BeautyModelFacade.getFavoriteCompositeEffectList(mContext);
        // A null or empty result gives an empty list rather than null.
        if (compositeEffectList == null || compositeEffectList.isEmpty()) {
            return list;
        }

        for (CompositeEffect effect : compositeEffectList) {
            // Each effect is marked favorite, and CompositeUtil.updateStatus sets the bean's lock
            // and purchase flags that onBindViewHolder reads.
            effect.isFavorite = true;
            EffectSecondBean bean = new EffectSecondBean();
            bean.type = 1;
            bean.effect = effect;
            bean.effectType = mFavoritePack;
            bean.key = effect.key;
            CompositeUtil.updateStatus(bean);
            list.add(bean);
        }
        return list;
    }

    @Override
    public List<EffectFirstBean> getFirstData() {
        return null;
    }

    @Override
    public List<ItemBean> getSecondDataForFirstType(CompositeEffectPack effectPack) {
        return null;
    }

    @Override
    public void addFavoriteEffect(EffectSecondBean bean) {
        // Nothing changes locally unless the model accepts the new favorite.
        boolean result = EffectModel.getInstance().addFavoriteEffect(bean.effect.key);
        if (!result) {
            return;
        }
        BeautyModelFacade.notifyUpdateEffectFavorite(mContext);

        EffectSecondBean secondBean = new EffectSecondBean();
        secondBean.type = 1;
        secondBean.effect = bean.effect;
        secondBean.effectType = mFavoritePack;
        secondBean.key = bean.effect.key;
        // New favorites go to the head of the list, which matches notifyItemInserted(0).
        mData.add(0, secondBean);

        notifyItemInserted(0);
        saveToSyncTask();

        // The shared list holds its own CompositeEffect objects, so the flag is set there by key,
        // and only on the first match.
        List<CompositeEffect> compositeEffectList = BeautyModelFacade.getCompositeEffectList(mContext);
        for (CompositeEffect effect : compositeEffectList) {
            if (effect.key.equals(bean.effect.key)) {
                effect.isFavorite = true;
                break;
            }
        }
    }

    @Override
    public void removeFavoriteEffect(EffectSecondBean bean) {
        // Nothing changes locally unless the model accepts the removal.
        boolean result = EffectModel.getInstance().removeFavoriteEffect(bean.effect.key);
        if (!result) {
            return;
        }
        BeautyModelFacade.notifyUpdateEffectFavorite(mContext);

        if (mData != null && !mData.isEmpty()) {
            int size = mData.size();
            // The loop stops right after removing, so the cached size and the index never go
            // stale.
            for (int i = 0; i < size; i++) {
                EffectSecondBean secondBean = (EffectSecondBean)mData.get(i);
                if (secondBean.effect.key.equals(bean.effect.key)) {
                    mData.remove(i);
                    notifyItemRemoved(i);
                    break;
                }
            }
        }

        // Drops the selection if it was the removed effect, so no row stays highlighted for it.
        if (mSelectEffectBean != null && mSelectEffectBean.equals(bean)) {
            mSelectEffectBean = null;
        }

        saveToSyncTask();

        //同步全部特效列表中的收藏状态
        List<CompositeEffect> compositeEffectList = BeautyModelFacade.getCompositeEffectList(mContext);
        for (CompositeEffect effect : compositeEffectList) {
            if (effect.key.equals(bean.effect.key)) {
                effect.isFavorite = false;
                break;
            }
        }
    }

    @Override
    public void removeFavorites(String[] keys) {
        // The first pass clears isFavorite on the first matching item for each key. The second
        // pass removes every matching item through the iterator. One full refresh then redraws the
        // list.
        for (String key : keys) {
            for (ItemBean itemBean : mData) {
                if (itemBean.type != 1) {
                    continue;
                }
                EffectSecondBean secondBean = (EffectSecondBean) itemBean;
                if (secondBean.effect.key.equals(key)) {
                    secondBean.effect.isFavorite = false;
                    break;
                }
            }
        }

        Iterator<ItemBean> iterator = mData.iterator();
        while (iterator.hasNext()) {
            ItemBean item = iterator.next();
            if (item.type != 1) {
                continue;
            }
            EffectSecondBean secondBean = (EffectSecondBean) item;
            for (String key : keys) {
                if (secondBean.effect.key.equals(key)) {
                    iterator.remove();
                    // Clears the selection when its effect is among the removed keys.
                    if (mSelectEffectBean != null && mSelectEffectBean.effect.key.equals(key)) {
                        mSelectEffectBean = null;
                    }
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void move(String fromKey, String toKey) {
        // Removes the item for fromKey and reinserts it at the index the toKey item had before the
        // removal. For [A,B,C,D], moving A to C gives [B,C,A,D], and moving D to B gives
        // [A,D,B,C]. Nothing happens unless both keys are found.
        if (mData == null || mData.isEmpty()) {
            return;
        }

        int index1 = -1;
        int index2 = -1;
        int size = mData.size();
        EffectSecondBean bean1 = null;
        for (int i = 0; i < size; i++) {
            if (mData.get(i).type != 1) {
                continue;
            }
            EffectSecondBean secondBean = (EffectSecondBean) mData.get(i);
            if (secondBean.effect.key.equals(fromKey)) {
                index1 = i;
                bean1 = secondBean;
            } else if (secondBean.effect.key.equals(toKey)) {
                index2 = i;
            }
        }

        if (index1 == -1 || index2 == -1) {
            return;
        }

        mData.remove(index1);
        mData.add(index2, bean1);

        // Reported as a removal plus an insertion, so RecyclerView animates the change instead of
        // redrawing everything.
        notifyItemRemoved(index1);
        notifyItemInserted(index2);
    }

    @Override
    public void deleteEffect(EffectSecondBean bean) {
        // Only favorites go through removeFavoriteEffect, which also updates the model and the
        // shared list.
        if (bean.effect.isFavorite) {
            removeFavoriteEffect(bean);
        }
    }

    @Override
    public void deleteEffect(String key) {
        // Unlike removeFavoriteEffect, this removes the row and clears the flag without calling
        // EffectModel or touching the shared effect list.
        int size = mData.size();
        for (int i = 0; i < size; i++) {
            ItemBean itemBean = mData.get(i);
            if (itemBean.type != 1) {
                continue;
            }
            EffectSecondBean secondBean = (EffectSecondBean) itemBean;
            if (key.equals(secondBean.effect.key)) {
                secondBean.effect.isFavorite = false;
                mData.remove(i);
                notifyItemRemoved(i);
                break;
            }
        }
    }

    @Override
    public void openPackToSelectEffect(EffectSecondBean bean) {
        if (mData == null || mData.isEmpty()) {
            return;
        }
        // A null bean clears the selection and redraws the previously selected row.
        if (bean == null) {
            int oldIndex = mData.indexOf(mSelectEffectBean);
            mSelectEffectBean = null;
            notifyItemChanged(oldIndex);
            return;
        }

        int index = mData.indexOf(bean);
        // The bean becomes the selection even though it is not in mData; only the old row is
        // redrawn and nothing scrolls.
        if (index == -1) {//已经不在列表中
            int oldIndex = mData.indexOf(mSelectEffectBean);
            mSelectEffectBean = bean;
            notifyItemChanged(oldIndex);
            return;
        }

        // Reselecting the current bean only scrolls, while a new bean redraws both the old and new
        // rows before scrolling.
        if (bean.equals(mSelectEffectBean)) {
            index = mData.indexOf(mSelectEffectBean);
            // This offset centers the item: with a screen of 1080 and item width 150 it is (1080 -
            // 150) / 2 = 465.
            int leftOffset = (mScreenWidth - mSecondItemWidth) / 2;
            mLinearLayoutManager.scrollToPositionWithOffset(index, leftOffset);
        } else {
            notifyItemChanged(mSelectEffectBean);
            mSelectEffectBean = bean;
            notifyItemChanged(mSelectEffectBean);

            index = mData.indexOf(mSelectEffectBean);
            int leftOffset = (mScreenWidth - mSecondItemWidth) / 2;
            mLinearLayoutManager.scrollToPositionWithOffset(index, leftOffset);
        }
    }

    private void saveToSyncTask() {
        if (!TextUtils.isEmpty(LoginManager.instance().getUserId())) {
            throw new NotImplementedError();
        }
    }

    /**
     * Selects the first item whose effect key matches and returns it, redrawing that row and
     * centering it. It returns null when nothing matches or the list is empty.
     */
    public EffectSecondBean openPackToSelectEffect(String key) {
        if (mData == null || mData.isEmpty()) {
            return null;
        }
        int size = mData.size();
        for (int i = 0; i< size; i++) {
            ItemBean itemBean = mData.get(i);
            // Uses instanceof instead of the type field, so entries of other classes are skipped
            // rather than cast.
            if (!(itemBean instanceof EffectSecondBean)) {
                continue;
            }
            EffectSecondBean secondBean = (EffectSecondBean) itemBean;
            if (key.equals(secondBean.effect.key)) {
                mSelectEffectBean = secondBean;

                notifyItemChanged(i);
                int leftOffset = (mScreenWidth - mSecondItemWidth) / 2;
                mLinearLayoutManager.scrollToPositionWithOffset(i, leftOffset);
                return secondBean;
            }
        }
        return null;
    }

    /**
     * Recomputes the lock and purchase flags for each item and redraws only the rows whose flags
     * changed; items without an effect are skipped.
     */
    public void unlockPack() {
        if (mData == null) {
            return;
        }
        int size = mData.size();
        for (int i = 0; i < size; i++) {
            if (mData.get(i).type != 1) {
                continue;
            }
            EffectSecondBean secondBean = (EffectSecondBean) mData.get(i);
            if (secondBean.effect == null) {
                continue;
            }
            boolean lock = secondBean.isLock;
            boolean purchased = secondBean.isPurchased;
            CompositeUtil.updateStatus(secondBean);
            if (lock != secondBean.isLock || purchased != secondBean.isPurchased) {
                notifyItemChanged(i);
            }
        }
    }
}
