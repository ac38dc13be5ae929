/*
 * Returns the activity's default view-model factory, reading it from the activity at each
 * invocation rather than at construction.
 */
package us.renbenix.pat360.obverio.photoselector

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class FilterMenuSettingToolBarVmFactoryProducer(
    internal val activity: ComponentActivity
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        return this.activity.defaultViewModelProviderFactory
    }
}
