/*
 * Hands the fragment's context and grid recycler view to gridHelper for layout setup.
 */
package us.renbenix.pat360.obverio.photothumb

import app.photothumb.binding.PhotoThumbCoreBinding

suspend fun CMPhotoThumbFragment.PhotoGridSetupSuspend(binding: PhotoThumbCoreBinding) {
    gridHelper.setupLayout(
        requireContext(),
        binding.photoGridRecyclerView
    )
}
