/*
 * Plain value holder for a tip's title, body, button label and url.
 */
package us.renbenix.pat360.obverio.lib.api.bean

data class AiExpiredTip(
    val title: String,
    val content: String,
    val btnName: String,
    val url: String,
)
