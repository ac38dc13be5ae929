package dragselect

import com.afollestad.dragselectrecyclerview.DragSelectReceiver

/**
 * The photo grid's drag-select receiver: the library's receiver, and whether the grid is in select mode.
 */
interface DragSelectionReceiver : DragSelectReceiver {
    fun isInSelectMode(): Boolean
}
