// Stand-in for com.ahamed.multiviewadapter (MultiViewAdapter, not served by a registry): the members this app calls.
package com.ahamed.multiviewadapter;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListUpdateCallback;

import com.ahamed.multiviewadapter.util.PayloadProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * One list of items shown in a RecyclerAdapter, with the items of it that are selected. Changes are told to the
 * adapter at this list's place in it; set() tells only what changed (DiffUtil, items matched by equals).
 */
public class DataListManager<M> {

    public interface MultiSelectionChangedListener<M> {
        void onMultiSelectionChangedListener(List<M> selectedItems);
    }

    private final RecyclerAdapter adapter;
    private final PayloadProvider<M> payloadProvider;
    private final List<M> items = new ArrayList<>();
    private final List<M> selectedItems = new ArrayList<>();
    private MultiSelectionChangedListener<M> selectionListener;

    public DataListManager(RecyclerAdapter adapter) {
        this(adapter, null);
    }

    public DataListManager(RecyclerAdapter adapter, PayloadProvider<M> payloadProvider) {
        this.adapter = adapter;
        this.payloadProvider = payloadProvider;
    }

    public int size() {
        return items.size();
    }

    public int getCount() {
        return items.size();
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    public M get(int index) {
        return items.get(index);
    }

    /** The items shown now, in order (read-only). */
    public List<M> getDataList() {
        return java.util.Collections.unmodifiableList(items);
    }

    public void set(List<M> newItems) {
        List<M> old = new ArrayList<>(items);
        List<M> next = new ArrayList<>(newItems);
        DiffUtil.DiffResult diff = DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return old.size();
            }

            @Override
            public int getNewListSize() {
                return next.size();
            }

            @Override
            public boolean areItemsTheSame(int o, int n) {
                return equal(old.get(o), next.get(n));
            }

            @Override
            public boolean areContentsTheSame(int o, int n) {
                return payloadProvider == null || payloadProvider.areContentsTheSame(old.get(o), next.get(n));
            }

            @Override
            public Object getChangePayload(int o, int n) {
                return payloadProvider == null ? null : payloadProvider.getChangePayload(old.get(o), next.get(n));
            }
        });
        items.clear();
        items.addAll(next);
        boolean dropped = selectedItems.retainAll(items);
        diff.dispatchUpdatesTo(new ListUpdateCallback() {
            @Override
            public void onInserted(int position, int count) {
                int at = offset();
                if (at >= 0) adapter.notifyItemRangeInserted(at + position, count);
            }

            @Override
            public void onRemoved(int position, int count) {
                int at = offset();
                if (at >= 0) adapter.notifyItemRangeRemoved(at + position, count);
            }

            @Override
            public void onMoved(int from, int to) {
                int at = offset();
                if (at >= 0) adapter.notifyItemMoved(at + from, at + to);
            }

            @Override
            public void onChanged(int position, int count, Object payload) {
                int at = offset();
                if (at >= 0) adapter.notifyItemRangeChanged(at + position, count, payload);
            }
        });
        if (dropped) {
            selectionChanged();
        }
    }

    public void add(M item) {
        items.add(item);
        int at = offset();
        if (at >= 0) adapter.notifyItemInserted(at + items.size() - 1);
    }

    public void addAll(List<M> newItems) {
        int start = items.size();
        items.addAll(newItems);
        int at = offset();
        if (at >= 0) adapter.notifyItemRangeInserted(at + start, newItems.size());
    }

    public void clear() {
        int count = items.size();
        items.clear();
        boolean hadSelection = !selectedItems.isEmpty();
        selectedItems.clear();
        int at = offset();
        if (at >= 0 && count > 0) adapter.notifyItemRangeRemoved(at, count);
        if (hadSelection) {
            selectionChanged();
        }
    }

    public List<M> getSelectedItems() {
        return new ArrayList<>(selectedItems);
    }

    /** Selects those of the given items that this list holds, in place of the current selection. */
    public void setSelectedItems(List<M> selection) {
        selectedItems.clear();
        for (M item : selection) {
            if (contains(items, item) && !contains(selectedItems, item)) {
                selectedItems.add(item);
            }
        }
        refreshAll();
        selectionChanged();
    }

    /** The first selected item, or null. */
    public M getSelectedItem() {
        return selectedItems.isEmpty() ? null : selectedItems.get(0);
    }

    /** Selects every item of this list. */
    public void selectAllItems() {
        selectedItems.clear();
        selectedItems.addAll(items);
        refreshAll();
        selectionChanged();
    }

    public void clearSelectedItems() {
        if (selectedItems.isEmpty()) {
            return;
        }
        selectedItems.clear();
        refreshAll();
        selectionChanged();
    }

    public void setMultiSelectionChangedListener(MultiSelectionChangedListener<M> listener) {
        selectionListener = listener;
    }

    boolean isSelected(int index) {
        return contains(selectedItems, items.get(index));
    }

    void toggle(int index) {
        M item = items.get(index);
        if (!selectedItems.remove(item)) {
            selectedItems.add(item);
        }
        refresh(index);
        selectionChanged();
    }

    /** Selects the item at index alone in this list, or unselects it when it was selected. */
    void selectOnly(int index) {
        M item = items.get(index);
        if (contains(selectedItems, item)) {
            selectedItems.remove(item);
        } else {
            selectedItems.clear();
            selectedItems.add(item);
        }
        refreshAll();
        selectionChanged();
    }

    private int offset() {
        return adapter.offsetOf(this);
    }

    private void refresh(int index) {
        int at = offset();
        if (at >= 0) adapter.notifyItemChanged(at + index);
    }

    private void refreshAll() {
        int at = offset();
        if (at >= 0 && !items.isEmpty()) adapter.notifyItemRangeChanged(at, items.size());
    }

    private void selectionChanged() {
        if (selectionListener != null) {
            selectionListener.onMultiSelectionChangedListener(getSelectedItems());
        }
    }

    private static boolean equal(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    private static <T> boolean contains(List<T> list, T item) {
        for (T t : list) {
            if (equal(t, item)) return true;
        }
        return false;
    }
}
