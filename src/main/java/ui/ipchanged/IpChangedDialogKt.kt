/*
 * Renders an IP-change notice as a white rounded card showing the FTP connection details from an
 * FtpNetworkBo: a title, a message, and rows for IP, port, login name and password. A "don't
 * prompt again" checkbox reads and writes a persisted switch in the current CMStore scope, so the
 * choice outlives the dialog. The isChanged flag picks the message text and what the IP row shows.
 * The confirm button only forwards to onConfirm, because the card keeps no visibility state of its
 * own.
 */
package ui.ipchanged

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import ftp.FtpNetworkBo
import us.renbenix.cm.wdiget.v7.compose.checkBoxRectangle
import us.renbenix.cm.wdiget.v7.compose.commonBlueButton
import us.renbenix.cm.wdiget.v7.compose.libClickable
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.state.setting.CMSwitch

/**
 * With the default isChanged of false, the IP row shows bo.ip plus a red marker. When isChanged is
 * true, the IP text is empty and a red hint takes its place.
 */
@Composable
fun showIpChangedDialog(
    bo: FtpNetworkBo,
    isChanged: Boolean = false,
    onConfirm: (() -> Unit)? = null
) {
    // The persisted switch is collected as Compose state, so each update made by the checkbox row
    // recomposes this card and redraws the checkbox.
    val showNeverAlert = CMStore.currentScope()
        .persistence
        .ipChangeDialogNeverPromptState
        .collectAsState()

    // The padding comes after clip and background, so it spaces the content inside the white
    // rounded card rather than outside it.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .clip(
                shape = RoundedCornerShape(
                    16.dp
                )
            )
            .background(color = Color.White)
            .padding(
                start = 0.dp,
                top = 17.dp,
                end = 0.dp,
                bottom = 24.dp
            ),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(
            Modifier.fillMaxWidth(),
            contentAlignment = Alignment.TopStart
        ) {
            Text(
                "重要提醒!",
                modifier = Modifier.align(Alignment.TopCenter),
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold
            )
        }
        // The message picked here follows the same isChanged flag as the IP row below, so the two
        // always switch together.
        Text(
            if (isChanged) "网络连接已断开,请检查手机网络设置" else "检测到 IP地址发生变化，请重新连接！",
            modifier = Modifier
                .padding(
                    start = 24.dp,
                    top = 20.dp
                )
                .align(Alignment.Start),
            color = Color(0xFF686C78)
        )

        // Modifier order matters here. The first padding comes before background and acts as a
        // 24dp outer margin. The second horizontal padding comes after it and insets the rows 16dp
        // inside the grey panel.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(
                    start = 24.dp,
                    top = 18.dp,
                    end = 24.dp,
                    bottom = 20.dp
                )
                .background(
                    color = Color(0xFFF5F6F8),
                    shape = RoundedCornerShape(
                        16.dp
                    )
                )
                .padding(horizontal = 16.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Box(
                modifier = Modifier.padding(
                    top = 12.dp
                )
            ) {
                // Each label and its value share one Box, so both start at the same left edge.
                // Every value is pushed right by a fixed 65dp so the values line up in a column
                // whatever the label's width.
                Text("IP地址: ", color = Color(0xFF999EA8), fontSize = 12.sp)
                Row(Modifier.padding(start = 65.dp), verticalAlignment = Alignment.Top) {
                    Text(
                        if (isChanged) "" else bo.ip,
                        fontSize = 12.sp
                    )
                    if (!isChanged) {
                        Text("(已改变)", color = Color.Red, fontSize = 12.sp)
                    } else {
                        Text("打开热点或WiFi", color = Color.Red, fontSize = 12.sp)
                    }
                }
            }
            Box(
                modifier = Modifier.padding(
                    top = 9.dp
                )
            ) {
                Text("端口: ", color = Color(0xFF999EA8), fontSize = 12.sp)
                // The port is zero-padded to at least five digits, so port 21 is shown as 00021
                // and port 8080 as 08080.
                Text(
                    "%05d".format(bo.port),
                    modifier = Modifier.padding(start = 65.dp),
                    fontSize = 12.sp
                )
            }
            Box(
                modifier = Modifier.padding(
                    top = 9.dp
                )
            ) {
                Text("登录名: ", color = Color(0xFF999EA8), fontSize = 12.sp)
                Text(
                    bo.userName,
                    modifier = Modifier.padding(start = 65.dp),
                    fontSize = 12.sp
                )
            }
            Box(
                modifier = Modifier.padding(
                    top = 9.dp,
                    bottom = 12.dp
                )
            ) {
                Text("密码: ", color = Color(0xFF999EA8), fontSize = 12.sp)
                Text(
                    bo.password,
                    modifier = Modifier.padding(start = 65.dp),
                    fontSize = 12.sp
                )
            }
        }

        // Tapping the row toggles the "don't remind again" switch
        Row(
            modifier = Modifier
                .padding(bottom = 16.dp)
                .libClickable(
                    onClick = {
                        val enabled = showNeverAlert.value.getOrNull()?.isEnable ?: false
                        CMStore.currentScope()
                            .persistence
                            .ipChangeDialogNeverPromptState
                            .update(if (enabled) CMSwitch.DISABLE else CMSwitch.ENABLE)
                    }
                )
                .align(Alignment.Start)
                .padding(start = 24.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {

            // This reads the same state as the click handler above it and falls back to unchecked
            // when getOrNull gives null. A tap in that case writes ENABLE.
            checkBoxRectangle(checked = showNeverAlert.value.getOrNull()?.isEnable ?: false)
            Text(
                "不再提示",
                color = Color(0xFF686C78),
                modifier = Modifier.padding(start = 5.dp),
                fontSize = 14.sp
            )
        }

        // When onConfirm is null the button does nothing, because closing the dialog is left
        // entirely to the caller.
        commonBlueButton("知道了", modifier = Modifier.libClickable(
            onClick = {
                onConfirm?.invoke()
            }
        ))
    }
}
