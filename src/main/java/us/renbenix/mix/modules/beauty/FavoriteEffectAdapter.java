/*
 * Shows the user's favorite composite effects in a flat list, with every row an EffectItem of type
 * 1 tied to the pack whose key is "favorite". It reuses the row list, selection, preview image and
 * sizing state of BeautyEffectAdapter, and binds each row into a CompositeItemView that reports
 * single and double taps back to this adapter. Taps are passed to itemClickListener with a
 * horizontal offset worked out from the row's position. addFavorite and removeFavorite first
 * change the EffectModel, reload it, edit the row list and then update isFavorite on the matching
 * composite effect. selectItem keeps selectedEffect, the row highlight and the scroll position
 * consistent with each other.
 */
package us.renbenix.mix.modules.beauty;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import kotlin.NotImplementedError;

import app.bitmap.DensityUtils;
import app.bitmap.LocalizedNames;

import us.renbenix.mix.modules.settings.login.LoginManager;

import us.renbenix.mix.effects.model.EffectModel;
import us.renbenix.mix.effects.model.entity.CompositeEffect;
import us.renbenix.mix.effects.model.entity.CompositeEffectPack;
import us.renbenix.mix.modules.beauty.presenter.EffectEditPresenter;
import us.renbenix.pat360.obverio.mix.R;

public class FavoriteEffectAdapter extends BeautyEffectAdapter {

    /**
     * The pack with key "favorite" found in the last build; it stays null if no pack matched and
     * is attached to every row.
     */
    private CompositeEffectPack favoritePack;

    /**
     * Fills the rows right away, so the list is ready before it is attached.
     */
    public FavoriteEffectAdapter(Activity ctx) {
        super(ctx);
        initData();
    }

    @Override
    public void initData() {
        items.clear();
        List<ListItem> l = buildFavoriteItems();
        items.addAll(l);
    }

    /**
     * Effects are read from EffectEditPresenter and each one is marked isFavorite before it is
     * wrapped in a row; a null or empty result gives an empty list.
     */
    private List<ListItem> buildFavoriteItems() {
        List<CompositeEffectPack> composites = EffectEditPresenter
                .getEffectPacks(appContext);
        for (CompositeEffectPack pack : composites) {
            if ("favorite".equals(pack.packKey)) {
                favoritePack = pack;
                break;
            }
        }
        List<ListItem> favoriteItems = new ArrayList<>();
        List<CompositeEffect> effects = EffectEditPresenter
                .getFavoriteEffects(appContext);
        if ((effects != null) && (!effects.isEmpty())) {
            for (CompositeEffect effToAdd : effects) {
                effToAdd.isFavorite = true;
                EffectItem item = new EffectItem();
                item.type = 1;
                item.effect = effToAdd;
                item.pack = favoritePack;
                item.key = effToAdd.key;
                // refreshItemStates runs the same call again and redraws the rows whose hasPreview
                // or isMine change.
                DensityUtils.prepareEffectPack(item);
                favoriteItems.add(item);
            }
        }
        return favoriteItems;
    }

    /**
     * The list has only one row kind, so viewType is ignored.
     */
    @Override
    public BeautyEffectAdapter.ItemHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        CompositeItemView itemView = new CompositeItemView(activity);
        itemView.setOnDoubleClickListener(this);
        return new BeautyEffectAdapter.FavoriteViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(final BeautyEffectAdapter.ItemHolder holder, int position) {
        BeautyEffectAdapter.ListItem item = items.get(position);
        final BeautyEffectAdapter.FavoriteViewHolder fvHolder = (BeautyEffectAdapter.FavoriteViewHolder) holder;
        final BeautyEffectAdapter.EffectItem effItem = (BeautyEffectAdapter.EffectItem) item;

        // The holder is stored as the view tag so the tap handlers can read the bound row back.
        fvHolder.favoriteView.setTag(fvHolder);
        fvHolder.item = item;


        // Rows with a preview show the shared preview bitmap plus a download badge for the user's
        // own items or a lock badge otherwise; other rows render the effect onto the preview image
        // with no badge.
        if (effItem.hasPreview) {
            fvHolder.favoriteView.getIconView().setImageBitmap(previewImage.getBitmap2());
            if (effItem.isMine) {
                fvHolder.favoriteView.showLockWithIcon(R.drawable.icon_resource_download_bootom);
            } else {
                fvHolder.favoriteView.showLockWithIcon(R.drawable.icon_resource_lock_bottom);
            }
        } else {
            fvHolder.favoriteView.getIconView().setSource(previewImage, effItem.effect);
            fvHolder.favoriteView.hideLock();
        }
        String fName = LocalizedNames.getLocaleNameFromGlobalizedName(effItem.effect.name);
        fvHolder.favoriteView.setNameText(fName);
        fvHolder.favoriteView.hideFavoriteIcon();
        if (effItem.effect.isFavorite) {
            fvHolder.favoriteView.setFavoriteSelected();
        } else {
            fvHolder.favoriteView.setFavoriteNormal();
        }
        // Selection is found with equals on the row object, not by key.
        if (selectedEffect != null && selectedEffect.equals(effItem)) {
            fvHolder.favoriteView.showSelectedState();
        } else {
            fvHolder.favoriteView.showNormalState();
        }
    }

