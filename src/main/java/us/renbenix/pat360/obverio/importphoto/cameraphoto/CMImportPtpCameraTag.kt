/*
 * Declares two camera tag constants, each constructed with a title string.
 */
package us.renbenix.pat360.obverio.importphoto.cameraphoto

enum class CMImportPtpCameraTag(title: String) {
    ALL("全部"),
    MARK("标记");
}
