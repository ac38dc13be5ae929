/*
 * Adapter that shows effect packs as pack rows and expands a tapped pack by inserting its effect
 * rows directly after it. Every effect row is removed before a pack expands, so effect rows from
 * only one pack are in the list at a time. Shared state in the base class and here (items,
 * expandedPack, selectedEffect, pendingItem, pendingPosition) ties selection, scrolling and
 * redraws together. Taps arrive through onSingleClick and onDoubleClick: a tap on a pack expands
 * or collapses it, and a tap on an effect passes a computed scroll offset to itemClickListener.
 * Expansion is posted to the RecyclerView, so the removal notice is handled before the insertion,
 * and a second post then marks the new expanded pack.
 */
package us.renbenix.mix.modules.beauty;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.bitmap.DensityUtils;
import app.bitmap.EffectVersionHelper;
import app.bitmap.LocalizedNames;

import us.renbenix.mix.effects.model.entity.CompositeEffect;
import us.renbenix.mix.effects.model.entity.CompositeEffectPack;
import us.renbenix.mix.modules.beauty.presenter.EffectEditPresenter;
import us.renbenix.old.mix.modules.beauty.view.DoubleClickLayout;
import us.renbenix.pat360.obverio.mix.R;

public class EffectListAdapter extends BeautyEffectAdapter {

  /**
   * The pack whose effects are currently inserted after it, or null while every pack is collapsed.
   */
  private PackItem expandedPack;
  /**
   * The last collapsed pack row drawn with its select frame, kept so that a later selection change
   * can redraw it and clear the frame.
   */
  private ListItem pendingItem;

  public EffectListAdapter(Activity activity) {
    super(activity);
    // Starts with only pack rows and no pack expanded.
    initData();
  }

  @Override
  public void onBindViewHolder(ItemHolder holder, int position) {
    int type = getItemViewType(position);
    final ListItem listItem = items.get(position);
    // View type 0 is a pack row and view type 1 is an effect row; the casts below depend on that
    // pairing.
    switch (type) {
      case 0:
        // Filter pack group
        final EffectViewHolder groupHolder = (EffectViewHolder) holder;
        final PackItem packItem = (PackItem) listItem;
        groupHolder.rootView.setTag(groupHolder);
        groupHolder.item = listItem;
        CompositeEffectPack pack = packItem.pack;
        // A null pack marks the store entry that rebuildItems appends; it shows a fixed drawable
        // with no title and no frame.
        if (pack == null) {
          // Filter store
          RequestOptions options = new RequestOptions();
          options.centerCrop();
          options.format(DecodeFormat.PREFER_ARGB_8888); //ARGB_8888的Bitmap可以保存图片的所有Alpha通道值。
          Glide.with(activity)
              .load(R.drawable.filter_store)
              .apply(options)
              .into(groupHolder.icon);
          groupHolder.title.setVisibility(View.GONE);
          groupHolder.selectFrame.setVisibility(View.GONE);
        } else {
          groupHolder.title.setVisibility(View.VISIBLE);
          String name = LocalizedNames.getLocaleNameFromGlobalizedName(pack.name);
          groupHolder.title.setText(name);
          RequestOptions options = new RequestOptions();
          options.centerCrop();
          options.format(DecodeFormat.PREFER_ARGB_8888); //ARGB_8888的Bitmap可以保存图片的所有Alpha通道值。
          Glide.with(activity)
              .load(pack.coverETag)
              .apply(options)
              .into(groupHolder.icon);
          // The frame marks a collapsed pack that holds the selected effect, and the row is
          // remembered so the frame can be cleared later.
          if (isLastInPack(packItem)) {
            pendingItem = listItem;
            groupHolder.selectFrame.setVisibility(View.VISIBLE);
          } else {
            groupHolder.selectFrame.setVisibility(View.GONE);
          }
        }
        break;
      case 1:
        // Filter
        final FavoriteViewHolder favoriteViewHolder = (FavoriteViewHolder) holder;
        final EffectItem effectItem = (EffectItem) listItem;
        favoriteViewHolder.favoriteView.setTag(favoriteViewHolder);
        favoriteViewHolder.item = listItem;

        String localeName = LocalizedNames.getLocaleNameFromGlobalizedName(effectItem.effect.name);
        favoriteViewHolder.favoriteView.setNameText(localeName);

        // A favourite keeps its favourite state, but its icon is hidden while the row is selected.
        if (effectItem.effect.isFavorite) {
          favoriteViewHolder.favoriteView.setFavoriteSelected();
          if (selectedEffect != null && selectedEffect.equals(effectItem)) {
            favoriteViewHolder.favoriteView.hideFavoriteIcon();
          } else {
            favoriteViewHolder.favoriteView.showFavoriteIcon();
          }
        } else {
          favoriteViewHolder.favoriteView.setFavoriteNormal();
          favoriteViewHolder.favoriteView.hideFavoriteIcon();
        }
        if (selectedEffect != null && selectedEffect.equals(effectItem)) {
          favoriteViewHolder.favoriteView.showSelectedState();
        } else {
          favoriteViewHolder.favoriteView.showNormalState();
        }
        // Effects without preview info are drawn live from previewImage through the effect under a
        // lock mark; the others show a bitmap from previewImage without rendering the effect.
        if (!effectItem.hasPreview) {
          favoriteViewHolder.favoriteView.showLock();
          favoriteViewHolder.favoriteView.getIconView().setSource(previewImage, effectItem.effect);
        } else {
          favoriteViewHolder.favoriteView.hideLock();
          favoriteViewHolder.favoriteView.getIconView().setImageBitmap(previewImage.getBitmap2());
        }
        break;
      default:
        break;
    }
  }

