/*
 * Composes the problem-report button. The app surface wraps a white box with 1dp padding on the
 * start, top and bottom edges only, and an inner Material Surface hosts the label.
 * ErrorReportButtonLabel draws that label from the text and click callback; the defaults are a
 * built-in label and a click that does nothing.
 */
package errorreport

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.theme2.AppSurface

/** 问题上报按钮。 */
@Composable
fun ErrorReportButton(
    label: String = "上报问题",
    onClick: () -> Unit = { },
) {
    AppSurface {
        Box(
            modifier =
            Modifier
                .background(color = Color.White)
                .padding(
                    start = 1.dp,
                    top = 1.dp,
                    bottom = 1.dp
                ),
            contentAlignment = Alignment.TopStart
        ) {
            Surface(modifier = Modifier) {
                // A fresh label object is built on every recomposition; it keeps no state, only
                // the callback and text passed in.
                ErrorReportButtonLabel(onClick, label).renderLabel()
            }
        }
    }
}
