/*
 * Returns the activity's view-model store, read at each invocation, so view models are kept in
 * that activity's store.
 */
package us.renbenix.pat360.obverio.photoselector

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class FilterMenuSettingToolBarVmStoreProducer(
    internal val activity: ComponentActivity
) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        return this.activity.viewModelStore
    }
}
