/*
 * Final ArrayMap subclass created with zero initial capacity, only from inside this package.
 */
package modules;

import androidx.collection.ArrayMap;

public final class FeatureSet extends ArrayMap {

    protected FeatureSet() {
        super(0);
    }
}
