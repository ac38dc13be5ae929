/*
 * Builds two Compose sections for a photo filter menu, each showing a header above
 * LibPhotoScreenGrid with the non-null list items, and each drawing nothing when the list is
 * empty. The status section adds a switch held in local remembered state; turning it on is refused
 * when starCount is zero, otherwise the new state goes out through onStarChange.
 */
package us.renbenix.cm.wdiget.v7.compose.photoscreen

import android.widget.Toast
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import toggle.LabeledSwitch as CheckLabel
import us.renbenix.cm.wdiget.v7.compose.LibTextGray12

@Composable
internal fun LibPhotoScreenGridWithTitle(
    title: String,
    list: List<PhotoFilterItem?> = emptyList(),
    selected: Any? = null,
    onClick: (Any?) -> Unit = {},
) {
    // An empty list hides the whole section, title included, while a list holding only nulls still
    // shows the title above an empty grid.
    if (list.isNotEmpty()) {
        Column(horizontalAlignment = Alignment.Start) {
            LibTextGray12(text = title, modifier = Modifier.padding(16.dp, 0.dp, 0.dp, 0.dp))
            Spacer(modifier = Modifier.height(12.dp))
            LibPhotoScreenGrid(list.filterNotNull(), selected, onClick)
        }
    }
}

@Composable
internal fun LibPhotoStatusScreenGrid(
    list: List<PhotoFilterItem?> = emptyList(),
    selected: Any? = null,
    isLocked: Boolean = false,
    starCount: Int = 0,
    onStarChange: (isStarOrLockChecked: Boolean) -> Unit = {},
    onClick: (Any?) -> Unit = {},
) {
    val context = LocalContext.current
    if (list.isNotEmpty()) {
        // remember has no keys, so the switch reads isLocked only on first composition and later
        // isLocked changes don't reset it.
        val checked = remember {
            mutableStateOf(isLocked)
        }
        Column(horizontalAlignment = Alignment.Start) {
            Row(modifier = Modifier.padding(horizontal = 16.dp), verticalAlignment = Alignment.Top) {
                LibTextGray12(text = "照片状态")
                // The weighted spacer pushes the switch to the row's right edge.
                Spacer(modifier = Modifier.weight(1f))
                CheckLabel(
                    checked = checked.value,
                    label = "只看星标/加锁",
                    onCheckedChange = {
                        if (checked.value) {
                            checked.value = false
                            onStarChange.invoke(false)
                        } else {
                            // With starCount 0, enabling shows a toast and leaves the switch off
                            // without calling onStarChange; with starCount 3 it turns on and sends
                            // true.
                            if (starCount == 0) {
                                Toast.makeText(context, "当前无标星照片", Toast.LENGTH_SHORT).show()
                            } else {
                                checked.value = true
                                onStarChange.invoke(true)
                            }
                        }
                    }
                )
            }
            Spacer(modifier = Modifier.height(12.dp))
            LibPhotoScreenGrid(list.filterNotNull(), selected, onClick)
        }
    }
}
