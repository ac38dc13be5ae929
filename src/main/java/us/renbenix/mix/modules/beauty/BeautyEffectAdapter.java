/*
 * Builds and holds the flat list of rows for a horizontal effect menu: pack header rows, effect
 * rows and placeholder rows, each a ListItem tagged by type. Static builders read packs and
 * effects from EffectEditPresenter, group effects under their pack and stamp each row with the
 * index of its pack header. Subclasses fill items in initData, which the constructor calls after
 * the size fields are read. The adapter keeps the selected effect, a shared preview image, and the
 * first visible position and offset across detach and re-attach; setLayoutManager must be called
 * before either happens.
 */
package us.renbenix.mix.modules.beauty;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import app.bitmap.DensityUtils;
import app.bitmap.EffectVersionHelper;

import us.renbenix.mix.effects.model.entity.CompositeEffect;
import us.renbenix.mix.effects.model.entity.CompositeEffectPack;
import us.renbenix.mix.modules.beauty.presenter.EffectEditPresenter;
import us.renbenix.mix.modules.beauty.realtimerender.PhotoView;
import us.renbenix.old.mix.modules.beauty.view.DoubleClickLayout;
import us.renbenix.mix.widget.PgTintImageView;
import us.renbenix.pat360.obverio.mix.R;

/**
 * 可打包复合滤镜列表
 */
public abstract class BeautyEffectAdapter extends RecyclerView.Adapter<BeautyEffectAdapter.ItemHolder> implements DoubleClickLayout.OnDoubleClickListener {
    /**
     * Null until the first setPreviewBitmap call creates it; later calls update this same instance
     * in place.
     */
    protected PhotoView.ImageSource previewImage;
    /**
     * Rows in display order; getItemViewType returns each row's type (0 pack, 1 effect, 2
     * placeholder), so holders are chosen per row kind.
     */
    protected LinkedList<ListItem> items;
    protected Activity activity;
    protected Context appContext;
    OnItemClickListener itemClickListener;
    EffectItem selectedEffect = null;//选中的特效
    protected int screenWidth = 0;
    protected int itemWidth = 0;
    /**
     * Also passed as the size argument when the preview ImageSource is created or updated.
     */
    int secondItemWidth;//其他item宽度
    protected RecyclerView recyclerView;
    int pendingPosition = 0;
    protected LinearLayoutManager layoutManager;
    private OnFavoriteClickListener favoriteListener;
    /**
     * Captured in onDetachedFromRecyclerView and replayed by onAttachedToRecyclerView; both stay 0
     * until the first detach.
     */
    private int savedFirstPosition = 0;
    private int savedOffset = 0;
    /**
     * Subtracted from the first visible view's left edge when the scroll offset is saved.
     */
    protected int secondItemMargin;

    /**
     * The dimension fields are set before initData runs, so a subclass's initData can already read
     * them.
     */
    BeautyEffectAdapter(Activity activity) {
        this.activity = activity;
        appContext = activity.getApplicationContext();
        items = new LinkedList<>();
        screenWidth = appContext.getResources().getDisplayMetrics().widthPixels;
        itemWidth = this.activity.getResources().getDimensionPixelSize(R.dimen.filter_menu_item_width);
        secondItemWidth = this.activity.getResources().getDimensionPixelSize(R.dimen.filter_menu_second_item_width);
        secondItemMargin = this.activity.getResources().getDimensionPixelSize(R.dimen.filter_menu_second_item_margin);

        initData();
    }


