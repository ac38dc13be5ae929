/*
 * Shows a camera connection status banner in Compose, pops a toast when the camera reconnects, and
 * vibrates when it disconnects. It also offers retry and help actions. Callers enter through
 * showCameraUnconnected, which passes straight to drawCameraUnconnected. That function combines
 * the passed state with RemoteDeviceManager's current device and the shared stateMonitor. Taps on
 * the banner go to showConnectErrorDialog, showHelpCenterDialog or openHelpFaq. The two dialog
 * helpers look up a fragment tag first so that a second copy is not stacked.
 */
package us.renbenix.pat360.obverio.photothumb.widget

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.FragmentActivity
import androidx.activity.compose.LocalActivity
import us.renbenix.cm.wdiget.v7.compose.libClickable
import us.renbenix.cm.wdiget.v7.view.widget.CMBottomDialogFragment
import us.renbenix.lib.ptp.api.RemoteDeviceManager
import us.renbenix.lib.ptp.api.RemoteState
import us.renbenix.lib.ptp.api.RemoteStateLiveData
import us.renbenix.lib.ptp.api.TransferMode
import us.renbenix.pat360.applib.router.CMRouter
import us.renbenix.pat360.basemodule.FWToast
import us.renbenix.pat360.basemodule.FwApp
import us.renbenix.pat360.obverio.dialog.CMConnectErrorDialog
import us.renbenix.pat360.obverio.photothumb.R
import us.renbenix.pat360.obverio.ui.CMHelpCenterDialog
import us.renbenix.cm.wdiget.v7.view.widget.CMDialogFragment

/**
 * Top-level instance shared by every caller; its getCurrentState() gives the earlier state used to
 * decide whether a working state counts as a fresh connection.
 */
val stateMonitor = RemoteStateLiveData()
@Composable
private fun drawCameraUnconnected(isPreview: Boolean, state: RemoteState, showStatus: Boolean) {
    // This is null when the host is not a FragmentActivity; the retry and help taps then do
    // nothing, because both dialog helpers start with a safe-call let.
    val fragmentActivity = LocalActivity.current as? FragmentActivity ?: null
    if (!isPreview && showStatus) {
        // The success toast needs three things: a working state, a non-FTP transfer mode, and a
        // previous monitor state of DIS_CONNECT or WAITING_INIT. A working state reached from
        // ERROR, for example, shows no toast.
        if (state.isWorking() && RemoteDeviceManager.currentDevice().transferMode != TransferMode.FTP) {
            val lastState = stateMonitor.getCurrentState()
            if (lastState == RemoteState.DIS_CONNECT || lastState == RemoteState.WAITING_INIT) {
                FWToast.show("相机连接成功，请拍摄")
            }
        }
        // The vibration runs once each time DIS_CONNECT in non-FTP mode enters composition, not on
        // every recomposition.
        if (RemoteDeviceManager.currentDevice().transferMode != TransferMode.FTP && state == RemoteState.DIS_CONNECT) {
            LaunchedEffect(state) {
                vibrateDevice()
            }
        }
        // The banner is composed only for non-working states; working states compose nothing here
        // apart from the possible toast.
        if (!state.isWorking()) {
            var statusTxt = "相机未连接"
            // ERROR gets the replug text only in USB mode; ERROR over any other link, DIS_CONNECT
            // and all other non-working states keep the default not-connected text.
            if (state == RemoteState.ERROR) {
                //相机断开时候，如果是线的问题 RemoteState是ERROR
                if (RemoteDeviceManager.isUsbMode()) {
                    statusTxt = "相机连接失败，请重新插线！"
                }
            }

            Box(
                modifier = Modifier
                    .background(Color(0xfff4f6f8)),
                contentAlignment = Alignment.TopStart
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentSize()
                        .background(
                            color = Color(0xfff4e6e8),
                            shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
                        )
                        .padding(horizontal = 16.dp)
                        .padding(
                            top = 12.dp,
                            bottom = 12.dp
                        ),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    Image(
                        painterResource(id = R.drawable.icon_thumb_connect_error),
                        contentDescription = ""
                    )
                    // Tapping the status text itself opens the online help page, the same as the
                    // FAQ link.
                    Text(
                        statusTxt, modifier = Modifier
                            .padding(start = 6.dp)
                            .libClickable {
                                openHelpFaq()
                            },
                        color = Color(0xffec5b56),
                        fontSize = 14.sp
                    )
                    // The weighted spacer takes up the free width, which pushes the retry and help
                    // groups to the trailing edge of the row.
                    Spacer(Modifier.weight(1f))
                    // The whole retry group, icon and label, is one tap target.
                    Row(
                        modifier = Modifier
                            .libClickable {
                                showConnectErrorDialog(fragmentActivity)
                            },
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Image(
                            painterResource(id = R.drawable.svg_retry),
                            contentDescription = "",
                            modifier = Modifier.padding(start = 20.dp)
                        )
                        Text(
                            "重试",
                            modifier = Modifier.padding(start = 5.dp),
                            color = Color(0xff333333),
                            fontSize = 14.sp
                        )
                    }
                    Spacer(modifier = Modifier.width(10.dp))
                    // A thin translucent vertical bar that divides the retry group from the help
                    // group.
                    Spacer(
                        modifier = Modifier
                            .width(1.5.dp)
                            .height(13.dp)
                            .background(color = Color(0x50000000))
                    )
                    Row(
                        modifier = Modifier
                            .libClickable {
                                showHelpCenterDialog(fragmentActivity)
                            },
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Image(
                            painterResource(id = R.drawable.svg_help),
                            contentDescription = "",
                            modifier = Modifier.padding(start = 10.dp)
                        )
                        Text(
                            "帮助",
                            modifier = Modifier.padding(start = 5.dp),
                            color = Color(0xff333333),
                            fontSize = 14.sp
                        )
                    }
                }
            }
        }
    }
}


