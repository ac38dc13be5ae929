/*
 * Shows an album settings screen with two tap targets: the face view opens the AI settings page
 * through a hybrid action, and the root container simply closes the screen. The fragment also
 * posts its own class name on start and an empty string on stop through EventBus. While resumed,
 * it pops itself off the back stack on any value that bus emits.
 */
package us.renbenix.pat360.obverio.setting

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.photothumb.binding.AlbumSettingBinding
import us.renbenix.pat360.apppagezfw.mvvm.FWFragment
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.action.CMActionHybrid
import us.renbenix.pat360.obverio.redux.dispatch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import unnamed.ICMPageHybridDi

class CMAlbumSettingFragment : FWFragment<ViewModel, AlbumSettingBinding>() {

    private val stateHolder = EventBus

    /**
     * Builds the page URL from the current scope's orderId and the login token, then appends
     * autoNavigate=setting with a leading ampersand, so the base URL is expected to already carry
     * a query string. The screen is popped right after dispatching.
     */
    private fun openAiSettings(view: View) {
        val ctx = requireContext()
        val s = CMStore.currentScope().orderId
        val token = CMStore.userState.login.token
        val url2 = "${ICMPageHybridDi.getAiSettingUrl2(s, token)}&autoNavigate=setting"
        dispatch(
            CMActionHybrid(ctx, url2)
        )
        parentFragmentManager.popBackStack()
    }

    private fun closeSettings(view: View) {
        parentFragmentManager.popBackStack()
    }

    override fun bindView(vm: ViewModel, vb: AlbumSettingBinding) {
        vb.faceView.setOnClickListener { openAiSettings(it) }
        vb.rootContainer.setOnClickListener { closeSettings(it) }
    }

    /**
     * Declared as a getter, so every read calls getEventFlow again instead of holding one flow.
     */
    val state get() = stateHolder.getEventFlow()

    fun setState(str: String) {
        stateHolder.post(str)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Collects only while RESUMED. Any value emitted on state then calls
        // parentFragmentManager.popBackStack(), whatever its content.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                state.onEach {
                    parentFragmentManager.popBackStack()
                }.launchIn(this)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Posts this class's fully qualified name on every start; the !! cannot fail, because a
        // named class always has a qualified name.
        setState(CMAlbumSettingFragment::class.qualifiedName!!)
    }

    override fun onStop() {
        super.onStop()
        // Posts an empty string on stop to replace the name posted in onStart.
        setState("")
    }
}
