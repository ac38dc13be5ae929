/*
 * Counts the photos still outstanding for upload across every order that is valid for upload and
 * has orderStat 0 or 1. The order ids feed a single photo count query, and callers reach it
 * through the shared instance.
 */
package us.renbenix.pat360.obverio.manager

import us.renbenix.pat360.basemodule.CMDataBase
import us.renbenix.pat360.basemodule.bean.CMPhoto

class CMFetchLiveWaitingPhotos {

    fun fetchPhotosCount(): Long {
        var simpleQueryPhotoListLive = CMDataBase.instance.orderDao().listValidForUpload().filter {
            it.orderStat == 0 || it.orderStat == 1
        }.map { it.orderId }
        // With no matching orders the count query is skipped and 0 is returned.
        if (simpleQueryPhotoListLive.isEmpty()) {
            return 0
        }
        // Photos in WAITING, UPLOADING or FAILED state all count as outstanding.
        var waitingPhotosCount:Long = CMDataBase.instance.photoDaoBackstage().listJpgLiveUploadCount(simpleQueryPhotoListLive
            , mutableListOf(CMPhoto.UploadState.WAITING, CMPhoto.UploadState.UPLOADING,  CMPhoto.UploadState.FAILED))
        return waitingPhotosCount
    }

    companion object {
        val instance = CMFetchLiveWaitingPhotos()
    }
}
