/*
 * Mirrors the database row of the photo under anomaly detection as state. startAnomalyDetection
 * starts detection for the id and replaces any earlier observer with one that collects the row's
 * distinct values on IO. That observer passes non-null rows to CMContext.autoBuildPathAndSetSize
 * and publishes each value. updatePhoto sends null to cancelAnomalyDetection, which stops
 * observing and clears the state.
 */
package us.renbenix.pat360.obverio.redux.state.workspace

import androidx.lifecycle.LifecycleCoroutineScope
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import us.renbenix.pat360.basemodule.CMDataBase
import us.renbenix.pat360.basemodule.app.CMContext
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.obverio.manager.CMPhotoAnomalyDetection
import us.renbenix.pat360.obverio.redux.state.CMState

class PhotoAnomalyState(defaultBuilder: (() -> CMPhoto)? = null) : CMState<CMPhoto>(defaultBuilder) {
    /**
     * Holds the current observer job so a new photo or a null cancels the old collection.
     */
    private val anomalyJob = AtomicReference<Job?>()

    fun updatePhoto(photo: CMPhoto?, coroutineScope: LifecycleCoroutineScope) {
        if (photo == null) {
            cancelAnomalyDetection()
        } else {
            startAnomalyDetection(photo.photoId, coroutineScope)
        }
    }

    fun cancelAnomalyDetection() {
        anomalyJob.get()?.cancel()
        update(null)
    }

    /**
     * 开始监控照片变化，以便与时更新检测结果
     */
    fun startAnomalyDetection(photoId: Long, coroutineScope: LifecycleCoroutineScope) {
        CMPhotoAnomalyDetection.manualStart(photoId = photoId)
        anomalyJob.get()?.cancel()
        val job = coroutineScope.launch {
            CMDataBase.getInstance().photoDao().selectFlow(photoId).distinctUntilChanged().onEach {
                if (it != null) {
                    CMContext.autoBuildPathAndSetSize(it)
                }
                // A null row is still published, which clears the state.
                update(it)
            }.flowOn(Dispatchers.IO).collect()
        }
        anomalyJob.set(job)
    }
}
