/*
 * Throwable for a failed camera photo import; it needs a cause, while the message has a default.
 */
package us.renbenix.pat360.obverio.dev.exceptions

class CMImportCameraPhotoFailedException(message: String = "import camera photo failed", cause: Throwable) :
    Throwable(message, cause)
