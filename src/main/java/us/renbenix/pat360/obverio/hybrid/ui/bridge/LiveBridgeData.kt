/*
 * Holds a live-session request made of a type code, a title and an id.
 */
package us.renbenix.pat360.obverio.hybrid.ui.bridge

data class LiveBridgeData(
    val type: Int,
    val title: String,// 直播标题
    val id: String
)
