package us.renbenix.pat360.obverio.manager.concurrence

import app.task.Task
import us.renbenix.pat360.basemodule.CMDataBase
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.basemodule.bean.shouldInterruptBackgroundTask
import us.renbenix.pat360.obverio.lib.api.entity.UploadEntity

abstract class CMBaseUploadTask(val photo: CMPhoto) : Task.BaseTask() {

    // Interrupts the queue on status 10011 or when the photo's order no longer allows background work
    fun checkAndInterruptTaskQueue(uploadEntity: UploadEntity) {
         if (uploadEntity.status == 10011
                ||  CMDataBase.getInstance().orderDao().select(photo.orderId).shouldInterruptBackgroundTask()){
             // Either condition alone sets the interrupt. The order row is re-read from the
             // database on every call.
             setInterrupt(true)
         }
    }
}
