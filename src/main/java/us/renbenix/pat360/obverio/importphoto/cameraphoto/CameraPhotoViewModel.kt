/*
 * Holds the camera-import screen state in one MutableStateFlow of ViewState, fed by flows from
 * cameraRep and by user intents that arrive through onIntent. When the app is not initialized,
 * init fills the state with sample photos and groups; otherwise it starts collectors that copy the
 * date groups and list sizes into the state. Every change goes through state.update with a copy of
 * the ViewState, but the checking methods flip isChecked on the shared item objects in place and
 * adjust checkedPhotoCount only by the number of items that really change. Intents that change the
 * date group or the tag call cameraRep.refresh, and the next filteredPhotos emission replaces the
 * list and recounts the checked items.
 */
package us.renbenix.pat360.obverio.importphoto.cameraphoto

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.toMutableStateList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import importer.ImportSourceProvider
import app.importable.PhotoItem
import app.photo2.ImportablePhotoFactory
import app.photo2.WorkSpaceParams
import us.renbenix.pat360.basemodule.FwApp
import us.renbenix.pat360.obverio.cameraimport.CMCameraRepWrapper
import us.renbenix.pat360.obverio.cameraimport.GroupVo
import us.renbenix.pat360.obverio.cameraimport.RemoteImportGroup

/**
 * Takes the coroutine scope that runs every collector, so the collectors live exactly as long as
 * that scope.
 */
