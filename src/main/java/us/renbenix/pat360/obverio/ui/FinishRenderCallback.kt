/*
 * Ends rendering: runs the optional callback first, then clears the rendering flag and posts false
 * to bottom loading.
 */
package us.renbenix.pat360.obverio.ui

class FinishRenderCallback(
    private val callback: (() -> Unit)?,
    private val activity: CMPhotoActivity
) {

    operator fun invoke(value: Boolean) {
        callback?.invoke()
        activity.binding.viewState
            .isRendering()
            .set(false)
        activity.viewModel.bottomLoading.post(false)
    }
}
