// Stand-in for com.silmood.bindapter (Bindapter, not served by a registry): the members this app calls.
package com.silmood.bindapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over one data-binding item layout: each row binds its item to the given
 * variable id and, when a handler is given, the handler to the handler variable id.
 */
public class Bindapter<T> extends RecyclerView.Adapter<Bindapter.BindingHolder> {

    private final int layoutId;
    private final int itemVariableId;
    private final Object handler;
    private final int handlerVariableId;
    private final List<T> items = new ArrayList<>();

    public Bindapter(int layoutId, int itemVariableId) {
        this(layoutId, itemVariableId, null, 0);
    }

    public Bindapter(int layoutId, int itemVariableId, Object handler, int handlerVariableId) {
        this.layoutId = layoutId;
        this.itemVariableId = itemVariableId;
        this.handler = handler;
        this.handlerVariableId = handlerVariableId;
    }

    public void addItem(T item) {
        items.add(item);
        notifyItemInserted(items.size() - 1);
    }

    public void replaceItems(List<T> newItems) {
        List<T> copy = new ArrayList<>(newItems);
        items.clear();
        items.addAll(copy);
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        items.remove(position);
        notifyItemRemoved(position);
    }

    @NonNull
    @Override
    public BindingHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), layoutId, parent, false);
        return new BindingHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull BindingHolder holder, int position) {
        holder.binding.setVariable(itemVariableId, items.get(position));
        if (handler != null) {
            holder.binding.setVariable(handlerVariableId, handler);
        }
        holder.binding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class BindingHolder extends RecyclerView.ViewHolder {
        final ViewDataBinding binding;

        BindingHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
