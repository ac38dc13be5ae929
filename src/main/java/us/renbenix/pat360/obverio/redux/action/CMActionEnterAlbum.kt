package us.renbenix.pat360.obverio.redux.action

import kotlin.Unit
import us.renbenix.lib.ptp.api.RemoteDeviceManager
import us.renbenix.lib.ptp.api.TransferMode
import us.renbenix.pat360.basemodule.CMDataBase
import us.renbenix.pat360.basemodule.bean.CMOrderPref
import us.renbenix.pat360.basemodule.config.FSModeConfig
import us.renbenix.pat360.obverio.manager.CMPhotoAnomalyDetection
import us.renbenix.pat360.obverio.manager.CMPhotoCompressOrgPreViewManager
import us.renbenix.pat360.obverio.manager.CMPhotoFilterManager
import us.renbenix.pat360.obverio.manager.CMPhotoSyncManager
import us.renbenix.pat360.obverio.manager.CMPhotoUploadManager
import us.renbenix.pat360.obverio.redux.CMResult
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.action.photo.CMActionShowPhoto
import us.renbenix.pat360.obverio.redux.collectBlocking
import us.renbenix.pat360.obverio.redux.boscope.AiFixProgressManager
import us.renbenix.pat360.obverio.redux.state.setting.CMTransferMode

/**
 * description: 打开或刷新专辑
 */
class CMActionEnterAlbum(private val orderId: String) : CMAction<Unit>() {
    override suspend fun execute(store: CMStore): CMResult<Unit> {
        // Set the current order first, then point every photo manager at it before the album state
        // is rebuilt.
        store.setCurrentOrderId(orderId)
        CMPhotoSyncManager.instance.workWith(orderId)
        CMPhotoFilterManager.instancePhoto.workWith(orderId)
        CMPhotoFilterManager.instancePreview.workWith(orderId)
        CMPhotoUploadManager.instance.workWith(orderId)
        CMPhotoCompressOrgPreViewManager.instance.workWith(orderId)
        val scope = store.currentScope()
        // Clear the photo list so photos from the previously opened order are not shown.
        scope.pagedPhotos.update()
        //读取订单偏好，没有则新建
        var c=CMDataBase.instance.orderPrefDao().select(orderId)
        if (c == null) {
            c=CMOrderPref(orderId)
            CMDataBase.instance.orderPrefDao().insert(listOf(c))
        }
        scope.photoStore.workingTagId.setValue(c.currentTagId)
        // The list is shown again for the order's working tag: a new scope's first show may already have set it
        // before the clearing above, and the grid has no show of its own.
        CMActionShowPhoto().collectBlocking()
        // The order's tags: the stored list at once, then the server's, every minute.
        scope.photoStore.tagListStore.startRefreshLoop()
        // The camera is told whether rating or lock is on, from the saved transfer mode.
        val mode = scope.persistence.transferModeState.bo
        //通知相机星标或锁定开启情况
        FSModeConfig.getInstance().setRateOrLockOn(mode == CMTransferMode.STAR_LOCK)
        //FTP下载任务开启
        CMPhotoSyncManager.instance.initFtp()
        //切换回ptp
        RemoteDeviceManager.switchTransferMode(TransferMode.PTP)
        CMPhotoAnomalyDetection.startWith(CMStore.currentScope())
        //开启轮训
        CMStore.currentScope().orderStore.loadOrder(orderId)
        // Polling runs in the workspace coroutine scope and is started last, after the order is
        // being watched.
        AiFixProgressManager.startPolling(CMStore.currentScope().coroutineScope, orderId)
        return CMResult.success(Unit)
    }
}
