/*
 * Builds the state of a photo thumbnail screen's top toolbar. The state holds a title made from a
 * camera stand or uploader name plus the chosen upload-status filter and its count, along with the
 * edit mode and the rating-or-lock flag. init combines the store's edit-mode flow, the filter
 * panel's state and the screen condition into _viewState, and mirrors the edit mode and the flag
 * on their own. When the shown count changes to zero, an action is dispatched that turns off the
 * rating-or-lock filter. All collectors run in viewModelScope.
 */
package us.renbenix.pat360.obverio.photothumb.topbar.toptoolbar.vm

import androidx.annotation.Keep
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import us.renbenix.pat360.basemodule.FwApp
import us.renbenix.pat360.obverio.filtermenu.PhotoStatusFilterMenuViewModel
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.bo.CMThumbPhotoEditMode
import us.renbenix.pat360.obverio.redux.boscope.screen.CMActionChangeScreenCondition
import us.renbenix.pat360.obverio.redux.boscope.screen.ScreenConditionAction
import us.renbenix.pat360.obverio.redux.dispatch

@Keep
class CMThumbPhotosMenuToolBarViewModel : ViewModel() {

    /**
     * Makes init launch its collectors at most once per ViewModel; it stays false while the app is
     * not initialized, so a later call can still start them.
     */
    private var isInit: Boolean = false

    enum class ExpandType(val interpretation: String) {
        None(""),
        FilterType(""),
        BrowseType("")
    }

    private val _viewState = MutableStateFlow(CMThumbPhotoToolBarViewState())
    val viewState: StateFlow<CMThumbPhotoToolBarViewState> get() = _viewState.asStateFlow()

    /**
     * distinctUntilChanged means a count that stays at zero dispatches only once; the StateFlow
     * also replays its current value, which is 0 until the combined flow has set a count.
     */
    private fun observeAndCloseCheckedRatingOrLock() {
        viewState.map {
            it.shownPhotoCount
        }.distinctUntilChanged().onEach {
            if (it == 0){
                CMActionChangeScreenCondition(ScreenConditionAction.FilterRatingOrLockChange(onlyRatingOrLock = false)).dispatch(viewModelScope)
            }
        }.launchIn(viewModelScope)
    }

    /**
     * Clears only the title; the other fields keep their values.
     */
    fun buildPreviewData() {
        _viewState.update { state ->
            state.copy(
                title = ""
            )
        }
    }

    /**
     * Starts once: the title follows the filter panel's lists ([filterState]: camera stands,
     * uploaders and upload states with their counts) and the album's screen condition.
     */
    fun init(filterState: StateFlow<PhotoStatusFilterMenuViewModel.ViewState>) {
        if (FwApp.isAppInitialized() && !isInit) {
            isInit = true
            // Because of filterNotNull, combine emits nothing until a non-null edit mode arrives,
            // since combine waits for a first value from every source.
            val editModeFlow = CMStore.currentScope().persistence.photoEditModeState.mapBoOrDefault().filterNotNull()
            val conditionFlow = CMStore.currentScope().rootHolder.getStateFlow()

            combine(
                editModeFlow,
                filterState,
                conditionFlow
            ) { photoEditModeType, serialNumberFilter, condition ->
                val photoFatherFilter = when (photoEditModeType) {
                    CMThumbPhotoEditMode.PhotographerMode -> {
                        serialNumberFilter.cameraStandList.find {
                            it.sn == condition.serialNumber
                        }?.name
                    }
                    CMThumbPhotoEditMode.RetoucherMode.RetoucherBack,
                    CMThumbPhotoEditMode.RetoucherMode.RetoucherGallery -> {
                        serialNumberFilter.uploaderList.find {
                            it.uid == condition.uploaderUid
                        }?.name
                    }
                }
                val photoFilter = serialNumberFilter.photoStatusList.find {
                    it.key == condition.photoUploadStatus
                }
                // For example, stand "A", status "Done" and count 3 give the title "A/Done(3)".
                val fatherName = if (photoFatherFilter == null) "" else "${photoFatherFilter}/"

                // When briviMex is set, the name is empty and the count comes from the
                // "CMBriviMexKey" entry, or 0 if there is none.
                val name = if (condition.briviMex) {
                    ""
                } else {
                    photoFilter?.name ?: ""
                }

                val count = if (condition.briviMex) {
                    serialNumberFilter.photoStatusList.find { it.key == "CMBriviMexKey" }?.count
                        ?: 0
                } else {
                    photoFilter?.count ?: 0
                }

                // If no status entry matches, this part is empty even when briviMex is set; with a
                // match under briviMex and a count of 5, the title is "A/(5)".
                val pFilter = if (photoFilter == null) {
                    ""
                } else {
                    "$name($count)"
                }

                // Writing shownPhotoCount here is what drives observeAndCloseCheckedRatingOrLock.
                _viewState.update {
                    it.copy(
                        title = "$fatherName$pFilter",
                        shownPhotoCount = count
                    )
                }
            }.launchIn(viewModelScope)

            // These collectors run apart from combine, so the edit mode and flag update even
            // before the filter state has emitted.
            editModeFlow
                .onEach { editMode ->
                    _viewState.update {
                        it.copy(
                            photoEditMode = editMode
                        )
                    }
                }.launchIn(viewModelScope)

            conditionFlow
                .onEach { condition ->
                    _viewState.update {
                        it.copy(
                            isCheckRatingOrLock = condition.onlyRatingOrLock
                        )
                    }
                }.launchIn(viewModelScope)

            observeAndCloseCheckedRatingOrLock()
        }
    }

    /**
     * 顶部Menu栏状态
     * title 当前筛选条件的名称
     * shownPhotoCount 当前界面被显示的照片个数
     */
    data class CMThumbPhotoToolBarViewState(
        val title: String = "",
        val photoEditMode: CMThumbPhotoEditMode = CMThumbPhotoEditMode.PhotographerMode,
        val isCheckRatingOrLock: Boolean = false,
        val shownPhotoCount: Int = 0
    )
}