    /**
     * Regular packs with at least one effect come first, each as a header followed by its effects;
     * the mine pack and then the favorite pack are appended after all of them. Mine items are
     * matched by packKey, while favorites come from getFavoriteEffects. Both get
     * DensityUtils.prepareEffectPack instead of ensureProductInfo, so their hasPreview stays
     * false.
     */
    public static List<ListItem> buildEffectItems(Context context) {
        List<ListItem> resultList = new ArrayList<>();
        PackItem mineEffectPack = null;
        PackItem favoriteEffectPack = null;
        List<CompositeEffectPack> packs = EffectEditPresenter.getEffectPacks(context);

        List<CompositeEffect> packedEffects = EffectEditPresenter.getCompositeEffects(context);
        for (CompositeEffectPack pack : packs) {
            // The favorite pack is only remembered here; its rows are built later from the
            // favorite list rather than by packKey.
            if ("favorite".equals(pack.packKey)) {
                favoriteEffectPack = new PackItem();
                favoriteEffectPack.pack = pack;
                continue;
            }

            // The mine pack is likewise held back so it lands after every regular pack.
            if ("mine".equals(pack.packKey)) {
                mineEffectPack = new PackItem();
                mineEffectPack.pack = pack;
                continue;
            }

            List<EffectItem> list = new ArrayList<>();
            for (CompositeEffect effect : packedEffects) {
                if (pack.packKey.equals(effect.packKey)) {
                    EffectItem item = new EffectItem();
                    item.type = 1;
                    item.effect = effect;
                    item.pack = pack;
                    item.key = effect.key;
                    // hasPreview records the result of EffectVersionHelper.ensureProductInfo for
                    // this effect.
                    item.hasPreview = EffectVersionHelper.ensureProductInfo(effect);
                    list.add(item);
                }
            }

            // A pack with no matching effects gets no header row at all.
            if (list.isEmpty()) {
                continue;
            }

            PackItem packItem = new PackItem();
            packItem.type = 0;
            packItem.pack = pack;
            resultList.add(packItem);
            resultList.addAll(list);
        }


        int myEffectNumber = 0;
        if (mineEffectPack != null) {
            List<EffectItem> myEffects = new ArrayList<>();
            for (CompositeEffect effect : packedEffects) {
                if (mineEffectPack.pack.packKey.equals(effect.packKey)) {
                    EffectItem item = new EffectItem();
                    item.type = 1;
                    item.effect = effect;
                    item.pack = mineEffectPack.pack;
                    item.key = effect.key;
                    DensityUtils.prepareEffectPack(item);
                    myEffects.add(item);
                }
            }
            if (!myEffects.isEmpty()) {
                PackItem packItem = new PackItem();
                packItem.type = 0;
                // Overwrites the name on the shared pack object with the localized "mine" title,
                // so other holders of this pack see the new name.
                mineEffectPack.pack.name = context.getResources().getString(R.string.edit_filter_mine);
                packItem.pack = mineEffectPack.pack;
                resultList.add(packItem);
                resultList.addAll(myEffects);
                myEffectNumber = myEffects.size();
            }
        }

        int favoriteEffectNumber = 0;
        if (favoriteEffectPack != null) {
            List<CompositeEffect> favoriteEffects = EffectEditPresenter.getFavoriteEffects(context);
            List<EffectItem> favoriteItems = new ArrayList<>();
            for (CompositeEffect effect : favoriteEffects) {
                // Marks each returned effect object itself as favorite, not just the row.
                effect.isFavorite = true;
                EffectItem item = new EffectItem();
                item.type = 1;
                item.effect = effect;
                item.pack = favoriteEffectPack.pack;
                item.key = effect.key;
                DensityUtils.prepareEffectPack(item);
                favoriteItems.add(item);
            }
            if (!favoriteItems.isEmpty()) {
                PackItem packItem = new PackItem();
                packItem.type = 0;
                packItem.pack = favoriteEffectPack.pack;
                resultList.add(packItem);
                resultList.addAll(favoriteItems);
                favoriteEffectNumber = favoriteItems.size();
            }
        }


        // Pad a short favorite or own list up to five entries with placeholder items
        if (favoriteEffectNumber != 0 && favoriteEffectNumber < 5) {
            // Only one group is padded, and favorites win: with 3 favorites, 2 type-2 rows tied to
            // the favorite pack are appended; with no favorites and 2 own effects, 3 rows tied to
            // the mine pack are appended. Placeholders have no key or effect and go at the end of
            // the list.
            int addNum = 5 - favoriteEffectNumber;
            for (int i = 0; i < addNum; i++) {
                EffectItem item = new EffectItem();
                item.type = 2;
                item.pack = favoriteEffectPack.pack;
                resultList.add(item);
            }
        } else if (myEffectNumber != 0 && myEffectNumber < 5) {
            int addNum = 5 - myEffectNumber;
            for (int i = 0; i < addNum; i++) {
                EffectItem item = new EffectItem();
                item.type = 2;
                item.pack = mineEffectPack.pack;
                resultList.add(item);
            }
        }

        // Each header gets its own index, and every following effect or placeholder gets that
        // header's index. Example: [packA, e1, e2, packB, e3] gets positions 0, 0, 0, 3, 3. A
        // header equal by packKey to the current one is not re-stamped.
        int firstPosition = 0;
        ListItem currentPack = null;
        for (int i = 0, len = resultList.size(); i < len; i++) {
            if (resultList.get(i).type == 0) {
                if (!resultList.get(i).equals(currentPack)) {
                    resultList.get(i).position = i;
                    currentPack = resultList.get(i);
                    firstPosition = i;
                }
            } else {
                resultList.get(i).position = firstPosition;
            }
        }
        return resultList;
    }


