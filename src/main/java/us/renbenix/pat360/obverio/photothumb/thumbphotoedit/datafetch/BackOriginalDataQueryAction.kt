/*
 * Pages through retoucher backend photos for the current order and hands each page to onGetPhotos,
 * converted to CMPhotoUserInfoWrapperData. The request starts at offset, which updateMaxId sets.
 * Each response's pagination nextStartId becomes the next offset. The loop ends on a null
 * response, null photos or an empty page. execute only forwards to the base class.
 */
package us.renbenix.pat360.obverio.photothumb.thumbphotoedit.datafetch

import kotlinx.coroutines.CoroutineScope
import us.renbenix.pat360.basemodule.bean.CMPhotoSource
import us.renbenix.pat360.obverio.lib.api.CMApi
import us.renbenix.pat360.obverio.lib.api.awaitWithToast
import us.renbenix.pat360.obverio.lib.api.bean.photoedit.CMPhotoUserInfoWrapperData
import us.renbenix.pat360.obverio.lib.api.bean.upload.retoucher.CMRetoucherBackendPhotosResponse
import us.renbenix.pat360.obverio.lib.api.bean.upload.retoucher.toCMPhotoUserInfoWrapper
import us.renbenix.pat360.obverio.redux.CMResult
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.bo.photoeditmode.AbsRetoucherPhotoQueryAction

class BackOriginalDataQueryAction(scope: CoroutineScope): AbsRetoucherPhotoQueryAction(scope) {

    private val pageSize = 100

    // The scheduler starts the query after the newest photo already stored.
    fun updateMaxId(maxId: Long) {
        // offset is inherited from the base class and is advanced by queryPhotos as pages arrive.
        offset = maxId
    }

    override suspend fun execute(store: CMStore): CMResult<Unit> {
        return super.execute(store)
    }

    override suspend fun queryPhotos(onGetPhotos: suspend (List<CMPhotoUserInfoWrapperData>) -> Unit) {
        val userId = CMStore.currentScope().orderId

        // pageSize and offset go out as strings, for example "100" and the last stored id.
        var data: CMRetoucherBackendPhotosResponse? = CMApi.api.getRetoucherBackendPhotos(userId, pageSize.toString(), offset.toString()).awaitWithToast()

        while (true) {
            val htmls: List<CMPhotoUserInfoWrapperData>
            val photos = data?.photos
            if (data != null && photos != null) {
                htmls = photos.map { it.toCMPhotoUserInfoWrapper() }
                // offset moves to nextStartId before the page is delivered, so the next request
                // already uses the server's cursor.
                offset = data.pagination.nextStartId

                onGetPhotos(htmls)
            } else {
                htmls = emptyList()
            }

            // An empty but non-null photos list still updates offset and calls onGetPhotos with an
            // empty list before breaking. A null response or null photos breaks without either.
            if (htmls.isEmpty()) {
                break
            }

            // Each later page uses the offset set from the previous response.
            data = CMApi.api.getRetoucherBackendPhotos(userId, pageSize.toString(), offset.toString()).awaitWithToast()
        }
    }

    override val source = CMPhotoSource.REMOTE_RETOUCHER_BACK
}
