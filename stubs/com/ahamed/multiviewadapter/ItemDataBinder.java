// Stand-in for com.ahamed.multiviewadapter (MultiViewAdapter, not served by a registry): the members this app calls.
package com.ahamed.multiviewadapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

/** An ItemBinder whose rows are data-binding layouts: the row's binding is made once and filled on each bind. */
public abstract class ItemDataBinder<M, B extends ViewDataBinding> extends ItemBinder<M, ItemDataBinder.ViewHolder<M, B>> {

    public static class ViewHolder<M, B extends ViewDataBinding> extends ItemViewHolder<M> {
        private final B binding;

        public ViewHolder(B binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public B getBinding() {
            return binding;
        }
    }

    public abstract B createBinding(LayoutInflater inflater, ViewGroup parent);

    public abstract void bindModel(M item, B binding, ViewHolder<M, B> holder);

    public ViewHolder<M, B> createViewHolder(B binding) {
        return new ViewHolder<>(binding);
    }

    @Override
    public final ViewHolder<M, B> create(LayoutInflater inflater, ViewGroup parent) {
        return createViewHolder(createBinding(inflater, parent));
    }

    @Override
    public final void bind(ViewHolder<M, B> holder, M item) {
        bindModel(item, holder.getBinding(), holder);
        holder.getBinding().executePendingBindings();
    }
}
