/*
 * Holds the thumb photo edit screen state in a StateFlow: the applied mode, a tentatively selected
 * mode and the permission data. When the app is initialized, it mirrors the store's persisted mode
 * into both mode fields and the store's permission results into permissionData. Otherwise it
 * starts in RetoucherGallery. The UI changes tempSelectedMode, and switchPhotoEditMode sends that
 * choice to the store.
 */
package us.renbenix.pat360.obverio.photothumb.thumbphotoedit

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import us.renbenix.pat360.basemodule.FwApp
import us.renbenix.pat360.obverio.lib.api.bean.photoedit.ThumbPhotoEditPermissionData
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.action.CMActionSwitchPhotoEditMode
import us.renbenix.pat360.obverio.redux.bo.CMThumbPhotoEditMode
import us.renbenix.pat360.obverio.redux.dispatch

class ThumbPhotoEditViewModel : ViewModel() {

    private val mutableViewState = MutableStateFlow(ViewState())

    data class ViewState(
        val currentMode: CMThumbPhotoEditMode = CMThumbPhotoEditMode.PhotographerMode,
        val tempSelectedMode: CMThumbPhotoEditMode = CMThumbPhotoEditMode.PhotographerMode,
        val permissionData: ThumbPhotoEditPermissionData = ThumbPhotoEditPermissionData(true, true),
    )

    init {
        when {
            // When the app is not initialized, the store is never read. Both mode fields are fixed
            // to RetoucherGallery and no subscription updates them.
            FwApp.isAppInitialized() -> {
                viewModelScope.launch {
                    launch {
                        // Each persisted mode also overwrites tempSelectedMode, so an uncommitted
                        // selection is discarded whenever the store emits.
                        CMStore.currentScope().persistence.photoEditModeState.collectBo { mode ->
                            setCurrentMode(mode)
                            setTempSelectedMode(mode)
                        }
                    }
                    launch {
                        // A failed result becomes null through getOrNull, and setPermissionData
                        // ignores null, so the last known permissions are kept.
                        CMStore.currentScope().persistence.permissionState.flow.collect { result ->
                            setPermissionData(result.getOrNull())
                        }
                    }
                }
            }

            else -> showRetoucherGallery()
        }
    }

    val viewState: StateFlow<ViewState> = mutableViewState.asStateFlow()

    private fun showRetoucherGallery() {
        mutableViewState.update {
            it.copy(currentMode = CMThumbPhotoEditMode.RetoucherMode.RetoucherGallery, tempSelectedMode = CMThumbPhotoEditMode.RetoucherMode.RetoucherGallery)
        }
    }

    private fun setCurrentMode(mode: CMThumbPhotoEditMode?) {
        if (mode == null) return
        mutableViewState.update {
            it.copy(currentMode = mode)
        }
    }

    fun setTempSelectedMode(mode: CMThumbPhotoEditMode?) {
        if (mode == null) return
        mutableViewState.update {
            it.copy(tempSelectedMode = mode)
        }
    }

    fun setPermissionData(data: ThumbPhotoEditPermissionData?) {
        if (data == null) return
        mutableViewState.update {
            it.copy(permissionData = data)
        }
    }

    /**
     * 以临时选中的模式切换修图模式
     */
    fun switchPhotoEditMode() {
        // Reads tempSelectedMode at the moment of the call. currentMode is not changed here; only
        // the dispatched action carries the choice.
        dispatch(CMActionSwitchPhotoEditMode(viewState.value.tempSelectedMode))
    }
}
