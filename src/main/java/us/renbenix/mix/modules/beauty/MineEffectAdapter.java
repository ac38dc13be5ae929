/*
 * Shows the saved composite effects whose packKey is "mine", in a list that initData rebuilds from
 * EffectEditPresenter and that the constructor fills once. Single and double clicks go to
 * itemClickListener along with a scroll hint computed from the row's left edge; a double click
 * counts only on the item already selected. selectItem, markFavorite, unmarkFavorite and
 * removeByKey change the shared items list and selectedEffect, then notify only the affected rows.
 * onBindViewHolder reads that same state to draw the selection and favorite marks.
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

import java.util.ArrayList;
import java.util.List;

import app.bitmap.DensityUtils;
import app.bitmap.LocalizedNames;

import us.renbenix.theme.ThemeUtils;

import us.renbenix.mix.effects.model.entity.CompositeEffect;
import us.renbenix.mix.effects.model.entity.CompositeEffectPack;
import us.renbenix.mix.modules.beauty.presenter.EffectEditPresenter;
import us.renbenix.old.mix.modules.beauty.view.DoubleClickLayout;
import us.renbenix.pat360.obverio.mix.R;

public class MineEffectAdapter extends BeautyEffectAdapter {

    /**
     * Attached to every item built; if no pack matches, it keeps its previous value, which is null
     * at first.
     */
    private CompositeEffectPack mineEffectPack;

    public MineEffectAdapter(Activity activity) {
        super(activity);
        initData();
    }

    /**
     * Produces only type-1 items, one per stored effect with packKey "mine", in the presenter's
     * order; a null or empty effect list gives an empty list.
     */
    private List<ListItem> buildMineList() {
        List<CompositeEffectPack> effectPacks = EffectEditPresenter.getEffectPacks(appContext);
        for (CompositeEffectPack effectPack: effectPacks) {
            if ("mine".equals(effectPack.packKey)) {
                mineEffectPack = effectPack;
                break;
            }
        }

        List<ListItem> mineList = new ArrayList<>();

        List<CompositeEffect> effectList = EffectEditPresenter.getCompositeEffects(appContext);
        if (effectList != null && !effectList.isEmpty()) {
            for (CompositeEffect effect: effectList) {
                if (!"mine".equals(effect.packKey)) continue;
                EffectItem effectItem = new EffectItem();
                effectItem.type = 1;
                effectItem.effect = effect;
                effectItem.pack = mineEffectPack;
                effectItem.key = effect.key;
                // Sets the hasPreview and isMine flags, which refreshEffects compares and
                // onBindViewHolder reads.
                DensityUtils.prepareEffectPack(effectItem);
                mineList.add(effectItem);
            }
        }

        return mineList;
    }

    /**
     * Returning true consumes the long press, so Android does not also deliver a click.
     */
    private boolean handleLongClick(EffectItem item, View view) {
        itemClickListener.onLongClick(view, item);
        return true;
    }

    /**
     * 刷新特效
     */
    public void refreshEffects() {
        if (null != items) {
            int len = items.size();
            for (int i = 0; i < len; i++) {
                if (items.get(i).type == 1) {
                    EffectItem effectItem = (EffectItem) items.get(i);
                    if (effectItem.effect != null) {
                        boolean oldHasPreview = effectItem.hasPreview;
                        boolean oldIsMine = effectItem.isMine;
                        DensityUtils.prepareEffectPack(effectItem);
                        if (oldHasPreview != effectItem.hasPreview || oldIsMine != effectItem.isMine) {
                            notifyItemChanged(i);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void initData() {
        items.clear();
        items.addAll(buildMineList());
    }

    @Override
    public void onDoubleClick(View view) {
        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        if (itemAnimator != null) {
            if (itemAnimator.isRunning()) return; //如果还有item在动画就不处理click
        }
        // The tag is the holder set during binding; the contains check drops taps on rows whose
        // item has left the list.
        ItemHolder holder = (ItemHolder) view.getTag();
        ListItem item = holder.item;
        if (!items.contains(item))
            return;

        EffectItem selected = getSelectedEffect();
        if (selected == null)
            return;

        // Only the item that is already selected reacts to a double click.
        if (item.type == 1) {
            EffectItem effectItem = (EffectItem) item;
            if (!effectItem.equals(selected))
                return;
            if (itemClickListener == null)
                return;

            int pos = recyclerView.getChildLayoutPosition(view);
            int left = layoutManager.getDecoratedLeft(view);
            int additionalScroll = 0;
            // Scroll hint: if less than two item widths plus four margins remain right of the row,
            // the hint is screenWidth - 2*width - 4*margin; if the row starts within one width of
            // the left edge, it is one width. With 1080, 200 and 10: left 700 leaves 380 < 440 and
            // gives 640, while left 100 gives 200.
            if (screenWidth - left < secondItemWidth * 2 + secondItemMargin * 4)
                additionalScroll = screenWidth - secondItemWidth * 2 - secondItemMargin * 4;
            else if (left < secondItemWidth)
                additionalScroll = secondItemWidth;
            itemClickListener.onItemClick(view, pos, additionalScroll, effectItem);
        } else {
            // Non-effect items report position 0, no scroll and a null item.
            itemClickListener.onItemClick(view, 0, 0, null);
        }
    }

    @Override
    public void onSingleClick(View view) {
        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        if (itemAnimator != null) {
            if (itemAnimator.isRunning()) return; //如果还有item在动画就不处理click
        }
        ItemHolder holder = (ItemHolder) view.getTag();
        ListItem item = holder.item;
        if (!items.contains(item))
            return;

        if (itemClickListener == null)
            return;

        // Same scroll hint as onDoubleClick, but here any listed item triggers it.
        int pos = recyclerView.getChildLayoutPosition(view);
        int left = layoutManager.getDecoratedLeft(view);
        int additionalScroll = 0;
        if (screenWidth - left < secondItemWidth * 2 + secondItemMargin * 4)
            additionalScroll = screenWidth - secondItemWidth * 2 - secondItemMargin * 4;
        else if (left < secondItemWidth)
            additionalScroll = secondItemWidth;

        if (item.type == 1) {
            EffectItem effectItem = (EffectItem) item;
            itemClickListener.onItemClick(view, pos, additionalScroll, effectItem);
        } else {
            itemClickListener.onItemClick(view, pos, additionalScroll, null);
        }
    }

    /**
     * 标记收藏
     */
    public void markFavorite(EffectItem effect) {
        EffectItem effectItem = effect;
        // The flag is set on the passed effect even when the list is empty, then on the matching
        // entry, whose row is rebound.
        effectItem.effect.isFavorite = true;
        if (null == items || items.isEmpty()) {
            return;
        }
        int len = items.size();
        for (int i = 0; i < len; i++) {
            if (items.get(i).equals(effectItem)) {
                ((EffectItem) items.get(i)).effect.isFavorite = true;
                notifyItemChanged(i);
                break;
            }
        }
    }

    public void removeByKey(String key) {
        if (null == items || items.isEmpty()) {
            return;
        }
        int len = items.size();
        // Only the first match is removed; the loop must stop there because the removal shifts
        // later indices and makes len stale.
        for (int i = 0; i < len; i++) {
            if (items.get(i).type == 1) {
                CompositeEffect effectItem = ((EffectItem) items.get(i)).effect;
                if (effectItem != null && effectItem.key.equals(key)) {
                    items.remove(i);
                    notifyItemRemoved(i);
                    break;
                }
            }
        }
        // The selection is cleared by key even if its row was not found.
        if (null != selectedEffect && selectedEffect.effect.key.equals(key)) {
            selectedEffect = null;
        }
    }

    public void deleteEffect(EffectItem effect) {
        // Removes the stored effect through the presenter before dropping its row.
        EffectEditPresenter.removeCompositeEffect(effect.effect);

        removeByKey(effect.effect.key);
    }

    /**
     *
     * 设置holder，以及holder的数据
     */
    @Override
    public void onBindViewHolder(final ItemHolder holder, int position) {
        ListItem item = items.get(position);

        // View type 0 draws the fixed save tile; any other type draws an effect item.
        if (getItemViewType(position) == 0) {
            EffectViewHolder categoryViewHolder = (EffectViewHolder) holder;
            categoryViewHolder.item = item;
            categoryViewHolder.rootView.setTag(categoryViewHolder);
            categoryViewHolder.title.setText(activity.getResources().getString(R.string.save_filter));
            categoryViewHolder.icon.setScaleType(ImageView.ScaleType.CENTER);
            ColorStateList colorStateList = ThemeUtils.getAppThemeImageTint(appContext);
            categoryViewHolder.icon.setImageResource(R.drawable.edit_bg_save);
            categoryViewHolder.icon.setColorFilter(colorStateList);
            categoryViewHolder.icon.setPadding(0, 0, 0, (int)DensityUtils.dpToPxAppDensity(18));  //icon的排版不符合，所以加重点边距
            categoryViewHolder.rootView.setBackgroundColor(Color.parseColor("#494d4d"));
            categoryViewHolder.selectFrame.setVisibility(View.GONE);
        } else {
            FavoriteViewHolder effectViewHolder = (FavoriteViewHolder) holder;
            EffectItem effectItem = (EffectItem) item;
            // Tagging the view with its holder lets the click handlers get the item back.
            effectViewHolder.favoriteView.setTag(effectViewHolder);
            effectViewHolder.item = item;
            effectViewHolder.favoriteView.getIconView().setScaleType(ImageView.ScaleType.CENTER_CROP);
            // With a preview, the shared preview bitmap is shown with a badge chosen by isMine;
            // otherwise the effect is rendered onto previewImage and the badge is hidden.
            if (effectItem.hasPreview) {
                effectViewHolder.favoriteView.getIconView().setImageBitmap(previewImage.getBitmap2());
                effectViewHolder.favoriteView.showLockWithIcon(effectItem.isMine ? R.drawable.icon_resource_download_bootom : R.drawable.icon_resource_lock_bottom);
            } else {
                effectViewHolder.favoriteView.getIconView().setSource(previewImage, effectItem.effect);
                effectViewHolder.favoriteView.hideLock();
            }
            String name = LocalizedNames.getLocaleNameFromGlobalizedName(effectItem.effect.name);
            effectViewHolder.favoriteView.setNameText(name);

            // The favorite icon shows only for a favorite that is not the current selection.
            if (effectItem.effect.isFavorite) {
                effectViewHolder.favoriteView.setFavoriteSelected();
                if (selectedEffect == null || !selectedEffect.equals(effectItem)) {
                    effectViewHolder.favoriteView.showFavoriteIcon();
                } else {
                    effectViewHolder.favoriteView.hideFavoriteIcon();
                }
            } else {
                effectViewHolder.favoriteView.setFavoriteNormal();
                effectViewHolder.favoriteView.hideFavoriteIcon();
            }

            if (selectedEffect != null && selectedEffect.equals(effectItem)) {
                effectViewHolder.favoriteView.showSelectedView();
            } else {
                effectViewHolder.favoriteView.hideSelectedView();
            }

            // The long-click listener is attached only if itemClickListener is set when the row is
            // bound.
            if (itemClickListener != null) {
                effectViewHolder.favoriteView.setOnLongClickListener(v -> handleLongClick(effectItem, v));
            }
        }
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        DoubleClickLayout rootView = null;
        ItemHolder holder = null;

        // CompositeItemView is a DoubleClickLayout, as the assignment requires, and is paired with
        // FavoriteViewHolder; other types inflate the group layout with EffectViewHolder.
        if (viewType == 1) {
            CompositeItemView itemView = new CompositeItemView(activity);
            rootView = itemView;
            holder = new FavoriteViewHolder(rootView);
        } else {
            rootView = (DoubleClickLayout) LayoutInflater.from(activity).inflate(R.layout.edit_filter_group_item, parent, false);

            holder = new EffectViewHolder(rootView);
        }

        // Rows of either type register this adapter as their double-click listener.
        rootView.setOnDoubleClickListener(this);

        return holder;
    }

    /**
     * Cases: null clears the selection; an effect not in the list becomes selected without
     * scrolling; the current selection is scrolled back into place; otherwise the old and new rows
     * are refreshed and the new one is scrolled to. The offset (screenWidth - secondItemWidth) / 2
     * centres the row, e.g. (1080 - 200) / 2 = 440.
     */
    public void selectItem(EffectItem effect) {
        if (null != items && !items.isEmpty()) {
            if (effect == null) {
                int oldPos = items.indexOf(selectedEffect);

                selectedEffect =  null;
                notifyItemChanged(oldPos);
                return;
            }
            if (!items.contains(effect)) {
                int oldPos = items.indexOf(selectedEffect);

                selectedEffect =  effect;
                notifyItemChanged(oldPos);
                return;
            }

            if (effect.equals(selectedEffect)) {
                int oldPos = items.indexOf(selectedEffect);
                int offset = (screenWidth - secondItemWidth) / 2;
                layoutManager.scrollToPositionWithOffset(oldPos, offset);
                return;
            }

            refreshItem(selectedEffect);
            selectedEffect =  effect;
            refreshItem(effect);

            int pos = items.indexOf(selectedEffect);

            int offset = (screenWidth - secondItemWidth) / 2;
            layoutManager.scrollToPositionWithOffset(pos, offset);
        }
    }
    /**
     * 取消收藏
     */
    public void unmarkFavorite(EffectItem effect) {
        EffectItem effectItem = effect;
        effectItem.effect.isFavorite = false;
        if (null == items || items.isEmpty()) {
            return;
        }
        int len = items.size();
        for (int i = 0; i < len; i++) {
            if (items.get(i).equals(effectItem)) {
                ((EffectItem) items.get(i)).effect.isFavorite = false;
                notifyItemChanged(i);
                break;
            }
        }
    }
}
