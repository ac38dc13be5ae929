/*
 * Fixed string values naming a popup page and the actions taken on it.
 */
package us.renbenix.pat360.obverio.lib.api.pgcollect

class GenPopupAction {

    enum class Page(val value: String) {
        AI_COLORING_EXPIRY("ai_coloring_expiry")
    }

    enum class Action(val value: String) {
        SHOW("show"),
        CANCEL("cancel"),
        CLICK("click")
    }

}
