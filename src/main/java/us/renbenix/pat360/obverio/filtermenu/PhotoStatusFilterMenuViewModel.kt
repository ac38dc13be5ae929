/*
 * Backs a filter panel for camera stand, upload status and uploader by turning database and store
 * flows into one immutable ViewState held in _viewState. Once the app is initialized, init starts
 * coroutines that rebuild the camera-stand and uploader lists whenever the photo edit mode emits,
 * and that mirror the mode into the state. Otherwise it fills the state with fixed preview data.
 * Upload-status counts are collected only after something calls
 * photoStatusListener.collectPhotoStatus. Each selection first updates the checked item in the
 * state and then dispatches a CMActionChangeScreenCondition carrying that item's sn, uid or
 * status.
 */
package us.renbenix.pat360.obverio.filtermenu

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import us.renbenix.pat360.basemodule.CMDataBase
import us.renbenix.pat360.basemodule.FwApp
import us.renbenix.pat360.basemodule.bean.CMPhotoWithUploaderInfo
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.action.photo.CMActionShowPhoto
import us.renbenix.pat360.obverio.redux.bo.CMThumbPhotoEditMode
import us.renbenix.pat360.obverio.redux.bo.toPhotoSource
import us.renbenix.pat360.obverio.redux.boscope.screen.CMActionChangeScreenCondition
import us.renbenix.pat360.obverio.redux.boscope.screen.ScreenConditionAction
import us.renbenix.pat360.obverio.redux.collectBlocking
import us.renbenix.pat360.obverio.redux.state.workspace.CMStatePhotoCountsByScreenCondition

// 拍照状态筛选面板的viewModel
class PhotoStatusFilterMenuViewModel : ViewModel(), PhotoStatusFilterActions {

    // 筛选面板的状态
    data class ViewState(
        val cameraStandList: List<CameraStandVo> = listOf(),
        val photoStatusList: List<PhotoStatusVo> = listOf(),
        val checkedCameraStand: CameraStandVo? = null,
        val checkedPhotoStatus: PhotoStatusVo? = null,
        val uploaderList: List<UploaderVo> = listOf(),
        val checkedUploader: UploaderVo? = null,
        val photoEditMode: CMThumbPhotoEditMode = CMThumbPhotoEditMode.PhotographerMode
    )

    // 状态核心数据
    val _viewState = MutableStateFlow(ViewState())

    // 全局状态
    override val viewState: StateFlow<ViewState> = _viewState.asStateFlow()

    // 机位筛选功能
    data class CameraStandVo(val name: String, val count: Int, val sn: String?)

    /**
     * Listener state such as the last seen edit mode lives inside each listener and is touched
     * only from its own collector.
     */
    private val cameraStandListener = CameraStandListener()

    // 拍照状态筛选功能
    data class PhotoStatusVo(val name: String, val count: Int, val key: Any)

    // 更新机位列表
    private fun updateCameraStandList(cameraStandList: List<CameraStandVo>) {
        /**
         * update applies the copy atomically, so writers changing other fields of ViewState at the
         * same time are not overwritten.
         */
        _viewState.update {
            it.copy(cameraStandList = cameraStandList)
        }
    }

    /**
     * Public so that the owner can start status collection, for example with photoCountState; init
     * does not start it.
     */
    val photoStatusListener = PhotoStatusListener()

    // 上传者筛选功能
    data class UploaderVo(val name: String, val count: Int, val uid: String?)

    private val uploaderListener = UploaderListener()
    private val dataLoader = FilterDataLoader()

    /**
     * The helper objects are declared above, so they are already built when this block runs.
     */
    init {
        if (FwApp.isAppInitialized()) {
            // Each collect call launches its own viewModelScope coroutine, so the three collectors
            // run independently and stop when the ViewModel is cleared.
            cameraStandListener.collectCameraStand()
            uploaderListener.collectUploader()
            dataLoader.loadData()
        } else {
            // 预览数据
            buildPreviewData()
        }
    }

    private fun buildPreviewData() {
        // This repeats the guard in init, so the method writes nothing when called while the app
        // is initialized.
        if (!FwApp.isAppInitialized()) {
            _viewState.update {
                it.copy(
                    cameraStandList = listOf(
                        CameraStandVo("全部", 10, ""),
                        CameraStandVo("机位A", 10, "2"),
                        CameraStandVo("机位B", 10, "3"),
                        CameraStandVo("机位C", 10, "4")
                    ),
                    checkedCameraStand = CameraStandVo("机位B", 10, ""),
                    photoStatusList = listOf(
                        PhotoStatusVo("已拍摄", 10, CMActionShowPhoto.UploadStatus.ALL),
                        PhotoStatusVo("未上传", 10, CMActionShowPhoto.UploadStatus.NOPE),
                        PhotoStatusVo("上传中", 10, CMActionShowPhoto.UploadStatus.PROCESSING),
                        PhotoStatusVo("已上传", 10, CMActionShowPhoto.UploadStatus.DONE)
                    ),
                    checkedPhotoStatus = PhotoStatusVo("已上传", 10, CMActionShowPhoto.UploadStatus.DONE),
                    uploaderList = listOf(
                        UploaderVo("全部", 99, null),
                        UploaderVo("摄影师A", 99, null),
                        UploaderVo("摄影师QQQ", 99, null),
                        UploaderVo("摄影师aasfasf", 99, null)
                    ),
                    checkedUploader = UploaderVo("全部", 99, null),
                    photoEditMode = CMThumbPhotoEditMode.RetoucherMode.RetoucherBack
                )
            }
        }
    }

