package us.renbenix.pat360.obverio.view

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView

/**
 * Keeps a list's empty view in step with its adapter: the empty view (with its placeholder image)
 * shows while the adapter holds no items, and is hidden (INVISIBLE, so the layout keeps its place)
 * otherwise.
 */
class RVEmptyObserver(
    private val recyclerView: RecyclerView,
    private val emptyView: View?
) : RecyclerView.AdapterDataObserver() {

    private var gifResId = 0
    private var gifView: ImageView? = null

    fun setGifResId(resId: Int) {
        gifResId = resId
    }

    fun setGifView(view: ImageView?) {
        gifView = view
    }

    fun checkIfEmpty() {
        val view = emptyView ?: return
        val empty = (recyclerView.adapter?.itemCount ?: 0) == 0
        view.visibility = if (empty) View.VISIBLE else View.INVISIBLE
        if (empty && gifResId != 0) {
            gifView?.setImageResource(gifResId)
        }
    }

    override fun onChanged() = checkIfEmpty()

    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = checkIfEmpty()

    override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = checkIfEmpty()
}
