package us.renbenix.libtracking.base

/**
 * Lists base button identifiers, with each constant keeping its tracking string in id, for example
 * BUTTON_HOME carries "button_home".
 */
enum class LibBaseElement(val id: String) {
    BUTTON_CREATE("button_create"),
    BUTTON_HOME("button_home"),
    BUTTON_CASE("button_case"),
    BUTTON_PAY("button_pay"),
    BUTTON_MY("button_my"),
    BUTTON_CLEAN("button_clean"),
    BUTTON_USER_GUIDE("button_user_guide"),
    BUTTON_EDIT_EXPERIENCE("button_edit_experience"),
    BUTTON_HELP_HOME("button_help_home"),
    BUTTON_HELP_MY("button_help_my"),
}
