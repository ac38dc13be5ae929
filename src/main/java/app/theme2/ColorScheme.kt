package app.theme2

import androidx.compose.ui.graphics.Color

/**
 * The app's named colours; [LightColorScheme] is the one palette.
 */
interface ColorScheme {
    val bg: Color
    val bgSecondary: Color
    val textButtonBg: Color
    val textButtonBgSecondary: Color
    val textButtonText: Color
    val textButtonTextSecondary: Color
    val body: Color
    val bodySecondary: Color
    val bodyWarning: Color
    val bodyBlue: Color
    val colorStroke: Color
    val colorFill1: Color
    val colorFill2: Color
    val colorTextAccent: Color
    val colorTextPrimary: Color
    val colorTextSecondary: Color
    val colorTextPure: Color
    val colorLineStroke: Color
}