    // 跟踪当前照片管理模式
    private inner class FilterDataLoader {
        fun loadData() {

            // Keeps ViewState.photoEditMode in step with the persisted mode; filterNotNull skips
            // null emissions, so the default PhotographerMode stays until a real mode arrives.
            viewModelScope.launch {

                // 当前照片管理模式
                CMStore.currentScope().persistence
                    .photoEditModeState.mapBoOrDefault().filterNotNull()
                    .collect { mode ->
                        _viewState.update {
                            it.copy(photoEditMode = mode)
                        }
                    }
            }
        }
    }

    // 按筛选条件统计的照片数量状态
    val photoCountState: CMStatePhotoCountsByScreenCondition
        get() = CMStore.currentScope().photoCounts

    /**
     * A null stand is ignored here. Passing a null sn to selectCameraStandBySn instead picks the
     * list entry whose sn is null.
     */
    override fun applyStandard(stand: CameraStandVo?) {
        if (stand == null) {
            return
        }
        selectCameraStandBySn(stand.sn)
    }

    // 通过sn设置选中机位
    // 若传入null用以清除选择
    fun selectCameraStandBySn(sn: String?) {

        // In lists built by buildCameraStandList the "全部" entry has sn null, so a null sn selects
        // it. An sn that is not in the list leaves checkedCameraStand null, and a null sn is then
        // dispatched.
        val checkedCameraStand = viewState.value.cameraStandList.find { it.sn == sn }

        _viewState.update {
            it.copy(
                checkedCameraStand = checkedCameraStand
            )
        }

        // Dispatches the sn of the entry that was found rather than the sn argument, so the screen
        // condition always matches the checked state.
        CMActionChangeScreenCondition(
            ScreenConditionAction.SnChange(checkedCameraStand?.sn, false)
        ).collectBlocking()
    }

    // 通过uid设置选中上传者
    override fun selectPhoto(uid: String?) {

        // Works like selectCameraStandBySn: a null uid matches the "全部" entry, and an unknown uid
        // clears the selection and dispatches a null uid.
        val checkedUploader = viewState.value.uploaderList.find { it.uid == uid }

        _viewState.update {
            it.copy(
                checkedUploader = checkedUploader
            )
        }

        CMActionChangeScreenCondition(
            ScreenConditionAction.UploaderChange(checkedUploader?.uid, false)
        ).collectBlocking()
    }

    override fun updateStatus(status: PhotoStatusVo?) {
        // Only PhotoStatusVo keys of type UploadStatus are applied; any other key or a null status
        // is ignored.
        if (status != null && status.key is CMActionShowPhoto.UploadStatus) {
            selectUploadStatus(status.key)
        }
    }

    // 根据上传状态选取对应的photoStatusVo
    // 选中后将上传状态筛选条件派发给CMActionChangeScreenCondition
    private fun selectUploadStatus(key: CMActionShowPhoto.UploadStatus) {
        // 选择对应的photoStatus并更新，标记选中态
        val checkedPhotoStatus = viewState.value.photoStatusList.find {
            it.key == key
        }

        // If no entry has this key, for example before the first counts arrive and the list is
        // still empty, neither the state nor the screen condition changes.
        checkedPhotoStatus?.let { photoStatus ->

            _viewState.update {
                // 通过key选定某个photoStatus
                it.copy(
                    checkedPhotoStatus = photoStatus
                )
            }

            (photoStatus.key as? CMActionShowPhoto.UploadStatus)?.let {
                CMActionChangeScreenCondition(
                    ScreenConditionAction.UploadStatusChange(it, false)
                ).collectBlocking()
            }
        }
    }

