/*
 * Loads the connected camera's photo handles through a store action and publishes them, with group
 * and date-header lists, to LiveData observers. initLoad cancels any earlier load, collects the
 * fetched handle list, optionally drops photos already recorded in the database for this device,
 * then loads each photo's info one by one. After each photo it rebuilds the groups with
 * buildPhotoGroups, and insertDateHeaders adds day headers. The running load is kept in loadJob so
 * that a new initLoad or the owner's ON_DESTROY event can cancel it.
 */
package us.renbenix.pat360.obverio.cameraimport

import android.annotation.SuppressLint
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import logging.Logger
import java.text.SimpleDateFormat
import java.util.TimeZone
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.isActive
import kotlinx.coroutines.flow.catch
import n7.b1_2
import n7.h_2
import n7.p0_2
import n7.w1_2
import us.renbenix.lib.ptp.api.RemoteDeviceManager
import us.renbenix.pat360.basemodule.CMDataBase
import us.renbenix.pat360.basemodule.FWToast
import us.renbenix.pat360.obverio.manager.photosync.CMPhotoCompatFactory
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.action.camera.CMActionFetchPhotoHandlerBySetting
import us.renbenix.pat360.obverio.redux.dispatchFlow
import us.renbenix.pat360.obverio.redux.state.CMNotNullState

class CMCameraRepositoryV2 : LifecycleEventObserver {

    /**
     * Holds the running load so initLoad and onStateChanged can cancel it; it is replaced on every
     * initLoad call.
     */
    private var loadJob: w1_2? = null

    private val photoCompatFactory = CMPhotoCompatFactory()

    /**
     * Mirrors the last list built by initLoad, including handles that the per-photo check removes
     * later.
     */
    val photos: MutableList<PhotoItem> = mutableListOf()

    val emptyState: CMNotNullState<Boolean> = CMNotNullState { false }

    val photoListLiveData = MutableLiveData<MutableList<PhotoItem>>()

    val photoSelectionLiveData = MutableLiveData<List<PhotoItem>>()

    val photoCountLiveData = MutableLiveData<Int>()

    val groupListLiveData = MutableLiveData<MutableList<PhotoModels.PhotoGroup>>()

    /**
     * Last non-empty handle list from the camera; it is reused when a fetch returns no handles.
     */
    private var photoIds: MutableList<Long> = mutableListOf()

    /**
     * Handles the database records for the current device, replaced on every collected result.
     */
    var importedIds: HashSet<Long> = hashSetOf()

    @SuppressLint("SimpleDateFormat")
    private val monthDayFormat = SimpleDateFormat("MM月dd日")

    // One day in milliseconds
    private val dayMillis = 3600 * 24 * 1000