    /**
     * Taps are ignored while insert or remove animations run, and also for holders whose row has
     * been removed.
     */
    @Override
    public void onSingleClick(View v) {
        RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
        if (animator != null && animator.isRunning()) {
            return;
        }
        BeautyEffectAdapter.ItemHolder vh = (BeautyEffectAdapter.ItemHolder) v.getTag();
        ListItem item = vh.item;
        if (items.indexOf(item) != -1) {
            BeautyEffectAdapter.EffectItem effectItem = (BeautyEffectAdapter.EffectItem) item;
            if (itemClickListener != null) {
                int position = recyclerView.getChildLayoutPosition(v);
                int left = layoutManager.getDecoratedLeft(v);
                int x = 0;
                // Same offset rule as the effect menu: with screenWidth 1080, width 150 and margin
                // 10, left 800 gives 740, left 500 gives 0 and left 100 gives 150.
                if (screenWidth - left < secondItemWidth * 2 + secondItemMargin *
                        4) {
                    x += screenWidth - secondItemWidth * 2 - secondItemMargin * 4;
                } else if (left >= secondItemWidth) {
                    x = 0;
                } else {
                    x = secondItemWidth;
                }
                itemClickListener.onItemClick(v, position, x, effectItem);
            }
        }
    }

    /**
     * A double tap acts only on the row that is already selected; with no selection, or on any
     * other row, nothing happens.
     */
    @Override
    public void onDoubleClick(View v) {
        RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
        if (animator != null && animator.isRunning()) {
            return;
        }
        BeautyEffectAdapter.ItemHolder vh = (BeautyEffectAdapter.ItemHolder) v.getTag();
        ListItem item = vh.item;
        if (items.indexOf(item) != -1) {
            BeautyEffectAdapter.EffectItem selectedEffect = getSelectedEffect();
            if (selectedEffect == null) {
                return;
            }
            BeautyEffectAdapter.EffectItem effectItem = (BeautyEffectAdapter.EffectItem) item;
            if (effectItem.equals(selectedEffect)) {
                if (itemClickListener != null) {
                    int position = recyclerView.getChildLayoutPosition(v);
                    int left = layoutManager.getDecoratedLeft(v);
                    int x = 0;
                    if (screenWidth - left < secondItemWidth * 2 + secondItemMargin * 4) {
                        x += screenWidth - secondItemWidth * 2 - secondItemMargin * 4;
                    } else if (left >= secondItemWidth) {
                        x = 0;
                    } else {
                        x = secondItemWidth;
                    }
                    itemClickListener.onItemClick(v, position, x, effectItem);
                }
            }
        }

    }


    /**
     * The list changes only when the model reports that the key was added; the new row goes to the
     * top at position 0. A failed add returns before the composite effect is flagged.
     */
    public void addFavorite(EffectItem stickerItem) {
        boolean ret = EffectModel.getInstance().addFavoriteEffect(
                stickerItem.effect.key);
        if (ret) {
            EffectEditPresenter.initEffectModel(appContext);
            BeautyEffectAdapter.EffectItem newItem = new BeautyEffectAdapter.EffectItem();
            newItem.type = 1;
            newItem.effect = stickerItem.effect;
            newItem.pack = favoritePack;
            newItem.key = stickerItem.effect.key;
            items.add(0, newItem);
            notifyItemInserted(0);
            verifyFavoriteCache();
        } else {
            return;
        }

        // Flags the first composite effect with the same key so other lists show it as a favorite.
        List<CompositeEffect> effectList = EffectEditPresenter.getCompositeEffects(appContext);
        for (CompositeEffect comEffect : effectList) {
            if (comEffect.key.equals(stickerItem.effect.key)) {
                comEffect.isFavorite = true;
                break;
            }
        }
    }

