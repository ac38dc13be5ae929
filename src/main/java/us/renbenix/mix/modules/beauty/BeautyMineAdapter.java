/*
 * Shows the user's own saved beauty effects (those whose pack key is "mine") in a horizontal
 * RecyclerView, building on BeautyCompositeAdapter's shared list, selection and layout fields. The
 * constructor fills mData through initData and getMineData, which wrap each matching
 * CompositeEffect in an EffectSecondBean of type 1. onBindViewHolder draws either a "save filter"
 * entry or an effect tile from lock, favourite and selection state. Taps and double taps come back
 * through onSingleClick and onDoubleClick and are passed to mOnSecondItemClickListener. The
 * remaining methods update mData or mSelectEffectBean and send the matching notify call so that
 * only the affected rows are redrawn.
 */
package us.renbenix.mix.modules.beauty;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;
import java.util.List;

import us.renbenix.mix.effects.model.entity.CompositeEffect;
import us.renbenix.mix.effects.model.entity.CompositeEffectPack;
import us.renbenix.mix.modules.beauty.presenter.BeautyModelFacade;
import us.renbenix.old.mix.modules.beauty.view.DoubleClickLayout;
import us.renbenix.mix.toolkit.utils.CompositeUtil;
import us.renbenix.mix.toolkit.utils.LocaleSupport;
import us.renbenix.mix.toolkit.utils.UiUtils;
import us.renbenix.pat360.obverio.mix.R;
import us.renbenix.theme.ThemeUtils;

/**
 * Mix
 *         Beauty模块我的效果列表Adapter
 *        
 */
public class BeautyMineAdapter extends BeautyCompositeAdapter {
    private int mType;
    private CompositeEffectPack mMinePack;

    public BeautyMineAdapter(Activity activity) {
        super(activity);
        initData();
    }

    @Override
    public BeautyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // CompositeItemView is assigned to a DoubleClickLayout, so it is a subclass of it, and
        // both kinds of row register this adapter as their click listener.
        DoubleClickLayout mainView;
        BeautyCompositeAdapter.BeautyHolder viewHolder;

