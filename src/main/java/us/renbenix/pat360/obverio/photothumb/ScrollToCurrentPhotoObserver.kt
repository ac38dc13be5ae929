package us.renbenix.pat360.obverio.photothumb

import androidx.recyclerview.widget.RecyclerView
import databinding.LayoutPhotoThumbCoreBinding
import us.renbenix.pat360.obverio.redux.CMStore

/**
 * Re-scrolls to the current photo when pages insert items, covering positions that were not yet
 * loaded when the photo changed.
 */
internal class ScrollToCurrentPhotoObserver(
    private val binding: LayoutPhotoThumbCoreBinding,
    private val fragment: CMPhotoThumbFragment,
) : RecyclerView.AdapterDataObserver() {

    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
        // Inserts can arrive after the fragment is detached; those are ignored.
        if (!fragment.isAdded) return
        val adapter = binding.rvPhotoGird.adapter ?: return
        val position = CMStore.album.currentPhoto.value?.position ?: return
        if (position < adapter.itemCount) binding.rvPhotoGird.scrollToPosition(position)
    }
}
