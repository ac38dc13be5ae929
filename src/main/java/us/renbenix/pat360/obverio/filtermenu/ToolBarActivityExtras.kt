/*
 * Supplies CreationExtras for ViewModel creation: the producer's result when it exists and returns
 * non-null, otherwise the activity's default extras, read at each call.
 */
package us.renbenix.pat360.obverio.filtermenu

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class ToolBarActivityExtras(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val activity: ComponentActivity,
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
