/*
 * Base for the modes of a photo-selector fragment. The constructor copies the fragment's activity,
 * lifecycle scope, binding and view model into fields once, so later changes to them on the
 * fragment are not seen here. Each subclass supplies its UiConfig, sets up the bottom bar and
 * decides what a tapped photo does.
 */
package app.obverio.batch

import android.app.Activity
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import app.photoselector.FragmentCmPhotoSelectorBinding
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.obverio.photoselector.CMPhotoSelectorFragment
import us.renbenix.pat360.obverio.photoselector.CMPhotoSelectorPagingAdapter
import us.renbenix.pat360.obverio.photoselector.PhotoSelectorViewModel

abstract class PhotoSelectorController(
    val fragment: CMPhotoSelectorFragment,
) {
    val activity: Activity? = fragment.activity
    val lifecycleScope: LifecycleCoroutineScope = fragment.lifecycleScope
    val bottomViews: FragmentCmPhotoSelectorBinding = fragment.binding
    val selectorLayout: PhotoSelectorViewModel = fragment.viewModel

    /**
     * When a subclass leaves out maxSelectCount, it defaults to Long.MAX_VALUE, so no smaller cap
     * is set.
     */
    data class UiConfig(
        val showBat: Boolean,
        val showEffectPreview: Boolean,
        val maxSelectCount: Long = Long.MAX_VALUE,
    )

    abstract val uiConfig: UiConfig

    abstract fun configureBottomBar()

    abstract fun onPhotoSelected(
        pagingAdapter: CMPhotoSelectorPagingAdapter,
        photo: CMPhoto,
    )
}
