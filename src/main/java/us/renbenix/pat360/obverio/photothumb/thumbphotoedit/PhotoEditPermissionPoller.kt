/*
 * Polls the photo-edit permission for the current scope's orderId and reports each result to
 * onPermissionUpdate. start launches a coroutine on the IO dispatcher that fetches, reports, waits
 * five minutes and repeats until the job or scope is cancelled. The second callback argument marks
 * the first delivery.
 */
package us.renbenix.pat360.obverio.photothumb.thumbphotoedit

import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import us.renbenix.pat360.obverio.lib.api.bean.photoedit.ThumbPhotoEditPermissionData
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.action.CMActionGetPhotoEditPermission

class PhotoEditPermissionPoller(
    private val scope: CoroutineScope,
    val onPermissionUpdate: (ThumbPhotoEditPermissionData?, isFirstLoaded: Boolean) -> Unit,
) {
    private var permissionJob: Job? = null

    private val userId = CMStore.currentScope().orderId
    /**
     * 5 × 60 × 1000 = 300,000 ms between fetches.
     */
    private val pollIntervalMillis = 5 * 60 * 1000L
    // Stays true until the first update has been delivered
    private val firstPermissionPending = AtomicBoolean(true)

    fun start() {
        // Cancelling any earlier job keeps repeated start calls from running two loops at once.
        permissionJob?.cancel()
        permissionJob = scope.launch(Dispatchers.IO) {
            while (true) {
                val data = fetchPermission()
                // compareAndSet succeeds only once, so only the first update gets true, even after
                // a restart; the callback runs on the IO dispatcher.
                onPermissionUpdate(data, firstPermissionPending.compareAndSet(true, false))
                delay(pollIntervalMillis)
            }
        }
    }

    private suspend fun fetchPermission(): ThumbPhotoEditPermissionData? {
        // Yields null when the flow emits nothing, getOrNull gives null, or the value is another
        // type.
        return CMStore.dispatch(CMActionGetPhotoEditPermission(userId))
            .firstOrNull()
            ?.getOrNull() as? ThumbPhotoEditPermissionData
    }
}
