/*
 * Applies equal spacing to each RecyclerView item through getItemOffsets, using the first non-null
 * of space, topBottomSpace or leftRightPace.
 */
package decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 *  @Description: 支持 Item 相同的间距
 */
class SpaceItemDecoration(private val space: Int? = null,
    private val topBottomSpace: Int? = null,
    private val leftRightPace: Int? = null): RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State) {
        // The checks run in priority order and each returns early. For example, space=8 with
        // topBottomSpace=4 gives 8 on all four sides, and if all three are null no offset is set.
        if (space != null) {
            outRect.top = space
            outRect.bottom = space
            outRect.left = space
            outRect.right = space
            return
        }

        if (topBottomSpace != null) {
            outRect.top = topBottomSpace
            outRect.bottom = topBottomSpace
            return
        }

        if (leftRightPace != null) {
            outRect.left = leftRightPace
            outRect.right = leftRightPace
            return
        }
    }
}
