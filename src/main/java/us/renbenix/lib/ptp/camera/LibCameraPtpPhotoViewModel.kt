/*
 * Holds a camera's photo list and the UI state derived from it. start stores the device, launches
 * a collector that fills in missing object info, launches a combined flow that computes shown
 * photos and counts, and then loads the handle list. Each photo is marked imported when its handle
 * appears in loadHandles. Time groups are rebuilt whenever info arrives or the filter changes. The
 * selection methods only edit a set of handles in the view state and never change the photo list.
 */
package us.renbenix.lib.ptp.camera

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import us.renbenix.lib.ptp.api.AbsDeviceManager
import us.renbenix.lib.ptp.api.RemoteObjectInfo
import java.text.SimpleDateFormat
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

/**
 * Subclasses supply only loadHandles. start must run before anything is loaded, because
 * loadPhotoList returns early while device is null.
 */
abstract class LibCameraPtpPhotoViewModel : ViewModel() {

    /**
     * The single source of UI state; every mutator replaces it with a copy through update.
     */
    private val mutableViewState = MutableStateFlow(CameraPhotosViewState())
    val viewState = mutableViewState.asStateFlow()

    /**
     * Assigning a new list re-triggers both the info collector in loadPhotoInfos and the combine
     * in observeAutoRefresh.
     */
    private val photoList = MutableStateFlow(emptyList<LibCameraPhoto>())

    private var device: AbsDeviceManager? = null

    /**
     * Handles of photos already imported, used to mark each LibCameraPhoto.
     */
    protected abstract suspend fun loadHandles(): Set<Int>

    /**
     * Removing a handle that is not checked leaves the set unchanged.
     */
    fun removeSelection(handler: Int) {
        val current = viewState.value.allCheckedPhotos
        mutableViewState.update {
            it.copy(allCheckedPhotos = current.toMutableSet().apply { remove(handler) }.toSet())
        }
    }

    /**
     * The two collectors are launched in viewModelScope without suspending, so only loadPhotoList
     * suspends the caller.
     */
    suspend fun start(
        camera: AbsDeviceManager,
        storageId: List<Int>,
        isOnlyRaw: Boolean,
    ) {
        this.device = camera

        loadPhotoInfos()
        observeAutoRefresh()

        loadPhotoList(storageId, isOnlyRaw)
    }

    fun selectPhotos() {
        val indices = viewState.value.shownPhotos.map { it.handler }
        // Shown handles are merged into the checked set, so duplicates collapse: shown {3,4} and
        // checked {4,9} give {3,4,9}.
        val updatedChecked = indices.toSet() + viewState.value.allCheckedPhotos
        mutableViewState.update {
            it.copy(
                allCheckedPhotos = updatedChecked,
            )
        }
    }

    fun addSelection(handler: Int) {
        val current = viewState.value.allCheckedPhotos
        mutableViewState.update {
            it.copy(allCheckedPhotos = current.toMutableSet().apply { add(handler) }.toSet())
        }
    }

    fun setTimeGroup(timeGroupKey: Long?) {
        // Selecting the already checked group clears the selection
        val timeGroupKey = timeGroupKey.takeIf { viewState.value.checkedTimeGroupKey != timeGroupKey }
        mutableViewState.update {
            it.copy(checkedTimeGroupKey = timeGroupKey)
        }
    }

    fun setFilter(type: Int) {
        mutableViewState.update {
            it.copy(filterType = type)
        }
        // Only the groups are rebuilt here; shownPhotos follows the filter through the combine in
        // observeAutoRefresh.
        buildTimeGroups()
    }

    private fun buildTimeGroups() {
        // Groups by timeGroup, drops keys that are zero or negative, and sorts newest first before
        // building entries.
        photoList.value
            .filter {
                // 1: not yet imported, 2: imported, anything else: all photos
                when (viewState.value.filterType) {
                    1 -> !it.isImported
                    2 -> it.isImported
                    else -> true
                }
            }
            .groupBy { it.timeGroup }
            .filterKeys { it > 0 }
            .toSortedMap(reverseOrder())
            .let { photoTimeGroupMap ->
                val dateTimeFormat = SimpleDateFormat("HH:mm")
                // Each key is formatted as epoch milliseconds, so the text is the local hour and
                // minute of the group.
                val dateTimeList = photoTimeGroupMap.map { (timeGroupKey, photos) ->
                    LibPhotoDateTimeGroup(
                        groupKey = timeGroupKey,
                        count = photos.size,
                        text = dateTimeFormat.format(timeGroupKey),
                    )
                }
                insertDateHeaders(dateTimeList)
            }
            .also { dateTimeList ->
                mutableViewState.update {
                    it.copy(dateTimeList = dateTimeList)
                }
            }
    }

