/*
 * Puts a tag list and an integer into a Pair unchanged, and PhotoGridBinder passes the adapter
 * item count as the integer.
 */
package us.renbenix.pat360.obverio.photothumb

import us.renbenix.pat360.obverio.lib.api.entity.OrderTagEntity

/**
 * 标签列表和列表条目数绑一起
 */
class PairTagsWithIndex {
    /**
     * 标签列表和列表条目数绑一起
     */
    suspend fun pairTagsWithIndex(tags: List<OrderTagEntity>, index: Int): Pair<List<OrderTagEntity>, Int> {
        return Pair(tags, index)
    }
}