class CameraPhotoViewModel constructor(
    private val viewModelScope: CoroutineScope,
    val cameraRep: CMCameraRepWrapper<CMCameraImportablePhotoItem>
) {

    /** 数据 */
    data class ViewState(
        /** 照片列表 */
        val list: SnapshotStateList<CMCameraImportablePhotoItem> = mutableStateListOf(),

        val dateRangeList: SnapshotStateList<GroupVo> = mutableStateListOf(),

        /** 选中的时间范围项 */
        val selectedDate: GroupVo? = null,

        /** 当前选中的导航项 */
        val tab: Int = 0,

        /** 是否过滤已导入 */
        val isFilterImported: Boolean = true,

        /** 当前时间列表选项 */
        val timeList: String = "",

        /** 当前选中时间 */
        val checkedTime: String = "",

        /** 已导入数 */
        val importedCount: Int = 0,

        val tag: CMImportPtpCameraTag = CMImportPtpCameraTag.ALL,

        val allListCount: Int = 0,

        val protectedCount: Int = 0,

        val checkedPhotoCount:Int = 0,

        val jpgCount: Int = 0,

        val rawCount: Int = 0
    )

    /**
     * Values are compared with data-class equality and equal values are not emitted, so an update
     * must change some compared field to reach the UI.
     */
    val state = MutableStateFlow(ViewState())



    /**
     * Wraps one camera group with a mutable check flag; identity comes only from the remote
     * objectHandle, never from isChecked.
     */
    class CMCameraImportablePhotoItem(
        var isChecked: Boolean,
        val cameraPhotoVo: RemoteImportGroup
    ) : ImportSourceProvider,
        ImportablePhotoFactory<PhotoItem> {
        override val source: RemoteImportGroup get() = cameraPhotoVo

        /**
         * Uses the group's handlerId as the path of the PhotoItem built for import.
         */
        override fun toImportablePhoto(workSpaceParams: WorkSpaceParams): PhotoItem {
            val filePath = source.handlerId
            return PhotoItem(filePath, workSpaceParams)
        }

        /**
         * Two items whose objectHandle is null also compare equal, which matches hashCode
         * returning 0 for them.
         */
        override fun equals(other: Any?): Boolean {
            val a = source.remoteInfo?.objectHandle
            val b = (other as? CMCameraImportablePhotoItem)?.source?.remoteInfo?.objectHandle
            return a == b
        }

        override fun hashCode(): Int = source.remoteInfo?.objectHandle ?: 0

        override fun toString(): String =
            "CMCameraImportablePhotoItem(isChecked=$isChecked, cameraPhotoVo=$cameraPhotoVo)"


    }

    /**
     * loadSamplePhotos must run first, because it only appends to the initial empty lists before
     * any collector replaces them.
     */
    init {
        loadSamplePhotos()

        if (FwApp.isAppInitialized()) {
            startCollectors()
            viewModelScope.launch {
                launch {
                    cameraRep.dateVosFlow.collect { filteredPhotos ->
                        setDateRangeList(filteredPhotos)
                    }
                }

            }
        }

        // Each emission builds a new state list and recounts checkedPhotoCount from the items'
        // flags, so the count is correct again after every refresh.
        viewModelScope.launch {
            cameraRep.filteredPhotos.collect { filteredPhotos ->
                state.update {
                    it.copy(
                        list = filteredPhotos.toMutableStateList(),
                        checkedPhotoCount = filteredPhotos.count { p -> p.isChecked }
                    )
                }
            }
        }
    }

    /**
     * Turns each intent into state changes: a PhotoCount sets the imported count, Selection and
     * Count change one item, Progress changes a range, and Idle checks every item.
     */
    fun onIntent(intent: ImportState) {
        when (intent) {
            is ImportState.PhotoCount -> {
                onImportedCountChanged(intent.count)
            }

            is ImportState.ItemVo -> {
                // Tapping the date group that is already selected clears it, so the refresh below
                // drops the date filter.
                val preSelected = state.value.selectedDate
                // 再次点击已选中的项则取消选中
                if (preSelected == intent.photoVo) {
                    setSelectedDate(null)
                } else {
                    setSelectedDate(intent.photoVo)
                }
                // Read after setSelectedDate so that refresh gets the new group rather than the
                // previous one.
                val currentSelected = state.value.selectedDate
                cameraRep.refresh(currentSelected?.group,state.value.isFilterImported)
            }

            is ImportState.Selection -> {
                setPhotoChecked(intent.position, intent.checked)
            }

            is ImportState.Progress -> {
                setRangeChecked(intent.first, intent.second, intent.flag)
            }

            ImportState.Idle -> {
                checkAllUnchecked()
            }

            is ImportState.Count -> {
                togglePhoto(intent.total)
            }

            ImportState.Empty -> {
                val currentSelected = state.value.selectedDate
                cameraRep.refresh(currentSelected?.group,state.value.isFilterImported)
            }

            is ImportState.CameraTag -> {
                // A null tag falls back to ALL, and the date selection is cleared before the
                // refresh.
                setTag(intent.tag ?: CMImportPtpCameraTag.ALL)
                setSelectedDate(null)
                val currentSelected = state.value.selectedDate
                cameraRep.refresh(currentSelected?.group,state.value.isFilterImported)
            }
        }
    }

    /**
     * Each of the three flows maps only its list size to a counter, and each is launched
     * separately on viewModelScope.
     */
    fun startCollectors() {

        cameraRep.filteredPhotos.onEach {
            state.update { s ->
                s.copy(allListCount = it.size)
            }
        }.launchIn(viewModelScope)

        cameraRep.jpgPhotosFlow.onEach {
            state.update { s ->
                s.copy(jpgCount = it.size)
            }
        }.launchIn(viewModelScope)

        cameraRep.rawPhotosFlow.onEach {
            state.update { s ->
                s.copy(rawCount = it.size)
            }
        }.launchIn(viewModelScope)

        // The two child coroutines run side by side, so the imported count does not wait for
        // countPhotos.
        viewModelScope.launch {
            launch {
                setImportedCount(cameraRep.getExistingHandles().size)
            }

            launch {
                setAllListCount(cameraRep.countPhotos())
            }
        }

    }

    /* 已导入数量变化 */
    private fun onImportedCountChanged(importedCount: Int) {
        state.update { state ->
            state.copy(
                importedCount = importedCount
            )
        }
    }

    private fun setSelectedDate(vo: GroupVo?) {
        state.update { state ->
            state.copy(
                selectedDate = vo
            )
        }
    }

    /** 全选 */
    private fun checkAllUnchecked() {
        // Counted before anything is checked, for example 10 items with 3 already checked give 7,
        // and checkedPhotoCount goes from 3 to 10.
        val unchecked = state.value.list.count { !it.isChecked }
        state.update { s ->
            val newChecked = s.checkedPhotoCount + unchecked
            // The same list object is reused, so the new ViewState differs from the old one only
            // through checkedPhotoCount; when nothing was unchecked, nothing is emitted.
            val list = s.list
            list.forEach {
                it.isChecked = true
            }
            s.copy(
                list = list,
                checkedPhotoCount = newChecked,
            )
        }
    }

    private fun setAllListCount(value: Int) {
        state.update { s ->
            s.copy(
                allListCount = value
            )
        }
    }

    /**
     * Does nothing if either index is outside the list; the two indices may come in either order,
     * for example start 5 and end 2 cover items 2 through 5.
     */
    private fun setRangeChecked(startIndex: Int, endIndex: Int, isChecked: Boolean) {
        // 检查索引有效性
        if (startIndex in state.value.list.indices && endIndex in state.value.list.indices) {
            // 计算选中范围内状态需要改变的数量
            val count = if (endIndex > startIndex) {
                // Counts only the items whose flag will really change, so the same range can be
                // applied twice without changing checkedPhotoCount a second time.
                state.value.list.subList(startIndex, endIndex + 1).count { it.isChecked != isChecked }
            } else {
                // Equal indices also take this branch and cover that single item.
                state.value.list.subList(endIndex, startIndex + 1).count { it.isChecked != isChecked }
            }

            state.update { s ->
                val newChecked = if (isChecked)
                    s.checkedPhotoCount + count
                else
                    s.checkedPhotoCount - count

                val list = s.list
                if (endIndex > startIndex) {
                    for (v in startIndex..endIndex) {
                        list[v].isChecked = isChecked
                    }
                } else {
                    for (v in endIndex..startIndex) {
                        list[v].isChecked = isChecked
                    }
                }

                s.copy(
                    list = list,
                    checkedPhotoCount = newChecked,
                )
            }
        }
    }

    private fun setPhotoChecked(index: Int, isChecked: Boolean) {
        // The index must be inside the list or the read throws; an item already in the wanted
        // state is skipped so that the count stays right.
        if (state.value.list[index].isChecked != isChecked) {
            state.update { s ->
                val newChecked = if (isChecked)
                    s.checkedPhotoCount + 1
                else
                    s.checkedPhotoCount - 1

                val list = s.list
                list[index].isChecked = isChecked

                s.copy(
                    list = list,
                    checkedPhotoCount = newChecked,
                )
            }
        }
    }

    /**
     * Copies the groups into a new state list so that the state does not share the emitted list.
     */
    private fun setDateRangeList(list: List<GroupVo>) {
        state.update { s ->
            s.copy(
                dateRangeList = list.toMutableStateList()
            )
        }
    }

    private fun setImportedCount(count: Int) {
        state.update { s ->
            s.copy(
                importedCount = count
            )
        }
    }

    /**
     * Runs only when the app is not initialized; it appends 100 unchecked items and 25 groups to
     * the lists of the initial state.
     */
    private fun loadSamplePhotos() {
        if (!FwApp.isAppInitialized()){
            state.update { s ->
                val photos = s.list
                repeat(100){
                    photos.add(
                        CMCameraImportablePhotoItem(
                            isChecked = false,
                            RemoteImportGroup(0)
                        ),
                    )
                }
                val timeRangeList = s.dateRangeList
                // Time entries get group ids 0 through 19 and a random count from 0 to 100.
                repeat(20){
                    timeRangeList.add(
                        GroupVo(
                            group = it.toLong(),
                            count = (0..100).random(),
                            text = "11:30",
                            isTitle = false
                        )
                    )
                }
                // These group ids restart at 0, so they overlap with the 0..19 used by the time
                // entries above.
                repeat(5){
                    timeRangeList.add(
                        GroupVo(
                            group = it.toLong(),
                            count = (0..100).random(),
                            text = "09月26日",
                            isTitle = true
                        )
                    )
                }
                s.copy(list = photos, dateRangeList = timeRangeList)
            }
        }
    }

    private fun setTag(tag: CMImportPtpCameraTag) {
        state.update { s ->
            s.copy(
                tag = tag
            )
        }
    }

    /**
     * Flips the item at index id, which must be inside the list; unlike setPhotoChecked, the count
     * always moves by exactly one.
     */
    private fun togglePhoto(id: Int) {
        // Read once, before update: update runs its block again when a collector changes the state at the same
        // time, and flipping inside it would undo the first flip and count -1.
        val isChecked = !state.value.list[id].isChecked
        state.update { s ->
            val newChecked = if (isChecked)
                s.checkedPhotoCount + 1
            else
                s.checkedPhotoCount - 1

            val list = s.list
            list[id].isChecked = isChecked

            s.copy(
                list = list,
                checkedPhotoCount = newChecked,
            )
        }
    }
}
