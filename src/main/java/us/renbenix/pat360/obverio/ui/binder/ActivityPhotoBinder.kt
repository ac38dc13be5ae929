/*
 * Opens the photo editor for a CMPhotoActivity by having the activity observe its FentaRio page,
 * using the lifecycle scope handed to LifecycleBinder.
 */
package us.renbenix.pat360.obverio.ui.binder

import androidx.lifecycle.LifecycleCoroutineScope
import us.renbenix.pat360.obverio.ui.CMPhotoActivity

/**
 * 绑定PhotoActivity
 * 1. 调出编辑器:[openEditor]
 */
class ActivityPhotoBinder(lifecycleScope: LifecycleCoroutineScope) : LifecycleBinder(lifecycleScope) {
    /**
     * 显示编辑器
     */
    fun openEditor(activity: CMPhotoActivity) {
        bind(activity)
    }

    private fun bind(activity: CMPhotoActivity) = activity.observeFentaRioPage()
}
