// Stand-in for com.ahamed.multiviewadapter (MultiViewAdapter, not served by a registry): the members this app calls.
package com.ahamed.multiviewadapter;

/**
 * A RecyclerAdapter whose rows can be selected. Selection mode 1 keeps at most one selected row in the whole
 * adapter, 3 lets any number be selected, and any other mode (the app uses -1) makes toggling do nothing.
 */
public class SelectableAdapter extends RecyclerAdapter {

    public static final int SELECTION_MODE_SINGLE = 1;
    public static final int SELECTION_MODE_MULTIPLE = 3;

    private int selectionMode = -1;

    public int getSelectionMode() {
        return selectionMode;
    }

    public void setSelectionMode(int selectionMode) {
        this.selectionMode = selectionMode;
    }

    @Override
    void toggleSelection(int position) {
        if (position < 0 || position >= getItemCount()) {
            return;
        }
        DataListManager<?> manager = managerAt(position);
        int index = position - offsetOf(manager);
        if (selectionMode == SELECTION_MODE_MULTIPLE) {
            manager.toggle(index);
        } else if (selectionMode == SELECTION_MODE_SINGLE) {
            if (!manager.isSelected(index)) {
                for (DataListManager<?> m : getDataManager()) {
                    if (m != manager) {
                        m.clearSelectedItems();
                    }
                }
            }
            manager.selectOnly(index);
        }
    }
}
