/*
 * Maps CMPhoto fields to the thumbnail grid's types: the file type code becomes a FileFormat, and
 * the upload and filter fields become an UploadStatus. The post-processing source picks which set
 * of fields is read, live ones for AUTO and back ones for MANUAL, and the same state mapping then
 * applies to either.
 */
package app.photo3

import app.thumbnail.UploadStatus
import us.renbenix.cm.wdiget.v7.compose.thumbnailgrid.FileFormat
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.obverio.redux.state.setting.CMPostProcessingSource

object PhotoMapper {

    fun CMPhoto.toFileFormat(): FileFormat {
        return when (this.fileType) {
            // fileType is compared against each enum's value code; any other code maps to UNKNOWN.
            CMPhoto.FileType.RAW.value -> {
                FileFormat.RAW
            }

            CMPhoto.FileType.JPG.value -> {
                FileFormat.JPG
            }

            else -> {
                FileFormat.UNKNOWN
            }
        }
    }

    fun CMPhoto.toPostProcessingState(pps: CMPostProcessingSource): UploadStatus {
        val state: CMPhoto.UploadState
        val ppState: CMPhoto.FilterState
        val isCanceled: Boolean

        // The when has no else branch, so a new CMPostProcessingSource constant will not compile
        // until it is handled here.
        when (pps) {
            CMPostProcessingSource.AUTO -> {
                state = uploadStateJpgLive
                ppState = filterStateJpgLive
                isCanceled = this.isCanceledLive()
            }

            CMPostProcessingSource.MANUAL -> {
                state = uploadStateJpgBack
                ppState = filterStateJpbBack
                isCanceled = this.isCanceledBack()
            }
        }

        // 自动发后处和手动发后处几个状态的判断逻辑是一样的
        if (isCanceled) {
            // A cancel flag overrides whatever upload state is recorded.
            return UploadStatus.Cancelled
        }

        return when (state) {
            CMPhoto.UploadState.NOPE -> {
                UploadStatus.Idle
            }

            CMPhoto.UploadState.WAITING -> {
                // WAITING and DOWNLOAD_FOR_UPLOAD report the current filter stage's percentage,
                // while UPLOADING reports the OK stage's; a label such as "30%" gives 30, and an
                // unparseable one gives 0.
                UploadStatus.Processing(ppState.processNum)
            }

            CMPhoto.UploadState.UPLOADING -> {
                UploadStatus.Processing(CMPhoto.FilterState.OK.processNum)
            }

            CMPhoto.UploadState.OK -> {
                UploadStatus.Done
            }

            CMPhoto.UploadState.FAILED -> {
                UploadStatus.Failed
            }

            CMPhoto.UploadState.CANCEL -> {
                UploadStatus.Cancelled
            }

            CMPhoto.UploadState.DOWNLOAD_FOR_UPLOAD -> {
                UploadStatus.Processing(ppState.processNum)
            }
        }
    }

    /** The filter stage's share of the progress, from its "30%"-style label. */
    private val CMPhoto.FilterState.processNum: Int
        get() = process.removeSuffix("%").toIntOrNull() ?: 0
}
