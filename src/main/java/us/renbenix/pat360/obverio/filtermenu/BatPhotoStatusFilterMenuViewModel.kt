/*
 * Keeps a photo filter menu's selection state in step with the photo database and the redux store,
 * while the state itself lives in the wrapped PhotoStatusFilterMenuViewModel. The selection
 * methods look up the chosen upload status, camera stand or uploader in the proxy's lists, write
 * it into the proxy's mutable state, and pass the resulting state to onDataUpdate. A lazily built
 * photo-count object follows the checked camera stand sn, the checked uploader uid and the
 * toolbar's star filter through flows collected in viewModelScope. When the app is initialized,
 * init starts the camera-stand collection and hands the count object to the proxy's photo status
 * listener.
 */
package us.renbenix.pat360.obverio.filtermenu

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import us.renbenix.pat360.basemodule.CMDataBase
import us.renbenix.pat360.basemodule.FwApp
import us.renbenix.pat360.obverio.filtermenu.PhotoStatusFilterMenuViewModel.CameraStandVo
import us.renbenix.pat360.obverio.filtermenu.PhotoStatusFilterMenuViewModel.PhotoStatusListener
import us.renbenix.pat360.obverio.filtermenu.PhotoStatusFilterMenuViewModel.PhotoStatusVo
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.action.photo.CMActionShowPhoto
import us.renbenix.pat360.obverio.redux.bo.CMThumbPhotoEditMode
import us.renbenix.pat360.obverio.redux.bo.toPhotoSource
import us.renbenix.pat360.obverio.redux.boscope.screen.CMActionChangeScreenCondition
import us.renbenix.pat360.obverio.redux.boscope.screen.ScreenConditionAction
import us.renbenix.pat360.obverio.redux.stateInMain as mainAction
import us.renbenix.pat360.obverio.redux.state.setting.CMSwitch
import us.renbenix.pat360.obverio.redux.state.setting.CMSwitchState
import us.renbenix.pat360.obverio.redux.state.workspace.CMStatePhotoCountsByScreenCondition

