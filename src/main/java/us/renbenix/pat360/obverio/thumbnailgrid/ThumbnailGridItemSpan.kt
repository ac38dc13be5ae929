/*
 * Converts a per-item span function into the index-based form a lazy grid's span callback expects,
 * looking the item up in the captured list.
 */
package us.renbenix.pat360.obverio.thumbnailgrid

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

class ThumbnailGridItemSpan<T>(
    private val span: (LazyGridItemSpanScope, T) -> GridItemSpan,
    private val items: List<T>
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    /**
     * The scope is passed through so the item function can read maxLineSpan or maxCurrentLineSpan.
     */
    override fun invoke(row: LazyGridItemSpanScope, index: Int): GridItemSpan {
        return span.invoke(row, items[index])
    }
}
