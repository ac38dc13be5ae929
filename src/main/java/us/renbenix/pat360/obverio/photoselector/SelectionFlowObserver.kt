package us.renbenix.pat360.obverio.photoselector

import app.photoselector.FragmentCmPhotoSelectorBinding

internal class SelectionFlowObserver(
    private val viewModel: PhotoSelectorViewModel,
    private val binding: FragmentCmPhotoSelectorBinding,
) {
    /**
     * Suspends until the count flow completes or this coroutine is cancelled, handing every
     * emitted value to one ProcessButtonCollector.
     */
    suspend fun run() {
        viewModel.countState.flow.collect(ProcessButtonCollector(viewModel, binding))
    }
}
