/*
 * Forms the base adapter for a horizontal beauty-effect menu backed by a RecyclerView. The
 * constructor reads pixel widths from dimension resources and then calls the abstract reloadItems,
 * which subclasses use to fill the shared `items` list. The adapter tracks one selected EffectItem
 * and keeps a photo ImageSource sized to the second-level item width. It saves the first visible
 * position and its offset when detached and scrolls back to them when attached, using the
 * LinearLayoutManager. That means setLayoutManager must be called before either callback runs.
 * Click handling from DoubleClickLayout is left to subclasses, which report to clickListener.
 */
package us.renbenix.old.mix.modules.beauty;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.LinkedList;
import java.util.List;

import us.renbenix.mix.modules.beauty.BeautyEffectAdapter;
import us.renbenix.mix.modules.beauty.BeautyEffectAdapter.EffectItem;
import us.renbenix.mix.modules.beauty.BeautyEffectAdapter.ListItem;
import us.renbenix.mix.modules.beauty.realtimerender.PhotoView;
import us.renbenix.old.mix.modules.beauty.view.DoubleClickLayout;
import us.renbenix.pat360.obverio.mix.R;

public abstract class BeautyItemAdapter extends RecyclerView.Adapter<BeautyItemAdapter.BaseViewHolder> implements DoubleClickLayout.OnDoubleClickListener {
    protected Context context;
    protected Activity activity;
    protected LinkedList<ListItem> items;

    /**
     * The highlighted effect, or null when nothing is selected. Subclasses compare rows against it
     * with equals.
     */
    EffectItem selectedItem = null;

    protected LinearLayoutManager layoutManager;
    BeautyEffectAdapter.OnItemClickListener clickListener;

    protected PhotoView.ImageSource photoViewBitmap;
    protected RecyclerView recyclerView;

    /**
     * Pixel sizes read once in the constructor. screenWidth comes from the application context's
     * display metrics.
     */
    protected int screenWidth = 0;
    protected int itemWidth = 0;
    int secondItemWidth;

    protected int secondItemMargin;

    int pendingIndex = 0;
    /**
     * Saved on detach and restored on attach. Both start at 0, so an attach before any detach
     * scrolls to position 0 with offset 0.
     */
    private int savedPosition;
    private int savedOffset;

    /**
     * Dimensions are resolved through the activity. reloadItems runs last, from inside this
     * constructor, so it runs before any subclass field initializers.
     */
    BeautyItemAdapter(Activity context) {
        this.activity = context;
        this.context = context.getApplicationContext();
        this.items = new LinkedList();

        screenWidth = this.context.getResources().getDisplayMetrics().widthPixels;
        itemWidth = this.activity.getResources().getDimensionPixelSize(R.dimen.filter_menu_item_width);
        secondItemWidth = this.activity.getResources().getDimensionPixelSize(R.dimen.filter_menu_second_item_width);
        secondItemMargin = this.activity.getResources().getDimensionPixelSize(R.dimen.filter_menu_second_item_margin);

        reloadItems();
    }

    public EffectItem getSelectedItem() {
        return selectedItem;
    }

    public List<ListItem> getItems() {
        return items;
    }

    public void setSelectedItem(BeautyEffectAdapter.EffectItem item) {
        this.selectedItem = item;
    }

    /**
     * The first call only creates the ImageSource and does not notify. Later calls update it in
     * place and call notifyDataSetChanged so every row rebinds with the new photo.
     */
    public void setPhotoBitmap(Bitmap bitmap, String path) {
        if (photoViewBitmap == null) {
            photoViewBitmap = new PhotoView.ImageSource(bitmap, path, secondItemWidth, true);
        } else {
            photoViewBitmap.update(bitmap, path, secondItemWidth, true);
            notifyDataSetChanged();
        }
    }

    public void setLayoutManager(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public int getItemCount() {
        return this.items != null ? this.items.size() : 0;
    }

    /**
     * Does a linear search with equals and notifies only the first match. Returns its index, or -1
     * for a null model, an empty list or no match.
     */
    public int refreshItem(ListItem model) {
        if (model != null && items != null) {
            if (!items.isEmpty()) {
                int size = this.items.size();
                for (int i = 0; i < size; i++) {
                    ListItem listItem = items.get(i);
                    if (listItem.equals(model)) {
                        notifyItemChanged(i);
                        return i;
                    }
                }
            }
        }
        return -1;
    }


    /**
     * Holds the ListItem that was last bound to this row, so click handlers can map a view back to
     * its model through the view tag.
     */
    abstract class BaseViewHolder extends RecyclerView.ViewHolder {
        public BeautyEffectAdapter.ListItem item;

        BaseViewHolder(View view) {
            super(view);
        }
    }

    class ItemViewHolder extends BaseViewHolder {
        public CompositeItemView compositeView;

        ItemViewHolder(View itemView) {
            super(itemView);
            // The row view must be a CompositeItemView; any other view makes this cast throw
            // ClassCastException.
            compositeView = (CompositeItemView) itemView;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the item's own type field; EffectItemAdapter sets it to 1 for every
        // effect row.
        return items.get(position).type;
    }


    /**
     * 保存RecyclerView位置
     */
    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        // If no view is found for this position, savedOffset keeps whatever value it held before.
        savedPosition = layoutManager.findFirstVisibleItemPosition();
        View itemView = layoutManager.findViewByPosition(savedPosition);
        if (itemView != null) {
            if (itemView instanceof CompositeItemView) {
                // The offset is reduced by one margin for CompositeItemView rows and by two for
                // other views. For example, a left of 40 with a margin of 8 saves 32.
                savedOffset = itemView.getLeft() - secondItemMargin;
            } else {
                savedOffset = itemView.getLeft() - 2 * secondItemMargin;
            }
        }

        super.onAttachedToRecyclerView(recyclerView);
    }

    /**
     * 恢复RecyclerView位置
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Needs layoutManager to be set, otherwise this dereference fails.
        layoutManager.scrollToPositionWithOffset(savedPosition, savedOffset);
    }

    public void setClickListener(BeautyEffectAdapter.OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Implementations must refill `items`. This is also invoked from the base constructor.
     */
    public abstract void reloadItems();


    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }
}
