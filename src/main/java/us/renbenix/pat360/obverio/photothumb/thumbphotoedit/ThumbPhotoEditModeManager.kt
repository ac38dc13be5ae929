/*
 * Keeps one current manager per parent coroutine scope and drives photo-edit mode from polled
 * permissions. Building a new manager cancels the previous instance's scope before creating a
 * child scope on the IO dispatcher. initialize starts the permission poller, re-dispatches uploads
 * for photos found in the local database, and collects the persisted edit mode so the query
 * scheduler gets a matching retoucher query action. Each non-null permission result updates the
 * store, resolves a mode from the current one, and on a change either routes home and shows a
 * reminder dialog or switches the mode.
 */
package us.renbenix.pat360.obverio.photothumb.thumbphotoedit

import androidx.fragment.app.FragmentActivity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import app.logging.AppLogger
import app.logging.tagAutoRecovery
import photoedit.query.RetouchQueryScheduler
import app.lifecycle.ActivityTracker

import us.renbenix.pat360.applib.router.CMRouter
import us.renbenix.pat360.basemodule.CMDataBase
import us.renbenix.pat360.obverio.lib.api.bean.photoedit.ThumbPhotoEditPermissionData
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.action.CMActionFetchOrder
import us.renbenix.pat360.obverio.redux.action.CMActionSwitchPhotoEditMode
import us.renbenix.pat360.obverio.redux.action.StatusType
import us.renbenix.pat360.obverio.redux.action.photo.photoupload.batch.CMActionPhotoDynamicBatchOperation
import us.renbenix.pat360.obverio.redux.action.photo.photoupload.batch.PhotoDynamicOperation
import us.renbenix.pat360.obverio.redux.bo.CMThumbPhotoEditMode
import us.renbenix.pat360.obverio.redux.bo.photoeditmode.AbsRetoucherPhotoQueryAction
import us.renbenix.pat360.obverio.redux.collectBlocking
import us.renbenix.pat360.obverio.redux.dispatchAction
import us.renbenix.pat360.obverio.photothumb.thumbphotoedit.datafetch.BackOriginalDataQueryAction
import us.renbenix.pat360.obverio.photothumb.thumbphotoedit.datafetch.GalleryOriginalDataQueryAction

class ThumbPhotoEditModeManager private constructor(private val scope: CoroutineScope) {

    companion object {
        private var instance: ThumbPhotoEditModeManager? = null

        fun getInstance(): ThumbPhotoEditModeManager? {
            return instance
        }

        private fun setInstance(manager: ThumbPhotoEditModeManager) {
            instance = manager
        }

        /**
         * The new SupervisorJob is a child of the parent's Job, so cancelling the parent cancels
         * this manager, while one failed child coroutine does not cancel its siblings; if the
         * parent context has no Job, the new job has no parent.
         */
        fun buildThumbPhotoEditModeManager(parentScope: CoroutineScope): ThumbPhotoEditModeManager {
            instance?.run {
                scope.cancel()
            }
            val job = SupervisorJob(parentScope.coroutineContext[Job])

            return ThumbPhotoEditModeManager(CoroutineScope(job + Dispatchers.IO)).apply {
                setInstance(this)
            }
        }
    }

    /**
     * The poller calls back with the permission and whether this result came from the first poll,
     * which decides below whether a dialog is shown.
     */
    private val permissionUpdater: PhotoEditPermissionPoller = PhotoEditPermissionPoller(scope) { permission, first -> applyPermission(permission, first)}
    private val queryActionDispatcher = RetouchQueryScheduler(scope)

