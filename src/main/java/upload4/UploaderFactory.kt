/*
 * Creates an upload task from a provider request, storage key and file path.
 */
package upload4

import uploadrequest.UploadRequest

interface UploaderFactory<T : UploadRequest> {

  fun createUploader(
    uploadRequest: T,
    uploadKey: String,
    filePath: String
  ): UploadTask<T>

}