    /**
     * Same grouping as buildEffectItems, but every pack, including mine and favorite, is matched
     * only by packKey in presenter order, with no renaming, favorite lookup or placeholder
     * padding.
     */
    public static List<ListItem> buildPackedItems(Context context) {
        List<ListItem> resultList = new ArrayList<>();

        List<CompositeEffectPack> packs = EffectEditPresenter.getEffectPacks(context);

        List<CompositeEffect> packedEffects = EffectEditPresenter.getCompositeEffects(context);
        for (CompositeEffectPack pack : packs) {

            List<EffectItem> list = new ArrayList<>();
            for (CompositeEffect effect : packedEffects) {
                if (pack.packKey.equals(effect.packKey)) {
                    EffectItem item = new EffectItem();
                    item.type = 1;
                    item.effect = effect;
                    item.pack = pack;
                    item.key = effect.key;
                    item.hasPreview = EffectVersionHelper.ensureProductInfo(effect);
                    list.add(item);
                }
            }

            if (list.isEmpty()) {
                continue;
            }

            PackItem packItem = new PackItem();
            packItem.type = 0;
            packItem.pack = pack;
            resultList.add(packItem);
            resultList.addAll(list);
        }


        int firstPosition = 0;
        ListItem currentPack = null;
        for (int i = 0, len = resultList.size(); i < len; i++) {
            if (resultList.get(i).type == 0) {
                if (!resultList.get(i).equals(currentPack)) {
                    resultList.get(i).position = i;
                    currentPack = resultList.get(i);
                    firstPosition = i;
                }
            } else {
                resultList.get(i).position = firstPosition;
            }
        }
        return resultList;
    }

    /**
     * Delegates unchanged to buildPackedItems.
     */
    public static List<ListItem> getAllEffectIncludeTemp(Context context) {
        return buildPackedItems(context);
    }

    /**
     * Returns only headers for packs that would show at least one effect. The favorite pack is
     * skipped outright when there are no favorites.
     */
    private static List<PackItem> getVisiblePacks(Context context) {
        boolean favoriteVisible = EffectEditPresenter.hasFavoriteEffects(context);
        ArrayList<PackItem> packItems = new ArrayList<>();
        List<CompositeEffectPack> packs = EffectEditPresenter.getEffectPacks(context);
        for (int i = 0, size = packs.size(); i < size; i++) {
            CompositeEffectPack pack = packs.get(i);
            if (!favoriteVisible && "favorite".equals(pack.packKey)) {
                continue;
            }
            PackItem packItem = new PackItem();
            packItem.type = 0;
            packItem.pack = packs.get(i);

            // The returned list is never null, so the check that matters here is isEmpty.
            List<ListItem> effects = getEffectsOfPack(packItem.pack, context);
            if (effects == null || effects.isEmpty()) {
                continue;
            }
            packItems.add(packItem);
        }
        return packItems;
    }

