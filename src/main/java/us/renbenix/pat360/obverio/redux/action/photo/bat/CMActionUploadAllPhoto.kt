/*
 * Queues for upload the photos in the given time groups and sn whose upload state is NOPE. execute
 * selects their ids in ascending order, and processPhotos loads those photos and runs each through
 * a chain that builds its path and downloads the original. Only after every chain finishes does
 * the callback call uploadBatches. uploadBatches then applies the back-up or live update chunk by
 * chunk through anyChunked.
 */
package us.renbenix.pat360.obverio.redux.action.photo.bat

import app.upload.chain.AutoBuildPathInterceptor
import app.upload.chain.DownloadOriginalInterceptor
import app.upload.chain.InterceptorChain
import app.upload.chain.PhotoWrapper
import common.Clearable
import app.logging.AppLogger
import us.renbenix.pat360.basemodule.CMDataBase
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.basemodule.libRunSqlSafelySuspend
import us.renbenix.pat360.obverio.redux.CMResult
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.action.CMAction
import us.renbenix.pat360.obverio.redux.action.photo.select.CMActionSelectAllPhotoIds
import us.renbenix.pat360.obverio.redux.factory.appendUploadStateEquals
import us.renbenix.pat360.obverio.redux.state.setting.CMPostProcessingSource
import us.renbenix.pat360.obverio.utils.anyChunked

class CMActionUploadAllPhoto(
    private val timeGroup: List<Long>?,
    private val sn: String?,
    private val forceNoAiFix: Boolean
) : CMAction<Unit>(), Clearable {

    /**
     * 分片更新照片的上传状态，手动修图时走备份，否则走直播上传
     */
    private fun uploadBatches(store: CMStore, photoIds: List<Long>, photo: CMActionUploadAllPhoto) {
        // The source is read only when the update runs, after every photo chain, and one MANUAL
        // reading sends all chunks to uploadJpg2BackByOrg.
        if (store.currentScope().persistence.postProcessingState.bo == CMPostProcessingSource.MANUAL) {
            photoIds.anyChunked { split, _ ->
                uploadJpgBackToOrg(split)
            }
        } else {
            photoIds.anyChunked { split, _ ->
                uploadLiveBatch(photo, split)
            }
        }
    }

    /**
     * True only when the DAO reports more than zero rows changed for this chunk; that Boolean is
     * what the anyChunked lambda returns.
     */
    private fun uploadJpgBackToOrg(split: Collection<Long>): Boolean {
        return CMDataBase.getInstance()
            .photoDao()
            .uploadJpg2BackByOrg(
                photoIds = split
            ) > 0
    }

    /**
     * forceNoAiFix comes from the passed instance, which execute supplies as this, so it is the
     * constructor value.
     */
    private fun uploadLiveBatch(photo: CMActionUploadAllPhoto, split: Collection<Long>): Boolean {
        return CMDataBase.getInstance().photoDao()
            .uploadJpg2LiveWithForceNoAi(
                photoIds = split,
                forceNoAiFix = photo.forceNoAiFix
            ) > 0
    }
    override suspend fun execute(store: CMStore): CMResult<Unit> {
        // Only the photos not uploaded yet are queued, the ones the upload dialog counted.
        val selectAllPhotoIds = CMActionSelectAllPhotoIds(timeGroup, { config, sql ->
            sql.appendUploadStateEquals(config, CMPhoto.UploadState.NOPE)
        }, isAsc = true, sn = sn)
        val id = selectAllPhotoIds.execute(store)
        // A failed or null selection becomes an empty list, so no chain or update runs and execute
        // still returns success.
        val result = id.getOrNull() ?: emptyList()
        AppLogger.info("CMActionUploadAllPhoto","all photo count is : ${result.size} ")
        // The lambda runs inside processPhotos after the chains, and this there is the enclosing
        // action.
        processPhotos(result){
            uploadBatches(store, result, this)
        }

        return CMResult.success(Unit)
    }


    // 每张照片依次经过拦截链处理，全部处理完后再执行更新
    suspend fun processPhotos(photoIds: List<Long>, updateCMPhoto: () -> Unit) {
        val mediaPhotos = libRunSqlSafelySuspend(photoIds){
            CMDataBase.getInstance().photoDao().queryPhotoByIds(it)
        }
        // Each photo gets a new chain tagged AUTO whatever the scope's source, and the chains run
        // one after another in list order.
        mediaPhotos.forEach { cmPhoto ->
            val photoChain =
                InterceptorChain(PhotoWrapper(CMPostProcessingSource.AUTO, cmPhoto))
                    .addInterceptor(AutoBuildPathInterceptor())
                    .addInterceptor(DownloadOriginalInterceptor())
            photoChain.proceed()
        }
        //执行UPDATE操作
        updateCMPhoto()
    }
}
