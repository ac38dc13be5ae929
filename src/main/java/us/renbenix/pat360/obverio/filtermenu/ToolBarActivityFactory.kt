/*
 * Yields the activity's default ViewModelProvider.Factory, read only when invoked rather than at
 * construction.
 */
package us.renbenix.pat360.obverio.filtermenu

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ToolBarActivityFactory(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
