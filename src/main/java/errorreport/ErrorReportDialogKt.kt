/*
 * Renders a problem-report form inside an AppSurface: a centred title, a text field capped at 200
 * characters, and two equal-width buttons. The typed text is held in state owned by this
 * composable and reaches the caller only through onSubmit. The first button forwards to onClose.
 * The second button checks the text and either shows a short toast or passes the text to onSubmit.
 * The dialog never hides itself, so the caller decides what happens after either callback.
 */
package errorreport

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme2.AppSurface
import app.theme2.AppTheme
import app.button.PrimaryButton
import app.button.SecondaryButton
import kotlin.text.take
import kotlin.text.isBlank

/**
 * Both callbacks default to no-ops, so a preview or caller can omit them without crashing.
 */
@Composable
fun ErrorReportDialog(
    onClose: () -> Unit = {},
    onSubmit: (String) -> Unit = {}
) {
    // remember keeps the text across recompositions; it resets to empty when the dialog leaves the
    // composition.
    var description by remember { mutableStateOf("") }
    // The context is read here because LocalContext can only be read during composition, not
    // inside the onClick lambda that shows the toast.
    val context = LocalContext.current
    
    AppSurface {
        Column(
            modifier = androidx.compose.ui.Modifier
                .fillMaxWidth()
                .background(AppTheme.colors.bg, AppTheme.shapes.roundLarge)
                .padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // 标题
            Text(
                text = "上报问题",
                modifier = androidx.compose.ui.Modifier.fillMaxWidth(),
                color = Color.Black,
                fontSize = 18.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center
            )
            
            Spacer(modifier = androidx.compose.ui.Modifier.height(24.dp))

            // The grey rounded background comes from this Box; the TextField colours below are
            // transparent so the box shows through.
            Box(modifier = androidx.compose.ui.Modifier.fillMaxWidth().background(Color(0xFFF5F5F5), RoundedCornerShape(8.dp))) {

            // onValueChange truncates every edit, so pasting 250 characters keeps only the first
            // 200; maxLines limits visible lines, not length.
            TextField(
                value = description,
                onValueChange = { description = it.take(200) },
                modifier = androidx.compose.ui.Modifier
                    .fillMaxWidth()
                    .height(80.dp),
                    colors = TextFieldDefaults.textFieldColors(
                        backgroundColor = Color.Transparent,
                        focusedIndicatorColor = Color.Transparent,
                        unfocusedIndicatorColor = Color.Transparent,
                        disabledIndicatorColor = Color.Transparent,
                    ),
               textStyle = TextStyle(color = Color.Black, fontSize = 14.sp, lineHeight = 20.sp),
                placeholder = { Text("请问题描述（最多200字）") },
                maxLines = 3,
            )
        }
            Spacer(modifier = androidx.compose.ui.Modifier.height(32.dp))
            
            // 按钮区域
            Row(
                modifier = androidx.compose.ui.Modifier
                    .fillMaxWidth()
            ) {
                PrimaryButton(
                    onClick = { onClose() },
                    modifier = androidx.compose.ui.Modifier
                        .weight(1f)
                        .height(48.dp)
                )
                // Both buttons use weight(1f), so they split the row width left after this 20dp
                // gap equally.
                Spacer(modifier = androidx.compose.ui.Modifier.width(20.dp))
                // isBlank treats empty and whitespace-only text alike, so "   " shows the toast
                // and onSubmit is skipped; otherwise the text is passed untrimmed.
                SecondaryButton(
                    onClick = {
                        if (description.isBlank()) {
                            Toast.makeText(context, "请输入问题描述", Toast.LENGTH_SHORT).show()
                        }
                        else{onSubmit(description)}
                    },
                    modifier = androidx.compose.ui.Modifier
                        .weight(1f)
                        .height(48.dp)
                )
            }
        }
    }
}
