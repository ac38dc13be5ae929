/*
 * Draws a help sheet with a title row that holds a close icon, followed by three tappable cards.
 * Each card's click goes to a private helper. The tutorial helper opens a web page through
 * CMRouter and records the click with HelpCenterTracker. The second card asks for confirmation in
 * a CMAlertDialog whose confirm action is ServiceDialogListener. The phone card hands the activity
 * to CMRouter for dialling. The host activity is read from the composition once and is shared by
 * the two cards that need it.
 */
package us.renbenix.pat360.obverio.ui

import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import app.theme2.AppSurface
import app.theme2.AppTheme
import app.theme2.DefaultShapes
import modifier.ClickableModifiers
import svg.SvgIcon
import tracking.HelpCenterTracker
import us.renbenix.cm.wdiget.v7.R
import us.renbenix.pat360.applib.router.CMRouter
import us.renbenix.pat360.obverio.widget.CMAlertDialog

@Composable
fun HelpCenter(onBackClick: () -> Unit = {}) {
    // The cast gives null when the host is not a FragmentActivity. In that case
    // showWxServiceDialog does nothing, because it needs the activity's fragment manager.
    val activity = LocalActivity.current as? FragmentActivity
    AppSurface {
        // Only the top corners are rounded. The background comes before the horizontal padding, so
        // the colour covers the full width.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    AppTheme.colors.bg,
                    RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
                )
                .padding(horizontal = 16.dp)
        ) {
            Spacer(modifier = Modifier.height(25.dp))
            Row(
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier.fillMaxWidth()
            ) {
                Text(
                    text = "帮助中心",
                    style = AppTheme.typography.title,
                )
                SvgIcon(
                    R.drawable.svg_dialog_close2,
                    modifier = Modifier.ClickableModifiers {
                        // Closing is left to the caller. The default onBackClick does nothing, so
                        // without a callback this icon has no effect.
                        onBackClick()
                    }
                )
            }
            Spacer(modifier = Modifier.height(25.dp))
            // The three cards share one modifier chain: a secondary background with medium rounded
            // corners, inner padding, then the click handler. Because the background comes before
            // the padding, the colour also fills the padded area.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        AppTheme.colors.bgSecondary,
                        DefaultShapes.default.roundMedium
                    )
                    .padding(horizontal = 16.dp, vertical = 21.dp)
                    .ClickableModifiers {
                        openTutorial()
                    },
                horizontalArrangement = Arrangement.spacedBy(0.dp, Alignment.Start),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                SvgIcon(R.drawable.svg_tutorial)
                Spacer(modifier = Modifier.width(8.dp))
                Text(
                    text = "连接教程",
                    style = AppTheme.typography.body,
                )
                // The weighted spacer takes up the remaining width, which pushes the trailing
                // arrow to the right edge.
                Spacer(modifier = Modifier.weight(1.0f))
                SvgIcon(R.drawable.svg_right_clickable_black)
            }
            Spacer(modifier = Modifier.height(12.dp))
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        AppTheme.colors.bgSecondary,
                        DefaultShapes.default.roundMedium
                    )
                    .padding(horizontal = 16.dp, vertical = 21.dp)
                    .ClickableModifiers {
                        showWxServiceDialog(activity)
                    },
                horizontalArrangement = Arrangement.spacedBy(0.dp, Alignment.Start),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                SvgIcon(R.drawable.svg_help)
                Spacer(modifier = Modifier.width(8.dp))
                Text(
                    text = "在线客服",
                    style = AppTheme.typography.body,
                )
                // Here the weight pushes both the caption and the arrow to the right edge
                // together.
                Spacer(modifier = Modifier.weight(1.0f))
                Text(
                    text = "一对一为您服务",
                    style = AppTheme.typography.caption,
                )
                Spacer(modifier = Modifier.width(8.dp))
                SvgIcon(R.drawable.svg_right_clickable_black)
            }
            Spacer(modifier = Modifier.height(12.dp))
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        AppTheme.colors.bgSecondary,
                        DefaultShapes.default.roundMedium
                    )
                    .padding(horizontal = 16.dp, vertical = 21.dp)
                    .ClickableModifiers {
                        openRouter(activity!!)
                    },
                horizontalArrangement = Arrangement.spacedBy(0.dp, Alignment.Start),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                SvgIcon(R.drawable.svg_call)
                Spacer(modifier = Modifier.width(8.dp))
                Text(
                    text = "电话客服 400-0000-000",
                    style = AppTheme.typography.body,
                )
                Spacer(modifier = Modifier.weight(1.0f))
                SvgIcon(R.drawable.svg_right_clickable_black)
            }
            Spacer(modifier = Modifier.height(40.dp))
        }
    }
}

/**
 * CMRouter does the dialling; this wrapper only passes the activity along.
 */
private fun openRouter(activity: FragmentActivity) {
    CMRouter.dialCustomerService(activity)
}

/**
 * The page is opened before the tracker call, so the click is recorded after navigation has been
 * requested.
 */
private fun openTutorial() {
    CMRouter.openTencentTxc("https://support.qq.com/embed/phone/YOUR_PRODUCT_ID/faqs-category/98873")
    HelpCenterTracker.onTutorialClick()
}

/**
 * Builds a confirmation dialog from a message, a confirm label and a cancel label, then shows it
 * under a fixed tag. Confirming runs ServiceDialogListener with the same activity. With a null
 * activity nothing is shown and Unit is returned.
 */
private fun showWxServiceDialog(activity: FragmentActivity?) {
    return activity?.let {
        CMAlertDialog.newInstance(
            "即将打开微信使用在线客服",
            "确定",
            "取消",
            ServiceDialogListener(it)
        ).show(
            it.supportFragmentManager,
            "HELP_WX_SERVICE_TV"
        )
    } ?: Unit
}
