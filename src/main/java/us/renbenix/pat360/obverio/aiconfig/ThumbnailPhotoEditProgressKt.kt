/*
 * Draws a full-width banner row with a warning icon, the caller's status text, a small blue button
 * with a fixed label, and a close icon, all using theme colors and typography. Tapping the button
 * calls openAiSettings, which builds a hybrid page URL from the current scope's order id and the
 * login token and dispatches it to the store. Tapping the close icon only invokes the caller's
 * onCloseClick. A preview renders the banner with sample text and an empty close handler.
 */
package us.renbenix.pat360.obverio.aiconfig

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import image.ResImage
import app.theme2.AppTheme
import unnamed.ICMPageHybridDi
import us.renbenix.cm.wdiget.v7.R
import us.renbenix.cm.wdiget.v7.compose.libClickable
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.action.CMActionHybrid
import us.renbenix.pat360.obverio.redux.dispatch

@Composable
fun ThumbnailPhotoEditProgress(text: String, onCloseClick: () -> Unit) {
    // The Context is read here, during composition, so the click lambda can capture it;
    // composition locals cannot be read from inside the click callback.
    val openSetting = LocalContext.current
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(AppTheme.colors.bg)
            .padding(
                horizontal = 16.dp,
                vertical = 8.dp
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        ResImage(
            R.drawable.svg_photo_warning,
            Modifier.size(24.dp)
        )
        Spacer(Modifier.size(6.dp))
        Text(
            text = text,
            style = AppTheme.typography.body
        )
        // The weighted spacer takes all leftover width, which pushes the button and close icon to
        // the row's end whatever the text length.
        Spacer(Modifier.weight(1f))
        Text(
            "增加张数",
            modifier = Modifier
                .background(Color(0xFF1664FF), RoundedCornerShape(6.dp))
                .padding(
                    horizontal = 5.dp,
                    vertical = 3.dp
                )
                .libClickable { openAiSettings(openSetting) },
            color = Color.White,
            fontSize = 12.sp
        )
        Spacer(Modifier.size(16.dp))
        ResImage(
            R.drawable.svg_dialog_close,
            Modifier.libClickable { onCloseClick() }
        )
    }
}

/**
 * The order id and token are read when the button is tapped, so each tap uses the store's current
 * values.
 */
private fun openAiSettings(context: Context) {
    val url = ICMPageHybridDi.getAiSettingUrl2(
        CMStore.currentScope().orderId,
        CMStore.userState.login.token
    )
    dispatch(CMActionHybrid(context, url))
}

@Preview
@Composable
fun PreviewThumbnailPhotoEditProgress() = ThumbnailPhotoEditProgress(
    "修图中 · 已消耗 400/500张",
    onCloseClick = {}
)
