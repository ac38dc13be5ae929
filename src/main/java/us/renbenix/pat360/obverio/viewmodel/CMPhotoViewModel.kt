package us.renbenix.pat360.obverio.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import app.util.SizeFormatter
import java.io.File
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.Dispatchers
import us.renbenix.mix.effects.model.entity.CompositeEffect
import us.renbenix.pat360.basemodule.CMDataBase
import us.renbenix.pat360.basemodule.app.CMContext
import us.renbenix.pat360.basemodule.bean.CMHistoryFilter
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.basemodule.bean.CMPhotoInfoVo
import us.renbenix.pat360.obverio.lib.api.entity.OrderTagEntity
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.CMResult
import us.renbenix.pat360.obverio.redux.state.CMNotNullState
import us.renbenix.pat360.obverio.redux.state.CMState

/**
 * State of the single-photo page (CMPhotoActivity): the order's photos, the one on screen, the
 * count the empty view and the bars read, and the compare/effect state of the page binders.
 */
class CMPhotoViewModel(application: Application) : CMTransferViewModel(application) {

    val currentPhoto = MutableLiveData<CMPhoto>()
    val photoList = MutableLiveData<List<CMPhoto>>()
    val tagList = MutableLiveData<List<OrderTagEntity>>()
    val filterName = MutableLiveData<String>()
    val newPhotoUploadClick = MutableLiveData<Boolean>()
    val historyFilterList = MutableLiveData<List<CMHistoryFilter>>()
    val fixModel = MutableLiveData<Int>()

    // True while the page loads the photo into the mix preview.
    val bottomLoading = MutableLiveData<Boolean>()

    // True while the original is shown instead of the rendered preview (press and hold compare).
    val showOrgState = CMState<Boolean> { false }

    // The effect applied to the photo on screen.
    val filterNameState = CMState<CompositeEffect>()

    private val countAllPhoto = CMNotNullState { 0 }

    // The information of the photo on screen: its original size and the size of its original file.
    val photoInformation: StateFlow<CMPhotoInfoVo?> = currentPhoto.asFlow().map { photo ->
        val file = File(photo.jpgBackPath.ifEmpty { photo.previewOrgPathCompat })
        CMPhotoInfoVo("${photo.width}×${photo.height}", SizeFormatter.formatSize(file.length()))
    }.flowOn(Dispatchers.IO).stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /** A RAW-only photo has no rendered preview, so compare, copy and mix are not offered. */
    val shouldBlockRawPhotoLogic: Boolean
        get() = currentPhoto.value?.fileType == CMPhoto.FileType.RAW.value

    fun getCountAllPhoto(): CMNotNullState<Int> = countAllPhoto

    /**
     * Reads the order's photos; the first one is put on screen when none is yet, or the one on
     * screen is no longer in the order.
     */
    fun loadPhotos() {
        // The page works on the store's current order (the one it opened with).
        if (mOrderId.isEmpty()) mOrderId = CMStore.currentScope().orderId
        val photos = CMDataBase.getInstance().photoDao().list(mOrderId).onEach(CMContext::autoBuildPath)
        photoList.postValue(photos)
        countAllPhoto.update(photos.size)
        val shown = currentPhoto.value
        if (shown == null || photos.none { it.photoId == shown.photoId }) {
            photos.firstOrNull()?.let { currentPhoto.postValue(it) }
        }
    }

    /** The photo's row as it changes in the database. */
    fun observePhoto(photo: CMPhoto): Flow<CMResult<CMPhoto>> =
        CMDataBase.getInstance().photoDao().selectFlow(photo.photoId)
            .map { CMResult.success(it) }
            .flowOn(Dispatchers.IO)

    /**
     * The preview JPEG of the photo was rewritten with the effect lutKey (cropped or not): the row
     * keeps the key and the page shows the photo again.
     */
    fun updatePreviewPhoto(photo: CMPhoto, lutKey: String, isCrop: Boolean) {
        photo.mixKey = lutKey
        photo.filterStatePreview = CMPhoto.FilterState.OK
        CMDataBase.getInstance().photoDao().update(photo)
        if (currentPhoto.value?.photoId == photo.photoId) {
            currentPhoto.postValue(photo)
        }
    }
}
