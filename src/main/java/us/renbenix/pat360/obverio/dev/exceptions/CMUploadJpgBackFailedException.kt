/*
 * Throwable for a failed back JPG upload; it needs a cause, while the message has a default.
 */
package us.renbenix.pat360.obverio.dev.exceptions

class CMUploadJpgBackFailedException(message: String = "upload jpg back failed", cause: Throwable) :
    Throwable(message, cause)
