/*
 * Repeatedly runs a photo query action through the store on the IO dispatcher of the given scope.
 * Setting an action stops the previous one and restarts polling. Gallery and backup actions are
 * first seeded with the largest locally stored id for the current order. After that, the action is
 * dispatched every 30 seconds until the job is cancelled.
 */
package photoedit.query

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import us.renbenix.pat360.basemodule.CMDataBase
import us.renbenix.pat360.obverio.photothumb.thumbphotoedit.datafetch.BackOriginalDataQueryAction
import us.renbenix.pat360.obverio.photothumb.thumbphotoedit.datafetch.GalleryOriginalDataQueryAction
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.bo.photoeditmode.AbsRetoucherPhotoQueryAction

/**
 * 拉取数据的调度器
 */
class RetouchQueryScheduler(private val scope: CoroutineScope) {
    // 拉取数据间隔 30s
    private val pollDelay = 30_000L
    private var job: Job? = null

    private var queryAction: AbsRetoucherPhotoQueryAction? = null

    /**
     * 轮询拉取数据
     */
    private fun startPolling() {
        // Cancelling first keeps a single loop per scheduler; otherwise repeated calls would leave
        // several loops dispatching at once.
        job?.cancel()
        job = scope.launch(Dispatchers.IO) { poll() }
    }

    /**
     * 先同步本地最大 id，之后按间隔循环派发查询
     */
    private suspend fun poll() {
        val action = queryAction ?: return
        if (action is GalleryOriginalDataQueryAction) {
            val dao = CMDataBase.getInstance().photoDao()
            val maxId = dao.queryMaxRemotePhotoId(CMStore.currentScope().orderId, action.source.dtoName)
            // When the DAO finds no matching row it yields null, so the seeded id falls back to 0.
            action.updateMaxId(maxId ?: 0L)
        } else if (action is BackOriginalDataQueryAction) {
            val dao = CMDataBase.getInstance().photoDao()
            val maxId = dao.queryMaxPhotoBakId(CMStore.currentScope().orderId, action.source.dtoName)
            action.updateMaxId(maxId ?: 0L)
        }
        while (true) {
            // Only the first emitted value is awaited and then dropped, so each dispatch finishes
            // before the 30-second wait begins.
            queryAction?.let { current ->
                CMStore.dispatch(current).firstOrNull()?.getOrNull()
            }
            delay(pollDelay)
        }
    }

    fun setQueryAction(queryAction: AbsRetoucherPhotoQueryAction?) {
        // The outgoing action is stopped whether it is being replaced or cleared.
        this.queryAction?.stop()
        if (queryAction == null) {
            job?.cancel()
            job = null
        } else {
            this.queryAction = queryAction
            startPolling()
        }
    }

}
