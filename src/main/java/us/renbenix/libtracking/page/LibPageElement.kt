/*
 * Enumerates the page and popup elements that can be tracked; each constant carries a lowercase
 * string id matching its own name.
 */
package us.renbenix.libtracking.page

enum class LibPageElement(val id: String) {
    PAGE_HOME("page_home"),
    PAGE_LOGIN("page_login"),
    PAGE_GALLERY("page_gallery"),
    PAGE_MY("page_my"),
    PAGE_AI_EDITOR("page_ai_editor"),
    POPUP_PAY_LIVE("popup_pay_live"),
    POPUP_FREE_ALBUM_EXPIRED("popup_free_album_expired"),
    PAGE_CLEAN("page_clean"),
    PAGE_BUY("page_buy"),
    PAGE_GUIDE("page_guide"),
    PAGE_CREATE("page_create"),
    PAGE_NEW_USER_OFFER("page_new_user_offer"),
}
