package errorreport

import androidx.compose.runtime.Composable

/** 错误反馈窗口的相关单例。 */
object ErrorReportDialogSingletons {

    /** Dialog 的显示内容。 */
    val dialogContent: @Composable () -> Unit = {
        renderText()
    }

}
