/*
 * Sends the upload key to the backup API, tagged "app_log", with the current login token. Any
 * result or exception is discarded and the call returns Unit.
 */
package app.logupload

import app.feedback.report.FileUploader
import us.renbenix.pat360.obverio.lib.api.CMApi
import us.renbenix.pat360.obverio.redux.CMStore

class LogUploadSubmitter : FileUploader {

    override suspend fun submitLogBackup(uploadKey: String) =
        runCatching {
            CMApi.api.appletV2LogAddFilterBackup(
                CMStore.userState.login.token,
                "app_log",
                uploadKey,
            )
        }.let {
            Unit
        }

}