        // View type 1 gets an effect tile; any other type gets the inflated group-style entry.
        if (viewType != 1) {
            mainView = (DoubleClickLayout)LayoutInflater.from(mActivity).inflate(R.layout.edit_filter_group_item, parent, false);
            viewHolder = new BeautyCompositeFirstHolder(mainView);
        } else {
            mainView = new CompositeItemView(mActivity);
            viewHolder = new BeautyCompositeSecondHolder(mainView);
        }
        mainView.setOnDoubleClickListener(this);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(BeautyHolder holder, int position) {
        ItemBean itemB = mData.get(position);
        // Type 0 is the "save filter" entry: a tinted save icon centred with 18dp of bottom
        // padding, a fixed dark background and no selection mark.
        if (getItemViewType(position) == 0) {
            BeautyCompositeFirstHolder mineHolder = (BeautyCompositeFirstHolder)holder;
            mineHolder.itemBean = itemB;
            mineHolder.mainLayout.setTag(mineHolder);
            mineHolder.mTitleView.setText(mActivity.getResources().getString(R.string.save_filter));
            mineHolder.mImageLoaderView.setScaleType(ImageView.ScaleType.CENTER);
            ColorStateList imageTintList = ThemeUtils.getAppThemeImageTint(mContext);
            mineHolder.mImageLoaderView.setImageResource(R.drawable.edit_bg_save);
            mineHolder.mImageLoaderView.setColorFilter(imageTintList);

            mineHolder.mImageLoaderView.setPadding(0, 0, 0, (int) UiUtils.dpToPixel(18));
            mineHolder.mainLayout.setBackgroundColor(Color.parseColor("#494d4d"));
            mineHolder.mSelectedView.setVisibility(View.GONE);
            // Reports the visibility change to the GrowingIO tracking agent in addition to setting
            // it.
            VdsAgent.onSetViewVisibility(mineHolder.mSelectedView, View.GONE);
        } else {
            BeautyCompositeSecondHolder secondHolder = (BeautyCompositeSecondHolder)holder;
            final EffectSecondBean mSecondBean = (EffectSecondBean)itemB;
            secondHolder.view.setTag(secondHolder);
            secondHolder.itemBean = itemB;
            secondHolder.view.getIconView().setScaleType(ImageView.ScaleType.CENTER_CROP);
            // A locked effect shows the placeholder bitmap and a badge: the download icon if it is
            // already purchased, otherwise the lock icon.
            if (mSecondBean.isLock) {
                secondHolder.view.getIconView().setImageBitmap(mItem.getBitmap2());
                secondHolder.view.lock(mSecondBean.isPurchased ?
                        R.drawable.icon_resource_download_bootom : R.drawable.icon_resource_lock_bottom);
            } else {
                secondHolder.view.getIconView().setSource(mItem, mSecondBean.effect);
                secondHolder.view.unLock();
            }
            String localName = LocaleSupport.getLocaleNameFromGlobalizedName(mSecondBean.effect.name);
            secondHolder.view.setNameText(localName);
            // A favourite always shows its favourite view, but the favourite tag is hidden while
            // that item is the selected one.
            if (mSecondBean.effect.isFavorite) {
                secondHolder.view.showFavoriteView();
                if (mSelectEffectBean != null && mSelectEffectBean.equals(mSecondBean)) {
                    secondHolder.view.hideFavoriteTagView();
                } else {
                    secondHolder.view.showFavoriteTagView();
                }
            } else {
                secondHolder.view.hideFavoriteView();
                secondHolder.view.hideFavoriteTagView();
            }

            if (mSelectEffectBean != null && mSelectEffectBean.equals(mSecondBean)) {
                secondHolder.view.showSelectedView();
            } else {
                secondHolder.view.hideSelectedView();
            }

            // The long-click listener is set only if a listener exists at bind time. It is
            // replaced on every bind, so it always reports the bean bound most recently.
            if (mOnSecondItemClickListener != null) {
                secondHolder.view.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        mOnSecondItemClickListener.onLongClick(v, mSecondBean);
                        return true;
                    }
                });
            }
        }

    }

    @Override
    public void onSingleClick(View v) {
        // Clicks are ignored while the item animator runs, and also when the holder's bean is no
        // longer in mData, for example after a delete.
        RecyclerView.ItemAnimator itemAnimator = mRecyclerView.getItemAnimator();
        if (itemAnimator != null && itemAnimator.isRunning()) {
            return;
        }
        BeautyCompositeAdapter.ItemBean item = ((BeautyCompositeAdapter.BeautyHolder)v.getTag()).itemBean;
        if (mData.indexOf(item) == -1) {
            return;
        }
        if (mOnSecondItemClickListener != null) {
            final int position = mRecyclerView.getChildLayoutPosition(v);
            final int left = mLinearLayoutManager.getDecoratedLeft(v);

            // The offset keeps the tapped tile and room for about two more tiles on screen. With
            // screen 1080, tile 200 and margin 10 the threshold is 440: left 700 leaves 380, so
            // Offset is 640; left 100 is under one tile width, so Offset is 200; otherwise it
            // stays 0.
            int Offset = 0;
            if (mScreenWidth - left < mSecondItemWidth * 2 + mMargin * 4) {
                Offset = mScreenWidth - mSecondItemWidth * 2 - mMargin * 4;
            } else if (left < mSecondItemWidth) {
                Offset = mSecondItemWidth;
            }
            // Only effect items (type 1) pass their bean; any other row reports null.
            if (item.type == 1) {
                BeautyCompositeAdapter.EffectSecondBean secondB = (BeautyCompositeAdapter.EffectSecondBean)item;
                mOnSecondItemClickListener.onItemClick(v, position, Offset, secondB);
            } else {
                mOnSecondItemClickListener.onItemClick(v, position, Offset, null);
            }
        }
    }

    @Override
    public void onDoubleClick(View v) {
        RecyclerView.ItemAnimator itemAnimator = mRecyclerView.getItemAnimator();
        if (itemAnimator != null && itemAnimator.isRunning()) {
            return;
        }
        BeautyCompositeAdapter.ItemBean item = ((BeautyCompositeAdapter.BeautyHolder)v.getTag()).itemBean;
        if (mData.indexOf(item) == -1) {
            return;
        }
        // A double tap does nothing unless an effect is already selected. On an effect row it only
        // acts when that row is the selected one.
        BeautyCompositeAdapter.EffectSecondBean selectBean = getCurrentSelectEffect();
        if (selectBean != null) {
            if (item.type == 1) {
                BeautyCompositeAdapter.EffectSecondBean secondB = (BeautyCompositeAdapter.EffectSecondBean)item;
                if (!secondB.equals(selectBean)) {
                    return;
                }
                if (mOnSecondItemClickListener != null) {
                    final int position = mRecyclerView.getChildLayoutPosition(v);
                    final int left = mLinearLayoutManager.getDecoratedLeft(v);

                    int Offset = 0;
                    if (mScreenWidth - left < mSecondItemWidth * 2 + mMargin * 4) {
                        Offset = mScreenWidth - mSecondItemWidth * 2 - mMargin * 4;
                    } else if (left < mSecondItemWidth) {
                        Offset = mSecondItemWidth;
                    }
                    mOnSecondItemClickListener.onItemClick(v, position, Offset, secondB);
                }
            } else if (mOnSecondItemClickListener != null) {
                // Double-tapping a non-effect row while something is selected reports position 0,
                // offset 0 and a null bean.
                mOnSecondItemClickListener.onItemClick(v, 0, 0, null);
            }
        }
    }

    @Override
    public void initData() {
        // Replaces the whole list from the stored effects, so it can be called again to reload.
        mData.clear();
        mData.addAll(getMineData());
    }

    public void setType(int type) {
        mType = type;
    }

    @Override
    public List<EffectFirstBean> getFirstData() {
        // This adapter has no group level, so both group queries return null.
        return null;
    }

    @Override
    public List<ItemBean> getSecondDataForFirstType(CompositeEffectPack type) {
        return null;
    }

    private List<ItemBean> getMineData() {
        // Remembers the first pack whose key is "mine" so each bean can carry it. If none is
        // found, mMinePack keeps its earlier value, which starts as null.
        List<CompositeEffectPack> packs = BeautyModelFacade.getCompositeEffectPackList(mContext);
        for (CompositeEffectPack pack : packs) {
            if ("mine".equals(pack.packKey)) {
                mMinePack = pack;
                break;
            }
        }

        List<ItemBean> mResultList = new ArrayList<ItemBean>();
        List<CompositeEffect> modelMap = BeautyModelFacade.getCompositeEffectList(mContext);
        // An absent or empty effect list gives an empty result, not null.
        if (modelMap == null || modelMap.isEmpty()) {
            return mResultList;
        }
        for (CompositeEffect cEff : modelMap) {
            if ("mine".equals(cEff.packKey)) {
                EffectSecondBean secondB = new EffectSecondBean();
                secondB.type = 1;
                secondB.effect = cEff;
                secondB.effectType = mMinePack;
                secondB.key = cEff.key;
                // Sets the bean's lock and purchase state before it is first drawn.
                CompositeUtil.updateStatus(secondB);
                mResultList.add(secondB);
            }
        }
        return mResultList;
    }

    @Override
    public void addFavoriteEffect(EffectSecondBean bean) {
        // The flag is set on the passed bean even when the list is empty. Only the first equal
        // item in mData is updated and redrawn.
        bean.effect.isFavorite = true;
        if (mData == null || mData.isEmpty()) {
            return;
        }
        int size = mData.size();
        for (int index = 0; index < size; index++) {
            if (mData.get(index).equals(bean)) {
                ((EffectSecondBean)mData.get(index)).effect.isFavorite = true;
                notifyItemChanged(index);
                break;
            }
        }
    }

    @Override
    public void removeFavoriteEffect(EffectSecondBean bean) {
        // Mirrors addFavoriteEffect: the passed bean's flag is cleared first, then the first equal
        // list item is cleared and redrawn.
        bean.effect.isFavorite = false;
        if (mData == null || mData.isEmpty()) {
            return;
        }
        int size = mData.size();
        for (int index = 0; index < size; index++) {
            if (mData.get(index).equals(bean)) {
                ((EffectSecondBean)mData.get(index)).effect.isFavorite = false;
                notifyItemChanged(index);
                break;
            }
        }
    }

    @Override
    public void removeFavorites(String[] keys) {
        // keys must not be null once the list has items. Each effect whose key appears in keys
        // loses its favourite flag, and the whole list is redrawn at once.
        if (mData == null || mData.isEmpty()) {
            return;
        }
        int size = mData.size();
        for (int index = 0; index < size; index++) {
            if (mData.get(index).type == 1) {
                EffectSecondBean effectBean = (EffectSecondBean)mData.get(index);
                if (effectBean.effect != null) {
                    for (final String key : keys) {
                        if (effectBean.effect.key.equals(key)) {
                            effectBean.effect.isFavorite = false;
                            break;
                        }
                    }
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void move(String fromKey, String toKey) {
        if (mData == null || mData.isEmpty()) {
            return;
        }
        int size = mData.size();
        int index;
        int fromIndex = -1;
        int toIndex = -1;
        EffectSecondBean effectBean = null;
        // The scan does not stop early, so if a key appears more than once, its last occurrence is
        // the one used.
        for (index = 0; index < size; index++) {
            if (mData.get(index).type == 1) {
                EffectSecondBean bean = (EffectSecondBean)mData.get(index);
                if (bean.effect != null) {
                    if (bean.effect.key.equals(fromKey)) {
                        fromIndex = index;
                        effectBean = bean;
                    } else if (bean.effect.key.equals(toKey)) {
                        toIndex = index;
                    }
                }
            }
        }
        // Nothing moves unless both keys are found. With keys A B C, move(A, C) removes A, then
        // inserts it at index 2, giving B C A; move(C, A) gives C A B.
        if (fromIndex != -1 && toIndex != -1) {
            mData.remove(fromIndex);
            mData.add(toIndex, effectBean);
            notifyItemRemoved(fromIndex);
            notifyItemInserted(toIndex);
        }
    }

    @Override
    public void deleteEffect(EffectSecondBean effectBean) {
        // Removes the effect from the stored model first, then drops its row by key.
        BeautyModelFacade.removeCompositeEffect(effectBean.effect);
        deleteEffect(effectBean.effect.key);
    }

    @Override
    public void deleteEffect(String key) {
        if (mData == null || mData.isEmpty()) {
            return;
        }
        int size = mData.size();
        // Only the first row with the key is removed.
        for (int index = 0; index < size; index++) {
            if (mData.get(index).type == 1) {
                EffectSecondBean bean = (EffectSecondBean)mData.get(index);
                if (bean.effect != null && bean.effect.key.equals(key)) {
                    mData.remove(index);
                    notifyItemRemoved(index);
                    break;
                }
            }
        }
        // The selection is cleared whenever its key matches, even if no row was removed.
        if (mSelectEffectBean != null && mSelectEffectBean.effect.key.equals(key)) {
            mSelectEffectBean = null;
        }
    }

    @Override
    public void openPackToSelectEffect(EffectSecondBean bean) {
        // 数据为空
        if (mData == null || mData.isEmpty()) {
            return;
        }

        // 要选中的是null
        if (bean == null) {
            // A null bean clears the selection and redraws the row that held it.
            int index1 = mData.indexOf(this.mSelectEffectBean);
            this.mSelectEffectBean = null;
            notifyItemChanged(index1);
            return;
        }

        // 检查给定的项是否在对应的组
        int index = mData.indexOf(bean);
        // A bean not in this list still becomes the selection, so no row here shows as selected;
        // only the old selected row is redrawn.
        if (index == -1) {
            int index1 = mData.indexOf(this.mSelectEffectBean);
            this.mSelectEffectBean = bean;
            notifyItemChanged(index1);
            return;
        }

        if (bean.equals(mSelectEffectBean)) {
            int index1 = mData.indexOf(this.mSelectEffectBean);
            // Scrolls so the tile is centred: screen 1080 and tile 200 give an offset of 440.
            final int offset = (mScreenWidth - mSecondItemWidth) / 2;
            mLinearLayoutManager.scrollToPositionWithOffset(index1, offset);
        } else {
            // The old and new selected rows are both redrawn, then the new one is centred.
            notifyItemChanged(this.mSelectEffectBean);
            this.mSelectEffectBean = bean;
            notifyItemChanged(this.mSelectEffectBean);

            int index1 = mData.indexOf(this.mSelectEffectBean);
            final int offset = (mScreenWidth - mSecondItemWidth) / 2;
            mLinearLayoutManager.scrollToPositionWithOffset(index1, offset);
        }

    }

    /**
     * effectKey must not be null. The first effect row with that key becomes the selection and is
     * centred, and its bean is returned. If no row matches, null is returned and the selection is
     * unchanged.
     */
    public BeautyCompositeAdapter.EffectSecondBean openPackToSelectEffect(String effectKey) {
        // 数据为空
        if (mData == null || mData.isEmpty()) {
            return null;
        }

        int size = mData.size();
        for (int index = 0; index < size; index++) {
            ItemBean itemBean = mData.get(index);
            if (!(itemBean instanceof BeautyCompositeAdapter.EffectSecondBean)) {
                continue;
            }
            BeautyCompositeAdapter.EffectSecondBean effectSecondBean = (BeautyCompositeAdapter.EffectSecondBean)itemBean;
            if (effectKey.equals(effectSecondBean.effect.key)) {
                notifyItemChanged(this.mSelectEffectBean);
                mSelectEffectBean = effectSecondBean;
                notifyItemChanged(index);

                final int offset = (mScreenWidth - mSecondItemWidth) / 2;
                mLinearLayoutManager.scrollToPositionWithOffset(index, offset);
                return effectSecondBean;
            }
        }

        return null;
    }

    /**
     * Recomputes each effect's lock and purchase state and redraws only rows where either value
     * changed, for example after a pack is bought.
     */
    public void unlockPack() {
        if (mData != null) {
            int size = mData.size();
            for (int index = 0; index < size; index++) {
                if (mData.get(index).type == 1) {
                    EffectSecondBean effectBean = (EffectSecondBean)mData.get(index);
                    if (effectBean.effect != null) {
                        boolean bIsLock = effectBean.isLock;
                        boolean bIsPurchased = effectBean.isPurchased;
                        CompositeUtil.updateStatus(effectBean);
                        if (bIsLock != effectBean.isLock || bIsPurchased != effectBean.isPurchased) {
                            notifyItemChanged(index);
                        }
                    }
                }
            }
        }
    }
}
