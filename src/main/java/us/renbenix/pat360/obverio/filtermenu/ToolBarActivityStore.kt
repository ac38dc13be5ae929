/*
 * Returns the activity's ViewModelStore on demand, so ViewModels kept there are scoped to that
 * activity.
 */
package us.renbenix.pat360.obverio.filtermenu

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ToolBarActivityStore(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
