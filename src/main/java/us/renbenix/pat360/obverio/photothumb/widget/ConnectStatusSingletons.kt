/*
 * Holds one composable lambda for the camera connection status. Before the app is initialized it
 * only shows the preview variant. After that it collects the FTP switch state, a remote state flow
 * built from stateMonitor, and the photo edit mode, then passes the enable flag, the remote state
 * and whether photographer mode is active to showCameraUnconnected.
 */
package us.renbenix.pat360.obverio.photothumb.widget

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.lifecycle.asFlow
import us.renbenix.lib.ptp.api.RemoteState
import us.renbenix.pat360.basemodule.FwApp
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.bo.CMThumbPhotoEditMode

object ConnectStatusSingletons {
    val connectStatusLambda: @Composable () -> Unit = {
        if (FwApp.isAppInitialized()) {
            val csState by CMStore.currentScope().persistence.ftpSwitchState.collectAsState()
            // remember keeps a single flow across recompositions, so collection does not restart
            // on every recomposition.
            val remoteStateFlow = remember {
                stateMonitor.asFlow()
            }
            val state by remoteStateFlow.collectAsState(initial = RemoteState.WAITING_INIT)
            val editModeState by CMStore.currentScope().persistence.photoEditModeState.collectAsState()
            // A failed or null switch result counts as disabled.
            val isCameraEnable = csState.getOrNull()?.isEnable ?: false
            showCameraUnconnected(isCameraEnable, state, editModeState.getOrNull() == CMThumbPhotoEditMode.PhotographerMode)
        } else {
            showPreviewCameraUnconnected()
        }
    }
}