    // Inserts a date header entry before the first group of each day
    private fun insertDateHeaders(
        groups: List<LibPhotoDateTimeGroup>,
    ): List<LibPhotoDateTimeGroup> {
        val format = SimpleDateFormat("MM月dd日")
        val result = mutableListOf<LibPhotoDateTimeGroup>()

        // Starting at 0 means a group whose local day index is 0 gets no header.
        var previousDay = 0L

        groups.forEach { group ->
            val groupDay = (group.groupKey + java.util.TimeZone.getDefault().getOffset(group.groupKey)) / (24 * 60 * 60 * 1000)
            if (previousDay != groupDay) {
                val name = format.format(group.groupKey)
                // The header's groupKey is the day index rather than milliseconds, and its count
                // is 0.
                result.add(
                    LibPhotoDateTimeGroup(
                        groupKey = groupDay,
                        count = 0,
                        text = name,
                        isTitle = true,
                    ),
                )
                previousDay = groupDay
            }
            result.add(group)
        }
        return result
    }

    fun deselectPhotos() {
        val indices = viewState.value.shownPhotos.map { it.handler }
        // Every shown handle is removed from the checked set; handles not shown stay checked.
        val updatedChecked = viewState.value.allCheckedPhotos

        mutableViewState.update {
            it.copy(
                allCheckedPhotos = updatedChecked.toMutableSet().apply { removeAll(indices) },
            )
        }
    }

    private suspend fun loadPhotoList(
        storageIds: List<Int>,
        isOnlyRaw: Boolean,
    ) {
        if (device == null) return

        // Read before listing so that each photo can be marked as it is created.
        val importedHandles = loadHandles()

        val photoDeviceObjects = LibFetchPhoto.listHandlesForStorages(storageIds, device!!, isOnlyRaw, true)

        // toSet drops duplicate handles and keeps the first-seen order before each handle is
        // wrapped.
        photoList.value = photoDeviceObjects
            .asSequence()
            .toSet()
            .map { handler ->
                LibCameraPhoto(handler).apply {
                    isImported = handler in importedHandles
                }
            }
    }

    private fun loadPhotoInfos() {
        // On each list emission, info is fetched one photo at a time, only for photos without it.
        // The photo is changed in place, and the groups are rebuilt after each success. A null
        // result leaves the photo pending until the next emission.
        photoList
            .onEach { photos ->
                photos.forEach { photo ->
                    if (photo.remoteObjectInfo == null) {
                        fetchPhotoInfo(photo.handler)?.let { info ->
                            photo.remoteObjectInfo = info
                            buildTimeGroups()
                        }
                    }
                }
            }
            .launchIn(viewModelScope)
    }

    private suspend fun fetchPhotoInfo(photoHandler: Int): RemoteObjectInfo? {
        return LibFetchPhoto.getObjectInfo(photoHandler)
    }

    private fun observeAutoRefresh() {
        // Recomputes whenever the checked group, the list or the filter changes. The checked group
        // narrows first, and then the import filter applies.
        combine(
            viewState.map { it.checkedTimeGroupKey },
            photoList,
            viewState.map { it.filterType },
        ) { checkedTimeGroupKey, photoList, filterType ->
            val shownPhotos = photoList
                .run {
                    if (checkedTimeGroupKey == null) {
                        this
                    } else {
                        filter {
                            it.timeGroup == checkedTimeGroupKey
                        }
                    }
                }
                .filter {
                    // 1: not yet imported, 2: imported, anything else: all photos
                    when (filterType) {
                        1 -> !it.isImported
                        2 -> it.isImported
                        else -> true
                    }
                }

            // Counts use the full list and ignore both filters: 10 photos with 3 imported give 10,
            // 7 and 3.
            val allPhotoCount = photoList.size
            val notImportedPhotoCount = photoList.count { !it.isImported }
            val importedPhotoCount = photoList.filter { it.isImported }.size

            mutableViewState.update {
                it.copy(
                    shownPhotos = shownPhotos,
                    allPhotoCount = allPhotoCount,
                    notImportedPhotoCount = notImportedPhotoCount,
                    importedPhotoCount = importedPhotoCount,
                )
            }
        }
            .debounce(300)
            .launchIn(viewModelScope)
    }
}
