/*
 * Picks which photos a batch upload, replace, recall or cancel request applies to, then runs a
 * per-photo interceptor chain for each of them. execute first narrows the photo list by the rating
 * filter, then by upload state according to the operation and the post-processing source, and only
 * then builds chains. Every chain starts with OrderEndCheckInterceptor and FilterStateInterceptor
 * before the operation's own steps. Automatic uploads run in parallel inside one coroutineScope,
 * while every other branch handles its photos one after another in list order.
 */
package us.renbenix.pat360.obverio.redux.action.photo.photoupload.batch

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import app.logging.tagExecuteUpload
import app.upload.chain.AutoBuildPathInterceptor
import app.upload.chain.CancelBackUploadInterceptor
import app.upload.chain.CancelLiveUploadInterceptor
import app.upload.chain.DownloadOriginalInterceptor
import app.upload.chain.FilterStateInterceptor
import app.upload.chain.ForceNoAiFixInterceptor
import app.upload.chain.ForceNoAiFixStep
import app.upload.chain.InterceptorChain
import app.upload.chain.LiveUploadStep
import app.upload.chain.OrderEndCheckInterceptor
import app.upload.chain.PhotoWrapper
import app.upload.chain.RevokeUploadInterceptor
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.obverio.redux.CMResult
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.action.CMAction
import us.renbenix.pat360.obverio.redux.state.setting.CMPostProcessingSource

/**
 * pps chooses whether the live state (AUTO) or the back state (MANUAL) is checked when choosing
 * targets. isFilterRating overrides the stored rating filter setting only when it is non-null, and
 * forceNoAiFix is passed to the last step of the upload and replace chains.
 */