    /**
     * When the model removes the key, the first row with that key is removed and the selection is
     * cleared if it was that row; the matching composite effect is then unflagged.
     */
    public void removeFavorite(BeautyEffectAdapter.EffectItem beautyItem) {
        boolean ret = EffectModel.getInstance().removeFavoriteEffect(
                beautyItem.effect.key);
        if (ret) {
            EffectEditPresenter.initEffectModel(appContext);
            List<ListItem> effects = items;
            if ((effects != null) && (!effects.isEmpty())) {
                int N = items.size();
                for (int i = 0; i < N; i++) {
                    BeautyEffectAdapter.EffectItem beauty = (BeautyEffectAdapter.EffectItem) items.get(i);
                    if (beauty.effect.key.equals(beautyItem.effect.key)) {
                        items.remove(i);
                        notifyItemRemoved(i);
                        break;
                    }
                }
            }

            if (selectedEffect != null && selectedEffect.equals(beautyItem)) {
                selectedEffect = null;
            }
            verifyFavoriteCache();
        } else {
            return;
        }

        List<CompositeEffect> effectList = EffectEditPresenter.getCompositeEffects(appContext);
        for (CompositeEffect comEffect : effectList) {
            if (comEffect.key.equals(beautyItem.effect.key)) {
                comEffect.isFavorite = false;
                break;
            }
        }
    }

    /**
     * Acts only when the effect is currently flagged as a favorite.
     */
    public void unfavorite(BeautyEffectAdapter.EffectItem beautyItem) {
        if (beautyItem.effect.isFavorite) {
            removeFavorite(beautyItem);
        }
    }

    /**
     * A null item clears the selection and redraws the old row. An item that is not in the list is
     * still stored as the selection, but nothing scrolls. Selecting the current item again only
     * re-centers it.
     */
    public void selectItem(BeautyEffectAdapter.EffectItem item) {
        if (items == null || items.isEmpty()) {
            return;
        }
        if (item == null) {
            int before = items.indexOf(selectedEffect);
            selectedEffect = null;
            notifyItemChanged(before);
            return;
        }
        int idx = items.indexOf(item);
        if (idx == -1) {
            int before = items.indexOf(selectedEffect);
            selectedEffect = item;
            notifyItemChanged(before);
        } else {
            if (item.equals(selectedEffect)) {
                int before = items.indexOf(selectedEffect);
                int position = before;
                int offsetX = (screenWidth - secondItemWidth) / 2;
                layoutManager.scrollToPositionWithOffset(position, offsetX);
            } else {
                // The old row is refreshed before the reassignment and the new row after it, so
                // both redraw with the right state.
                refreshItem(selectedEffect);
                selectedEffect = item;
                refreshItem(item);
                int position = items.indexOf(selectedEffect);
                // Centers the row: (1080 - 150) / 2 = 465 pixels from the left.
                int offsetX = (screenWidth - secondItemWidth) / 2;
                layoutManager.scrollToPositionWithOffset(position, offsetX);
            }
        }
    }


    private void verifyFavoriteCache() {
        if (!TextUtils.isEmpty(LoginManager.instance().getUserId())) {
            throw new NotImplementedError();
        }
    }

    /**
     * Only rows of type 1 that have an effect are checked, and a row is redrawn only if hasPreview
     * or isMine changed.
     */
    public void refreshItemStates() {
        LinkedList<ListItem> localItems = items;
        if (localItems != null) {
            int N = localItems.size();
            boolean hasPreview;
            boolean isMine;
            for (int i = 0; i < N; i++) {
                if (items.get(i).type == 1) {
                    EffectItem item = (EffectItem) items.get(i);
                    if (item.effect == null) {
                        continue;
                    }
                    hasPreview = item.hasPreview;
                    isMine = item.isMine;
                    DensityUtils.prepareEffectPack(item);
                    if (hasPreview != item.hasPreview || isMine != item.isMine) {
                        notifyItemChanged(i);
                    }
                }
            }
        }
    }
}
