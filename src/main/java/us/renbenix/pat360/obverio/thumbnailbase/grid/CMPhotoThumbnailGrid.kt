/*
 * Shows photo thumbnails in a fixed three-column lazy grid, fed by a view model that loads items
 * for the given query parameters. showThumbnailGrid collects the view model's state, reports the
 * current photo ids after each recomposition and hands each item to showThumbnailItem with lambdas
 * for photo lookup. Each cell first takes its photo from a synchronous cache lookup, then reloads
 * it whenever the item's version changes, and derives its upload status and image model from the
 * result. Cells also follow upload progress for their own photo through the shared upload manager,
 * and turn overlay taps into a dispatched store action.
 */
package us.renbenix.pat360.obverio.thumbnailbase.grid

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import image.ThumbnailImage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import app.photo3.PhotoMapper
import app.thumbnail.UploadStatus
import thumbnail.ThumbnailItem
import app.thumbnail.ThumbnailItemLayer
import us.renbenix.cm.wdiget.v7.compose.libClickable
import us.renbenix.cm.wdiget.v7.compose.thumbnailgrid.FileFormat
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.basemodule.bean.CMPhotoQueryParams
import us.renbenix.pat360.obverio.lib.api.entity.UploadEntity
import us.renbenix.pat360.obverio.manager.CMPhotoUploadManager
import us.renbenix.pat360.obverio.manager.OnPhotoUploadListener
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.action.photo.photoupload.CMActionPhotoDynamicOperation
import us.renbenix.pat360.obverio.redux.dispatch
import us.renbenix.pat360.obverio.redux.state.setting.CMPostProcessingSource

object CMPhotoThumbnailGrid {
    @Composable
    fun showThumbnailGrid(
        params: CMPhotoQueryParams,
        pps: CMPostProcessingSource,
        repository: BasePhotoThumbnailRepository,
        getImageModel: (CMPhoto) -> Any?,
        loadingPlaceHolderId: Int? = null,
        errorPlaceHolderId: Int? = null,
        onItemsChanged: (List<Long>) -> Unit = {},
        itemClick: (CMPhoto, index: Int) -> Unit,
    ) {

        // The factory is used only when no view model exists yet for the current owner, so a
        // repository passed on a later call does not replace the first one.
        val vm: CMThumbnailGridViewModel = viewModel(
            factory = CMPhotoThumbnailViewModelFactory(repository)
        )

        val state by vm.viewState.collectAsStateWithLifecycle()
        state.itemList.toString()
        // SideEffect runs after every successful recomposition, so onItemsChanged can receive the
        // same id list many times and callers must tolerate repeats.
        SideEffect {
            val items = state.itemList.map { it.photoId }
            onItemsChanged(items)
        }

        // Keyed on params, so a changed query cancels the running collection and starts a new one,
        // while recompositions with equal params leave it running.
        LaunchedEffect(
            params,
        ) {
            vm.initAndCollectData(params)
        }

        val odd = GridCells.Fixed(3)

        LazyVerticalGrid(
            columns = odd,
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            // No item key is given, so the index passed to itemClick is the item's position in the
            // current list.
            itemsIndexed(
                state.itemList,
            ) { index, item ->
                showThumbnailItem(
                    pps = pps,
                    thumbnailPhoto = item,
                    getCMPhoto = { vm.getPhotoAndCached(it) },
                    getImageModel = { getImageModel(it) },
                    loadingPlaceHolderId = loadingPlaceHolderId,
                    errorPlaceHolderId = errorPlaceHolderId,
                    itemClick = {
                        itemClick(it, index)
                    },
                    photoOperate = { cmPhoto ->
                        if (cmPhoto != null) {
                            // The action runs in a new IO scope that is not tied to the
                            // composition, so it keeps running after the cell leaves the grid.
                            CMActionPhotoDynamicOperation(
                                pps,
                                cmPhoto,
                            ).dispatch(CoroutineScope(Dispatchers.IO))
                        }
                    },
                    getPhotoFromCache = {
                        vm.getPhotoFromCache(it)
                    })
            }
        }
    }

