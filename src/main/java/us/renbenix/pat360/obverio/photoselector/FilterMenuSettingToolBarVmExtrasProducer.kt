/*
 * Supplies view-model creation extras: the caller's producer result when a producer is given and
 * returns non-null, otherwise the activity's default extras.
 */
package us.renbenix.pat360.obverio.photoselector

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class FilterMenuSettingToolBarVmExtrasProducer(
    internal val extrasProducer: (() -> CreationExtras?)?,
    internal val activity: ComponentActivity
) : () -> CreationExtras {

    override fun invoke(): CreationExtras {
        val extrasProducer = this.extrasProducer
        if (extrasProducer != null) {
            val extras = extrasProducer.invoke()
            if (extras != null) {
                return extras
            }
        }
        // Reached when the producer is absent or returns null.
        return this.activity.defaultViewModelCreationExtras
    }
}
