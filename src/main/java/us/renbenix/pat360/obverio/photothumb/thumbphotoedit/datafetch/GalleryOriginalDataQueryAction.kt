/*
 * Pages through gallery original photos for the current order, starting at offset. Each page is
 * sorted by remotePhotoId and passed to onGetPhotos. There is no server cursor, so offset becomes
 * the largest remotePhotoId seen so far and never moves backwards. The next request starts there.
 * A null response or a null or empty list is logged as the end and stops the loop without
 * delivering anything.
 */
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

    // The scheduler starts the query after the newest photo already stored.
    fun updateMaxId(maxId: Long) {
        offset = maxId
    }

    override suspend fun execute(store: CMStore): CMResult<Unit> {
        return super.execute(store)
    }

    override suspend fun queryPhotos(onGetPhotos: suspend (List<CMPhotoUserInfoWrapperData>) -> Unit) {
        val userId = CMStore.currentScope().orderId

        // A null result from awaitLogged leaves newData null, so the loop ends on its first check.
        var data: CMGalleryOriginalPhotoResponse? = CMApi.api.getGalleryOriginalPhotos(offset, userId, pageSize).awaitLogged()

        while (true) {
            val newData = data?.list
            val htmls = (if (newData.isNullOrEmpty()) {
                AppLogger.info("GalleryOriginalDataQuer", "data end")
                emptyList()
            } else {
                AppLogger.info("GalleryOriginalDataQuer", "newData listSize = ${newData.size}")
                // Sorting ascending by remote id delivers each page in id order.
                newData.map { it.toCMRetoucherGalleryPhoto() }.sortedWith(PhotoRemoteIdComparator()).also {
                    // Example: offset 500 and a page with ids 510, 503 and 520 sets offset to 520.
                    // If every id were below 500, offset would stay 500.
                    maxOf(offset, it.maxOf { it.photo.remotePhotoId }).run { offset = this }
                    onGetPhotos(it)
                }
            })

            // Only an empty or missing list ends the loop. Because delivered pages are never
            // empty, this check only stops after the end-of-data branch.
            if (htmls.isEmpty()) {
                break
            }

            data = CMApi.api.getGalleryOriginalPhotos(offset, userId, pageSize).awaitLogged()
        }
    }

    override val source = CMPhotoSource.REMOTE_RETOUCHER_GALLERY
}
