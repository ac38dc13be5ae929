/*
 * Hosts a Compose photo-import screen as a routed fragment that is reached through a storage
 * permission interceptor. The view model's camera repository is registered on create and
 * unregistered on destroy. The photo source is chosen when the view is built, based on the
 * camera's remote state. While the page is started, new-photo display is off. The view also
 * swallows touches and pops the page when an unmount event arrives.
 */
package us.renbenix.pat360.obverio.importphoto

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.photo.StoragePermissionInterceptor
import com.didi.drouter.annotation.Router
import kotlinx.coroutines.launch
import unnamed.CMImportPhotoSource
import us.renbenix.lib.ptp.api.RemoteState
import us.renbenix.pat360.obverio.redux.boscope.CMNewPhotoDetect
import us.renbenix.pat360.obverio.removable.CMRemovableStorageEventManager

@Router(
    path = "/photo/camera_import_page",
    interceptor = [StoragePermissionInterceptor::class]
)
class CMImportPhotoFragment : Fragment() {

    private val viewModel: CMImportPhotoViewModel by viewModels()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is paired with unregister in onDestroy, which ties it to the fragment's lifetime
        // rather than the view's, so a recreated view keeps the same registration.
        viewModel.cameraRep.register()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).also { composeView ->
            val photoSource =
                if (viewModel.cameraRep.remoteState.value == RemoteState.CONNECT_WORKING)
                    CMImportPhotoSource.Camera else CMImportPhotoSource.Phone
            composeView.setContent {
                CMImportPhoto(
                    viewModelInitialized = false,
                    photoSource = photoSource,
                    onBackPressed = this::popFragment
                )
            }
        }
    }

    private fun popFragment() {
        // The pop is queued on the parent manager rather than run immediately.
        parentFragmentManager.popBackStack()
    }

    override fun onDestroy() {
        viewModel.cameraRep.unregister()
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        // This is turned back on in onStop, so new-photo display resumes whenever the page leaves
        // the screen.
        CMNewPhotoDetect.disableShowNewPhoto()
    }

    override fun onStop() {
        super.onStop()
        CMNewPhotoDetect.enableShowNewPhoto()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listener returns true, which keeps touches from reaching whatever lies behind this
        // fragment.
        view.setOnTouchListener(this@CMImportPhotoFragment::consumeTouch)

        // Leave the page when the removable storage is unmounted
        viewLifecycleOwner.lifecycleScope.launch {
            // Null actions and any action other than unmount are ignored; collection runs in the
            // view's lifecycleScope, not the fragment's.
            CMRemovableStorageEventManager.removableStorageEvent.collect { action ->
                action?.run {
                    when (this) {
                        "android.intent.action.MEDIA_UNMOUNTED" -> {
                            popFragment()
                        }
                    }
                }
            }
        }
    }

    private fun consumeTouch(view: View, motionEvent: MotionEvent): Boolean = true // 页面自身消耗触屏事件
}
