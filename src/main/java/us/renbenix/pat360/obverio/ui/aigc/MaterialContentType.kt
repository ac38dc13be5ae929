package us.renbenix.pat360.obverio.ui.aigc

/** Content type of the material entry at an index of the LazyVerticalGrid. */
private class MaterialContentType(
    private val contentType: (Any) -> Any,
    private val items: List<Any>,
) : (Int) -> Any? {
    /**
     * The content type is computed from the item; index must be within items.
     */
    override fun invoke(index: Int): Any = contentType(items[index])
}
