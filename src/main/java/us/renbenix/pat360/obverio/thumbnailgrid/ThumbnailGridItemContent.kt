/*
 * Adapts a per-item composable to the index-based content a lazy grid calls. It looks the item up
 * by index in the captured list, so an index beyond the list throws IndexOutOfBoundsException.
 */
package us.renbenix.pat360.obverio.thumbnailgrid

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable

class ThumbnailGridItemContent<T>(
    private val items: List<T>,
    private val photoItem: @Composable (T) -> Unit
) {
    @Composable
    operator fun invoke(
        scope: LazyGridItemScope,
        index: Int
    ) {
        photoItem.invoke(items[index])
    }
}
