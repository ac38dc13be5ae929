// Stand-in for com.ahamed.multiviewadapter (MultiViewAdapter, not served by a registry): the members this app calls.
package com.ahamed.multiviewadapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A row of a RecyclerAdapter: knows its item, its selection in the adapter, and reports clicks with the item. */
public class ItemViewHolder<M> extends RecyclerView.ViewHolder {

    public interface OnItemClickListener<M> {
        void onItemClick(View view, M item);
    }

    M item;
    RecyclerAdapter adapter;
    private OnItemClickListener<M> itemClickListener;

    public ItemViewHolder(View itemView) {
        super(itemView);
    }

    public M getItem() {
        return item;
    }

    /** Calls the listener with the item this holder shows at click time. */
    public void setItemClickListener(OnItemClickListener<M> listener) {
        itemClickListener = listener;
        itemView.setOnClickListener(listener == null ? null : v -> itemClickListener.onItemClick(v, item));
    }

    public boolean isItemSelected() {
        return adapter != null && adapter.isSelected(getAdapterPosition());
    }

    /** Selects or unselects this row under the adapter's selection mode. */
    public void toggleItemSelection() {
        if (adapter != null) {
            adapter.toggleSelection(getAdapterPosition());
        }
    }
}
