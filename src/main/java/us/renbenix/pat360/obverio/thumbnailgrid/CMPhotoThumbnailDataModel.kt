/*
 * Declares the JPG and RAW file formats as an enum nested in an otherwise empty class.
 */
package us.renbenix.pat360.obverio.thumbnailgrid

class CMPhotoThumbnailDataModel {
    enum class FileFormat {
        JPG,
        RAW
    }
}
