// Stand-in for com.ahamed.multiviewadapter (MultiViewAdapter, not served by a registry): the members this app calls.
package com.ahamed.multiviewadapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A RecyclerView adapter over data managers laid one after another; each row is made and filled by the first
 * registered binder that can bind its item. A plain adapter selects nothing (see SelectableAdapter).
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class RecyclerAdapter extends RecyclerView.Adapter<ItemViewHolder> {

    private final List<DataListManager<?>> dataManagers = new ArrayList<>();
    private final List<ItemBinder> binders = new ArrayList<>();

    public void addDataManager(DataListManager<?> dataManager) {
        dataManagers.add(dataManager);
        notifyDataSetChanged();
    }

    private int spanCount = 1;

    /** The grid's column count that getSpanSizeLookup hands to the binders. */
    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }

    public int getSpanCount() {
        return spanCount;
    }

    /** Each row's span, as its binder gives it for the set span count. */
    public GridLayoutManager.SpanSizeLookup getSpanSizeLookup() {
        return new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return binderFor(itemAt(position)).getSpanSize(spanCount);
            }
        };
    }

    public void registerBinder(ItemBinder binder) {
        binders.add(binder);
    }

    public List<DataListManager<?>> getDataManager() {
        return Collections.unmodifiableList(dataManagers);
    }

    /** Position of the manager's first row in this adapter, or -1 when it is not added. */
    int offsetOf(DataListManager<?> manager) {
        int offset = 0;
        for (DataListManager<?> m : dataManagers) {
            if (m == manager) {
                return offset;
            }
            offset += m.size();
        }
        return -1;
    }

    DataListManager<?> managerAt(int position) {
        for (DataListManager<?> m : dataManagers) {
            if (position < m.size()) {
                return m;
            }
            position -= m.size();
        }
        throw new IndexOutOfBoundsException("no row at " + position);
    }

    Object itemAt(int position) {
        DataListManager<?> m = managerAt(position);
        return m.get(position - offsetOf(m));
    }

    boolean isSelected(int position) {
        if (position < 0 || position >= getItemCount()) {
            return false;
        }
        DataListManager<?> m = managerAt(position);
        return m.isSelected(position - offsetOf(m));
    }

    void toggleSelection(int position) {
    }

    private ItemBinder binderFor(Object item) {
        for (ItemBinder b : binders) {
            if (b.canBindData(item)) {
                return b;
            }
        }
        throw new IllegalStateException("no binder registered for " + item);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (DataListManager<?> m : dataManagers) {
            count += m.size();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return binders.indexOf(binderFor(itemAt(position)));
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return binders.get(viewType).create(LayoutInflater.from(parent.getContext()), parent);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        Object item = itemAt(position);
        holder.item = item;
        holder.adapter = this;
        binders.get(holder.getItemViewType()).bind(holder, item);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (lm instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) lm;
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return binderFor(itemAt(position)).getSpanSize(grid.getSpanCount());
                }
            });
        }
    }
}
