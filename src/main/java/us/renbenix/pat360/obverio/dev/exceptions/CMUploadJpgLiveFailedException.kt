/*
 * Throwable for a failed live JPG upload; it needs a cause, while the message has a default.
 */
package us.renbenix.pat360.obverio.dev.exceptions

class CMUploadJpgLiveFailedException(message: String = "upload jpg live failed", cause: Throwable) :
    Throwable(message, cause)
