/*
 * Draws a connection-status banner over the photo view while the remote camera is not working, and
 * reacts to state changes with a toast or a vibration. The composable receives the state as a
 * parameter, but the retry action reads the device's live state from RemoteDeviceManager at the
 * moment of the tap. Retry opens a connect-error dialog wired to ConnectErrorHelpListener, and
 * help opens a help-center dialog. Both handlers look up a fragment tag first so they do not add a
 * second instance. The shared connectListener is only read, to compare the state it holds with the
 * new one.
 */
package us.renbenix.pat360.obverio.ui

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.FragmentActivity

import us.renbenix.cm.wdiget.v7.compose.libClickable
import us.renbenix.lib.ptp.api.RemoteDeviceManager
import us.renbenix.lib.ptp.api.RemoteState
import us.renbenix.lib.ptp.api.RemoteStateLiveData
import us.renbenix.lib.ptp.api.TransferMode
import us.renbenix.pat360.applib.router.CMRouter
import us.renbenix.pat360.basemodule.FWToast
import us.renbenix.pat360.basemodule.FwApp
import us.renbenix.pat360.obverio.dialog.CMConnectErrorDialog
import us.renbenix.pat360.obverio.photo.R

/**
 * A top-level value, so every call of the composable reads this same listener.
 */
val connectListener = RemoteStateLiveData()


