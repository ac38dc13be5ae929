/*
 * Shows or hides four settings rows of the fragment's binding for each edit mode a flow emits.
 * Only PhotographerMode makes them visible; every other mode sets them to GONE.
 */
package us.renbenix.pat360.obverio.photothumb.widget

import android.view.View

import kotlinx.coroutines.flow.FlowCollector

import us.renbenix.pat360.obverio.redux.bo.CMThumbPhotoEditMode

class EditModeCollector(
    private val fragment: CMInfoStatusFragment
) : FlowCollector<CMThumbPhotoEditMode> {

    override suspend fun emit(value: CMThumbPhotoEditMode) {
        emitEditMode(value)
    }

    suspend fun emitEditMode(mode: CMThumbPhotoEditMode) {
        // GONE rather than INVISIBLE, so hidden rows give up their layout space. Each emission
        // recomputes all four from the current mode alone, so repeated modes change nothing.
        val isPhotographerMode = mode == CMThumbPhotoEditMode.PhotographerMode
        fragment.binding
            .settingPostProcess.visibility = if (isPhotographerMode) View.VISIBLE else View.GONE
        fragment.binding.settingUpload.visibility =
            if (isPhotographerMode) View.VISIBLE else View.GONE
        fragment.binding.llTransType.visibility = if (isPhotographerMode) View.VISIBLE else View.GONE
        fragment.binding.importInfo.visibility = if (isPhotographerMode) View.VISIBLE else View.GONE
    }

}
