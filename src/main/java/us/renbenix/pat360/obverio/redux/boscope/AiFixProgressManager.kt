/*
 * Polls a repository every five seconds for the photo edit progress of one order and publishes the
 * mapped result through progressState. startPolling ends any earlier polling scope and starts a
 * new one, unless the same order is already being polled in a live scope. Each response is mapped
 * to PhotoEditProgressData, with null counts turned into zero. A PROCESSING status whose used
 * count has reached the total is reported as ALL_CONSUMED, and a null fetch result leaves the last
 * published value in place.
 */
package us.renbenix.pat360.obverio.redux.boscope

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

import app.logging.AppLogger

import us.renbenix.pat360.obverio.aiconfig.PhotoEditProgressData
import us.renbenix.pat360.obverio.aiconfig.PhotoEditProgressRepository
import us.renbenix.pat360.obverio.lib.api.bean.PhotoEditProgressResponse
import us.renbenix.pat360.obverio.lib.api.bean.PhotoEditProgressStatus

object AiFixProgressManager {

    private val pollIntervalMillis = 5000L
    private val progressFlow = MutableStateFlow<PhotoEditProgressData?>(null)
    val progressState = progressFlow.asStateFlow()
    private val apiService = PhotoEditProgressRepository()

    /**
     * Null counts become 0, and freePackCount counts only packs that are free and not yet settled;
     * a null pack list gives 0.
     */
    private fun PhotoEditProgressResponse.toProgressData(): PhotoEditProgressData {
        return PhotoEditProgressData(
            progressStatus = this.progressStatus,
            totalAiFixCount = this.totalAiFixCount ?: 0,
            usedAiFixCount = this.usedAiFixCount ?: 0,
            freePackCount = this.aiPacks?.count { it.isFreePack() && !it.isSettled() } ?: 0,
            aiScope = this.aiScope,
            minFaceRate = this.minFaceRate,
        )
    }

    fun startPolling(
        parentScope: CoroutineScope,
        orderId: String,
    ) {
        // A repeat call for the order already being polled returns here, so the running loop is
        // not restarted.
        if (currentOrderId == orderId && processingScope?.isActive == true) return
        currentOrderId = orderId
        processingScope?.cancel()
        // Using the caller's Job as parent means cancelling the caller's scope also stops this
        // polling.
        processingScope = CoroutineScope(SupervisorJob(parentScope.coroutineContext[Job]))
        processingScope?.launch {
            while (orderId.isEmpty()) {
                delay(pollIntervalMillis)
            }
            var photoEditProgressData = apiService.fetchPhotoEditProgress(orderId)
            while (true) {
                var currentData = photoEditProgressData?.toProgressData()
                AppLogger.info("CMPhotoEditProcessState", "loop photoEditProgressData = $currentData")
                // Still processing but no AI fixes left: report as fully consumed
                if (currentData?.progressStatus == PhotoEditProgressStatus.PROCESSING
                    && currentData.usedAiFixCount >= currentData.totalAiFixCount
                ) {
                    // For example, used 3 of total 3 becomes ALL_CONSUMED; so do null counts,
                    // which both map to 0.
                    currentData = currentData.copy(
                        progressStatus = PhotoEditProgressStatus.ALL_CONSUMED
                    )
                }
                // A null response publishes nothing, so collectors keep seeing the previous
                // progress.
                currentData?.let { progressFlow.value = it }
                delay(pollIntervalMillis)
                while (orderId.isEmpty()) {
                    delay(pollIntervalMillis)
                }
                photoEditProgressData = apiService.fetchPhotoEditProgress(orderId)
            }
        }
    }

    /**
     * These identify the active poll for the early return in startPolling, and only startPolling
     * writes them.
     */
    private var currentOrderId: String? = null
    private var processingScope: CoroutineScope? = null
}
