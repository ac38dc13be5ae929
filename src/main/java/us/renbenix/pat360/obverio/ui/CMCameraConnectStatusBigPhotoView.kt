/*
 * Hosts shared Compose content in a transparent frame and shows or hides it from app state. While
 * attached, a coroutine in the view tree's lifecycle scope combines the FTP switch, camera
 * connection, photo edit mode and album mode flows and sets visibility on each change. Detaching
 * cancels it; re-attaching starts a fresh one.
 */
package us.renbenix.pat360.obverio.ui

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.asFlow
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import us.renbenix.lib.ptp.api.RemoteState
import us.renbenix.pat360.basemodule.FwApp
import us.renbenix.pat360.obverio.redux.CMResult
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.bo.CMAlbumMode
import us.renbenix.pat360.obverio.redux.bo.CMThumbPhotoEditMode

/**
 * 拍摄状态
 */
class CMCameraConnectStatusBigPhotoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Holds the collecting coroutine while attached; null after detach.
     */
    private var job: Job? = null

    init {
        setBackgroundColor(Color.parseColor("#00000000"))
        val composeView = ComposeView(context)
        composeView.setContent(CMConnectStatusBigPhotoSingletons.connectStatusContent)
        addView(composeView)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Cancels any earlier collector so a repeated attach never leaves two coroutines writing
        // visibility.
        job?.cancel()
        // With no lifecycle owner in the view tree nothing is launched and visibility keeps its
        // last value.
        this@CMCameraConnectStatusBigPhotoView.findViewTreeLifecycleOwner()?.lifecycleScope?.run {
            job = launch {
                // If the app is not initialized the coroutine ends without reading the store.
                if (FwApp.isAppInitialized()) {
                    val isEnableFlow = CMStore.currentScope().persistence.ftpSwitchState.stateFlow
                    val cameraBusting = connectListener.asFlow()
                    val editModeFlow = CMStore.currentScope().persistence.photoEditModeState.stateFlow
                    // True only when the album mode result holds IDLE; a missing value counts as
                    // not idle.
                    val isIdle = CMStore.currentScope().albumMode.stateFlow
                        .map { it.getOrNull() == CMAlbumMode.IDLE }
                    // Emits only after all four flows have emitted once, then recomputes whenever
                    // any one changes.
                    combine(
                        isEnableFlow,
                        cameraBusting,
                        editModeFlow,
                        isIdle
                    ) { isEnableSwitch
                      , isCameraNotBusting: RemoteState
                      , editMode: CMResult<CMThumbPhotoEditMode>
                      , isAlbumIdle: Boolean
                        ->
                        // 开关关闭、摄影师模式、相机未工作且相册空闲时才显示
                        visibility = if (isEnableSwitch.getOrNull()?.isEnable == false
                            && editMode.getOrNull() == CMThumbPhotoEditMode.PhotographerMode
                            && !isCameraNotBusting.isWorking()
                            && isAlbumIdle
                        ) VISIBLE
                        else GONE
                        // The empty collect discards this flag and only keeps the combine running.
                        return@combine visibility === VISIBLE
                    }.collect { }
                }
            }
        }
    }

    override fun onDetachedFromWindow() {
        job?.cancel()
        job = null
        super.onDetachedFromWindow()
    }
}