@Composable
internal fun CMCameraUnconnected(
    isBridgeStateEmpty: Boolean,
    connectStatus: RemoteState,
    isHiddenMarketConnecting: Boolean,
) {
    // Null when the context is not a FragmentActivity, and then both tap handlers do nothing.
    val activity = LocalContext.current as? FragmentActivity
    // Nothing is drawn and no effect runs unless the bridge state is non-empty and the
    // hidden-market-connecting flag is true.
    if (!isBridgeStateEmpty) {
        if (isHiddenMarketConnecting) {
            // Keyed on connectStatus, so it relaunches on each state change. For example, if the
            // new state is working outside FTP mode and the listener still reports WAITING_INIT,
            // the toast appears; if the listener reports any other state, nothing happens.
            LaunchedEffect(connectStatus) {
                // FTP transfer mode is excluded here and in the vibration effect below.
                if (connectStatus.isWorking() && RemoteDeviceManager.currentDevice().transferMode != TransferMode.FTP) {
                    // The camera works now while the listener still holds a disconnected or initializing state
                    when (connectListener.getCurrentState()) {
                        RemoteState.DIS_CONNECT, RemoteState.WAITING_INIT -> FWToast.show("相机连接成功，请拍摄")
                        else -> {}
                    }
                }
            }
            // This runs as an effect keyed on the state, so it runs once each time DIS_CONNECT
            // is reached outside FTP mode.
            LaunchedEffect(connectStatus) {
                if (RemoteDeviceManager.currentDevice().transferMode != TransferMode.FTP && connectStatus == RemoteState.DIS_CONNECT) {
                    vibrateDevice()
                }
            }
            // The banner and its buttons exist only while the state is not working; once it
            // becomes working, the whole overlay leaves the composition.
            if (!connectStatus.isWorking()) {
                // The 0x99 alpha gives a black backdrop at about 60% opacity (153/255).
                Box(
                    modifier = Modifier
                        .background(color = Color(0x99000000)),
                    contentAlignment = Alignment.TopStart,
                ) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .wrapContentHeight()
                            .background(
                                color = Color.Transparent,
                                shape = RoundedCornerShape(
                                    topStart = 16.dp,
                                    topEnd = 16.dp
                                )
                            )
                            .padding(
                                horizontal = 16.dp,
                            )
                            .padding(top = 12.dp, bottom = 12.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Image(
                            painter = painterResource(id = R.drawable.icon_thumb_connect_error),
                            contentDescription = ""
                        )
                        // ERROR in USB mode gets the replug message; every other non-working
                        // state, such as ERROR over another transport or DIS_CONNECT, gets the
                        // plain not-connected text. Tapping the text opens the support FAQ page.
                        Text(
                            text = if (connectStatus == RemoteState.ERROR && RemoteDeviceManager.isUsbMode()) "相机连接失败，请重新插线！" else "相机未连接",
                            modifier = Modifier
                                .padding(start = 6.dp)
                                .libClickable {
                                    CMRouter.openTencentTxc("https://support.qq.com/embed/phone/PRODUCT_ID/faqs-category/CATEGORY_ID")
                                },
                            color = Color.White,
                            fontSize = 14.sp
                        )
                        // Takes the remaining width so the retry and help actions sit at the end
                        // of the row.
                        Spacer(modifier = Modifier.weight(1f))
                        Row(
                            modifier = Modifier
                                .libClickable {
                                    // Taps are ignored while a connection attempt is under way.
                                    if (RemoteDeviceManager.isConnecting()) {
                                        return@libClickable
                                    }

                                    activity?.let {
                                        // Uses the device's current state rather than the
                                        // connectStatus parameter, so a tap acts on the state at
                                        // that moment; any state outside these four opens nothing.
                                        when (RemoteDeviceManager.currentDevice().getState()) {
                                            RemoteState.DIS_CONNECT,
                                            RemoteState.NO_CAMERA_FOUND,
                                            RemoteState.CONNECT_USB_CONNECTION_ERROR,
                                            RemoteState.ERROR -> {

                                                // A fixed tag lets the fragment manager find an
                                                // existing dialog instead of adding a second one.
                                                val CONNECT_ERROR_DIALOG_TAG = "connect_error_dialog"
                                                val dialog = activity.supportFragmentManager.findFragmentByTag(CONNECT_ERROR_DIALOG_TAG)
                                                if (dialog == null) {
                                                    CMConnectErrorDialog().withCallback(ConnectErrorHelpListener())
                                                        .show(activity.supportFragmentManager, CONNECT_ERROR_DIALOG_TAG)
                                                } else {
                                                    // A found fragment is cast to CMConnectErrorDialog
                                                    // and shown again only if it is not attached; the
                                                    // reused instance is not given a new callback.
                                                    if (!dialog.isAdded) {
                                                        (dialog as CMConnectErrorDialog).show(
                                                            activity.supportFragmentManager,
                                                            CONNECT_ERROR_DIALOG_TAG
                                                        )
                                                    }
                                                }
                                            }
                                            else -> {}
                                        }
                                    }
                                },
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Image(
                                painter = painterResource(id = R.drawable.svg_retry_white),
                                contentDescription = "",
                                modifier = Modifier
                                    .padding(start = 20.dp)
                            )
                            Text(
                                text = "重试",
                                modifier = Modifier.padding(start = 5.dp),
                                color = Color(0xFFFFFFFF),
                                fontSize = 14.sp
                            )
                        }
                        Spacer(modifier = Modifier.width(10.dp))
                        // A 1.5dp by 13dp white bar that divides retry from help.
                        Spacer(
                            modifier = Modifier
                                .width(1.5f.dp)
                                .height(13.dp)
                                .background(color = Color(0xFFFFFFFF))
                        )
                        Row(
                            modifier = Modifier
                                .libClickable {
                                    activity?.let {
                                        // Keyed by the class simple name, so a tap while this
                                        // dialog is registered does nothing.
                                        if (activity.supportFragmentManager.findFragmentByTag(CMHelpCenterDialog::class.simpleName) == null) {
                                            CMHelpCenterDialog()
                                                .show(
                                                    activity.supportFragmentManager,
                                                    CMHelpCenterDialog::class.simpleName
                                                )
                                        }
                                    }
                                },
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Image(
                                painter = painterResource(id = R.drawable.svg_help_white),
                                contentDescription = "",
                                modifier = Modifier
                                    .padding(start = 10.dp)
                            )
                            Text(
                                text = "帮助",
                                modifier = Modifier.padding(start = 5.dp),
                                color = Color(0xFFFFFFFF),
                                fontSize = 14.sp
                            )
                        }
                    }
                }
            }
        }
    }

}


/**
 * DIS_CONNECT with the flag set renders the banner with the not-connected text.
 */
@Preview(showBackground = true)
@Composable
internal fun PreCMCameraUnconnected() {
    CMCameraUnconnected(false, RemoteState.DIS_CONNECT, true)
}

/**
 * Vibrates for 1000 ms, at amplitude 100 on the 1–255 scale on Android O and later and at default
 * strength before that. It is skipped until the app is initialized, because FwApp.sApp supplies
 * the context.
 */
private fun vibrateDevice() {
    if (FwApp.isAppInitialized()) {
        val vibrator: Vibrator =
            FwApp.sApp.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(1000, 100))
        } else {
            vibrator.vibrate(1000)
        }
    }
}
