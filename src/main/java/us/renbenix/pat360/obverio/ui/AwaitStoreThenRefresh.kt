/*
 * Suspends until the current CMStore scope holds a non-null state, polling every 5 ms, then runs
 * RefreshAfterLoad on the main dispatcher.
 */
package us.renbenix.pat360.obverio.ui

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import us.renbenix.pat360.obverio.redux.CMStore

class AwaitStoreThenRefresh(private val activity: CMPhotoActivity) {

    suspend operator fun invoke() {
        // 等待 CMStore 就绪
        while (CMStore.currentScope().storeState().value() == null) {
            delay(5)
        }
        withContext(Dispatchers.Main) { RefreshAfterLoad(activity)() }
    }
}
