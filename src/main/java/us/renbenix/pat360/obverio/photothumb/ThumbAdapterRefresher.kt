/*
 * Redraws the whole photo grid on each edit-progress update without reading the progress; does
 * nothing if no adapter is set.
 */
package us.renbenix.pat360.obverio.photothumb

import app.photothumb.binding.PhotoThumbCoreBinding
import us.renbenix.pat360.obverio.aiconfig.PhotoEditProgressData

internal class ThumbAdapterRefresher(val binding: PhotoThumbCoreBinding) {
    suspend operator fun invoke(progressData: PhotoEditProgressData) {
        this.binding.photoGridRecyclerView.adapter?.notifyDataSetChanged()
    }
}
