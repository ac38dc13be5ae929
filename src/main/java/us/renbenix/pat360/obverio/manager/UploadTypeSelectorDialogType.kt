/*
 * Chooses which header text the upload selector dialog renders.
 */
package us.renbenix.pat360.obverio.manager

enum class UploadTypeSelectorDialogType {
    UPLOAD,
    RETRY_UPLOAD,
    BATCH_FIX,
}
