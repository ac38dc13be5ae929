// Stand-in for com.ahamed.multiviewadapter (MultiViewAdapter, not served by a registry): the members this app calls.
package com.ahamed.multiviewadapter.util;

/** Tells a DataListManager whether a kept item's contents changed, and what partial payload a changed row gets. */
public interface PayloadProvider<M> {
    boolean areContentsTheSame(M oldItem, M newItem);

    Object getChangePayload(M oldItem, M newItem);
}
