/*
 * Gates each config on the store's current edit mode. It either forwards the config downstream or
 * shows a dialog on the fragment's parent fragment manager instead.
 */
package us.renbenix.pat360.obverio.photothumb

import app.model.PhotoHandlerConfig
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.bo.CMThumbPhotoEditMode
import kotlinx.coroutines.flow.FlowCollector

class BindViewPhotographerFilterCollector(
    private val collector: FlowCollector<PhotoHandlerConfig>,
    private val photoThumbFragment: CMPhotoThumbFragment
) : FlowCollector<PhotoHandlerConfig> {
    // Passes values on in photographer mode or for handler configs; otherwise asks to switch to photographer mode.
    override suspend fun emit(value: PhotoHandlerConfig) {
        // The mode is read from the current store scope on every emit rather than cached, so a
        // mode change applies to the next value.
        if (CMStore.currentScope().persistence.photoEditModeState
                .bo == CMThumbPhotoEditMode.PhotographerMode || value.isHandler
        ) {
            collector.emit(value)
        } else {
            // A blocked value is discarded, and each blocked emit opens its own dialog.
            CMSwitchToPhotographerDialog().show(
                photoThumbFragment.parentFragmentManager,
                ""
            )
        }
    }

}
