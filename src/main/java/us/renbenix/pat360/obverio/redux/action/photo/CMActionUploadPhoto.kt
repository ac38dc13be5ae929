/*
 * Toggles the upload of one photo based on its upload state and the post-processing source
 * setting. In manual mode it starts or cancels the upload to the back endpoint. Otherwise it
 * starts, cancels, re-uploads or withdraws the live upload. A finished order blocks every path.
 * Only the withdraw path calls the API here, and it is the only path that returns a failure built
 * from a server response.
 */
package us.renbenix.pat360.obverio.redux.action.photo

import action.StoreAction
import kotlin.Unit
import us.renbenix.pat360.basemodule.CMDataBase
import us.renbenix.pat360.basemodule.FWToast
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.obverio.helper.CMPhotoHelper
import us.renbenix.pat360.obverio.lib.api.CMApi
import us.renbenix.pat360.obverio.redux.CMResult
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.state.setting.CMPostProcessingSource

/** 上传单个照片 */
class CMActionUploadPhoto(val photo: CMPhoto) : StoreAction() {

    override suspend fun execute(store: CMStore): CMResult<Unit> {
        // Only an order whose isFinished() is true stops here; a null order proceeds.
        if (store.appState().order().value()?.isFinished() == true) {
            return CMResult.error("订单已结束")
        }
        val pps = store.appState().settings().postProcessingSource().value()

        "execute: pps=$pps, live=${photo.uploadStateJpgLive}, back=${photo.uploadStateJpgBack}"
        // Manual mode reads uploadStateJpgBack and accepts RAW files. The other branch reads
        // uploadStateJpgLive.
        if(pps == CMPostProcessingSource.MANUAL){
            when (photo.uploadStateJpgBack) {
                CMPhoto.UploadState.NOPE -> {//上传back图
                    CMPhotoHelper.cmdUploadJpg2Back(mutableListOf(photo))
                    return CMResult.success(Unit)
                }
                // Both waiting and uploading cancel, so running the action again while a photo is
                // queued or in progress cancels it.
                CMPhoto.UploadState.WAITING -> {//取消上传
                    CMPhotoHelper.cmdCancelUploadJpg2Back(mutableListOf(photo))
                    return CMResult.success(Unit)
                }
                CMPhoto.UploadState.UPLOADING->{
                    CMPhotoHelper.cmdCancelUploadJpg2Back(mutableListOf(photo))
                    return CMResult.success(Unit)
                }
                else -> {
                    return CMResult.success(Unit)
                }
            }
        }else{
            // RAW photos are refused only outside manual mode, as the error message states.
            if(photo.fileType == CMPhoto.FileType.RAW.value){
                return CMResult.error("RAW格式照片需要在「人工修图」模式下才可上传")
            }
            when (photo.uploadStateJpgLive) {
                CMPhoto.UploadState.NOPE -> {//上传live图
                    CMPhotoHelper.cmdUploadJpg2Live(mutableListOf(photo))
                    return CMResult.success(Unit)
                }
                CMPhoto.UploadState.WAITING -> {//取消上传
                    CMPhotoHelper.cmdCancelUploadJpg2Live(mutableListOf(photo))
                    return CMResult.success(Unit)
                }
                CMPhoto.UploadState.UPLOADING -> {
                    CMPhotoHelper.cmdCancelUploadJpg2Live(mutableListOf(photo))
                    return CMResult.success(Unit)
                }
                CMPhoto.UploadState.OK -> {
                    // For a photo that is already uploaded, isReplaceUpload selects a re-upload
                    // through the extensions call; otherwise the upload is withdrawn from the
                    // server.
                    if (photo.isReplaceUpload) {
                        CMPhotoHelper.cmdUploadExtensionsJpg2Live(mutableListOf(photo))
                        return CMResult.success(Unit)
                    }else{
                        val s = CMStore.instance
                        // The deletion uses the photo's uploadEtag, with the order id and login
                        // token read from the singleton store rather than the store argument.
                        val uploadRet = CMApi.getApi().deletePhotos(photo.uploadEtag, s.appState().orderId(), s.userState().loginInfo().token())
                        if (uploadRet.isSuccess) {
                            // The local upload state is reset only after the server confirms the
                            // deletion. On failure the database row is untouched and
                            // failure(uploadRet) is returned.
                            CMDataBase.getInstance().photoDao().uploadLiveJpgCancel(listOf(photo.photoId))
                            FWToast.show("撤回成功")
                            return CMResult.success(Unit)
                        }else{
                            return CMResult.failure(uploadRet)
                        }
                    }
                }
                else -> {
                    return CMResult.success(Unit)
                }
            }
        }
    }
}
