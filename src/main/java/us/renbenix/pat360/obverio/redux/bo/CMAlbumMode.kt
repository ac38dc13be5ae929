/*
 * Album screen modes. Every mode except IDLE counts as multi-select.
 */
package us.renbenix.pat360.obverio.redux.bo

enum class CMAlbumMode {
    IDLE,
    MOVE_TAG,
    DELETE,
    UPLOADED,
    UPLOAD_NOPE,
    ALL_PHOTO;

    fun isMultiSelect(): Boolean {
        return this == DELETE || this == MOVE_TAG || this == UPLOADED || this == UPLOAD_NOPE || this == ALL_PHOTO
    }
}
