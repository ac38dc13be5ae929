/*
 * Wraps a single suspending API call that fetches the photo editing progress for an order. It
 * returns the nullable result of awaitLogged as is.
 */
package us.renbenix.pat360.obverio.aiconfig

import us.renbenix.pat360.obverio.lib.api.CMApi
import us.renbenix.pat360.obverio.lib.api.awaitLogged
import us.renbenix.pat360.obverio.lib.api.bean.PhotoEditProgressResponse

class PhotoEditProgressRepository {
    suspend fun fetchPhotoEditProgress(orderId: String): PhotoEditProgressResponse? =
        CMApi.api.getPhotoEditingProgress(orderId).awaitLogged()
}
