/*
 * Supplies a composable lambda that draws the camera-unconnected banner. Once the app is
 * initialized, it collects the FTP switch, the remote connection state and the photo edit mode
 * from the current store scope and passes them on as arguments. Before initialization, a pre-init
 * placeholder composable is drawn instead.
 */
package us.renbenix.pat360.obverio.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.lifecycle.asFlow
import us.renbenix.lib.ptp.api.RemoteState
import us.renbenix.pat360.basemodule.FwApp
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.bo.CMThumbPhotoEditMode
import us.renbenix.pat360.obverio.redux.state.setting.CMSwitchState

internal object CMConnectStatusBigPhotoSingletons {
  val connectStatusContent: @Composable () -> Unit = {
    if (FwApp.isAppInitialized()) {
      // The order's FTP switch: the USB banner shows only while it is off.
      val originalSwitch by CMStore.currentScope().persistence.ftpSwitchState.collectAsState()
      // The connection state LiveData is turned into a Flow only once per composition
      val connectStatusFlow = remember { connectListener.asFlow() }
      // Until the flow emits its first value, the banner treats the camera as WAITING_INIT.
      val originalConnectStatus by connectStatusFlow.collectAsState(RemoteState.WAITING_INIT)
      val originalEditModel by CMStore.currentScope().persistence.photoEditModeState.collectAsState()
      // A missing switch value counts as disabled, and the third argument is true only in
      // PhotographerMode.
      CMCameraUnconnected(
        originalSwitch.getOrNull()?.isEnable ?: false,
        originalConnectStatus,
        originalEditModel.getOrNull() == CMThumbPhotoEditMode.PhotographerMode
      )
    } else {
      PreCMCameraUnconnected()
    }
  }
}
