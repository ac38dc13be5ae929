package modules;

import androidx.collection.b0_2;

/**
 * Final class with a protected constructor, so only this package can create one.
 */
public final class FeatureSet extends b0_2 {

    protected FeatureSet() {
        super(0);
    }
}
