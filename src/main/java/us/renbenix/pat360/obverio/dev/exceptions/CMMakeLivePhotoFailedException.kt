/*
 * Exception with a fixed message and no cause, for a failed live photo build.
 */
package us.renbenix.pat360.obverio.dev.exceptions

class CMMakeLivePhotoFailedException : Exception("make live photo failed") {}
