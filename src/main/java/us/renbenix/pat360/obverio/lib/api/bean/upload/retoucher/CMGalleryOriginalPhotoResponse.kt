/*
 * Wraps an optional list of gallery photo entries returned by the backend.
 */
package us.renbenix.pat360.obverio.lib.api.bean.upload.retoucher

data class CMGalleryOriginalPhotoResponse(
    val list: List<ListElement>?
)
