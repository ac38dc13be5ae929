/*
 * Maps a grid index to the non-null key of the item at that index, using the captured list.
 */
package us.renbenix.pat360.obverio.thumbnailgrid

class ThumbnailGridItemKey<T>(
    private val key: (T) -> Any,
    private val items: List<T>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key.invoke(items[index])
    }

}
