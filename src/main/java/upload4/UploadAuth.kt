package upload4

import uploadrequest.UploadRequest

/**
 * What the server grants for one upload: the storage channels to send the file to and its key.
 */
class UploadAuth(
    private val channels: List<UploadRequest>,
    private val uploadKey: String,
) {
    fun requests(): List<UploadRequest> = channels

    fun key(): String = uploadKey
}
