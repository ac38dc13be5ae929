package us.renbenix.pat360.obverio.ui.aigc

/** Click callback that reports the id of the tapped category. */
private class CategorySelectCallback(
    private val onSelect: (String) -> Unit,
    private val category: AigcCategory,
) : () -> Unit {
    fun selectCategory() {
        onSelect(category.id)
    }

    /**
     * Reports the id of the category captured at construction.
     */
    override fun invoke() {
        selectCategory()
    }
}
