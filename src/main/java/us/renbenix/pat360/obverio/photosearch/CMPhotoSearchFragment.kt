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
import app.photo.getDisplayPath
import app.photo3.PhotoSearchScreen
import kotlinx.coroutines.launch
import search.SearchQueryState
import tagfilter.EmptyQueryTagRepository
import us.renbenix.pat360.basemodule.app.CMContext
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.obverio.redux.CMStore

/**
 * 图片检索 Fragment
 */
class CMPhotoSearchFragment : Fragment() {

    /**
     * Does nothing once the fragment is detached or its activity is finishing or destroyed, so a
     * late back click is dropped.
     */
    private fun popBackStackSafely() {
        if (!isAdded) return
        val act = activity
        if (act != null && act.isFinishing) return
        if (act != null && act.isDestroyed) return
        // popBackStack after onSaveInstanceState throws IllegalStateException, so the pop is
        // handed to lifecycleScope and is cancelled if the fragment is destroyed first.
        if (parentFragmentManager.isStateSaved) {
            // 状态已保存时，等待 Lifecycle 满足条件后再出栈
            lifecycleScope.launch {
                lifecycle.withStarted {
                    // A remaining IllegalStateException is only logged, so the back action never
                    // crashes.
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
        // Read once per view creation, outside composition, so later postProcessing changes reach
        // this screen only when the view is recreated.
        val postProcessing = CMStore.currentScope().settingState.postProcessing.value
        return ComposeView(requireContext()).apply {
            setContent {
                val userId = remember {
                    CMStore.currentScope().userState
                }

                // remember keeps the first editMode value for the life of this composition.
                val editMode = remember {
                    CMStore.currentScope().settingState.editMode.value
                }

                // Query text lives only as long as the composition and resets when the view is
                // recreated.
                val queryState = remember { SearchQueryState() }
                val repository = remember { EmptyQueryTagRepository() }
                // 将 CMPhoto 转换为 Uri
                val onGetUri: (CMPhoto) -> Any = { photo ->
                    CMContext.autoBuildPath(photo)
                    Uri.parse(getDisplayPath(photo))
                }
                val onBackClick = {
                    popBackStackSafely()
                }

                // 渲染 PhotoSearchScreen
                PhotoSearchScreen(
                    userId = userId,
                    queryState = queryState,
                    repository = repository,
                    postProcessing = postProcessing,
                    editMode = editMode,
                    onGetUri = onGetUri,
                    onBackClick = onBackClick,
                )
            }
        }
    }

}
