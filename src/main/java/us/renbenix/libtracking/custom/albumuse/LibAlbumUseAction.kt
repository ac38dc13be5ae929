package us.renbenix.libtracking.custom.albumuse

/**
 * Action names for album-use events, with each string kept in id.
 */
enum class LibAlbumUseAction(val id: String) {
    CONNECT("connect"),
    GET_REASON("get_reason"),
    UPLOAD("upload")
}
