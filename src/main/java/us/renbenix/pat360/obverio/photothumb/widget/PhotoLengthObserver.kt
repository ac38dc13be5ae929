/*
 * Binds the photo-length setting from the store's current scope to the binding by collecting it
 * with a PhotoLengthCollector.
 */
package us.renbenix.pat360.obverio.photothumb.widget

import us.renbenix.pat360.obverio.redux.state.CMNotNullState
import us.renbenix.pat360.obverio.redux.state.setting.CMPhotoLength

import app.photothumb.binding.InfoStatusBinding

class PhotoLengthObserver(
    private val viewModel: CMInfoStatusViewModel,
    private val binding: InfoStatusBinding
) {
    suspend fun observePhotoLength() {
        // The scope is resolved once per call, so this keeps following that scope's state.
        val state: CMNotNullState<CMPhotoLength> = viewModel.store.currentScope().persistence.photoLengthState
        state.collectBo(PhotoLengthCollector(binding))
    }
}