  @Override
  public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View rootView;
    ItemHolder holder;
    switch (viewType) {
      case 1:
        // type == 1, composite filter item
        rootView = new CompositeItemView(activity);
        holder = new FavoriteViewHolder(rootView);
        break;
      case 0:
      default:
        // type == 0, filter pack group item
        rootView = LayoutInflater.from(activity).inflate(R.layout.edit_filter_group_item, parent, false);
        holder = new EffectViewHolder(rootView);
        break;
    }
    // Both kinds of root view must be DoubleClickLayout, because this adapter receives single and
    // double taps through that listener.
    DoubleClickLayout layout = (DoubleClickLayout) rootView;
    layout.setOnDoubleClickListener(this);
    return holder;
  }

  public void expandPack(PackItem item) {
    // Ignored while an item animation runs, when the item is null, or when that pack is already
    // expanded.
    if (isAnimating() || item == null || item.equals(expandedPack)) return;
    removeEffectItems();
    // The insertion is posted so that it runs after the removal notice above has been handled.
    recyclerView.post(() -> expandAndSelect(item));
  }

  /**
   * 选中滤镜
   */
  @SuppressWarnings("ConstantConditions")
  public void selectEffect(EffectItem item) {
    // A null argument clears the selection and then redraws both the old effect row and the pack
    // that carried the frame.
    if (item == null) {
      int oldEffectPos = items.indexOf(selectedEffect);
      selectedEffect = null;
      notifyItemChanged(oldEffectPos);
      refreshItem(pendingItem);
      return;
    }
    // getEffectPacks builds new PackItem objects on every call, so the match is made by packKey
    // and the later equals and indexOf checks rely on PackItem and EffectItem equality.
    List<PackItem> packItems = getEffectPacks();
    PackItem oldPack = null;
    for (PackItem item1 : packItems) {
      if (item1.pack.packKey.equals(item.pack.packKey)) {
        oldPack = item1;
        break;
      }
    }
    // Item not found in any pack
    if (oldPack == null || getEffectsOf(oldPack.pack).indexOf(item) == -1) {
      int oldEffectPos = items.indexOf(selectedEffect);
      selectedEffect = item;
      notifyItemChanged(oldEffectPos);
      refreshItem(pendingItem);
      return;
    }
    // The target pack is already open, so the old and new rows are redrawn and the list only
    // scrolls.
    if (oldPack.equals(expandedPack)) {
      // Expanded pack is the target pack
      refreshItem(selectedEffect);
      selectedEffect = item;
      refreshItem(selectedEffect);
      int targetPos = items.indexOf(selectedEffect);
      int packPos = items.indexOf(oldPack);
      // If the effect is missing, or is the first or second row after its pack, the pack is
      // aligned to the left edge. Otherwise the effect is centred: a 1080 px screen and 160 px
      // rows give an offset of 460.
      if (targetPos == -1
          || packPos + 1 == targetPos
          || packPos + 2 == targetPos) {  // first or second
        layoutManager.scrollToPositionWithOffset(packPos, 0);
      } else {
        int offset = (screenWidth - secondItemWidth) / 2;
        layoutManager.scrollToPositionWithOffset(targetPos, offset);
      }
    } else {
      // Expand target pack
      selectedEffect = item;
      selectPack(oldPack);
    }
  }

  @Override
  public void initData() {
    // Resets to collapsed pack rows only; it does not notify the adapter, so the caller must
    // refresh the view.
    items.clear();
    items.addAll(getEffectPacks());
    expandedPack = null;
  }

  /**
   * The flag is set on the argument first, then on the first equal row in the list, which may be a
   * different object, and only that row is redrawn.
   */
  public void unfavorite(EffectItem item) {
    item.effect.isFavorite = false;
    if (items == null || items.isEmpty()) return;
    int size = items.size();
    for (int i = 0; i < size; i++) {
      ListItem item1 = items.get(i);
      if (item1.equals(item)) {
        ((EffectItem) items.get(i)).effect.isFavorite = false;
        notifyItemChanged(i);
        break;
      }
    }
  }

  /**
   * Mirror of unfavorite: the flag is set on the argument and on the first equal row, and that row
   * is redrawn.
   */
  public void markFavorite(EffectItem item) {
    item.effect.isFavorite = true;
    if (items == null || items.isEmpty()) return;
    int size = items.size();
    for (int i = 0; i < size; i++) {
      ListItem item1 = items.get(i);
      if (item1.equals(item)) {
        ((EffectItem) items.get(i)).effect.isFavorite = true;
        notifyItemChanged(i);
        break;
      }
    }
  }

  @Override
  public void onSingleClick(View view) {
    // Taps during an item animation are dropped, because the positions and left edges read below
    // may be out of date.
    RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
    if (animator != null && animator.isRunning()) return;
    ItemHolder holder = (ItemHolder) view.getTag();
    ListItem clickItem = holder.item;
    // Click item already removed
    if (items.indexOf(clickItem) == -1) return;

    switch (clickItem.type) {
      case 0:
        final PackItem packItem = (PackItem) clickItem;
        if (packItem.pack == null) break;
        // Tapping the open pack collapses it. Any other pack first records its left edge so that
        // restoreScroll can put it back where it was.
        if (expandedPack != null && expandedPack.equals(packItem)) {
          restoreScroll();
        } else {
          pendingPosition = layoutManager.getDecoratedLeft(view);
          expandPack(packItem);
        }
        break;
      case 1:
        final EffectItem effectItem = (EffectItem) clickItem;
        if (itemClickListener != null) {
          int pos = recyclerView.getChildLayoutPosition(view);
          int left = layoutManager.getDecoratedLeft(view);
          // Works out an offset for the listener. With a 1080 px screen, 160 px rows and a 10 px
          // margin, offsetScreenWidth is 360. A row at left 900 is within 360 px of the right edge
          // and gets 1080 - 360 = 720. A row at left 400 gets 0, and a row at left 100 keeps 160.
          int offsetToScreen = screenWidth - left;
          int offsetX = secondItemWidth + 2 * secondItemMargin;
          int offsetScreenWidth = 2 * offsetX;
          int offset = secondItemWidth;
          if (offsetToScreen < offsetScreenWidth) {
            offset = screenWidth - offsetScreenWidth;
          } else if (left >= secondItemWidth) {
            offset = 0;
          }
          itemClickListener.onItemClick(view, pos, offset, effectItem);
        }
        break;
      default:
        break;
    }
  }

  @Override
  public void onDoubleClick(View view) {
    RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
    if (animator != null && animator.isRunning()) return;
    ItemHolder holder = (ItemHolder) view.getTag();
    ListItem clickItem = holder.item;
    // Click item already removed
    if (items.indexOf(clickItem) == -1) return;

    switch (clickItem.type) {
      case 0:
        final PackItem packItem = (PackItem) clickItem;
        if (packItem.pack == null) break;
        if (expandedPack != null && expandedPack.equals(packItem)) {
          restoreScroll();
        } else {
          pendingPosition = layoutManager.getDecoratedLeft(view);
          expandPack(packItem);
        }
        break;
      case 1:
        final EffectItem effectItem = (EffectItem) clickItem;
        // Double-tapping an effect that is not selected collapses the open pack. Double-tapping
        // the selected effect behaves like a single tap.
        EffectItem selected = getSelectedEffect();
        if (selected == null || !effectItem.equals(selected)) {
          restoreScroll();
        } else if (itemClickListener != null) {
          int pos = recyclerView.getChildLayoutPosition(view);
          int left = layoutManager.getDecoratedLeft(view);
          int offsetToScreen = screenWidth - left;
          int offsetX = secondItemWidth + 2 * secondItemMargin;
          int offsetScreenWidth = 2 * offsetX;
          int offset = secondItemWidth;
          if (offsetToScreen < offsetScreenWidth) {
            offset = screenWidth - offsetScreenWidth;
          } else if (left >= secondItemWidth) {
            offset = 0;
          }
          itemClickListener.onItemClick(view, pos, offset, effectItem);
        }
        break;
      default:
        break;
    }
  }

  /**
   * Reruns DensityUtils.prepareEffectPack on each effect row and redraws only the rows whose
   * hasPreview or isMine value changed.
   */
  public void refreshEffects() {
    if (items == null) return;
    int size = items.size();
    for (int i = 0; i < size; i++) {
      ListItem item = items.get(i);
      if (item.type == 1) {
        EffectItem item1 = (EffectItem) items.get(i);
        boolean hasPreview = item1.hasPreview;
        boolean isMine = item1.isMine;
        DensityUtils.prepareEffectPack(item1);
        if (hasPreview != item1.hasPreview || isMine != item1.isMine) {
          notifyItemChanged(i);
        }
      }
    }
  }

  public void refreshSelection() {
    refreshItem(pendingItem);
  }

  /**
   * Returns new PackItem objects on every call and leaves out the favorite and mine packs.
   */
  public List<PackItem> getEffectPacks() {
    List<CompositeEffectPack> packs = EffectEditPresenter.getEffectPacks(appContext);
    ArrayList<PackItem> packItems = new ArrayList<>();
    for (CompositeEffectPack pack : packs) {
      // Ignore the 'favorite' pack and the 'mine' pack
      if (!"favorite".equals(pack.packKey)
          && !"mine".equals(pack.packKey)) {
        PackItem packItem = new PackItem();
        packItem.type = 0;
        packItem.pack = pack;
        packItems.add(packItem);
      }
    }
    return packItems;
  }

  public PackItem getExpandedPack() {
    return expandedPack;
  }

  public void onDetach() {
  }

  /**
   * Rebuilds the list as packs, then the store entry with a null pack, then the expanded pack's
   * effects placed after it. It does not notify the adapter.
   */
  public void rebuildItems() {
    items.clear();
    items.addAll(getEffectPacks());
    PackItem item = new PackItem();
    item.type = 0;
    items.add(item);
    if (expandedPack != null && expandedPack.pack != null) {
      List<ListItem> effectItems = getEffectsOf(expandedPack.pack);
      if (effectItems == null || effectItems.isEmpty()) return;
      int num = effectItems.size();
      int expandedPackPos = items.indexOf(expandedPack);
      for (int i = 0; i < num; i++) {
        items.add(expandedPackPos + 1 + i, effectItems.get(i));
      }
    }
  }

  /**
   * Inserts the effects, aligns the pack to the left edge, and only on a later frame records it as
   * expanded and redraws it.
   */
  private void expandAndSelect(final PackItem item) {
    insertEffectsAfter(item);
    layoutManager.scrollToPositionWithOffset(items.indexOf(item), 0);
    recyclerView.post(() -> setSelectedPack(item));
  }

  private void insertEffectsAfter(PackItem item) {
    final List<ListItem> effectItems = getEffectsOf(item.pack);
    if (effectItems == null || effectItems.isEmpty()) return;
    int num = effectItems.size();
    // Effects go straight after the pack and are announced as one range; a pack at index 3 with 5
    // effects fills indices 4 to 8.
    int insertPos = items.indexOf(item);
    for (int i = 0; i < num; i++) {
      items.add(insertPos + 1 + i, effectItems.get(i));
    }
    notifyItemRangeInserted(insertPos + 1, num);
  }

  /**
   * 收起已展开的pack，并恢复其滚动位置
   */
  private void restoreScroll() {
    removeEffectItems();
    refreshItem(expandedPack);
    // Snaps a pack that was partly off screen back into view. With a 1080 px screen and 200 px
    // items, maxOffset is 880: -50 becomes 0 and 950 becomes 880. Positions fully off screen are
    // left unchanged.
    int maxOffset = screenWidth - itemWidth;
    if (pendingPosition < 0 && pendingPosition > -itemWidth) {
      pendingPosition = 0;
    } else if (pendingPosition > maxOffset && pendingPosition < screenWidth) {
      pendingPosition = maxOffset;
    }
    // The index is looked up before expandedPack is cleared, because the lookup needs it.
    int expandedPackPos = items.indexOf(expandedPack);
    layoutManager.scrollToPositionWithOffset(expandedPackPos, pendingPosition);
    expandedPack = null;
    pendingPosition = 0;
  }

  /**
   * 移除已经展开的效果
   */
  private void removeEffectItems() {
    // The first index is taken before anything is removed. One range notice is sent, which matches
    // the single run of rows that insertEffectsAfter creates.
    int removeCount = 0;
    int firstItemPosition = -1;
    for (Iterator<ListItem> it = items.iterator(); it.hasNext(); ) {
      ListItem item = it.next();
      if (item.type == 1) {
        if (firstItemPosition == -1) {
          firstItemPosition = items.indexOf(item);
        }
        it.remove();
        removeCount++;
      }
    }
    if (firstItemPosition != -1) {
      notifyItemRangeRemoved(firstItemPosition, removeCount);
    }
  }

  private boolean isAnimating() {
    return recyclerView != null
        && recyclerView.getItemAnimator() != null
        && recyclerView.getItemAnimator().isRunning();
  }

  public List<ListItem> getEffectsOf(CompositeEffectPack pack) {
    List<ListItem> result = new ArrayList<>();
    List<CompositeEffect> effects = EffectEditPresenter.getCompositeEffects(appContext);
    for (CompositeEffect effect : effects) {
      if (pack.packKey.equals(effect.packKey)) {
        EffectItem item = new EffectItem();
        item.type = 1;
        item.effect = effect;
        item.pack = pack;
        item.key = effect.key;
        // A false result makes the row show a lock and render a live preview when it is bound.
        item.hasPreview = EffectVersionHelper.ensureProductInfo(effect);
        result.add(item);
      }
    }
    return result;
  }

  /**
   * Redraws the previously expanded pack so it drops its expanded look, then the new one.
   */
  private void setSelectedPack(PackItem item) {
    refreshItem(expandedPack);
    expandedPack = item;
    refreshItem(item);
  }

  /**
   * Expand a pack and scroll to it, or to the selected effect if that lies further in
   */
  private void selectPack(PackItem item) {
    // Unlike expandPack, this removes and inserts in one pass, so it is skipped during an
    // animation rather than posted.
    if (isAnimating()) return;
    removeEffectItems();
    insertEffectsAfter(item);
    int selectedPos = items.indexOf(selectedEffect);
    int packPos = items.indexOf(item);
    // If the selected effect is missing or directly follows the pack, the pack is aligned to the
    // left edge. Otherwise the selected effect is centred using the same offset as selectEffect.
    if (selectedPos == -1 || selectedPos - packPos <= 1) {  // first
      layoutManager.scrollToPositionWithOffset(items.indexOf(item), 0);
    } else {
      int offset = (screenWidth - secondItemWidth) / 2;
      layoutManager.scrollToPositionWithOffset(selectedPos, offset);
    }
    // Clears the frame on the previously marked collapsed pack, since its effect is now shown in
    // the open list.
    refreshItem(pendingItem);
    expandedPack = item;
    refreshItem(item);
  }

  /**
   * Judge whether the selected effect belongs to the specified pack while that pack is collapsed
   *
   * @return True if the selected effect is in the pack and no effects follow the pack, false if not
   */
  private boolean isLastInPack(PackItem item) {
    if (selectedEffect == null) return false;
    if (!selectedEffect.pack.packKey.equals(item.pack.packKey)) return false;
    int nextItemPos = items.indexOf(item) + 1;
    // Both the end of the list and a following pack row, including the store entry, count as a
    // collapsed pack.
    return nextItemPos >= items.size() || !(items.get(nextItemPos) instanceof EffectItem);
  }
}
