// Stand-in for com.ahamed.multiviewadapter (MultiViewAdapter, not served by a registry): the members this app calls.
package com.ahamed.multiviewadapter.util;

/** A decoration handed to an ItemBinder; the app only ever passes none. */
public interface ItemDecorator {
}
