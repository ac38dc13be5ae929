package us.renbenix.pat360.obverio.photothumb.thumbphotoedit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import us.renbenix.pat360.obverio.setting.EventBus

class ThumbPhotoEditModeSelectFragment : Fragment() {

  private val store: EventBus = EventBus

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    lifecycleScope.launch {
      // Collection runs only while resumed. Every value received, including "", calls a1 on the
      // parent fragment manager.
      repeatOnLifecycle(Lifecycle.State.RESUMED) {
        getSelectedModeFlow()
            .onEach {
              parentFragmentManager.a1()
            }
            .launchIn(this)
      }
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    return ComposeView(requireContext()).apply {
      setContent {
        ThumbPhotoEditModeSelector(
          onItemSelected = {
            parentFragmentManager.a1()
          }
        )
      }
    }
  }

  override fun onStart() {
    super.onStart()
    // Post this fragment's class name
    setSelectedMode(ThumbPhotoEditModeSelectFragment::class.qualifiedName!!)
  }

  override fun onStop() {
    super.onStop()
    setSelectedMode("")
  }

  /**
   * Reads and writes both go through the shared EventBus object.
   */
  fun getSelectedModeFlow(): Flow<String> = store.getEventFlow()
  fun setSelectedMode(mode: String) = store.post(mode)
}
