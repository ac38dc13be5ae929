/*
 * Downloads a photo's preview or original image into photo.dstPath, trying the primary address
 * first and the failover address only when the first attempt yields nothing. Each attempt
 * dispatches a CMActionDownloadFileAndSave through CMStore and takes the first result its flow
 * emits. If neither flow emits, a failure wrapping an empty-message exception is returned.
 */
package app.download

import us.renbenix.pat360.basemodule.app.CMContext
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.obverio.redux.CMResult
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.action.lib.CMActionDownloadFileAndSave
import kotlinx.coroutines.flow.firstOrNull
import kotlin.Unit

object PhotoDownloader {
    /**
     * 先从主地址下载，没有结果时改用备用地址
     */
    suspend fun downloadPreview(photo: CMPhoto): CMResult<Unit> {
        // Runs before dstPath is read, so both attempts save to the same path.
        CMContext.autoBuildPath(photo)
        val res1 = CMStore.dispatch(
            CMActionDownloadFileAndSave(
                photo.cmPrimaryDownloadAddress1920(),
                photo.dstPath
            )
        )
            .firstOrNull()
        // Any emitted result is returned as is, failures included, so the failover address is
        // tried only when this flow completes without emitting.
        res1?.let { return it }

        val res2 = CMStore.dispatch(
            CMActionDownloadFileAndSave(
                photo.cmFailoverDownloadAddress1920(),
                photo.dstPath
            )
        ).firstOrNull()
        res2?.let { return it }

        return CMResult.failure(Exception(""))
    }

    /**
     * 先从主地址下载，没有结果时改用备用地址
     */
    suspend fun downloadOriginal(photo: CMPhoto): CMResult<Unit> {
        CMContext.autoBuildPath(photo)
        val res1 = CMStore.dispatch(
            CMActionDownloadFileAndSave(
                photo.cmPrimaryDownloadAddress(),
                photo.dstPath
            )
        ).firstOrNull()
        res1?.let { return it }

        val res2 = CMStore.dispatch(
            CMActionDownloadFileAndSave(
                photo.cmFailoverDownloadAddress(),
                photo.dstPath
            )
        ).firstOrNull()
        res2?.let { return it }

        return CMResult.failure(Exception(""))
    }
}
