package us.renbenix.libtracking.custom.albumacion

/**
 * Action names for album events, each constant carrying its string in id.
 */
enum class LibAlbumAction(val id: String) {
    SHOW("show"),
    CLICK("click"),
    UPGRADE("upgrade"),
    CLICK_OFFER("click_offer"),
    CLICK_OFFER_CONFIRM("click_offer_confirm"),
}
