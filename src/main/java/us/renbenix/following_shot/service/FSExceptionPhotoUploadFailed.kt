/*
 * Wraps a failure code, used both as message and as the code property, with an optional cause;
 * three codes are predefined.
 */
package us.renbenix.following_shot.service

class FSExceptionPhotoUploadFailed(code: String, throwable: Throwable?) : Throwable(code, throwable) {
    companion object {
        val CODE_PHOTO_PROCESS_FAILED: String = "PhotoProcessFailed"
        val CODE_GET_AUTH_FAILED: String = "GetAuthFailed"
        val CODE_UPLOAD_FAILED: String = "UpLoadFailed"
    }

    val code: String = code
}
