/*
 * Holds the click callback and text for the report button and renders them as one row: warning
 * icon, a 4dp gap, then the label, all vertically centred. The row's background and text colours
 * come from AppTheme.colors, so the label follows the active theme.
 */
package errorreport

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import us.renbenix.cm.wdiget.v7.compose.libClickable
import app.theme2.AppTheme
import com.valravia.featurelogreport.R

/**
 * 问题上报按钮标签。
 */
class ErrorReportButtonLabel(
    private val onClick: () -> Unit,
    private val label: String,
) {
    /** 渲染内容。 */
    @Composable
    fun renderLabel() {
        // The background is applied before the padding, so it also fills the 8dp inset around the
        // content.
        Row(
            modifier = Modifier
                .background(
                    color = AppTheme.colors.textButtonBg
                ).padding(8.dp)
                .libClickable { onClick() },
            horizontalArrangement = horizontalArrangement,
            verticalAlignment = Alignment.CenterVertically
        ) {
            val image = painterResource(R.drawable.svg_error_warning)
            // With a null contentDescription, accessibility services treat the icon as decorative
            // and the label text carries the meaning.
            Image(
                painter = image,
                contentDescription = null
            )

            Spacer(modifier = Modifier.width(4.dp))

            Text(
                text = label,
                color = AppTheme.colors.textButtonText
            )
        }
    }

    /**
     * Evaluated on each access and always Arrangement.Start, so the children pack from the leading
     * edge.
     */
    private val horizontalArrangement: Arrangement.Horizontal
        get() = Arrangement.Start
}
