/*
 * Creates one QiniuUploader per file, binding its auth request, object key and local path for the
 * upload system.
 */
package app.upload2

import upload4.UploadTask
import upload4.UploaderFactory
import upload.auth.QiniuAuth as UploadRequest

class QiniuUploaderFactory : UploaderFactory<UploadRequest> {
    override fun createUploader(
        uploadRequest: UploadRequest,
        uploadKey: String,
        filePath: String
    ): UploadTask<UploadRequest> {
        return QiniuUploader(uploadRequest, uploadKey, filePath)
    }
}
