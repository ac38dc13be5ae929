/*
 * Keeps the import title bar's state in one StateFlow and changes it only through copy updates,
 * with dispatch handling the user's actions. On creation it loads real data when the app is
 * initialized and fills in sample data otherwise. The real path loads the phone album groups,
 * stores them and derives the phone count. Only after that does it start a child coroutine to
 * count camera photos. Choosing a photo type also asks the camera repository to refresh, using
 * filter values read from the camera view model's state.
 */
package us.renbenix.pat360.obverio.importphoto.titlebar

import album.system.AlbumLoader
import album.system.AlbumPhoto
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import unnamed.CMImportPhotoSource
import unnamed.CMImportTitleBarExpandMenu
import unnamed.PhotoSourceItem
import us.renbenix.pat360.basemodule.FwApp
import us.renbenix.pat360.obverio.cameraimport.CMCameraRepWrapper
import us.renbenix.pat360.obverio.importphoto.cameraphoto.CameraPhotoViewModel
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.systemalbum.LibPhoneAlbumStorageType

class PhotoTitleBarViewModel(
    private val scope: CoroutineScope,
    private val phoneAlbumRep: AlbumLoader,
    private val cameraRep: CMCameraRepWrapper<CameraPhotoViewModel.CMCameraImportablePhotoItem>,
    private val cameraDelegation: CameraPhotoViewModel
) {
    private val mutableState = MutableStateFlow(CMImportPhotoTitleBarViewState())
    val state = mutableState.asStateFlow()

    init {
        // Both loads run in the given scope, so cancelling that scope stops them.
        if (FwApp.isAppInitialized()) scope.launch {
            // 先从本地获取照片
            val photos = phoneAlbumRep.loadPhotoGroups(
                CMStore.app.contentResolver
            )
            setPhoneAlbum(photos)
            // The total is the size of the empty-string bucket under ALL. If either map lookup
            // finds nothing, the count is 0.
            setPhoneCount(photos[LibPhoneAlbumStorageType.ALL]?.get("")?.size ?: 0)
            // 从相机获取照片数据
            launch {
                val r = cameraRep.countPhotos()
                setCameraCount(r)
            }
        } else {
            seedSampleState()
        }
    }

    private fun seedSampleState() {
        mutableState.update {
            it.copy(
                checkedPhotoSource = CMImportPhotoSource.Phone,
                photoSourcesList = listOf(
                    PhotoSourceItem(6435, CMImportPhotoSource.Camera),
                    PhotoSourceItem(81223, CMImportPhotoSource.Phone),
                ),
                phoneAlbum = mapOf(
                    LibPhoneAlbumStorageType.ALL to mapOf(
                        "qq" to listOf(AlbumPhoto(path = "hwafs")),
                        "asfasdqw" to listOf(AlbumPhoto(path = "gvdsfgers")),
                    )
                ),
            )
        }
    }

    private fun setCheckedSource(source: CMImportPhotoSource) {
        mutableState.update { it.copy(checkedPhotoSource = source) }
    }

    private fun setCurBucket(bucket: String) {
        mutableState.update { it.copy(curBucket = bucket) }
    }

    /**
     * Replaces the count of the first Camera entry in photoSourcesList. If there is no such entry,
     * as with the default empty list, the count is dropped, so setPhotoSources must run first for
     * the count to appear.
     */
    private fun setCameraCount(count: Int) {
        val idx = state.value.photoSourcesList.indexOfFirst { it.source == CMImportPhotoSource.Camera }
        if (idx != -1) {
            mutableState.update {
                it.copy(
                    photoSourcesList = it.photoSourcesList.toMutableList().also { l ->
                        l[idx] = l[idx].copy(count = count)
                    }
                )
            }
        }
    }

    private fun setPhoneAlbum(photos: Map<LibPhoneAlbumStorageType, Map<String, List<AlbumPhoto>>>) {
        mutableState.update { it.copy(phoneAlbum = photos) }
    }

    /**
     * Works like setCameraCount, but for the first Phone entry.
     */
    private fun setPhoneCount(count: Int) {
        val idx = state.value.photoSourcesList.indexOfFirst { it.source == CMImportPhotoSource.Phone }
        if (idx != -1) {
            mutableState.update {
                it.copy(
                    photoSourcesList = it.photoSourcesList.toMutableList().also { l ->
                        l[idx] = l[idx].copy(count = count)
                    }
                )
            }
        }
    }

    private fun setExpandMenu(menu: CMImportTitleBarExpandMenu) {
        mutableState.update { it.copy(expandMenu = menu) }
    }

    fun setPhotoSources(list: List<PhotoSourceItem>) = mutableState.update { it.copy(photoSourcesList = list) }

    fun dispatch(intent: PhotoTitleBarIntent) { when (intent) {
        is PhotoTitleBarIntent.SourceSelected -> {
            setCheckedSource(intent.photoSource)
            setExpandMenu(CMImportTitleBarExpandMenu.IDLE)
        }
        is PhotoTitleBarIntent.MenuToggled -> {
            // Toggling the menu that is already open closes it. For example, with A open,
            // MenuToggled(A) gives IDLE, while MenuToggled(B) switches straight to B.
            val menu = state.value.expandMenu
            if (menu == intent.menu) setExpandMenu(CMImportTitleBarExpandMenu.IDLE)
            else setExpandMenu(intent.menu)
        }
        is PhotoTitleBarIntent.AlbumSelected -> {
            // A bucket is accepted only if some storage type's map has it as a key. Otherwise the
            // intent is ignored and the menu stays open.
            val isContain = state.value.phoneAlbum.values.any { it.containsKey(intent.selectedAlbum) }
            if (isContain) {
                setExpandMenu(CMImportTitleBarExpandMenu.IDLE)
                setCurBucket(intent.selectedAlbum)
            }
        }
        is PhotoTitleBarIntent.TypeSelected -> {
            mutableState.update {
                it.copy(checkedPhotoType = intent.photoType)
            }
            // The refresh reuses the camera view's current date group, which is null when no date
            // is selected, and its imported filter, together with the new type.
            val cameraFilterGroup = cameraDelegation.state.value.selectedDate
            cameraRep.refresh(
                cameraFilterGroup?.group,
                cameraDelegation.state.value.isFilterImported,
                intent.photoType
            )
        }
    } }
}
