/*
 * Pairs a tip's display content with its two identifying string keys.
 */
package us.renbenix.pat360.obverio.lib.api.bean

data class AiExpiredTipBean(
    val id: String,         //功能key
    val operateKey: String, //运营key
    val content: AiExpiredTip,
)
