package us.renbenix.pat360.obverio.listener

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Asks for the next page ([onLoadMore]) when the list comes to rest with its last row shown after
 * a scroll toward the end.
 */
abstract class EndlessRecyclerOnScrollListener : RecyclerView.OnScrollListener() {

    private var scrollingDown = false

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        scrollingDown = dy > 0 || dx > 0
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        if (newState != RecyclerView.SCROLL_STATE_IDLE) return
        val manager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        val last = manager.findLastCompletelyVisibleItemPosition()
        if (scrollingDown && last >= 0 && last == manager.itemCount - 1) {
            onLoadMore()
        }
    }

    abstract fun onLoadMore()
}
