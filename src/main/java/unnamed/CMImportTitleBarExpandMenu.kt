/*
 * Three plain states, with no fields or behavior, for the expandable title-bar menu.
 */
package unnamed

enum class CMImportTitleBarExpandMenu {
    PHOTO_SOURCE,
    PHONE_ALBUM_SELECTOR,
    IDLE
}
