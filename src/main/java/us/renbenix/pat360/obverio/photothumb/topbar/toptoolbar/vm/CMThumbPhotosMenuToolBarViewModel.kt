package us.renbenix.pat360.obverio.photothumb.topbar.toptoolbar.vm

import androidx.annotation.Keep
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import us.renbenix.domaincoreui.photoscreen.repositiry.CMPhotoScreenRepository
import us.renbenix.domaincoreui.photoscreen.repositiry.CMPhotoScreenViewModel
import us.renbenix.pat360.basemodule.FwApp
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.bo.CMThumbPhotoEditMode
import us.renbenix.pat360.obverio.redux.boscope.screen.CMActionChangeScreenCondition
import us.renbenix.pat360.obverio.redux.boscope.screen.ScreenConditionAction
import us.renbenix.pat360.obverio.redux.dispatch

@Keep
class CMThumbPhotosMenuToolBarViewModel : ViewModel() {

    private var isInit: Boolean = false

    enum class ExpandType(val interpretation: String) {
        None(""),
        FilterType(""),
        BrowseType("")
    }

    private val _viewState = MutableStateFlow(CMThumbPhotoToolBarViewState())
    val viewState: StateFlow<CMThumbPhotoToolBarViewState> get() = _viewState.asStateFlow()

    private fun observeAndCloseCheckedRatingOrLock() {
        viewState.map {
            it.shownPhotoCount
        }.distinctUntilChanged().onEach {
            if (it == 0){
                CMActionChangeScreenCondition(ScreenConditionAction.FilterRatingOrLockChange(onlyRatingOrLock = false)).dispatch(viewModelScope)
            }
        }.launchIn(viewModelScope)
    }

    fun buildPreviewData() {
        _viewState.update { state ->
            state.copy(
                title = ""
            )
        }
    }

    fun init() {
        if (FwApp.isAppInitialized() && !isInit) {
            isInit = true
            val photoCountFeature = CMPhotoScreenViewModel(
                viewModelScope,
                CMPhotoScreenRepository(CMStore.currentScope.userState)
            ).start()

            combine(
                CMStore.currentScope
                    .F()
                    .V()
                    .k(),
                photoCountFeature.state,
                CMStore.currentScope
                    .D()
                    .c()
            ) { photoEditModeType, serialNumberFilter, condition ->
                val photoFatherFilter = when (photoEditModeType) {
                    CMThumbPhotoEditMode.PhotographerMode -> {
                        serialNumberFilter.cameraStandList.find {
                            it.id == condition.serialNumber
                        }
                    }
                    CMThumbPhotoEditMode.RetoucherMode.RetoucherBack,
                    CMThumbPhotoEditMode.RetoucherMode.RetoucherGallery -> {
                        serialNumberFilter.uploaderList.find {
                            it.id == condition.uploaderUid
                        }
                    }
                }
                val photoFilter = serialNumberFilter.photoStatusList.find {
                    it.id == condition.photoUploadStatus
                }
                val fatherName = if (photoFatherFilter == null) "" else "${photoFatherFilter.name}/"

                val name = if (condition.isBriviMex) {
                    ""
                } else {
                    photoFilter?.name ?: ""
                }

                val count = if (condition.isBriviMex) {
                    serialNumberFilter.photoStatusList.find { it.id == "CMBriviMexKey" }?.count
                        ?: 0
                } else {
                    photoFilter?.count ?: 0
                }

                val pFilter = if (photoFilter == null) {
                    ""
                } else {
                    "$name($count)"
                }

                _viewState.update {
                    it.copy(
                        title = "$fatherName$pFilter",
                        shownPhotoCount = count
                    )
                }
            }.launchIn(viewModelScope)

            CMStore.currentScope
                .F()
                .V()
                .k()
                .onEach { editMode ->
                    _viewState.update {
                        it.copy(
                            photoEditMode = editMode
                        )
                    }
                }.launchIn(viewModelScope)

            CMStore.currentScope.D().c()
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