    @Composable
    fun showThumbnailItem(
        pps: CMPostProcessingSource,
        thumbnailPhoto: ThumbnailItem,
        getCMPhoto: suspend (Long) -> CMPhoto?,
        getImageModel: (CMPhoto) -> Any?,
        loadingPlaceHolderId: Int?,
        errorPlaceHolderId: Int?,
        itemClick: (CMPhoto) -> Unit,
        photoOperate: (CMPhoto?) -> Unit,
        getPhotoFromCache: (Long) -> CMPhoto?,
    ) {
        thumbnailPhoto.toString()

        // Without a remember key, this cache lookup runs once per cell lifetime and yields null
        // when the photo is not cached yet.
        val photoState = remember { mutableStateOf(getPhotoFromCache(thumbnailPhoto.photoId)) }
        val imageModel = remember {
            // Stays null until the load below finishes when the cache had no photo.
            mutableStateOf(if (photoState.value != null) getImageModel(photoState.value!!) else null)
        }
        val uploadState = remember { mutableStateOf<UploadStatus>(UploadStatus.Idle) }

        thumbnailPhoto.run {
            LaunchedEffect(
                thumbnailPhoto.version,
            ) {
                thumbnailPhoto.photoId
                // This suspending load replaces the cached value, and it runs again whenever the
                // item's version changes.
                val photo = getCMPhoto(thumbnailPhoto.photoId)
                photoState.value = photo
                thumbnailPhoto.photoId
                // A photo that could not be loaded resets the status to Idle.
                uploadState.value =
                    photoState.value?.let { with(PhotoMapper) { it.toPostProcessingState(pps) } } ?: UploadStatus.Idle
                // Falls back to the error placeholder when no image model can be built
                imageModel.value = photoState.value?.let { getImageModel(it) } ?: errorPlaceHolderId
            }
        }

        // Registered per cell photo id and removed on dispose, so the upload manager holds no listener
        // for a cell that has left the grid.
        DisposableEffect(thumbnailPhoto.photoId) {
            val listener = object : OnPhotoUploadListener {
                override fun onUpload(
                    process: Float,
                    photo: CMPhoto,
                    uploadType: CMPhoto.UploadType,
                    uploadEntity: UploadEntity
                ) {
                    photo.photoId
                    // The manager calls every registered listener, so each cell ignores progress
                    // for other photos.
                    if (photo.photoId == thumbnailPhoto.photoId) {
                        // The first 30 percent of the shown progress is reserved, and upload
                        // progress fills the rest; for example a process of 0.5 gives (0.3 + 0.35)
                        // * 100 = 65, and 1.0 gives 100.
                        uploadState.value = UploadStatus.Processing(((0.3f + process * 0.7f) * 100).toInt())
                    }
                }
            }
            CMPhotoUploadManager.instance.addListener(listener)
            onDispose {
                CMPhotoUploadManager.instance
                    .removeListener(listener)
                listener.toString()
            }
        }

        Box(
            Modifier.fillMaxSize().libClickable {
                // Taps are ignored until a photo has been loaded or found in the cache.
                photoState.value?.let {
                    itemClick(it)
                }
            }
        ) {
            // The model is passed as its string form, so a placeholder id arrives as its decimal
            // text.
            ThumbnailImage(imageModel.value.toString())
            Box(
                Modifier.aspectRatio(1f).fillMaxWidth()
            ) {
                val photo = photoState.value
                // Drops only the last extension, so "a.b.jpg" becomes "a.b"; a name with no dot
                // stays whole, and a missing photo gives an empty name.
                val photoName = photo?.name?.substringBeforeLast(".") ?: ""
                val photoFileFormat = photo?.let { with(PhotoMapper) { it.toFileFormat() } } ?: FileFormat.UNKNOWN
                val hasReceiptAlias = photo?.exportStatus ?: false
                val uploadStateAlias = uploadState.value
                val hasCloseEyes = photo?.hasCloseEye() ?: false
                // A missing rating counts as 0, so only a rating above zero marks a favorite.
                val hasFavorite = (photo?.photoRatingField?.rating ?: 0) > 0
                val hasLocked = photo?.photoRatingField?.isLocked ?: false
                // True for any preview filter state other than OK, and false when no photo is
                // loaded.
                val modifyAuthorApply = photo?.let {
                    it.filterStatePreview != CMPhoto.FilterState.OK
                } ?: false

                ThumbnailItemLayer.renderCoveringLayer(
                    photoName = photoName,
                    photoFileFormat = photoFileFormat,
                    hasReceipt = hasReceiptAlias,
                    photoUploadProgress = uploadStateAlias,
                    hasCloseEyes = hasCloseEyes,
                    hasFavorite = hasFavorite,
                    hasLocked = hasLocked,
                    modifyAuthorApply = modifyAuthorApply,
                ) {
                    // Reads the photo at tap time, so the callback can receive null before loading
                    // finishes, and the grid's handler then does nothing.
                    photoOperate(photoState.value)
                }
            }
        }
    }

}
