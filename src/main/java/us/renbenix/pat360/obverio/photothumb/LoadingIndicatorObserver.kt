/*
 * Hands the binding's progress bar and photo grid to the fragment's gridHelper and suspends until
 * that call returns.
 */
package us.renbenix.pat360.obverio.photothumb

import app.photothumb.binding.PhotoThumbCoreBinding

class LoadingIndicatorObserver(
    private val fragment: CMPhotoThumbFragment,
    private val binding: PhotoThumbCoreBinding
) {
    /**
     * 显示/隐藏加载指示器
     */
    suspend fun observe() {
        fragment.gridHelper.observeProgress(binding.progressBar, binding.photoGridRecyclerView)
    }
}
