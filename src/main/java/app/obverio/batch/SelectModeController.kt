/*
 * Single-photo mode. It shows a fixed title and swaps the bottom bar from the pat UI to the
 * double-exposure UI. The first photo tapped goes into the current store scope's effect holder and
 * closes the host activity.
 */
package app.obverio.batch

import android.view.View
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.obverio.photoselector.CMPhotoSelectorFragment
import us.renbenix.pat360.obverio.photoselector.CMPhotoSelectorPagingAdapter
import us.renbenix.pat360.obverio.redux.CMStore

class SelectModeController(fragment: CMPhotoSelectorFragment) : PhotoSelectorController(fragment) {

    override val uiConfig: UiConfig get() = UiConfig(
        showBat = false,
        showEffectPreview = false,
    )

    override fun configureBottomBar() {
        bottomViews.topBar.title.text = "选择照片"
        bottomViews.bottomPatUi.visibility = View.GONE
        bottomViews.bottomDoubleExposureUi.visibility = View.VISIBLE
    }

    override fun onPhotoSelected(
        pagingAdapter: CMPhotoSelectorPagingAdapter,
        photo: CMPhoto,
    ) {
        CMStore.currentScope().effectHolder.setPhoto(photo)
        // activity is null if the fragment was not attached when the controller was built. In that
        // case the photo is still stored, but nothing finishes.
        activity?.finish()
    }
}
