package us.renbenix.libtracking.custom

/**
 * Names custom tracking elements, each holding its string value in elementId.
 */
enum class LibCustomElement(val elementId: String) {
    ALBUM_ACTION("album_action"),
    EDIT_FUNC_ACTION("edit_func_action"),
    ALBUM_USE("album_use"),
}
