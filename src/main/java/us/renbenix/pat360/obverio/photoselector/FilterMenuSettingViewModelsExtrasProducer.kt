/*
 * Supplies view-model creation extras in priority order: a non-null result from the caller's
 * producer, then the owner's default extras, then empty extras.
 */
package us.renbenix.pat360.obverio.photoselector

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class FilterMenuSettingViewModelsExtrasProducer(
    internal val extrasProducer: (() -> CreationExtras?)?,
    internal val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {

    override fun invoke(): CreationExtras {
        val extrasProducer = this.extrasProducer
        if (extrasProducer != null) {
            val extras = extrasProducer.invoke()
            if (extras != null) {
                return extras
            }
        }
        // Falls back to the owner's default extras, or to empty extras.
        val owner = this.ownerDelegate.value
        // An owner that does not implement HasDefaultViewModelProviderFactory has no default
        // extras, so it gets CreationExtras.Empty.
        val factoryOwner = owner as? HasDefaultViewModelProviderFactory
        if (factoryOwner != null) {
            return factoryOwner.defaultViewModelCreationExtras
        }
        return CreationExtras.Empty
    }
}
