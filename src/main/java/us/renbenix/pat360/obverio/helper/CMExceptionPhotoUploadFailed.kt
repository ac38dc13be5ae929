/*
 * The code is both the Throwable message and a readable field, and e is the cause.
 */
package us.renbenix.pat360.obverio.helper

class CMExceptionPhotoUploadFailed(val code: String, e: Throwable?) : Throwable(code, e) {
    companion object {
        /**
         * These are the three code values this exception is created with.
         */
        val CODE_PHOTO_PROCESS_FAILED = "PhotoProcessFailed"
        val CODE_GET_AUTH_FAILED = "GetAuthFailed"
        val CODE_UPLOAD_FAILED = "UpLoadFailed"
    }
}
