package us.renbenix.pat360.obverio.photothumb.widget

import us.renbenix.pat360.obverio.redux.state.CMNotNullState

import app.photothumb.binding.InfoStatusBinding

class PhotoLengthObserver(
    private val viewModel: CMInfoStatusViewModel,
    private val binding: InfoStatusBinding
) {
    suspend fun observePhotoLength() {
        // Reads the store held by the view model, not CMStore directly.
        val state: CMNotNullState<*> = viewModel.store.currentScope.settingState().photoLength()
        state.collectBo(PhotoLengthCollector(binding))
    }
}
