/*
 * Hosts CMAlbumDetailComponent in a fragment that removes itself from the parent back stack. It
 * pops when the component's close callback fires while the fragment is resumed, or when any value
 * arrives on the shared EventBus while it is resumed. The fragment posts its qualified class name
 * to that bus on start and an empty string on stop.
 */
package us.renbenix.pat360.obverio.setting.component

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import us.renbenix.pat360.obverio.setting.EventBus

class CMAlbumDetailFragment : Fragment() {
    private val eventBus = EventBus
    val eventFlow get() = eventBus.getEventFlow()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleScope.launch {
            // Collection runs only while RESUMED; it is cancelled on pause and restarted on
            // resume. Every value pops the back stack, whatever its content.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                eventFlow.onEach {
                    parentFragmentManager.popBackStack()
                }.launchIn(this)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val component = CMAlbumDetailComponent(requireContext())
        component.setClose {
            lifecycle.apply {
                // Checking for RESUMED keeps a close that lands after the fragment is paused, such
                // as the delayed auto-close, from popping the back stack.
                if (currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                    parentFragmentManager.popBackStack()
                }
            }
        }
        return component
    }

    override fun onStart() {
        super.onStart()

        // qualifiedName is non-null for this named class, so the !! cannot fail here.
        postEvent(CMAlbumDetailFragment::class.qualifiedName!!)
    }

    override fun onStop() {
        super.onStop()

        postEvent("")
    }

    fun postEvent(exclusion: String) {
        eventBus.post(exclusion)
    }
}