    // 机位筛选功能
    private inner class CameraStandListener {

        // 上次处理机位列表时的照片管理模式
        private var lastEditMode: CMThumbPhotoEditMode? = null

        // 按机位统计当前订单的照片数量
        private fun countBySnFlow(orderId: String): Flow<Map<String, Int>> {
            // The mode is read from currentValue when the query is built, and it picks the photo
            // source that the count query filters on.
            val mode = CMStore.currentScope().persistence.photoEditModeState.currentValue
            return CMDataBase.getInstance().photoDao()
                .countBySn(orderId, photoSource = mode.toPhotoSource().dtoName)
        }

        // 查询机位信息并与照片数量组合
        private fun fetchCameraStandInfoFlow(countMap: Map<String, Int>): Flow<Map<String, CameraStandVo>> {
            // A stand with no camera-info row whose sydeRel equals its sn is shown under its sn.
            // For example, count map {"X1": 4} with no matching row gives CameraStandVo("X1", 4,
            // "X1").
            return CMDataBase.getInstance().cameraInfoDao()
                .selectAll(countMap.keys.toList())
                .map { cameraInfoList ->
                    countMap.mapValues { (sn, count) ->
                        CameraStandVo(
                            name = cameraInfoList.find { it.sydeRel == sn }?.name ?: sn,
                            count = count,
                            sn = sn
                        )
                    }
                }
        }

        // 生成机位列表，去掉没有照片的机位并在首位添加“全部”项
        private fun buildCameraStandList(cameraStandMap: Map<String, CameraStandVo>): List<CameraStandVo> =
            cameraStandMap.filterValues { it.count != 0 }.values.toMutableList().apply {
                // The total is taken after zero-count stands are removed. Counts A=3, B=0, C=5
                // give [全部(8), A(3), C(5)].
                val totalPhotoCount = this.sumOf { it.count }
                // The "全部" entry is always first and has a null sn, so selecting null selects it.
                add(0, CameraStandVo("全部", totalPhotoCount, null))
            }

        // 决定应选中的机位sn
        private fun resolveCheckedSn(cameraStandList: List<CameraStandVo>): String? {
            val store = CMStore
            val currentMode = store.currentScope().persistence.photoEditModeState.currentValue
            val lastMode = lastEditMode
            // lastEditMode is null only until the first list has been handled by
            // collectCameraStand.
            if (lastMode == null) {
                // 首次加载：优先使用已保存的筛选机位，否则取列表首项
                if (store.currentScope().rootHolder.getSerialNumber() == null) {
                    // With no saved serial number, the first entry is the "全部" item whose sn is
                    // null, so the first load selects all stands.
                    return cameraStandList.firstOrNull()?.sn
                }
                return store.currentScope().rootHolder.getSerialNumber()
            }
            // 管理模式切换后清除选择
            if (lastMode != currentMode) {
                // A mode switch returns null, which makes selectCameraStandBySn pick "全部" again.
                return null
            }
            // If the kept stand has dropped out because its count reached zero,
            // selectCameraStandBySn finds nothing and the selection becomes null.
            return viewState.value.checkedCameraStand?.sn
        }

        fun collectCameraStand() {
            // The order id is read once, so the queries keep using the order that was current when
            // collection started.
            val orderId = CMStore.currentScope().orderId
            viewModelScope.launch {
                // flatMapLatest cancels the previous count and camera-info queries whenever the
                // mode or the count map emits again, so only the newest query feeds the list.
                CMStore.currentScope().persistence
                    .photoEditModeState.mapBoOrDefault().filterNotNull()
                    .flatMapLatest { countBySnFlow(orderId) }
                    .flatMapLatest { fetchCameraStandInfoFlow(it) }
                    .collect { cameraStandMap ->
                        val cameraStandList = buildCameraStandList(cameraStandMap)
                        updateCameraStandList(cameraStandList)
                        // The list must be stored before selecting, because selectCameraStandBySn
                        // searches viewState's cameraStandList.
                        selectCameraStandBySn(resolveCheckedSn(cameraStandList))
                        // Recorded after resolveCheckedSn so that the comparison there still sees
                        // the mode from the previous emission.
                        lastEditMode = CMStore.currentScope().persistence.photoEditModeState.currentValue
                    }
            }
        }
    }

