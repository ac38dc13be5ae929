/*
 * Keeps the photos on a connected camera available to an import screen as state flows.
 * getPhotosWithHandler fills photos once under loadMutex from an IO job, then launches
 * importPhotoInternal for each photo to fetch its object info and sort it into the JPEG or raw
 * list. refreshFilteredPhotos publishes the loaded list and a view filtered by type, and
 * updateDateVos keeps a single collector that turns the selected list into time rows with a date
 * header before each day. getExistingHandles caches the camera handles that the database also
 * lists for the current order, and clear resets the lists and that cache. remoteState follows
 * device changes only between register and unregister.
 */
package us.renbenix.pat360.obverio.cameraimport

import android.annotation.SuppressLint
import importer.ImportSourceProvider
import java.text.SimpleDateFormat
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import us.renbenix.lib.ptp.api.RemoteDeviceManager
import us.renbenix.lib.ptp.api.RemoteEventListener
import us.renbenix.lib.ptp.api.RemoteObjectInfo
import us.renbenix.lib.ptp.api.RemoteState
import us.renbenix.lib.ptp.api.TransferMode
import us.renbenix.pat360.basemodule.CMDataBase
import us.renbenix.pat360.obverio.importphoto.titlebar.CMImportPhotoTypeEnum
import us.renbenix.pat360.obverio.redux.CMStore

/**
 * 封装设备
 */
class CMCameraRepWrapper<T: ImportSourceProvider>(private val scope: CoroutineScope, internal val castFunction: (RemoteImportGroup) -> T) {

    /**
     * One day in milliseconds, 86,400,000, used to bucket timestamps into days in withDateHeaders.
     */
    private val millisPerDay = (24 * 60 * 60 * 1000)
    private val timeFormat = SimpleDateFormat("HH:mm")
    @SuppressLint("SimpleDateFormat")
    private val dateFormat = SimpleDateFormat("MM月dd日")

    /**
     * Seeded with the current device state so collectors have a value before register is called.
     */
    private val remoteStateFlow = MutableStateFlow<RemoteState>(RemoteDeviceManager.currentDevice().getState())
    val remoteState = remoteStateFlow.asStateFlow()


    /**
     * Null until the first load. Volatile so the unlocked null check in getPhotosWithHandler sees
     * a write made on another thread; clear sets it back to null to force a reload.
     */
    @Volatile
    internal var photos: List<T>? = null

    private val loadedPhotos = MutableStateFlow<List<T>>(emptyList())
    val allPhotosFlow = loadedPhotos.asStateFlow()

    private val rawPhotos = MutableStateFlow<List<T>>(emptyList())
    val rawPhotosFlow = rawPhotos.asStateFlow()

    private val jpgPhotos = MutableStateFlow<List<T>>((emptyList()))
    val jpgPhotosFlow = jpgPhotos.asStateFlow()



    private val dateVos = MutableStateFlow<List<GroupVo>>(emptyList())
    val dateVosFlow = dateVos.asStateFlow()

    private val deviceListener = object : RemoteEventListener {
        override fun onStateChanged(state: RemoteState, mode: TransferMode) {
            remoteStateFlow.value = state
        }
    }

    /**
     * photoMutex serialises info fetches and JPEG/raw list updates, loadMutex guards the one-time
     * load, and handlesMutex guards the handle cache and each refresh.
     */
    private val photoMutex = Mutex()
    private val loadMutex = Mutex()
    private val handlesMutex = Mutex()

    private var photoType: CMImportPhotoTypeEnum = CMImportPhotoTypeEnum.ALL
    val filteredPhotos = MutableStateFlow<List<T>>(emptyList())
    /**
     * While true, photos whose source reports isChecked are left out of filteredPhotos.
     */
    private var filterActive = true

    private var refreshJob: Job? = null
    private var updateJob: Job? = null

    private fun updateDateVos() {
        // updateJob未执行完， 取消
        synchronized(dateVos) {
        updateJob?.cancel()
        // The flow itself is collected, not its current value, so later additions to the chosen
        // list re-run the mapping.
        val photos = when(photoType) {
            CMImportPhotoTypeEnum.ALL -> allPhotosFlow
            CMImportPhotoTypeEnum.JPG -> jpgPhotosFlow
            CMImportPhotoTypeEnum.RAW -> rawPhotosFlow
        }

        // 开启下次Job
        updateJob = scope.launch {
            // The collector of a StateFlow never completes, so this job runs until it is
            // cancelled. Every call cancels the previous job first, and a job writes dateVos only
            // while it is active, under the same lock, so that only one collector writes dateVos
            // (a job cancelled while it mapped stale infos would otherwise write them last).
            photos.collect { list ->
                val vos = list.map { photo ->
                    val time = photo.source.remoteInfo?.dateCreated ?: 0L
                    // A photo without info gets time 0, so the descending sort puts it last.
                    GroupVo(time, photo.source.handlerId, timeFormat.format(time), false)
                }.sortedByDescending { it.group }
                synchronized(dateVos) { if (isActive) dateVos.value = vos.withDateHeaders() }
            }
        }
        }
    }

    // 每天的第一项前插入日期标题
    private fun List<GroupVo>.withDateHeaders(): List<GroupVo> {
        val result = ArrayList<GroupVo>()
        // Because lastDay starts at 0, rows on day 0 get no header; time 0 at an offset of +8
        // hours gives 28,800,000 / 86,400,000 = 0.
        var lastDay = 0L
        for (vo in this) {
            // Days are counted as whole 86,400,000 ms blocks since the epoch in the local time
            // zone, which the header text also uses. For example, 172,800,000 ms gives day 2 at
            // a zero offset.
            val day = (vo.group + dateFormat.timeZone.getOffset(vo.group)) / millisPerDay
            if (lastDay != day) {
                // A header row carries the day number instead of a timestamp, handler 0 and the
                // header flag true.
                result.add(GroupVo(day, 0, dateFormat.format(vo.group), true))
                lastDay = day
            }
            result.add(vo)
        }
        return result
    }

