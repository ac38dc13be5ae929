/*
 * Holds the user nested in SearchAlbumDto, where that reference is nullable.
 */
package us.renbenix.pat360.obverio.lib.api.bean

import androidx.annotation.Keep

@Keep
data class SearchAlbumResultUserDto(
    val nickname: String,
    val avatar: String,
    val uid: String
)
