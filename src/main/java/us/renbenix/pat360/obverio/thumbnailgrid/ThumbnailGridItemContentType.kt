/*
 * Turns a per-item content-type function into an index-based one by reading the item at that index
 * from the captured list.
 */
package us.renbenix.pat360.obverio.thumbnailgrid

class ThumbnailGridItemContentType<T>(
    private val contentType: (T) -> Any?,
    private val items: List<T>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType.invoke(items[index])
    }
}
