/*
 * Hosts a shared Compose content in a transparent frame and shows it only while several store
 * states agree. On attach it finds the view-tree lifecycle owner and launches a coroutine. That
 * coroutine combines the FTP switch state, the stateMonitor LiveData, the photo edit mode and the
 * album mode into one visibility flag. On detach the stored job is cancelled.
 */
package us.renbenix.pat360.obverio.photothumb.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.FrameLayout

import androidx.compose.ui.platform.ComposeView
import androidx.core.view.isVisible
import androidx.lifecycle.asFlow
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

import us.renbenix.pat360.basemodule.FwApp
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.bo.CMAlbumMode
import us.renbenix.pat360.obverio.redux.bo.CMThumbPhotoEditMode

class CMCameraConnectStatusView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {


    /**
     * Set on attach and cleared on detach; it stays null when no lifecycle owner was found.
     */
    private var collectJob: Job? = null

    init {
        setBackgroundColor(Color.parseColor("#00000000"))
        addView(ComposeView(context).apply {
            setContent(
                content = ConnectStatusSingletons.connectStatusLambda
            )
        })
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Without a lifecycle owner no collector starts, and visibility keeps its last value.
        val owner = findViewTreeLifecycleOwner() ?: return
        val scope = owner.lifecycleScope
        // The collector lives in the owner's lifecycleScope and is cancelled on detach, so each
        // attach runs only its own one.
        collectJob = scope.launch {
            // Before the app is initialized the coroutine ends at once without touching CMStore.
            if (FwApp.isAppInitialized()) {
                // Combine emits only after all four flows have produced a value, then re-evaluates
                // on every later change.
                combine(
                    CMStore.currentScope().persistence.ftpSwitchState.stateFlow,
                    stateMonitor.asFlow(),
                    CMStore.currentScope().persistence.photoEditModeState.stateFlow,
                    CMStore.currentScope().albumMode.stateFlow.map {
                            // A missing album-mode result compares unequal to IDLE, so it counts
                            // as not idle.
                            it.getOrNull() == CMAlbumMode.IDLE
                        }
                ) { switchResult, stateMonitor, editModeResult, idleState ->
                    val switch = switchResult.getOrNull()
                    // Shown only while the switch is off, in photographer mode, with an idle camera and album
                    val visibility =
                        (switch != null && !switch.isEnable) && (editModeResult.getOrNull() == CMThumbPhotoEditMode.PhotographerMode) &&
                            !stateMonitor.isWorking() && idleState
                    // lifecycleScope runs on the main thread, so the view can be changed directly
                    // here.
                    this@CMCameraConnectStatusView.isVisible = visibility
                    this@CMCameraConnectStatusView.isVisible
                }.collect { }
            }

        }
    }

    override fun onDetachedFromWindow() {
        // Cancelling before super stops updates to a detached view, and nulling lets the next
        // attach start a new job.
        collectJob?.cancel()
        collectJob = null
        super.onDetachedFromWindow()
    }


}