    /**
     * The favorite pack draws its rows from the favorite list and flags each effect as favorite;
     * every other pack is filled by packKey match. Rows carry no position and no hasPreview value.
     */
    private static List<ListItem> getEffectsOfPack(CompositeEffectPack pack, Context context) {
        List<ListItem> effectItems = new ArrayList<>();
        if ("favorite".equals(pack.packKey)) {
            List<CompositeEffect> favoriteEffects = EffectEditPresenter.getFavoriteEffects(context);
            for (int i = 0, size = favoriteEffects.size(); i < size; i++) {
                CompositeEffect effect = favoriteEffects.get(i);
                effect.isFavorite = true;
                EffectItem item = new EffectItem();
                item.type = 1;
                item.effect = effect;
                item.pack = pack;
                item.key = effect.key;
                effectItems.add(item);
            }
        } else {
            List<CompositeEffect> compositeEffects = EffectEditPresenter.getCompositeEffects(context);
            for (int i = 0, size = compositeEffects.size(); i < size; i++) {
                CompositeEffect effect = compositeEffects.get(i);
                if (pack.packKey.equals(effect.packKey)) {
                    EffectItem item = new EffectItem();
                    item.type = 1;
                    item.effect = effect;
                    item.pack = pack;
                    item.key = effect.key;
                    effectItems.add(item);
                }
            }
        }
        return effectItems;
    }

    /**
     * True only if the item's pack is currently visible and an equal row exists in that pack's
     * effect list; an item with no pack is never visible.
     */
    public static boolean isEffectVisible(EffectItem item, Context context) {
        if (item.pack == null) {
            return false;
        }
        List<PackItem> visiblePacks = getVisiblePacks(context);
        PackItem packItem = null;
        for (int i = 0, len = visiblePacks.size(); i < len; i++) {
            // Packs are matched by packKey, not by object identity.
            if (visiblePacks.get(i).pack.packKey.equals(item.pack.packKey)) {
                packItem = visiblePacks.get(i);
                break;
            }
        }
        if (packItem == null) {
            return false;
        }
        List<ListItem> effectsOfPack = getEffectsOfPack(packItem.pack, context);
        // indexOf relies on ListItem.equals, so a match means the same key and packKey, not the
        // same object.
        int index = effectsOfPack.indexOf(item);
        return index != -1;
    }

