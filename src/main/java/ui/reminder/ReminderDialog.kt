/*
 * Draws a stateless reminder card with a centered title, a close icon at its top end, a
 * start-aligned body and a full-width confirm button. Both actions are only forwarded to the
 * caller's callbacks, so showing and hiding the card is up to the caller.
 */
package ui.reminder

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import com.valravia.uiwidget.R
import androidx.compose.foundation.clickable
import app.button.SecondaryButton
import svg.SvgIcon
import app.theme2.AppSurface
import app.theme2.AppTheme

@Composable
fun ReminderContent(title: String,body: AnnotatedString,onConfirmClick:()->Unit,onCloseClick:()->Unit) {
    AppSurface  {
        // Background comes before padding, so the rounded background also covers the 24dp side
        // padding.
        Column(modifier = Modifier
            .background(color = AppTheme.colors.bg, shape = AppTheme.shapes.roundMedium)
            .padding(horizontal = 24.dp),horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.height(20.dp))
            // Full width lets the title center across the card while the icon sits at the top end
            // of the same row.
            Box(modifier = Modifier.fillMaxWidth(),contentAlignment = Alignment.TopStart) {
                Text(text = title,style= AppTheme.typography.title, modifier = Modifier.align(Alignment.Center))
                SvgIcon(icon = R.drawable.svg_dialog_close, modifier = Modifier.align(Alignment.TopEnd).clickable(
                    onClick = onCloseClick) )
            }
            Spacer(modifier = Modifier.height(26.dp))
            // Overrides the column's horizontal centering so the body reads from the start edge.
            Text(text=body,style= AppTheme.typography.body, modifier =Modifier.align(Alignment.Start))
            Spacer(modifier = Modifier.height(26.dp))
            SecondaryButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp), text = "我知道了", onClick = { onConfirmClick() })
            Spacer(modifier = Modifier.height(26.dp))
        }
    }
}