/**
 * The preview passes isPreview as false and showStatus as true, because any other pair would
 * render an empty box.
 */
@Preview(showBackground = true)
@Composable
private fun previewCameraUnconnected() {
    drawCameraUnconnected(false, RemoteState.DIS_CONNECT, true)
}

/**
 * Public entry point. With isPreview true or showStatus false, it composes nothing and fires no
 * toast or vibration.
 */
@Composable
fun showCameraUnconnected(isPreview: Boolean, state: RemoteState, showStatus: Boolean) {
    drawCameraUnconnected(isPreview, state, showStatus)
}


/**
 * Public wrapper that lets other modules compose the private preview content.
 */
@Composable
fun showPreviewCameraUnconnected() {
    previewCameraUnconnected()
}

//打开线上帮助文档
private fun openHelpFaq() {
    val number = "https://support.qq.com/embed/phone/YOUR_PRODUCT_ID/faqs-category/98873"
    CMRouter.openTencentTxc(number)
}


/**
 * This returns early while a connection attempt is running. Otherwise it shows the dialog only
 * when the device state is DIS_CONNECT, NO_CAMERA_FOUND, CONNECT_USB_CONNECTION_ERROR or ERROR,
 * and any other state does nothing.
 */
private fun showConnectErrorDialog(fragmentActivity: FragmentActivity?) {

    if (RemoteDeviceManager.isConnecting())
        return

    fragmentActivity?.let {
        when(RemoteDeviceManager.currentDevice().getState()) {
            RemoteState.DIS_CONNECT, RemoteState.NO_CAMERA_FOUND, RemoteState.CONNECT_USB_CONNECTION_ERROR, RemoteState.ERROR -> {
                // The tag lookup stops a second dialog from being stacked. A new one is created
                // only when no fragment holds the tag.
                val f = it.supportFragmentManager.findFragmentByTag("connect_error_dialog")
                var fr: CMDialogFragment? = null
                if (f == null) {
                    // The dialog's onRetry callback opens the online help page through
                    // openHelpFaq.
                    fr = CMConnectErrorDialog().withCallback(object : CMConnectErrorDialog.ConnectErrorListener {
                        override fun onRetry() {
                            openHelpFaq()
                        }
                    })
                    fr.show(it.supportFragmentManager, "connect_error_dialog")
                } else {
                    if (!f.isAdded) {
                        // A fragment found under the tag but not added is re-shown. The cast
                        // assumes that anything stored under this tag is a CMConnectErrorDialog;
                        // any other type would throw ClassCastException.
                        fr = f as CMConnectErrorDialog
                        fr.show(it.supportFragmentManager, "connect_error_dialog")
                    }
                }
            }
            else -> {

            }
        }

    }
}

/**
 * The tag is the class's simple name. Any existing fragment under it, added or not, stops a new
 * help dialog, and nothing is re-shown in that case.
 */
private fun showHelpCenterDialog(fragmentActivity: FragmentActivity?) {

    fragmentActivity?.let {
        val tag = CMHelpCenterDialog::class.simpleName
        val f = it.supportFragmentManager.findFragmentByTag(tag)
        var fr: CMBottomDialogFragment? = null
        if (f == null) {
            fr = CMHelpCenterDialog()
            fr.show(it.supportFragmentManager, tag)
        }
    }
}


/**
 * This returns before touching FwApp.sApp when the app is not initialized. From API 26 on, it
 * vibrates as a one-shot of 1000 ms at amplitude 100 on the 1–255 scale; older versions use the
 * plain 1000 ms vibrate(long) call.
 */
private fun vibrateDevice() {
    if (!FwApp.isAppInitialized())
        return



    val vibrator = FwApp.sApp.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        vibrator.vibrate(VibrationEffect.createOneShot(1000L, 100))
    else
        vibrator.vibrate(1000L)
}