    public EffectItem getSelectedEffect() {
        return selectedEffect;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).type;
    }

    /**
     * Redraws the first row equal to item and returns its index, or -1 for a null item or an empty
     * list.
     */
    public int refreshItem(ListItem item) {
        if (item != null && items != null && !items.isEmpty()) {
            int size = items.size();
            for (int i = 0; i < size; i++) {
                if (items.get(i).equals(item)) {
                    notifyItemChanged(i);
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * equals only returns true for an EffectItem against an EffectItem, so the cast below holds.
     * The new name is copied into the effect of the stored row, which may be a different object
     * from the one passed in.
     */
    public void updateEffectName(EffectItem item) {
        if (items != null && !items.isEmpty()) {
            int size = items.size();
            for (int i = 0; i < size; i++) {
                if (items.get(i).equals(item)) {
                    ((EffectItem) items.get(i)).effect.name = item.effect.name;
                    notifyItemChanged(i);
                    break;
                }
            }
        }
    }

    public void setSelectedEffect(EffectItem effect) {
        selectedEffect = effect;
    }

    /**
     * The first call only creates the image, with no redraw; later calls update it and redraw
     * every row, since all rows may show the same preview.
     */
    public void setPreviewBitmap(Bitmap bmp, String path) {
        if (previewImage == null) {
            previewImage = new PhotoView.ImageSource(bmp, path, secondItemWidth, true);
        } else {
            previewImage.update(bmp, path, secondItemWidth, true);
            notifyDataSetChanged();
        }
    }

    public void setLayoutManager(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public void setFavoriteListener(OnFavoriteClickListener listener) {
        this.favoriteListener = listener;
    }

    public abstract void initData();

    public void setItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }


    /**
     * Scrolls back to the position and offset saved on the last detach, or to the start on the
     * first attach; layoutManager must already be set.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        layoutManager.scrollToPositionWithOffset(savedFirstPosition, savedOffset);
    }

    /**
     * Stores the first visible index and its left edge less the item margin. A CompositeItemView
     * row subtracts one margin and any other row two. For a left edge of 40 and a margin of 10,
     * that gives 30 or 20. If that view is not laid out, the previous offset is kept.
     */
    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        savedFirstPosition = layoutManager.findFirstVisibleItemPosition();
        View firstView = layoutManager.findViewByPosition(savedFirstPosition);
        if (firstView != null) {
            if (firstView instanceof CompositeItemView) {
                savedOffset = firstView.getLeft() - secondItemMargin;
            } else {
                savedOffset = firstView.getLeft() - secondItemMargin * 2;
            }
        }
        super.onAttachedToRecyclerView(recyclerView);
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    /**
     * Holder for a standard effect row; looks up its icon, title and selection frame once, so
     * binding does not search the view tree again.
     */
    class EffectViewHolder extends ItemHolder {
        View rootView;
        PgTintImageView icon;
        TextView title;
        View selectFrame;

        EffectViewHolder(View view) {
            super(view);
            rootView = view;
            icon = (PgTintImageView) view.findViewById(R.id.icon);
            title = (TextView) view.findViewById(R.id.title);
            selectFrame = view.findViewById(R.id.select_frame);
        }
    }

    /**
     * Holder whose root view is a CompositeItemView and whose favorite button reports the
     * adapter's selectedEffect, not the row bound to this holder.
     */
    class FavoriteViewHolder extends ItemHolder {

        public CompositeItemView favoriteView;

        FavoriteViewHolder(View view) {
            super(view);
            favoriteView = (CompositeItemView) view;
            favoriteView.getFavoriteView().setOnClickListener((v) -> onFavoriteViewClick(v));
        }

        private void onFavoriteViewClick(View v) {
            // No listener means the tap is ignored; selectedEffect itself may still be null.
            if (favoriteListener != null) {
                favoriteListener.onFavoriteClick(selectedEffect);
            }
        }
    }


    /**
     * Base holder; item records which row is bound to the holder.
     */
    abstract class ItemHolder extends RecyclerView.ViewHolder {
        public ListItem item;

        ItemHolder(View view) {
            super(view);
        }
    }

    /**
     * Header row; its equality is decided by pack.packKey.
     */
    public static class PackItem extends ListItem {
        public CompositeEffectPack pack;
    }

    /**
     * Effect or placeholder row; placeholders carry only pack and type.
     */
    public static class EffectItem extends ListItem {
        public CompositeEffectPack pack;
        public CompositeEffect effect;
        public String key;
        public boolean hasPreview;
        public boolean isMine;

        /**
         * Copies pack, effect, type, key and position onto target; hasPreview and isMine are left
         * as they were on the target.
         */
        public void copyTo(EffectItem target) {
            target.pack = pack;
            target.effect = effect;
            target.type = type;
            target.key = key;
            target.position = position;
        }
    }

    /**
     * Common row type; rows of different kinds never compare equal.
     */
    public static class ListItem {
        // 0: pack, 1: effect, 2: placeholder
        public int type;
        /**
         * Set by the builders to the list index of the row's pack header.
         */
        public int position;

        /**
         * Headers match by packKey, or when both packs are null. Effect rows with keys match by
         * key and packKey. Two keyless rows, such as placeholders, match on packKey alone, so all
         * placeholders of one pack are equal.
         */
        @Override
        public boolean equals(Object obj) {

            if (obj == null) {
                return false;
            }

            if (obj == this) {
                return true;
            }

            if (obj instanceof PackItem && this instanceof PackItem) {
                PackItem another = (PackItem) obj;
                PackItem myself = (PackItem) this;

                if (another.pack != null && myself.pack != null) {
                    return another.pack.packKey.equals(myself.pack.packKey);
                }

                if (another.pack == null && myself.pack == null) {
                    return true;
                }

                return false;
            }

            if (obj instanceof EffectItem && this instanceof EffectItem) {
                EffectItem another = (EffectItem) obj;
                EffectItem myself = (EffectItem) this;

                if (!TextUtils.isEmpty(another.key) && !TextUtils.isEmpty(myself.key)) {
                    return another.key.equals(myself.key) && another.pack.packKey.equals(myself.pack.packKey);
                } else if (TextUtils.isEmpty(another.key) && TextUtils.isEmpty(myself.key)) {
                    if (another.pack.packKey.equals(myself.pack.packKey)) {
                        return true;
                    }
                }
                return false;
            }
            return false;
        }
    }

    /**
     * Callback for taps and long presses on rows that carry an EffectItem.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int type, int position, EffectItem entity);

        void onLongClick(View view, EffectItem entity);
    }

    /**
     * Receives the adapter's current selection, which may be null.
     */
    public interface OnFavoriteClickListener {
        void onFavoriteClick(EffectItem effectItem);

    }
}
