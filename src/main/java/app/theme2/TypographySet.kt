package app.theme2

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * The app's text styles, in the colours of [LightColorScheme].
 */
class TypographySet(
    val title: TextStyle = TextStyle(color = Color(0xFF000000), fontSize = 18.sp, fontWeight = FontWeight.Medium),
    val subtitle: TextStyle = TextStyle(color = Color(0xFF000000), fontSize = 16.sp, fontWeight = FontWeight.Medium),
    val body: TextStyle = TextStyle(color = Color(0xFF000000), fontSize = 14.sp),
    val caption: TextStyle = TextStyle(color = Color(0xFF777A85), fontSize = 12.sp),
    val enabledLabel: TextStyle = TextStyle(color = Color(0xFF367DF7), fontSize = 14.sp),
    val disabledLabel: TextStyle = TextStyle(color = Color(0xFFADB1B9), fontSize = 14.sp),
)