    /**
     * Cancellation only happens if this object is registered as an observer on some lifecycle;
     * other events are ignored.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            loadJob?.takeIf { it.isActive }?.let {
                Logger.info("CMCameraRepository", "onStateChanged: cancel active job")
                it.cancel()
            }
        }
    }

    @SuppressLint("SimpleDateFormat")
    fun initLoad(filterImported: Boolean) {
        // Cancels the previous load first, so two loads never fill the same lists and LiveData at
        // once.
        loadJob?.takeIf { it.isActive }?.let {
            Logger.info("CMCameraRepository", "initLoad: cancel last loading job")
            it.cancel()
        }

        loadJob = h_2.b(p0_2.a(b1_2.b())) {
            CMActionFetchPhotoHandlerBySetting(true)
                .dispatchFlow<List<Int>>()
                .catch {
                    Logger.error("CMCameraRepository", "initLoad: ", it)
                    FWToast.show("延迟加载载照片失败")
                }
                .collect { result ->
                    val latestPhotos = result.getOrNull()
                        ?: listOf()
                    Logger.info(
                        "CMCameraRepository",
                        "initLoad: load all photos, size = ${latestPhotos.size} / ${photoIds.size}"
                    )

                    val newPhotoIds =
                        latestPhotos
                            .map { it.toLong() }
                            .toMutableList()
                    // The empty state is only true while a device is connected, so a disconnected
                    // camera with no handles does not report empty.
                    val isEmpty = RemoteDeviceManager.isConnected() && newPhotoIds.isEmpty()
                    emptyState.update(isEmpty)
                    photoCountLiveData.m(newPhotoIds.size)

                    // An empty fetch keeps the old handles. For example, after a fetch of [5, 7],
                    // an empty fetch still shows 5 and 7, while the count shows 0.
                    if (newPhotoIds.isNotEmpty()) {
                        photoIds.clear()
                        photoIds.addAll(newPhotoIds)
                    }
                    else {
                        newPhotoIds.addAll(photoIds)
                    }
                    // This local shadows the photos field, which is why the field is written
                    // through this@CMCameraRepositoryV2 below.
                    val photos = CMDataBase.getInstance()
                        .photoDao()
                        .listObjectHandler(CMStore.cameraState.deviceId)

                    importedIds = photos.toHashSet()

                    Logger.info(
                        "CMCameraRepository",
                        "initLoad: load all photos, filterImported = $filterImported"
                    )
                    // First filter: removes handles already listed in the database for this
                    // device, before any photo info is loaded.
                    if (filterImported) {
                        newPhotoIds.removeAll(photos)
                    }

                    val latestPhotoList = newPhotoIds
                        .map { PhotoItem(it.toInt()) }
                        .toMutableList()

                    this@CMCameraRepositoryV2.photos.clear()
                    this@CMCameraRepositoryV2.photos.addAll(latestPhotoList.toMutableList())
                    photoListLiveData.m(latestPhotoList.toMutableList())

                    Logger.info("CMCameraRepository", "initLoad: 更新全部照片 : ${latestPhotoList.size}")

                    if (latestPhotoList.isNotEmpty()) {
                        val iterator = latestPhotoList.iterator()

                        val stfHHmm = SimpleDateFormat("HH:mm")
                        while (iterator.hasNext()) {
                            // Checked between photos, so cancelling from initLoad or ON_DESTROY
                            // stops the loop after the current photo rather than mid-load.
                            if (!coroutineContext.isActive) {
                                Logger.info("CMCameraRepository", "initLoad: break $loadJob")
                                break
                            }

                            val vo = iterator.next()
                            val photoInfo = PhotoInfoLoader.loadInfo(vo.handle)
                            vo.photoInfo = photoInfo

                            // Second filter: after its info is loaded, a photo the factory reports
                            // as the same for this device is also removed, and a fresh copy of the
                            // list is published.
                            val imported = filterImported && photoCompatFactory.checkSamePhoto(
                                photoInfo, CMStore.cameraState.deviceId
                            )

                            if (imported) {
                                iterator.remove()
                                photoListLiveData.m(latestPhotoList.toMutableList())
                            }

                            // Groups are rebuilt after every photo, so the group list grows as
                            // info arrives.
                            buildPhotoGroups(latestPhotoList, stfHHmm)
                        }
                    }
                    else {
                        groupListLiveData.m(mutableListOf())
                    }
                }
        }
    }

    @SuppressLint("SimpleDateFormat")
    fun buildPhotoGroups(vos: List<PhotoItem>?, stfHHmm: SimpleDateFormat = SimpleDateFormat("HH:mm")) {
        // A null or empty list returns early and leaves groupListLiveData unchanged.
        if (vos.isNullOrEmpty()) return

        // Photos are grouped by their group value; only groups with a key greater than 0 are kept,
        // each labelled with its key formatted as HH:mm.
        val groupVOs = vos.groupBy { it.group }
            .filter { it.key > 0L }
            .map {
                PhotoModels.PhotoGroup(
                    it.key,
                    it.value.size,
                    stfHHmm.format(it.key)
                )
            }

        val temp = groupVOs.insertDateHeaders()
        groupListLiveData.m(temp)
    }

    // Inserts a date header group before each group that starts a new day
    fun List<PhotoModels.PhotoGroup>.insertDateHeaders(): MutableList<PhotoModels.PhotoGroup> {
        // Tracks the day index of the last header. Starting at 0 means a first group on day 0 gets
        // no header.
        var lastTime = 0L
        val result = mutableListOf<PhotoModels.PhotoGroup>()
        forEach {
            // Day index is local-time millis divided by 86,400,000. For example, 90,000,000 gives day 1. A
            // header's group field holds this index, not millis.
            val day = (it.group + TimeZone.getDefault().getOffset(it.group)) / dayMillis
            // Groups on one day share one header. For example, groups on days 1, 1 and 2 give
            // header, group, group, header, group.
            if (lastTime != day) {
                lastTime = day

                result.add(PhotoModels.PhotoGroup(
                    lastTime, 0,
                    monthDayFormat.format(it.group),
                    true
                ))
            }
            result.add(it)
        }
        return result
    }
}
