package us.renbenix.pat360.obverio.photothumb

import kotlinx.coroutines.CoroutineScope
import us.renbenix.pat360.obverio.redux.CMStore

internal class RawWarningSubscription(private val fragment: CMPhotoThumbFragment) {
    // The collection never completes; it ends only when the calling coroutine is cancelled.
    suspend operator fun invoke(scope: CoroutineScope) {
        // Every raw photo event shows its own dialog.
        CMStore.currentScope().importEvents.collect(RawWarningCollector(fragment))
    }
}
