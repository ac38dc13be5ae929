/*
 * Hosts a Compose photo search screen inside a fragment. It reads the order id, post-processing
 * state and photo edit mode from the current store scope and passes them, with new thumbnail and
 * tag repositories, to PhotoSearchContent. The close callback pops this fragment off the parent
 * back stack.
 */
package us.renbenix.pat360.obverio.photosearch

import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.lifecycle.withStarted
import androidx.lifecycle.lifecycleScope
import app.photo.displayPath
import app.photo3.PhotoSearchContent
import kotlinx.coroutines.launch
import tagfilter.EmptyQueryTagRepository
import us.renbenix.pat360.basemodule.app.CMContext
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.thumbnailbase.grid.CMPhotoThumbnailRepository

/**
 * 图片检索 Fragment
 */
class CMPhotoSearchFragment : Fragment() {

    /**
     * Does nothing when the fragment is detached or its activity is finishing or destroyed, so no
     * pop is attempted on a manager that is going away.
     */
    private fun popBackStackSafely() {
        if (!isAdded) return
        val act = activity
        if (act != null && act.isFinishing) return
        if (act != null && act.isDestroyed) return
        // A pop after state has been saved would throw IllegalStateException, so it is queued in a
        // coroutine that withStarted runs once the lifecycle is at least STARTED again.
        if (parentFragmentManager.isStateSaved) {
            // 状态已保存时，等待 Lifecycle 满足条件后再出栈
            lifecycleScope.launch {
                lifecycle.withStarted {
                    // Logs the exception instead of letting it crash the app.
                    try { parentFragmentManager.popBackStack() } catch (e: IllegalStateException) {
                        Log.w("CMPhotoSearchFragment", "Failed to pop back stack", e)
                    }
                }
            }
        } else {
            // 直接出栈
            try { parentFragmentManager.popBackStack() } catch (e: IllegalStateException) {
                Log.w("CMPhotoSearchFragment", "Failed to pop back stack2", e)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Read once each time the view is created, outside composition, so it is not wrapped in
        // remember.
        val postProcessing = CMStore.currentScope().persistence.postProcessingState.bo
        return ComposeView(requireContext()).apply {
            setContent {
                // remember keeps the first value across recompositions, so later store changes to
                // the order id are not picked up.
                val orderId = remember {
                    CMStore.currentScope().orderId
                }

                val editMode = remember {
                    CMStore.currentScope().persistence.photoEditModeState.bo
                }

                // Both repositories are created once per composition and stay the same across
                // recompositions.
                val gridRepository = remember { CMPhotoThumbnailRepository() }
                val repository = remember { EmptyQueryTagRepository() }
                // 将 CMPhoto 转换为 Uri
                val onGetUri: (CMPhoto) -> Any = { photo ->
                    CMContext.autoBuildPath(photo)
                    Uri.parse(photo.displayPath)
                }
                val onBackClick = {
                    popBackStackSafely()
                }

                // 渲染 PhotoSearchScreen
                PhotoSearchContent(
                    orderId = orderId,
                    thumbnailGridRep = gridRepository,
                    tagRep = repository,
                    pps = postProcessing,
                    photoEditMode = editMode,
                    getImageModel = onGetUri,
                    closePage = onBackClick,
                )
            }
        }
    }

}