    /**
     * A null permission returns at once, so the stored permission, roles and mode stay as they
     * were.
     */
    private fun applyPermission(newPermission: ThumbPhotoEditPermissionData?, isFirstStartPoll: Boolean) {
        if (newPermission == null) {
            return
        }
        CMStore.currentScope().persistence.permissionState.update(newPermission)
        CMStore.currentScope().orderStore.setRetoucherPermission(newPermission.isRetoucher())
        CMStore.currentScope().orderStore.setPhotographerPermission(newPermission.isPhotographer())
        val currentSelectedMode = CMStore.currentScope().persistence.photoEditModeState.currentValue
        val mode = ThumbPhotoEditModeResolver.resolveMode(currentSelectedMode, newPermission)
        //该用户没有模式权限，强制跳转去缩略图列表，且弹框告知用户
        if (currentSelectedMode != mode) {
            if (mode == null) {
                CMRouter.openPath("/reactNativePage/pageMainRn")
                // This scope is not tied to the manager's scope, so it keeps running if the
                // manager is rebuilt. The loop checks up to 11 times, 100 ms apart, for a
                // FragmentActivity that is the task root. On a match it dispatches an order fetch
                // for all statuses, waits for its first emission on the main thread, then shows
                // the dialog with no new mode.
                CoroutineScope(Dispatchers.IO).launch {
                    var count = 0
                    while (count <= 10) {
                        val activity = ActivityTracker.getCurrent()?.get() as? FragmentActivity
                        if (activity != null && activity.isTaskRoot) {
                            withContext(Dispatchers.Main) {
                                CMStore.dispatch(CMActionFetchOrder(StatusType.ALL)).first()
                                val dialog = PhotoEditModeAutoSwitchedReminderDialog.newInstance(currentSelectedMode, null)
                                dialog.show(activity.supportFragmentManager, "")
                            }
                            break
                        } else {
                            count++
                            delay(100)
                        }
                    }
                }
                return
            }
            // When a mode is resolved, the reminder dialog shows both the old and the new mode,
            // and the mode switch below is dispatched whether or not a dialog was shown.
            val activity = ActivityTracker.getCurrent()?.get() as? FragmentActivity
            //在后台，不弹框
            if (activity != null && !isFirstStartPoll) {
                val dialog = PhotoEditModeAutoSwitchedReminderDialog.newInstance(currentSelectedMode, mode)
                dialog.show(activity.supportFragmentManager, "")
            }
            collectBlocking(CMActionSwitchPhotoEditMode(mode))
        }
    }

    /**
     * Photos are looked up with the current scope's orderId, logged by name with the auto-recovery
     * tag, and sent as one batch UPLOAD operation together with the current post-processing state.
     */
    private fun recoverUploadingPhotos() {
        scope.launch {
            val userId = CMStore.currentScope().orderId
            val photos = CMDataBase.getInstance().photoDao().getUploadLiveDownloadingPhotos(userId)
            AppLogger.info(
                "ThumbPhotoEditModeManag",
                "auto recovery ${photos.map { it.name }}".tagAutoRecovery()
            )
            CMActionPhotoDynamicBatchOperation(CMStore.currentScope().persistence.postProcessingState.currentValue, photos, PhotoDynamicOperation.UPLOAD).dispatchAction(scope)
        }
    }

    /**
     * Maps each emitted mode to a query action built on the manager's scope; photographer mode and
     * a null mode both pass null to the scheduler.
     */
    private class PhotoQueryActionCollector(private val manager: ThumbPhotoEditModeManager): FlowCollector<CMThumbPhotoEditMode?> {
        override suspend fun emit(value: CMThumbPhotoEditMode?) {
            handleMode(value)
        }

        suspend fun handleMode(mode: CMThumbPhotoEditMode?) {
            val action: AbsRetoucherPhotoQueryAction? = when (mode) {
                CMThumbPhotoEditMode.PhotographerMode -> null
                CMThumbPhotoEditMode.RetoucherMode.RetoucherBack -> BackOriginalDataQueryAction(manager.scope)
                CMThumbPhotoEditMode.RetoucherMode.RetoucherGallery -> GalleryOriginalDataQueryAction(manager.scope)
                null -> null
            }
            manager.queryActionDispatcher.setQueryAction(action)
        }
    }

    private var recollectJob: Job? = null
    /**
     * Cancelling the previous job keeps a single collector at a time. A fresh collection restarts
     * distinctUntilChanged, so the first mode it emits reaches the collector even if it equals the
     * last one handled.
     */
    fun recollectEditModeAndSetPhotoQueryAction(): Unit {
        recollectJob?.cancel()
        recollectJob = scope.launch {
            CMStore.currentScope().persistence.photoEditModeState.flow.map {
                it.getOrNull()
            }.distinctUntilChanged().collect(PhotoQueryActionCollector(this@ThumbPhotoEditModeManager))
        }

    }

    /** Fetches the retoucher's photos now: the mode's query action is set again, which restarts its polling. */
    fun importPhotos() = recollectEditModeAndSetPhotoQueryAction()

    /**
     * The permission poller starts first, then upload recovery and mode collection are launched on
     * the manager's scope, so this method returns without waiting for either.
     */
    fun initialize(): Unit {
        permissionUpdater.start()
        recoverUploadingPhotos()
        recollectEditModeAndSetPhotoQueryAction()
    }
}
