/*
 * Exception with a fixed message and no cause, for a failed preview photo build.
 */
package us.renbenix.pat360.obverio.dev.exceptions

class CMMakePreviewPhotoFailedException : Exception("make preview photo failed")
