/*
 * Backs a photo screen's filter controls with one ViewState flow and turns filter choices into
 * screen-condition actions on the shared CMStore. After init, three collectors write separate
 * parts of the state: the data source supplies the option lists and count, the store's selected
 * condition supplies the checked values, and the thumb photo state supplies the edit mode. The
 * filterBy methods never write the state themselves; the condition change they dispatch comes back
 * through the selected-condition collector.
 */
package app.photoscreen

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

import us.renbenix.cm.wdiget.v7.compose.photoscreen.PhotoFilterItem
import us.renbenix.domaincoreui.photoscreen.repositiry.CMPhotoScreenRepository
import us.renbenix.domaincoreui.photoscreen.repositiry.CMPhotoScreenViewModel
import us.renbenix.pat360.basemodule.FwApp
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.action.photo.CMActionShowPhoto
import us.renbenix.pat360.obverio.redux.bo.CMThumbPhotoEditMode
import us.renbenix.pat360.obverio.redux.boscope.screen.CMActionChangeScreenCondition
import us.renbenix.pat360.obverio.redux.boscope.screen.ScreenConditionAction
import us.renbenix.pat360.obverio.redux.dispatch
import us.renbenix.pat360.obverio.redux.state.setting.CMPostProcessingSource

class PhotoScreenViewModel : ViewModel() {

    /**
     * Every write goes through update, so each collector copies in its own fields without
     * overwriting values set by the others.
     */
    private val state = MutableStateFlow(ViewState())
    val stateFlow = state.asStateFlow()

    /**
     * Both stay null until init runs with the app initialized, and are created at most once.
     */
    private var repository: CMPhotoScreenRepository? = null
    private var dataSource: CMPhotoScreenViewModel? = null

    private var cameraId = ""

    /**
     * Set only on the initialized-app path, so repeated init calls neither build a second
     * repository nor launch duplicate collectors.
     */
    private var initialized = false

    /**
     * The checked fields are Any? because they hold whatever the store condition carries,
     * including the CMBriviMexKey string for abnormal photos.
     */
    data class ViewState(
        val pps: CMPostProcessingSource = CMPostProcessingSource.AUTO,
        val editMode: CMThumbPhotoEditMode = CMThumbPhotoEditMode.PhotographerMode,
        val cameraStandList: List<PhotoFilterItem> = emptyList(),
        val checkedCameraStandSn: Any? = null,
        val uploaderList: List<PhotoFilterItem> = emptyList(),
        val checkedUploaderId: Any? = null,
        val photoStatusList: List<PhotoFilterItem> = emptyList(),
        val checkedPhotoStatusId: Any? = null,
        val onlyRatingOrLock: Boolean = false,
        val briviMex: Boolean = false, // 是否异常照片
        val ratingOrLockedCount: Int = 0
    )

    /**
     * Fills fixed three-entry camera-stand and photo-status lists and leaves the uploader list
     * empty; used only while the app is not initialized.
     */
    private fun loadFilterOptions() {
        state.update {
            it.copy(
                cameraStandList = listOf(
                    PhotoFilterItem(1, "全部", 999),
                    PhotoFilterItem(2, "机位A", 999),
                    PhotoFilterItem(3, "机位B", 999)
                ),
                photoStatusList = listOf(
                    PhotoFilterItem(4, "全部", 999),
                    PhotoFilterItem(5, "未上传", 999),
                    PhotoFilterItem(6, "上传中", 999)
                )
            )
        }
    }

    fun init() {
        // This return does not set initialized, so a call made after app startup still wires up
        // the real sources; until then each call reapplies the fixed lists.
        if (!FwApp.isAppInitialized()) {
            loadFilterOptions()
            return
        }

        if (initialized) {
            return
        }
        initialized = true
        cameraId = CMStore.currentScope().userState
        repository = CMPhotoScreenRepository(cameraId)
        // repository was assigned on the previous line, so the !! cannot throw here.
        val viewModel = CMPhotoScreenViewModel(viewModelScope, repository!!)
        dataSource = viewModel
        // Collect data source state
        val userState = dataSource?.start()
        // If start returns null no collector is launched; otherwise each emission copies the lists
        // and count and keeps the checked values and edit mode.
        userState?.state?.onEach { data ->
            state.update { ViewState ->
                ViewState.copy(
                    cameraStandList = data.cameraStandList,
                    uploaderList = data.uploaderList,
                    photoStatusList = data.photoStatusList,
                    ratingOrLockedCount = data.ratingOrLockedCount
                )
            }
        }?.launchIn(viewModelScope)

        // Collect checked values
        CMStore.currentScope().screenScope.selectConditionFlow
            .onEach { selectCondition ->
                val currentPhotoStatus: Any? =
                    if (selectCondition.isBriviMex) "CMBriviMexKey" else selectCondition.photoUploadStatus
                // An abnormal-photo condition overrides upload status with the
                // "CMBriviMexKey" sentinel, which filterByPhotoStatus maps back.
                state.update { ViewState ->
                    ViewState.copy(
                        checkedCameraStandSn = selectCondition.serialNumber,
                        checkedUploaderId = selectCondition.uploaderUid,
                        checkedPhotoStatusId = currentPhotoStatus,
                        onlyRatingOrLock = selectCondition.isOnlyRatingOrLock,
                        briviMex = selectCondition.isBriviMex
                    )
                }
            }.launchIn(viewModelScope)
        CMStore.currentScope().photoScope.thumbPhotoState.editModeFlow
            .onEach { mode ->
                state.update { ViewState ->
                    ViewState.copy(
                        editMode = mode
                    )
                }

            }.launchIn(viewModelScope)
    }

    /**
     * Ids are sent as strings and null passes through as null; the checked value in the state
     * changes only when the store's condition flow emits.
     */
    fun filterByUploader(uploaderId: Any?) {
        CMActionChangeScreenCondition(ScreenConditionAction.UploaderChange(uploaderId?.toString())).dispatch(viewModelScope)
    }

    fun filterByCameraStand(sn: Any?) {
        CMActionChangeScreenCondition(ScreenConditionAction.SnChange(sn?.toString())).dispatch(viewModelScope)
    }

    /**
     * Accepts the CMBriviMexKey string that init writes for abnormal-photo conditions or an
     * UploadStatus; null dispatches nothing.
     */
    fun filterByPhotoStatus(photoStatus: Any?) {
        if (photoStatus == null) {
            return
        }
        // The key triggers a PhotoRefresh condition action rather than an upload-status change.
        if (photoStatus == "CMBriviMexKey") {
            CMActionChangeScreenCondition(ScreenConditionAction.PhotoRefresh()).dispatch(viewModelScope)
        } else {
            // Any value other than the key must be an UploadStatus, or the cast throws
            // ClassCastException.
            CMActionChangeScreenCondition(
                ScreenConditionAction.UploadStatusChange(
                    photoStatus as CMActionShowPhoto.UploadStatus
                )
            ).dispatch(viewModelScope)

        }
    }

    fun filterByRatingOrLock(ratingOrLock: Boolean) {
        CMActionChangeScreenCondition(
            ScreenConditionAction.FilterRatingOrLockChange(
                ratingOrLock
            )
        ).dispatch(viewModelScope)
    }
}
