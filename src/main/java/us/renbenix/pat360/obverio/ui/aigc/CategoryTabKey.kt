package us.renbenix.pat360.obverio.ui.aigc

/** Key of the category entry at an index of the LazyRow. */
private class CategoryTabKey(
    private val key: (Any) -> Any,
    private val items: List<Any>,
) : (Int) -> Any? {
    /**
     * The key comes from the item, not its position; index must be within items.
     */
    override fun invoke(index: Int): Any = key(items[index])
}
