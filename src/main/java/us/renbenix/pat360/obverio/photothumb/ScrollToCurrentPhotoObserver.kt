/*
 * Scrolls the photo grid to the scope's current photo whenever rows are inserted, so a position
 * stored before its page loaded is reached once the adapter holds it.
 */
package us.renbenix.pat360.obverio.photothumb

import androidx.recyclerview.widget.RecyclerView
import app.photothumb.binding.PhotoThumbCoreBinding
import us.renbenix.pat360.obverio.redux.CMStore

internal class ScrollToCurrentPhotoObserver(
    private val binding: PhotoThumbCoreBinding,
    private val fragment: CMPhotoThumbFragment,
) : RecyclerView.AdapterDataObserver() {

    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
        if (!fragment.isAdded) return
        val adapter = binding.photoGridRecyclerView.adapter ?: return
        // Returns without scrolling if the fragment is detached, there is no adapter or current
        // photo, or the position is still beyond the rows.
        val position = CMStore.currentScope().currentPhoto.bo?.position ?: return
        if (position < adapter.itemCount) binding.photoGridRecyclerView.scrollToPosition(position)
    }
}
