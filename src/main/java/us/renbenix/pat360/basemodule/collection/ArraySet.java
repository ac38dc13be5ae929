package us.renbenix.pat360.basemodule.collection;

import java.util.Collection;
import java.util.LinkedHashSet;

/**
 * A set that keeps its items in the order they were added (the sync stack lists files in the order
 * the camera reports them). The int constructor takes the expected size.
 */
public class ArraySet<E> extends LinkedHashSet<E> {

    public ArraySet() {
        super();
    }

    public ArraySet(int capacity) {
        super(capacity);
    }

    public ArraySet(Collection<? extends E> items) {
        super(items);
    }
}
