/*
 * Applies the current scope's primary mix effect to each selected photo. For each photo it stores
 * the primary preview fenta-rio values, then writes the mix key, a WAITING filter state and upload
 * fields to the photo DAO. Which DAO update runs depends on the photo's uploadStateJpgLive and on
 * CMActionAutoUploadChecker. When an upload is wanted, the update is wrapped in UpdateCallback and
 * added to an InterceptorChain after AutoBuildPathInterceptor and DownloadOriginalInterceptor, so
 * it comes third in that chain.
 */
package us.renbenix.pat360.obverio.redux.action.photo.bat

import app.upload.chain.AutoBuildPathInterceptor
import app.upload.chain.DownloadOriginalInterceptor
import app.upload.chain.InterceptorChain
import app.upload.chain.PhotoWrapper
import app.upload.chain.UploadInterceptor
import app.model.CMPhotoFentaRioBo
import us.renbenix.mix.effects.model.entity.CompositeEffect
import us.renbenix.pat360.basemodule.CMDataBase
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.basemodule.dao.CMPhotoDao
import us.renbenix.pat360.basemodule.dao.updateOrInsert
import us.renbenix.pat360.obverio.redux.CMResult
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.action.CMAction
import us.renbenix.pat360.obverio.redux.action.setting.CMActionAutoUploadChecker
import us.renbenix.pat360.obverio.redux.awaitResult
import us.renbenix.pat360.obverio.redux.state.setting.CMPostProcessingSource

// 批量应用混合效果
class CMActionBatApply(
        private val selectedPhotos: Set<CMPhoto>,
        private val autoUpload: Boolean,
        private val forceNoAiFix: Boolean = false
) : CMAction<Unit>() {
    override suspend fun execute(store: CMStore): CMResult<Unit> {
        // With no selection, no primary effect or no effect key, nothing is written and the action
        // still reports success.
        if (selectedPhotos.isEmpty()) return CMResult.success(Unit)
        val mix = store.currentScope().primaryEffect.bo ?: return CMResult.success(Unit)
        val mixKey = mix.key ?: return CMResult.success(Unit)
        // May be null, in which case null fenta-rio values are passed to updateOrInsert.
        val fentaRioBo = store.currentScope().primaryPreview.bo
        // Photos are handled one after another, each awaiting its own checker call and chain
        // before the next starts.
        for (photo in selectedPhotos) {
            photo.uploadPhotoForMix(mixKey, fentaRioBo)
        }
        return CMResult.success(Unit)
    }

    // 应用混合效果并更新上传状态
    suspend fun CMPhoto.uploadPhotoForMix(
            mixKey: String,
            fentaRioBo: CMPhotoFentaRioBo?
    ) {
        val photoDao = CMDataBase.getInstance().photoDao()
        val photoFentaRioDao = CMDataBase.getInstance().photoFentaRioDao()
        // Written for every photo before the upload decision, whatever branch follows.
        photoFentaRioDao.updateOrInsert(photoId, fentaRioBo?.fentaRio, fentaRioBo?.fentaRioBlend)

        // A failed or null checker result counts as no upload.
        val needUpload = CMActionAutoUploadChecker(this, autoUpload).awaitResult(true).getOrNull() ?: false
        // Photos already uploaded get 1, others pass their own extensions value; for example, a
        // NOPE photo with extensions 3 is written with 3.
        val uploadSize = if (uploadStateJpgLive == CMPhoto.UploadState.OK) {
            1L
        } else {
            extensions
        }
        val uploadState = uploadStateJpgLive
        when (uploadState) {
            CMPhoto.UploadState.NOPE -> {
                if (needUpload) {
                    applyThenUpdate(this) {
                        photoDao.updatePhotoAutoUpload(this@uploadPhotoForMix, mixKey, uploadSize, this@CMActionBatApply)
                    }
                } else {
                    photoDao.updateForMix(photoId, CMPhoto.FilterState.WAITING, mixKey, CMPhoto.UploadState.NOPE, uploadSize)
                }
            }
            CMPhoto.UploadState.OK -> {
                if (needUpload) {
                    applyThenUpdate(this) {
                        photoDao.updatePhotoForceNoAiFix(this@uploadPhotoForMix, mixKey, this@CMActionBatApply)
                    }
                } else {
                    photoDao.updateForMix(photoId, CMPhoto.FilterState.WAITING, mixKey, CMPhoto.UploadState.OK, 1)
                }
            }
            else -> {
                if (needUpload) {
                    // 取消上传
                    applyThenUpdate(this) {
                        // With upload wanted, the state goes to WAITING with 0 as the last
                        // argument; without it, the else branch writes NOPE with 1.
                        photoDao.cancelPhotoLiveUpload(this@uploadPhotoForMix, mixKey, uploadSize)
                    }
                } else {
                    photoDao.updateForMixLiveCancel(
                            photoId, CMPhoto.FilterState.WAITING,
                            mixKey, CMPhoto.UploadState.NOPE, uploadSize, 1)
                }
            }
        }
    }

    /**
     * The caller's DB update only runs if the chain reaches the UpdateCallback step.
     */
    suspend fun applyThenUpdate(
            photo: CMPhoto,
            updateCMPhoto: () -> Unit
    ) {
        val p = PhotoWrapper(CMPostProcessingSource.AUTO, photo)
        InterceptorChain(p)
                .addInterceptor(AutoBuildPathInterceptor())
                .addInterceptor(DownloadOriginalInterceptor())
                .addInterceptor(UpdateCallback(updateCMPhoto))
                .proceed()
    }

    private fun CMPhotoDao.updatePhotoAutoUpload(
            photo: CMPhoto,
            mixKey: String,
            extensions: Long,
            action: CMActionBatApply
    ) {
        updateForMixAutoUploadWithForceNoAiFix(photo.photoId, mixKey, extensions, forceNoAiFix = action.forceNoAiFix)
    }

    private fun CMPhotoDao.updatePhotoForceNoAiFix(
            photo: CMPhoto,
            mixKey: String,
            action: CMActionBatApply
    ) {
        // Passes 0 rather than the uploadSize of 1 used when no upload is wanted.
        updateForMixAutoUploadWithForceNoAiFix(photo.photoId, mixKey, 0, forceNoAiFix = action.forceNoAiFix)
    }

    private fun CMPhotoDao.cancelPhotoLiveUpload(
            photo: CMPhoto,
            mixKey: String,
            extensions: Long
    ) {
        updateForMixLiveCancel(photo.photoId, CMPhoto.FilterState.WAITING,
                mixKey, CMPhoto.UploadState.WAITING, extensions, 0)
    }

    /**
     * Runs the stored update and returns success without calling further into the chain, so it
     * acts as the final step.
     */
    class UpdateCallback(
            private val updateCMPhoto: () -> Unit
    ) : UploadInterceptor {
        override suspend fun intercept(chain: InterceptorChain): CMResult<Unit> {
            updateCMPhoto()
            return CMResult.success(Unit)
        }
    }
}
