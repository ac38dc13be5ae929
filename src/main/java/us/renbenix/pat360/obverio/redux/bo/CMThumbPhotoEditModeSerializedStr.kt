/*
 * Names stored as edit-mode data; renaming one makes stored values parse as photographer mode.
 */
package us.renbenix.pat360.obverio.redux.bo

enum class CMThumbPhotoEditModeSerializedStr {
    PHOTOGRAPHER_MODE,
    RETOUCHER_MODE_BACK,
    RETOUCHER_MODE_GALLERY,
}
