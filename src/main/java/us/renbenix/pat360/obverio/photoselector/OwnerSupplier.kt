/*
 * Calls the producer on each invocation and casts the result to ViewModelStoreOwner. Any other
 * result throws ClassCastException.
 */
package us.renbenix.pat360.obverio.photoselector

import androidx.lifecycle.ViewModelStoreOwner

internal class OwnerSupplier(private val ownerProducer: () -> Any) :
    () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer() as ViewModelStoreOwner
    }
}
