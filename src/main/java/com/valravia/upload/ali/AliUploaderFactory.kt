/*
 * Builds upload tasks for the generic UploaderFactory contract. It passes the app context, the
 * AliAuth request (imported as UploadRequest), the key and the file path straight to
 * OssUploadTask.
 */
package com.valravia.upload.ali

import android.content.Context
import oss.upload.OssUploadTask
import upload4.UploadTask
import upload4.UploaderFactory
import upload.auth.AliAuth as UploadRequest

class AliUploaderFactory(private val context: Context):UploaderFactory<UploadRequest> {
    override fun createUploader(
        uploadRequest: UploadRequest,
        uploadKey: String,
        filePath: String
    ): UploadTask<UploadRequest> {
        return OssUploadTask(context, uploadRequest, uploadKey, filePath)
    }
}
