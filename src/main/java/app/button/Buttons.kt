package app.button

import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme2.AppTheme

/** The app's filled button (brand colour, white text). */
@Composable
fun PrimaryButton(onClick: () -> Unit, modifier: Modifier = Modifier, text: String = "关闭") {
    Button(
        onClick = onClick,
        modifier = modifier,
        shape = AppTheme.shapes.roundMedium,
        colors = ButtonDefaults.buttonColors(
            backgroundColor = AppTheme.colors.textButtonBg,
            contentColor = AppTheme.colors.textButtonText
        )
    ) {
        Text(text)
    }
}

/** The app's secondary button (light grey, dark text). */
@Composable
fun SecondaryButton(onClick: () -> Unit, modifier: Modifier = Modifier, text: String = "提交") {
    Button(
        onClick = onClick,
        modifier = modifier,
        shape = AppTheme.shapes.roundMedium,
        colors = ButtonDefaults.buttonColors(
            backgroundColor = AppTheme.colors.textButtonBgSecondary,
            contentColor = AppTheme.colors.textButtonTextSecondary
        )
    ) {
        Text(text)
    }
}