class BatPhotoStatusFilterMenuViewModel constructor(
  private val proxyVm: PhotoStatusFilterMenuViewModel,
  private val toolBarVm: CMThumbPhotosMenuToolBarViewModel,
  val onDataUpdate: (PhotoStatusFilterMenuViewModel.ViewState) -> Unit
) : ViewModel(), PhotoStatusFilterActions {

  private val cameraStandListener = CameraStandListener()

  /**
   * Built on first access, which happens during init when the app is initialized; its collectors
   * then run until viewModelScope is cancelled.
   */
  private val countState by lazy {
    CMStatePhotoCountsByScreenCondition(
      orderId = CMStore.currentScope().orderId,
      postProcessingSource = CMStore.currentScope().persistence.postProcessingState,
      coroutineScope = viewModelScope,
      sydeRel = proxyVm.viewState.value.checkedCameraStand.let {
        // Seeded with the current checked stand's sn so the count object has a value before the
        // collector below first runs; later changes to checkedCameraStand are copied in, and a
        // cleared selection becomes null.
        MutableStateFlow(it?.sn).apply {
          viewState.distinctUntilChangedBy { it.checkedCameraStand }
            .map { it.checkedCameraStand }
            .onEach {
              value = it?.sn
            }
            .launchIn(viewModelScope)
        }
      },
      photoEditMode = CMStore.currentScope().persistence.photoEditModeState,
      uploaderUid = proxyVm.viewState.value.checkedUploader.let {
        // Same mirroring as for the sn, using the checked uploader's uid.
        MutableStateFlow(it?.uid).apply {
          viewState.distinctUntilChangedBy { it.checkedUploader }
            .map { it.checkedUploader }
            .onEach {
              value = it?.uid
            }
            .launchIn(viewModelScope)
        }
      },
      isFilterStar = CMSwitchState("", {
        if (toolBarVm.viewState.value.isFilterStar) {
          CMSwitch.ENABLE
        } else {
          CMSwitch.DISABLE
        }
      }).apply {
        toolBarVm.viewState.distinctUntilChangedBy {
          it.isFilterStar
        }.map {
          it.isFilterStar
        }.onEach {
          this.setEnabled(it)
        }.launchIn(viewModelScope)
      }
    )
  }

  init {
    if (FwApp.isAppInitialized()) {
      cameraStandListener.collectCameraStand()
    }
    if (FwApp.isAppInitialized()) {
      // Reading photoCountState here forces the lazy count object to be created.
      photoStatusListener.collectPhotoStatus(photoCountState)
    }
  }

  override val viewState: StateFlow<PhotoStatusFilterMenuViewModel.ViewState>
    get() = proxyVm.viewState

  val _viewState: MutableStateFlow<PhotoStatusFilterMenuViewModel.ViewState>
    get() = proxyVm._viewState

  val photoCountState: CMStatePhotoCountsByScreenCondition
    get() = countState

  val photoStatusListener: PhotoStatusListener
    get() = proxyVm.photoStatusListener

  /**
   * Ignores a null status and any status whose key is not an UploadStatus; a key absent from
   * photoStatusList returns before any state change or callback.
   */
  override fun updateStatus(status: PhotoStatusVo?) {
    if (status != null) {
      if (status.key is CMActionShowPhoto.UploadStatus) {
        val newPhotoStatus =
          _viewState.value.photoStatusList.find { it.key == status.key } ?: return
        _viewState.update {
          it.copy(checkedPhotoStatus = newPhotoStatus)
        }
        this.onDataUpdate(proxyVm.viewState.value)
      }
    }
  }

  /**
   * A stand whose sn matches no entry in cameraStandList leaves checkedCameraStand null; the
   * callback receives the state after the update.
   */
  override fun applyStandard(stand: CameraStandVo?) {
    val newCameraStand = _viewState.value.cameraStandList.find {
      it.sn == stand?.sn
    }
    _viewState.update {
      it.copy(checkedCameraStand = newCameraStand)
    }
    onDataUpdate(proxyVm.viewState.value)
  }

  /**
   * Sets checkedUploader by uid with the same null-on-no-match rule; the change also reaches the
   * count object through the uploader mirror.
   */
  override fun selectPhoto(uid: String?) {
    val newUploader = _viewState.value.uploaderList.find {
      it.uid == uid
    }
    _viewState.update {
      it.copy(checkedUploader = newUploader)
    }
    onDataUpdate(proxyVm.viewState.value)
  }

  private inner class CameraStandListener {
    /**
     * 拍摄标准 -- 按相机 SN 统计照片数量
     * @param orderId String
     * @return Flow<Map<String, Int>>
     */
    private fun getPhotoCountFlow(orderId: String): Flow<Map<String, Int>> {
      // Reads the edit mode at call time; the caller invokes this right after a PhotographerMode
      // emission.
      val mode = CMStore.currentScope().persistence.photoEditModeState.currentValue
      return CMDataBase.getInstance()
        .photoDao().countBySn(
          orderId = orderId,
          photoSource = mode.toPhotoSource().dtoName
        )
    }

    /**
     * 拍摄标准 -- 获取拍摄标准
     * @param snToCount Map<String, Int>
     * @return Flow<Map<String, CameraStandVo>>
     */
    private fun fetchCameraStandInfoFlow(snToCount: Map<String, Int>): Flow<Map<String, CameraStandVo>> =
      CMDataBase.getInstance().cameraInfoDao()
        .selectAll(snToCount.keys.toList())
        .map map@{
          // Only cameras returned by selectAll appear: with snToCount {A=3, B=1} and an info row
          // only for A, the result is {A -> CameraStandVo(name, 3, A)}; B is dropped, and a row
          // whose sydeRel has no count gets 0.
          val ret = mutableMapOf<String, CameraStandVo>()
          it.forEach { cameraInfo ->
            ret[cameraInfo.sydeRel] = CameraStandVo(
              cameraInfo.name,
              snToCount[cameraInfo.sydeRel] ?: 0,
              cameraInfo.sydeRel
            )
          }
          return@map ret
        }

    /**
     * 监听 拍摄标准
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    fun collectCameraStand() {
      // orderId is captured once, so a later scope change does not reach this collection.
      val orderId = CMStore.currentScope().orderId
      // The database queries and mapping upstream of flowOn run on Dispatchers.IO; the chain lives
      // as long as viewModelScope.
      viewModelScope.launch {
        // 拍摄标准 -- 从数据查询照片数量
        CMStore.currentScope().persistence.photoEditModeState.flow
          .flatMapLatest {
            // flatMapLatest cancels the previous count query whenever the edit mode emits again.
            if (it.getOrNull() == CMThumbPhotoEditMode.PhotographerMode) {
              getPhotoCountFlow(orderId)
            } else {
              // 非拍摄者模式：更新筛选条件，不查询照片数量
              mainAction(CMActionChangeScreenCondition(ScreenConditionAction.SnChange(null)))
              // This empty flow emits nothing, so the stand info lookup below is not run in this
              // mode.
              flowOf<Map<String, Int>>()
            }
          }
          .flatMapLatest { fetchCameraStandInfoFlow(it) }
          .distinctUntilChangedBy { it }
          .flowOn(Dispatchers.IO)
          .collect { }
      }
    }
  }

}
