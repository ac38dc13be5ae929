package us.renbenix.pat360.obverio.photothumb.thumbphotoedit.datafetch

import kotlinx.coroutines.CoroutineScope
import us.renbenix.pat360.basemodule.bean.CMPhotoSource
import app.logging.AppLogger
import us.renbenix.pat360.obverio.lib.api.CMApi
import us.renbenix.pat360.obverio.lib.api.awaitLogged
import us.renbenix.pat360.obverio.lib.api.bean.photoedit.CMPhotoUserInfoWrapperData
import us.renbenix.pat360.obverio.lib.api.bean.upload.retoucher.CMGalleryOriginalPhotoResponse
import us.renbenix.pat360.obverio.lib.api.bean.upload.retoucher.toCMRetoucherGalleryPhoto
import us.renbenix.pat360.obverio.redux.CMResult
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.bo.photoeditmode.AbsRetoucherPhotoQueryAction

class GalleryOriginalDataQueryAction(scope: CoroutineScope): AbsRetoucherPhotoQueryAction(scope) {

    private val pageSize = 100

    override suspend fun execute(store: CMStore): CMResult<Unit> {
        startQuery()
        return CMResult(Unit)
    }

    override suspend fun queryPhotos(onGetPhotos: suspend (List<CMPhotoUserInfoWrapperData>) -> Unit) {
        val userId = CMStore.getUserState().getUserId()

        var data: CMGalleryOriginalPhotoResponse? = awaitLogged(
            CMApi.api.getGalleryOriginalPhotos(offset, userId, pageSize)
        )

        while (true) {
            val newData = data?.list
            // A null response, null list or empty list all end paging here.
            val htmls = (if (newData.isNullOrEmpty()) {
                AppLogger.log("GalleryOriginalDataQuer", "data end")
                emptyList()
            } else {
                AppLogger.log("GalleryOriginalDataQuer", "newData listSize = ${newData.size}")
                // Each page is sorted ascending by remotePhotoId before delivery, so the callback
                // sees photos in id order.
                newData.map { it.toCMRetoucherGalleryPhoto() }.sortedWith(PhotoRemoteIdComparator()).also {
                    // Offset only ever grows to the largest id seen. For example, if offset is 40
                    // and this page's largest id is 37, offset stays 40; if it is 52, the next
                    // request starts from 52.
                    maxOf(offset, it.maxOf { it.photo.remotePhotoId }).run { offset = this }
                    onGetPhotos(it)
                }
            })

            if (htmls.isEmpty()) {
                break
            }

            data = awaitLogged(
                CMApi.api.getGalleryOriginalPhotos(offset, userId, pageSize)
            )
        }
    }

    override fun getSource() = CMPhotoSource.REMOTE_RETOUCHER_GALLERY
}
