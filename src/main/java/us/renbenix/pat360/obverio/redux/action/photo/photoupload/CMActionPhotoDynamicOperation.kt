/*
 * Chooses and runs the upload steps for one photo, based on the post-processing source and the
 * photo's current upload state. An InterceptorChain is built when the action is constructed,
 * holding an order-end check and a filter-state interceptor. execute then appends the interceptors
 * for the matching branch and calls proceed. AUTO works on the live JPG states and MANUAL on the
 * back JPG states, and each branch either starts, redoes, revokes or cancels an upload.
 */
package us.renbenix.pat360.obverio.redux.action.photo.photoupload

import app.upload.chain.AutoBuildPathInterceptor
import app.upload.chain.CancelBackUploadInterceptor
import app.upload.chain.CancelLiveUploadInterceptor
import app.upload.chain.DownloadOriginalInterceptor
import app.upload.chain.FilterStateInterceptor
import app.upload.chain.ForceNoAiFixInterceptor
import app.upload.chain.ForceNoAiFixStep
import app.upload.chain.InterceptorChain
import app.upload.chain.LiveJpgUploadInterceptor
import app.upload.chain.LiveUploadStep
import app.upload.chain.OrderEndCheckInterceptor
import app.upload.chain.PhotoWrapper
import app.upload.chain.RevokeUploadInterceptor
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.obverio.redux.CMResult
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.action.CMAction
import us.renbenix.pat360.obverio.redux.bo.CMThumbPhotoEditMode
import us.renbenix.pat360.obverio.redux.state.setting.CMPostProcessingSource

/**
用于抓紧每个图片的上传流程
 */
class CMActionPhotoDynamicOperation(
        private val pps: CMPostProcessingSource,
        private val photo: CMPhoto,
        private val forceNoAiFix: Boolean? = null
) : CMAction<Unit>() {


    /**
     * Every branch below extends this chain, so these two interceptors always come before the ones
     * added in execute.
     */
    private val chain = InterceptorChain(
            PhotoWrapper(
                    pps = pps,
                    photo = photo
            )
    ).addInterceptor(OrderEndCheckInterceptor(photo))
            .addInterceptor(FilterStateInterceptor())


    override suspend fun execute(store: CMStore): CMResult<Unit> {
        val uid = CMStore.userState.login.currentUser?.uid
        val scope = CMStore.currentScope()

        // Only the photographer mode and the two retoucher modes are accepted, and any other mode
        // throws before any interceptor is added.
        val sceneService = when (scope.persistence.photoEditModeState.bo) {
            CMThumbPhotoEditMode.PhotographerMode -> CMStore.remoteSource.isManualUploadReady()
            CMThumbPhotoEditMode.RetoucherMode.RetoucherBack, CMThumbPhotoEditMode.RetoucherMode.RetoucherGallery -> CMStore.remoteSource.isRetoucherUploadReady()
            else -> throw NoWhenBranchMatchedException()
        }

        when (pps) {
            CMPostProcessingSource.AUTO -> {
                when (photo.uploadStateJpgLive) {
                    CMPhoto.UploadState.NOPE -> {

                        // A pending live preload is cancelled through CancelLiveUploadStep instead
                        // of being uploaded.
                        if (photo.filterStateJpgLive == CMPhoto.FilterState.DOWNLOAD_FOR_UPLOAD) {  //待实时上传预加载中,取消这个预加载
                            chain.addInterceptor(CancelLiveUploadStep()).proceed()


                        } else if (photo.isCanceledLive()) {
                            // For a live upload that was cancelled before, the caller's
                            // forceNoAiFix is dropped and LiveUploadStep gets null.
                            chain.addInterceptor(AutoBuildPathInterceptor())
                                    .addInterceptor(DownloadOriginalInterceptor())
                                    .addInterceptor(ForceNoAiFixInterceptor(CMPostProcessingSource.AUTO))
                                    .addInterceptor(LiveUploadStep(null))
                                    .proceed()
                        } else {
                            chain.addInterceptor(AutoBuildPathInterceptor())
                                    .addInterceptor(DownloadOriginalInterceptor())
                                    .addInterceptor(ForceNoAiFixInterceptor(CMPostProcessingSource.AUTO))
                                    .addInterceptor(LiveUploadStep(forceNoAiFix))
                                    .proceed()
                        }
                    }
                    // An uploaded photo that is being replaced is uploaded again, and here
                    // ForceNoAiFixInterceptor is placed before path building. Otherwise the
                    // existing upload is revoked.
                    CMPhoto.UploadState.OK -> if (photo.isReplaceUpload()) {
                        chain.addInterceptor(ForceNoAiFixInterceptor(CMPostProcessingSource.AUTO)).addInterceptor(AutoBuildPathInterceptor()).addInterceptor(DownloadOriginalInterceptor()).addInterceptor(LiveJpgUploadInterceptor()).proceed()
                    } else chain.addInterceptor(RevokeUploadInterceptor()).proceed()
                    // Uploads that are in flight or queued are cancelled, and any other live state
                    // leaves the chain untouched.
                    CMPhoto.UploadState.UPLOADING, CMPhoto.UploadState.WAITING, CMPhoto.UploadState.DOWNLOAD_FOR_UPLOAD -> chain.addInterceptor(CancelLiveUploadInterceptor()).proceed()
                    else -> Unit
                }
            }
            CMPostProcessingSource.MANUAL -> {
                when (photo.uploadStateJpgBack) {
                    // Same split as AUTO: a back upload that was cancelled before passes null to
                    // ForceNoAiFixStep.
                    CMPhoto.UploadState.NOPE -> if (photo.isCanceledBack()) {
                        chain
                                .addInterceptor(AutoBuildPathInterceptor())
                                .addInterceptor(DownloadOriginalInterceptor())
                                .addInterceptor(ForceNoAiFixInterceptor(CMPostProcessingSource.MANUAL))
                                .addInterceptor(ForceNoAiFixStep(null))
                                .proceed()


                    } else {
                        // A missing forceNoAiFix becomes false here, while the live path passes it
                        // on unchanged.
                        chain.addInterceptor(AutoBuildPathInterceptor())
                                .addInterceptor(DownloadOriginalInterceptor())
                                .addInterceptor(ForceNoAiFixInterceptor(CMPostProcessingSource.MANUAL))
                                .addInterceptor(ForceNoAiFixStep(forceNoAiFix ?: false))
                                .proceed()
                    }
                    // Unlike AUTO, DOWNLOAD_FOR_UPLOAD is not cancelled here and falls into the
                    // no-op branch.
                    CMPhoto.UploadState.UPLOADING, CMPhoto.UploadState.WAITING -> chain.addInterceptor(CancelBackUploadInterceptor()).proceed()
                    else -> Unit
                }
            }
        }

        // The result of proceed is not checked, so the action reports success whichever branch
        // ran, unless an exception propagates.
        return CMResult.success(Unit)
    }

}
