/*
 * The two modes the selector dialog tracks: upload with retouching, or upload only.
 */
package us.renbenix.pat360.obverio.manager

enum class UploadType {
    UPLOAD_AND_FIX,
    ONLY_UPLOAD,
}