class CMActionPhotoDynamicBatchOperation(
    private val pps: CMPostProcessingSource,
    private val photos: List<CMPhoto>,
    private val operation: PhotoDynamicOperation,
    private val isFilterRating: Boolean? = null,
    val forceNoAiFix: Boolean = false,
) : CMAction<Unit>() {

    /**
     * Returns only after proceed has been called for every target and, because of coroutineScope,
     * after every launched child has finished; an exception from a chain or a child propagates out
     * instead of producing a result.
     */
    override suspend fun execute(store: CMStore): CMResult<Unit> {
        // Without an explicit choice, the rating filter setting decides whether only rated photos are handled
        val enableRating = isFilterRating ?: CMStore.currentScope().persistence.filterRatingState.isEnabled
        val isRatingFilteredPhotos = photos.filter {
            if (enableRating) {
                // When the filter is on, a photo with no rating field is dropped; for example,
                // five photos with two rated or locked and one null field leave two.
                it.photoRatingField?.isRatingOrLocked() ?: false
            } else {
                true
            }
        }

        // REPLACE and RECALL both require a successful live upload and are split by
        // isReplaceUpload, so a photo can match at most one of them. MANUAL yields an empty list
        // for both, so the later REPLACE and RECALL loops do nothing for that source.
        val targets = when (operation) {
            PhotoDynamicOperation.UPLOAD -> {
                when (pps) {
                    CMPostProcessingSource.MANUAL -> {
                        // Only photos never sent to the back upload are picked, so photos in any
                        // other back state, such as WAITING, UPLOADING or OK, are skipped.
                        isRatingFilteredPhotos.filter { it.uploadStateJpgBack == CMPhoto.UploadState.NOPE }
                    }
                    CMPostProcessingSource.AUTO -> {
                        // RAW files are never live-uploaded here, even when shouldUpload2Live
                        // returns true.
                        isRatingFilteredPhotos.filter { it.fileType != CMPhoto.FileType.RAW.value && it.shouldUpload2Live() }
                    }
                }
            }
            PhotoDynamicOperation.REPLACE -> {
                when (pps) {
                    CMPostProcessingSource.AUTO -> {
                        isRatingFilteredPhotos.filter { it.uploadStateJpgLive == CMPhoto.UploadState.OK && it.isReplaceUpload() }
                    }
                    CMPostProcessingSource.MANUAL -> mutableListOf()
                }
            }
            PhotoDynamicOperation.RECALL -> {
                when (pps) {
                    CMPostProcessingSource.AUTO -> {
                        isRatingFilteredPhotos.filter { it.uploadStateJpgLive == CMPhoto.UploadState.OK && !it.isReplaceUpload() }
                    }
                    CMPostProcessingSource.MANUAL -> mutableListOf()
                }
            }
            PhotoDynamicOperation.CANCEL -> {
                when (pps) {
                    CMPostProcessingSource.AUTO -> isRatingFilteredPhotos.filter {
                        val uploadStateJpgLive = it.uploadStateJpgLive
                        // Only photos still waiting or uploading on the side matching pps can be
                        // cancelled; photos in any other state are left alone.
                        uploadStateJpgLive == CMPhoto.UploadState.WAITING || uploadStateJpgLive == CMPhoto.UploadState.UPLOADING
                    }
                    CMPostProcessingSource.MANUAL -> isRatingFilteredPhotos.filter {
                        val uploadStateJpgBack = it.uploadStateJpgBack
                        uploadStateJpgBack == CMPhoto.UploadState.WAITING ||
                            uploadStateJpgBack == CMPhoto.UploadState.UPLOADING
                    }
                }
            }
        }

        coroutineScope {
            when (operation) {
                PhotoDynamicOperation.UPLOAD -> {
                    when (pps) {
                        CMPostProcessingSource.MANUAL -> {
                            // Manual uploads run one photo at a time, and each chain ends with the
                            // ForceNoAiFix interceptor and then the step that receives
                            // forceNoAiFix.
                            targets.forEach { photo ->
                                InterceptorChain(PhotoWrapper(pps, photo))
                                    .addInterceptor(OrderEndCheckInterceptor(photo))
                                    .addInterceptor(FilterStateInterceptor())
                                    .addInterceptor(AutoBuildPathInterceptor())
                                    .addInterceptor(DownloadOriginalInterceptor())
                                    .addInterceptor(ForceNoAiFixInterceptor(CMPostProcessingSource.MANUAL))
                                    .addInterceptor(ForceNoAiFixStep(forceNoAiFix))
                                    .proceed()
                            }
                        }
                        CMPostProcessingSource.AUTO -> {
                            // Live uploads run concurrently, one coroutine per photo
                            targets.forEach { photo ->
                                launch {
                                    // The photo is tagged by name before its chain is built, and
                                    // this happens only on the automatic upload path.
                                    photo.name.tagExecuteUpload()
                                    InterceptorChain(PhotoWrapper(pps, photo))
                                        .addInterceptor(OrderEndCheckInterceptor(photo))
                                        .addInterceptor(FilterStateInterceptor())
                                        .addInterceptor(AutoBuildPathInterceptor())
                                        .addInterceptor(DownloadOriginalInterceptor())
                                        .addInterceptor(LiveUploadStep(forceNoAiFix))
                                        .proceed()
                                }
                            }
                        }
                    }
                }

                PhotoDynamicOperation.REPLACE -> {
                    // This loop gets photos only for AUTO, because MANUAL targets are empty.
                    // Unlike the live upload path it runs sequentially and ends with
                    // ForceNoAiFixStep instead of LiveUploadStep.
                    targets.forEach { photo ->
                        InterceptorChain(PhotoWrapper(pps, photo))
                            .addInterceptor(OrderEndCheckInterceptor(photo))
                            .addInterceptor(FilterStateInterceptor())
                            .addInterceptor(AutoBuildPathInterceptor())
                            .addInterceptor(DownloadOriginalInterceptor())
                            .addInterceptor(ForceNoAiFixStep(forceNoAiFix))
                            .proceed()
                    }
                }

                PhotoDynamicOperation.RECALL -> {
                    // Recall skips path building and the original download; after the two common
                    // checks the chain goes straight to RevokeUploadInterceptor.
                    targets.forEach { photo ->
                        InterceptorChain(PhotoWrapper(pps, photo))
                            .addInterceptor(OrderEndCheckInterceptor(photo))
                            .addInterceptor(FilterStateInterceptor())
                            .addInterceptor(RevokeUploadInterceptor())
                            .proceed()
                    }
                }

                PhotoDynamicOperation.CANCEL -> {
                    when (pps) {
                        CMPostProcessingSource.AUTO -> {
                            // The targets were chosen by uploadStateJpgLive, so only live uploads
                            // that are waiting or uploading reach this interceptor.
                            targets.forEach { photo ->
                                InterceptorChain(PhotoWrapper(pps, photo))
                                    .addInterceptor(OrderEndCheckInterceptor(photo))
                                    .addInterceptor(FilterStateInterceptor())
                                    .addInterceptor(CancelLiveUploadInterceptor())
                                    .proceed()
                            }
                        }
                        CMPostProcessingSource.MANUAL -> {
                            targets.forEach { photo ->
                                InterceptorChain(PhotoWrapper(pps, photo))
                                    .addInterceptor(OrderEndCheckInterceptor(photo))
                                    .addInterceptor(FilterStateInterceptor())
                                    .addInterceptor(CancelBackUploadInterceptor())
                                    .proceed()
                            }
                        }
                    }
                }
            }
        }

        // Success is returned whatever each chain did, including when targets was empty; per-photo
        // outcomes are not collected here.
        return CMResult.success(Unit)
    }
}
