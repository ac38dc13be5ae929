/*
 * Key function that ignores its argument and returns null for every item.
 */
package us.renbenix.pat360.obverio.thumbnailgrid

object ThumbnailGridDefaultKey : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? {
        return null
    }
}
