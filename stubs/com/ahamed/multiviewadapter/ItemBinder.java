// Stand-in for com.ahamed.multiviewadapter (MultiViewAdapter, not served by a registry): the members this app calls.
package com.ahamed.multiviewadapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ahamed.multiviewadapter.util.ItemDecorator;

/** Makes and fills the rows of one kind of item; the adapter picks the first registered binder that can bind an item. */
public abstract class ItemBinder<M, VH extends ItemViewHolder<M>> {

    private final ItemDecorator itemDecorator;

    public ItemBinder() {
        this(null);
    }

    public ItemBinder(ItemDecorator itemDecorator) {
        this.itemDecorator = itemDecorator;
    }

    public abstract VH create(LayoutInflater inflater, ViewGroup parent);

    public abstract void bind(VH holder, M item);

    public abstract boolean canBindData(Object item);

    /** Columns a row takes in a grid of maxSpanCount columns. */
    public int getSpanSize(int maxSpanCount) {
        return 1;
    }
}
