package modifier

import androidx.compose.foundation.clickable
import androidx.compose.ui.Modifier

/**
 * Makes the element clickable with the default touch feedback.
 */
fun Modifier.ClickableModifiers(onClick: () -> Unit): Modifier = this.clickable(onClick = onClick)
