/*
 * Wraps one page of a search response: count, page, limit and its SearchAlbumDto entries.
 */
package us.renbenix.pat360.obverio.lib.api.bean

import androidx.annotation.Keep

@Keep
data class SearchAlbumResultDto(
    val count: Int,
    val page: Int,
    val limit: Int,
    val list: List<SearchAlbumDto>
)
