package toggle

import androidx.compose.foundation.layout.Row
import androidx.compose.material.RadioButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.sp

/**
 * A round check mark with its label; a tap reports the opposite of [checked].
 */
@Composable
fun LabeledSwitch(checked: Boolean, label: String, onCheckedChange: (Boolean) -> Unit) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        RadioButton(selected = checked, onClick = { onCheckedChange(!checked) })
        Text(text = label, fontSize = 12.sp)
    }
}
