/*
 * Runs the photo selector in double-exposure mode, where exactly two photos are picked. Picks are
 * kept in selectedPhotos and mirrored into a Compose state that drives the bottom UI. That state
 * becomes valid once two photos are held. The make action stores the first and last picked IDs as
 * the effect holder's selected range and starts the double exposure route. The remove action drops
 * a photo and refreshes the state.
 */
package app.obverio.batch

import android.view.View
import androidx.compose.runtime.mutableStateOf
import app.logging.AppLogger
import us.renbenix.pat360.applib.router.CMRouter
import us.renbenix.pat360.basemodule.FWToast
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.obverio.photoselector.CMPhotoSelectorFragment
import us.renbenix.pat360.obverio.photoselector.CMPhotoSelectorPagingAdapter
import us.renbenix.pat360.obverio.photoselector.CMDoubleExposureSelectorPreviewBo
import us.renbenix.pat360.obverio.photoselector.BottomUiForDoubleExposure
import us.renbenix.pat360.obverio.redux.CMStore

internal class BrowseUsecase(fragment: CMPhotoSelectorFragment) : PhotoSelectorController(fragment) {

    override val uiConfig: PhotoSelectorController.UiConfig
        get() = PhotoSelectorController.UiConfig(
            showBat = false,
            showEffectPreview = false,
            maxSelectCount = 2L
        )

    /**
     * Compose observes this state, not the mutable list. Each change therefore copies the list
     * into a new state value, because mutating the list alone would not trigger recomposition.
     */
    private val photoState =
        mutableStateOf(CMDoubleExposureSelectorPreviewBo(2, valid = false, photoList = listOf()))
    private val selectedPhotos: MutableList<CMPhoto> = mutableListOf()
    override fun configureBottomBar() {
        bottomViews.topBar.title.text = "选择照片"
        bottomViews.bottomPatUi.visibility = View.GONE
        bottomViews.bottomDoubleExposureUi.visibility = View.VISIBLE

        val viewModel = fragment.viewModel
        bottomViews.bottomDoubleExposureUi.setContent {
            BottomUiForDoubleExposure(
                bo = photoState.value,
                clickMake = {
                    val str = selectedPhotos
                    AppLogger.info("BrowseStrategy", "当前照片, $str,  ${selectedPhotos.toTypedArray()}")
                    CMStore.currentScope().effectHolder.selectedRange = Pair(selectedPhotos.first().photoId,selectedPhotos.last().photoId)
                    CMRouter.doubleExposureRoute().start()
                },
                clickRemove = { photo ->
                    selectedPhotos.remove(photo)
                    photoState.value = photoState.value.copy(
                        valid = selectedPhotos.size >= 2,
                        photoList = selectedPhotos.toList()
                    )
                    selectedPhotos.toString()
                }
            )
        }
    }

    // 照片选中处理
    override fun onPhotoSelected(adapter: CMPhotoSelectorPagingAdapter, photo: CMPhoto) {
        // Selection is capped at two, matching maxSelectCount. A third pick shows a toast and is
        // not added.
        if (selectedPhotos.size >= 2) {
            FWToast.show("只能选择两张照片")
            return
        }
        selectedPhotos.add(photo)
        photoState.value = photoState.value.copy(
            valid = selectedPhotos.size >= 2,
            photoList = selectedPhotos.toList()
        )
        selectedPhotos.toString()
    }
}
