package selection

/**
 * Which rows of a list can be selected and are selected, by index; a drag over the list sets them.
 */
interface ItemSelection {
    fun isSelectable(index: Int): Boolean

    fun isSelected(index: Int): Boolean

    fun isEnabled(): Boolean = true

    fun setSelected(index: Int, selected: Boolean)
}
