/*
 * Bundle keys under which CMFilterDeleteDialog keeps its button labels, title and message.
 */
package us.renbenix.pat360.obverio.dialog

internal const val DELETE_LEFT_TEXT = "delete_left_text"
internal const val DELETE_RIGHT_TEXT = "delete_right_text"
internal const val DELETE_TITLE_TEXT = "delete_title_text"
internal const val DELETE_TEXT = "delete_text"