    // 拍照状态筛选功能
    inner class PhotoStatusListener {

        // 更新photoStatusList
        private fun updatePhotoStatusList(photoStatusList: List<PhotoStatusVo>) {

            _viewState.update {
                it.copy(photoStatusList = photoStatusList)
            }
        }

        // 上次处理时的照片管理模式
        private var photoEditMode: CMThumbPhotoEditMode? = null

        // 收集各上传状态的照片数量
        fun collectPhotoStatus(photoCountState: CMStatePhotoCountsByScreenCondition) {
            viewModelScope.launch {
                // Every count emission replaces the whole status list, in a fixed order: 已拍摄, 未上传,
                // 上传中, 已上传.
                photoCountState.mapBoOrDefault().filterNotNull().collect { counts ->
                    updatePhotoStatusList(
                        listOf(
                            PhotoStatusVo(
                                "已拍摄",
                                counts.allCount,
                                CMActionShowPhoto.UploadStatus.ALL
                            ),
                            PhotoStatusVo(
                                "未上传",
                                counts.nopeCount,
                                CMActionShowPhoto.UploadStatus.NOPE
                            ),
                            PhotoStatusVo(
                                "上传中",
                                counts.uploadingCount + counts.waitingCount + counts.failedCount,
                                CMActionShowPhoto.UploadStatus.PROCESSING
                            ),
                            PhotoStatusVo(
                                "已上传",
                                counts.successCount,
                                CMActionShowPhoto.UploadStatus.DONE
                            )
                        )
                    )

                    // 管理模式变化时重新选中上传状态
                    val currentMode = CMStore.currentScope().persistence.photoEditModeState.currentValue
                    // The first emission always differs, because photoEditMode starts as null.
                    // That emission selects the previously checked status key, or ALL if none was
                    // checked.
                    if (photoEditMode != currentMode) {
                        photoEditMode = currentMode
                        // Runs after updatePhotoStatusList so that selectUploadStatus can find the
                        // key in the fresh list. If the mode has not changed, the selection is
                        // left as it was.
                        selectUploadStatus(
                            (viewState.value.checkedPhotoStatus?.key as? CMActionShowPhoto.UploadStatus)
                                ?: CMActionShowPhoto.UploadStatus.ALL
                        )
                    }
                }
            }
        }
    }

    // 上传者筛选功能
    private inner class UploaderListener {

        // 检索出符合设置条件的所有photo及其对应上传者
        private fun queryPhotoWithUploader(): Flow<Map<String, List<CMPhotoWithUploaderInfo>>> {

            // Photos whose uploader info or uid is missing are grouped under the empty-string key,
            // so they form one entry with uid "".
            return CMDataBase.getInstance().userInfoDao()
                .queryAllPhotoWithUploader(
                    CMStore.currentScope().orderId,
                    CMStore.currentScope().persistence.photoEditModeState
                        .currentValue.toPhotoSource().dtoName
                ).map { photos ->
                    // 按上传者uid分组
                    photos.groupBy { it.uploaderInfo?.uid.orEmpty() }
                }
        }

        // 更新选中
        private fun updateCheckedUploader(uploader: UploaderVo?) {
            _viewState.update {
                it.copy(checkedUploader = uploader)
            }
        }

        // 更新uploaderList
        private fun updateUploaderList(uploaderList: List<UploaderVo>) {
            _viewState.update {
                it.copy(uploaderList = uploaderList)
            }
        }

        // 生成uploaderList
        private fun buildUploaderList(it: Map<String, List<CMPhotoWithUploaderInfo>>): List<UploaderVo> =
            it.keys.map { key ->

                UploaderVo(
                    name = it[key]?.firstOrNull()?.uploaderInfo?.userName ?: "",
                    count = it[key]?.size ?: 0,
                    uid = key
                )

            }.toMutableList().apply {

                // 在首位添加“全部”项
                val totalPhotoCount = this.sumOf { it.count }

                // The total is the sum of the group sizes. Groups a=3 and b=2 give [全部(5), a(3),
                // b(2)]. An empty result leaves only 全部 with a count of 0.
                add(0, UploaderVo(name = "全部", count = totalPhotoCount, uid = null))
            }

        // 决定选中的上传者：优先保留当前选中，否则使用已保存的筛选uid
        private fun resolveCheckedUploader() {
            // When "全部" is checked its uid is null, so this falls back to the saved uploader uid
            // instead of keeping 全部 selected.
            val uid = viewState.value.checkedUploader?.uid
                ?: CMStore.currentScope().rootHolder.getUploaderUid()

            // If no entry matches, for example when that uploader has no photos under the new
            // mode, the checked uploader becomes null.
            val checkedUploader = viewState.value.uploaderList.find {
                it.uid == uid
            }

            // This only updates local state. Unlike selectPhoto, no screen condition is
            // dispatched.
            updateCheckedUploader(checkedUploader)
        }

        fun collectUploader() {
            viewModelScope.launch {


                // 管理模式
                CMStore.currentScope().persistence
                    .photoEditModeState.mapBoOrDefault().filterNotNull()
                    .flatMapLatest { // 检索出符合设置条件的所有photo及其对应上传者

                        // The order id and photo source are read from the store each time the mode
                        // emits, and flatMapLatest drops the previous query.
                        queryPhotoWithUploader()
                    }
                    .map { buildUploaderList(it) } // 生成uploaderList
                    .collect { // 更新上传者列表并确定选中项
                        updateUploaderList(it)
                        // This runs after updateUploaderList because the choice is made against
                        // the newly stored list.
                        resolveCheckedUploader()
                    }
            }
        }
    }

}
