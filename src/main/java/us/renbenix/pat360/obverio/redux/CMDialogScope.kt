package us.renbenix.pat360.obverio.redux

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleCoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow

/** The dialogs the store asks the page on screen to show. */
class CMDialogScope {
    private val controller = CMDialogController()

    fun dialogController() = controller
}

class CMDialogController {
    private val requests = MutableSharedFlow<Pair<DialogFragment, String>>(extraBufferCapacity = 8)

    fun request(dialog: DialogFragment, tag: String) {
        requests.tryEmit(dialog to tag)
    }

    /** Shows each requested dialog on [fragmentManager] while the page is resumed. */
    fun observe(scope: LifecycleCoroutineScope, fragmentManager: FragmentManager) = scope.launchWhenResumed {
        requests.collect { (dialog, tag) -> dialog.show(fragmentManager, tag) }
    }
}

private val dialogScope = CMDialogScope()

fun CMStore.dialogScope() = dialogScope
