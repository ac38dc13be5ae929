/*
 * Draws the fixed grey 14sp prompt that ErrorReportDialogSingletons uses as the error-report
 * dialog's content.
 */
package errorreport

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

/**
 * 错误提交窗口的说明文本内容。
 */
@Composable
internal fun renderText() {
    // The 20sp line height keeps wrapped lines evenly spaced.
    Text(
        text = "请描述您遇到的问题，以便我们尽快帮您解决。",
        color = Color(0xFF999999),
        fontSize = 14.sp,
        lineHeight = 20.sp
    )
}
