/*
 * After each insertion into the grid adapter, passes the adapter's total item count, not the
 * inserted count, to the view model's batch-tip check.
 */
package us.renbenix.pat360.obverio.photothumb

import androidx.recyclerview.widget.RecyclerView
import app.photothumb.binding.PhotoThumbCoreBinding

class ThumbInsertObserver(
    private val binding: PhotoThumbCoreBinding,
    private val fragment: CMPhotoThumbFragment
) : RecyclerView.AdapterDataObserver() {
    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
        super.onItemRangeInserted(positionStart, itemCount)
        // No adapter gives 0, which is below the 20-item threshold.
        val count = binding.photoGridRecyclerView.adapter?.itemCount ?: 0
        fragment.viewModel.maybeShowBatchTip(count)
    }
}
