/*
 * Private key names for the dialog body, its HTML body, and the two button labels.
 */
package us.renbenix.pat360.obverio.widget

private const val MAIN_BODY_HTML = "main_body_html"
private const val MAIN_BODY = "main_body"
private const val RIGHT_TEXT = "right_text"
private const val LEFT_TEXT = "left_text"