    init {
        scope.launch {
            getExistingHandles()
        }
    }

    private suspend fun importPhotoInternal(photo: T) {
        // Quick exit without the lock; the check is repeated under photoMutex so two concurrent
        // calls for one photo fetch its info only once.
        if (photo.source.remoteInfo != null) {
            // 避免重复Import
            return
        }
        photoMutex.withLock {
            if (photo.source.remoteInfo == null) {
                val info = fetchObjectInfo(photo.source.handlerId)
                photo.source.remoteInfo = info
                // Called before the photo is added, which is enough because the new collector also
                // sees the list change made below.
                updateDateVos()
                // 加入对应数据列表, 14337 (0x3801) 为 EXIF/JPEG 格式
                if (info?.format == 14337) {
                    val newList = jpgPhotos.value.toMutableList()
                    newList.add(photo)
                    // toSet().toList() drops duplicates and keeps first-seen order, using the
                    // equality of T.
                    jpgPhotos.value = newList.toSet().toList()
                } else if (info != null) {
                    val newList = rawPhotos.value.toMutableList()
                    newList.add(photo)
                    rawPhotos.value = newList.toSet().toList()
                }
            }
        }
    }

    private suspend fun fetchObjectInfo(handler: Int): RemoteObjectInfo? {

        // The IO job hands the deferred to fetchRemoteObjectInfo, and this call resumes only once
        // that deferred is completed.
        val async = CompletableDeferred<RemoteObjectInfo?>()
        scope.launch(Dispatchers.IO) {
            fetchRemoteObjectInfo(handler, async)
        }
        return async.await()
    }


    @Volatile
    private var objectHandles: Set<Long>? = null

    /**
     * For example, camera handles {1, 2, 3} and stored handles {2, 3, 9} give {2, 3}. Computing
     * this also runs refreshFilteredPhotos, which republishes the photo flows.
     */
    suspend fun getExistingHandles(): Set<Long> {
        objectHandles?.let { return it }
        return handlesMutex.withLock {
            objectHandles ?: withContext(Dispatchers.IO) {
                    val allHandlers =
                            refreshFilteredPhotos().mapTo(HashSet()) {
                                it.source.handlerId.toLong()
                            }
                    CMDataBase.getInstance().photoDao()
                        .listObjectHandler(CMStore.currentScope().orderId).toHashSet()
                            .run {
                                allHandlers.filter { x -> contains(x) }.toHashSet()
                            }
                }.also { objectHandles = it }
        }
    }


    /**
     * apply returns the whole loaded list, not the filtered one.
     */
    suspend fun refreshFilteredPhotos(): List<T> = getPhotosWithHandler().apply {
        loadedPhotos.value = this

        // 按当前类型筛选, filter开启时去掉已勾选的照片
        val photos = when(photoType) {
            CMImportPhotoTypeEnum.ALL -> allPhotosFlow
            CMImportPhotoTypeEnum.JPG -> jpgPhotosFlow
            CMImportPhotoTypeEnum.RAW -> rawPhotosFlow
        }.value
        filteredPhotos.value = photos.filter {
            (!filterActive || !it.source.isChecked())
        }
    }

    private suspend fun getPhotosWithHandler(): List<T> {
        if (photos == null) {
            loadMutex.withLock {
                if (photos == null) {
                    val loaded = CompletableDeferred<List<RemoteImportGroup>>()
                    scope.launch(Dispatchers.IO) {
                        // Sets photos from the camera's handles (PhotoMapFlow) before completing.
                        getPhotosWithHandler(loaded)
                    }
                    loaded.await()
                }
            }
        }
        // Every call starts a new pass over all photos; photos that already have info return early
        // in importPhotoInternal.
        scope.launch {
            photos?.forEach {
                importPhotoInternal(it)
            }
        }
        // Empty if the load left photos null.
        return photos ?: emptyList()
    }

    suspend fun countPhotos() = getPhotosWithHandler().size

    fun refresh(user: Long?, newCount: Boolean, type: CMImportPhotoTypeEnum? = null ) {
        scope.launch {
            handlesMutex.withLock {
                // A null type keeps the current type.
                photoType = if (type == null) photoType else type

                refreshJob?.cancel()
                // Cleared at once so rows from the previous type are not shown while the new job
                // runs.
                filteredPhotos.value = emptyList()
                refreshJob = scope.launch(Dispatchers.IO) {
                    refreshFilteredPhotos()
                }
                updateDateVos()
            }
        }

    }

    fun clear() {
        // With photos and objectHandles null, the next calls reload the camera list and recompute
        // the handle set, which the launch below starts straight away.
        photos = null
        loadedPhotos.value = emptyList()
        jpgPhotos.value = emptyList()
        rawPhotos.value = emptyList()
        dateVos.value = emptyList()
        objectHandles = null
        scope.launch {
            getExistingHandles()
        }
    }

    fun register() {
        // The state is read after the listener is added so that a change made in between is not
        // missed.
        RemoteDeviceManager.addEventListener(deviceListener)
        // The state is set here again so it is current even if it changed before the listener was
        // added.
        remoteStateFlow.value = RemoteDeviceManager.currentDevice().getState()
    }

    fun unregister() {
        RemoteDeviceManager.removeEventListener(deviceListener)
    }
}
