package app.theme2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf

internal val LocalAppColors = staticCompositionLocalOf<ColorScheme> { LightColorScheme() }
internal val LocalAppShapes = staticCompositionLocalOf { DefaultShapes.default }

/** The colours and shapes of the enclosing [AppSurface]. */
object AppTheme {
    val colors: ColorScheme
        @Composable @ReadOnlyComposable get() = LocalAppColors.current

    val shapes: ShapeSet
        @Composable @ReadOnlyComposable get() = LocalAppShapes.current

    val typography = Typography()
}

/** Root of the app's Compose screens and dialogs: provides the light palette and the shapes. */
@Composable
fun AppSurface(content: @Composable () -> Unit) {
    CompositionLocalProvider(
        LocalAppColors provides LightColorScheme(),
        LocalAppShapes provides DefaultShapes.default,
        content = content
    )
}
