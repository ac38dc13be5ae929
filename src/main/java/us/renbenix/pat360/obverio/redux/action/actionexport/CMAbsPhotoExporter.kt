package us.renbenix.pat360.obverio.redux.action.actionexport

import java.util.concurrent.atomic.AtomicReference

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

import coroutine.DelayHelper

abstract class CMAbsPhotoExporter {


    companion object {
        /**
         * Null until an export registers a flow, and null again once progress reaches 100.
         */
        private val processState = AtomicReference<MutableStateFlow<PhotoExporterProcess>>()

        // Polls until an export has registered its progress flow.
        suspend fun getQuanoVelProcess(): StateFlow<PhotoExporterProcess> {
            while (true) {
                if (processState.get() != null) {
                    return processState.get()!!
                }
                DelayHelper.delay(1)
            }
        }

        fun setQuanoVelProcess(process: Int, completedCount: Int, totalCount: Int) {
            processState.compareAndSet(null, MutableStateFlow(PhotoExporterProcess(process, completedCount, totalCount)))
            if (processState.get() != null) {
                processState.get()?.value = PhotoExporterProcess(process, completedCount, totalCount)
                // 100 means the export is done. The final value is emitted first, then the flow is
                // detached. A later call registers a new flow.
                if (process == 100) {
                    processState.getAndSet(null)
                }
            }
        }
    }
}
