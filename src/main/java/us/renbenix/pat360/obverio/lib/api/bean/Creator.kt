/*
 * Holds a creator's uid, nickname, avatar and mobile, all nullable and compared by value.
 */
package us.renbenix.pat360.obverio.lib.api.bean

data class Creator(
    val uid: String?,
    val nickname : String?,
    val avatar : String?,
    val mobile : String?)
