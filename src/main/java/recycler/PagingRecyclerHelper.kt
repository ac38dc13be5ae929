package recycler

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Turns a horizontal RecyclerView into a pager: a fling or drag settles on one whole item, and
 * [margin] pixels separate neighbouring pages (half on each side of a page).
 */
class PagingRecyclerHelper : PagerSnapHelper() {
    var margin: Int = 0

    override fun attachToRecyclerView(recyclerView: RecyclerView?) {
        super.attachToRecyclerView(recyclerView)
        if (recyclerView == null || margin <= 0) return
        val half = margin / 2
        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                outRect.left = half
                outRect.right = half
            }
        })
    }
}
