/*
 * Combines three state holders into one ViewModel: the phone album selection store, the camera
 * photo view model and the title bar view model. All of them share viewModelScope, and the camera
 * holders share one camera repository wrapper. The title bar holder is given the album loader, the
 * camera repository and the camera view model, so its state can cover both photo sources. The UI
 * reads the three exposed states and sends intents through the dispatch methods, each of which
 * forwards to a single holder. Startup launches two coroutines that each load the phone albums:
 * one counts phone photos and then follows camera connection state, and the other restores the
 * last selected album.
 */
package us.renbenix.pat360.obverio.importphoto

import androidx.annotation.Keep
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import album.system.AlbumLoader
import us.renbenix.pat360.basemodule.FwApp
import us.renbenix.pat360.obverio.cameraimport.CMCameraRepWrapper
import us.renbenix.pat360.obverio.importphoto.cameraphoto.CameraPhotoViewModel
import us.renbenix.pat360.obverio.importphoto.cameraphoto.ImportState
import us.renbenix.pat360.obverio.importphoto.titlebar.PhotoTitleBarIntent
import us.renbenix.pat360.obverio.importphoto.titlebar.PhotoTitleBarViewModel
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.systemalbum.LibPhoneAlbumStorageType
import app.album.PhotoSelectionStore

@Keep
class CMImportPhotoViewModel : ViewModel() {

    private val phoneAlbumRep = AlbumLoader()
    val cameraRep = CMCameraRepWrapper(viewModelScope) { CameraPhotoViewModel.CMCameraImportablePhotoItem(false, it) }

    val phoneAlbumDelegation = PhotoSelectionStore()
    val cameraVmDelegation = CameraPhotoViewModel(viewModelScope, cameraRep)
    /**
     * Must stay below cameraRep and cameraVmDelegation, because property initializers run top to
     * bottom and this one takes both as arguments.
     */
    internal val titleBarDelegation = PhotoTitleBarViewModel(viewModelScope, phoneAlbumRep, cameraRep, cameraVmDelegation)

    val titleBarState = titleBarDelegation.state
    val cameraState = cameraVmDelegation.state
    val phoneAlbumState = phoneAlbumDelegation.getState()

    fun dispatchCameraIntent(intent: ImportState) {
        cameraVmDelegation.onIntent(intent)
    }

    fun dispatchPhoneAlbumIntent(intent: PhotoSelectionStore.SelectionIntent) {
        phoneAlbumDelegation.dispatch(intent)
    }

    fun dispatchTitleBarIntent(intent: PhotoTitleBarIntent) {
        titleBarDelegation.dispatch(intent)
    }

    /**
     * Runs after every property initializer, so each holder exists before either coroutine starts.
     * If the app is not initialized, nothing loads and all states keep their initial values.
     */
    init {
        // 这里有一个执行顺序，需要先加载系统相册，再去监听相机状态，最后才能去初始化相机导入相片的viewState
        if (FwApp.isAppInitialized) {
            viewModelScope.launch {
                val phoneAlbumMap = phoneAlbumRep.loadPhotoGroups(CMStore.app.contentResolver)
                // Takes the size of the list under the empty key of the ALL storage entry, and
                // falls back to 0 when either lookup gives null.
                val phonePhotoCount = phoneAlbumMap[LibPhoneAlbumStorageType.ALL]?.get("")?.size ?: 0
                // collect suspends for as long as the flow emits, so this coroutine lives until
                // viewModelScope is cancelled. The phone count it passes on is fixed at load time.
                cameraRep.remoteState.collect(RemoteStateCollector(this@CMImportPhotoViewModel, phonePhotoCount))
            }
            viewModelScope.launch {
                // Reads the title bar state once, before loading, and uses its storage type and
                // bucket to seed loadAlbums.
                val state = titleBarDelegation.state.value
                val phoneAlbumMap = phoneAlbumRep.loadPhotoGroups(CMStore.app.contentResolver)

                phoneAlbumDelegation.loadAlbums(phoneAlbumMap, Pair(state.curStorageType, state.curBucket))
                var curBucket = CMStore.remoteSource.lastSelectedBucketName.stringValue
                if (phoneAlbumMap[LibPhoneAlbumStorageType.EXTERNAL]?.isNotEmpty() == true) {
                    if (!phoneAlbumMap[LibPhoneAlbumStorageType.EXTERNAL]!!.keys.contains(curBucket)) {
                        // If the saved name is not an external bucket, it falls back to the
                        // bucketName of the first item in the first external bucket. This requires
                        // that bucket's list to be non-empty, since first() throws on an empty
                        // list.
                        curBucket = phoneAlbumMap[LibPhoneAlbumStorageType.EXTERNAL]!!.values.first().first().bucketName
                    }
                    dispatchPhoneAlbumIntent(PhotoSelectionStore.SelectionIntent.SelectAlbumNameIntent(curBucket))
                    // The album store and the title bar always get the same name, which keeps them
                    // in step.
                    dispatchTitleBarIntent(PhotoTitleBarIntent.AlbumSelected(curBucket))
                } else {
                    // The INTERNAL entry must exist here, or !! throws. An unknown saved name is
                    // replaced with an empty name.
                    if (!phoneAlbumMap[LibPhoneAlbumStorageType.INTERNAL]!!.keys.contains(curBucket)) {
                        curBucket = ""
                    }
                    dispatchPhoneAlbumIntent(PhotoSelectionStore.SelectionIntent.SelectAlbumNameIntent(curBucket))
                    dispatchTitleBarIntent(PhotoTitleBarIntent.AlbumSelected(curBucket))
                }
            }
        }
    }
}
