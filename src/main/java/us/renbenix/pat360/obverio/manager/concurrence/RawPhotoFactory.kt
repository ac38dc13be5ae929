/*
 * Supplies the task scheduler with raw-photo uploads named UP_RAW and declares a concurrency limit
 * of four. Each fetch reads the orders valid for upload, picks their raw photos by upload state,
 * fills in each photo's path and size, and wraps it in a RawPhotoUpload that shares the caller's
 * listener queue and optional progress callback.
 */
package us.renbenix.pat360.obverio.manager.concurrence

import app.task.Task
import java.util.concurrent.ConcurrentLinkedQueue
import us.renbenix.pat360.basemodule.CMDataBase
import us.renbenix.pat360.basemodule.app.CMContext
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.obverio.lib.api.entity.UploadEntity
import us.renbenix.pat360.obverio.manager.OnPhotoUploadListener

class RawPhotoFactory(
        private val managerListener: ConcurrentLinkedQueue<OnPhotoUploadListener>,
        private val photoUploadListener: ((uploadSpeed: Float, photoOfUE: CMPhoto, uploadTpye: CMPhoto.UploadType, uploadEntity: UploadEntity) -> Unit)? = null) : Task.TaskSource {
    override val taskName: String = "UP_RAW"

    override val maxConcurrentCount: Int = 4

    override fun fetchTask(noTaskRunning: Boolean): List<Task.BaseTask> {
        // Only raw photos belonging to these order ids are queried below.
        val orderList = CMDataBase.getInstance().orderDao().listValidForUpload().map { it.orderId }

        // WAITING photos are read first; the branches below replace this list rather than merge
        // with it.
        var uploadPhotoList = CMDataBase.getInstance().photoDaoBackstage().listRawUpload(orderList, mutableListOf(CMPhoto.UploadState.WAITING))
        if (noTaskRunning) {//自己的线程数小于1 还需要重新调度完成失败的uploading任务
            // One query covers WAITING, UPLOADING and FAILED, so uploads left in UPLOADING are
            // scheduled again.
            uploadPhotoList = CMDataBase.getInstance().photoDaoBackstage().listRawUpload(orderList, mutableListOf(CMPhoto.UploadState.WAITING, CMPhoto.UploadState.UPLOADING, CMPhoto.UploadState.FAILED))
        } else if (uploadPhotoList.isEmpty()) {
            // FAILED photos are retried here only while tasks are running and no WAITING photo
            // remains.
            uploadPhotoList = CMDataBase.getInstance().photoDaoBackstage().listRawUpload(orderList, mutableListOf(CMPhoto.UploadState.FAILED))
        }
        return uploadPhotoList.map {
            CMContext.autoBuildPathAndSetSize(it)
            RawPhotoUpload(it, managerListener, photoUploadListener)
        }
    }
}
