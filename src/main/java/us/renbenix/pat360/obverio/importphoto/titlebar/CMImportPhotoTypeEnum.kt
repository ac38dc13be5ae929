/*
 * Photo type filter choices, each carrying the label shown for it.
 */
package us.renbenix.pat360.obverio.importphoto.titlebar

enum class CMImportPhotoTypeEnum(val showName: String) {
    ALL("全部"), JPG("JPG"), RAW("RAW")
}
