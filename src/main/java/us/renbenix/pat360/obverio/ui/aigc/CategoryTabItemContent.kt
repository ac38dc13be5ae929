/*
 * Renders one category tab of a horizontal lazy list. The entry at the given index is cast to
 * AigcCategory and drawn as single-line text that ends with an ellipsis when too long, and a tap
 * passes the category id to onCategorySelected.
 */
package us.renbenix.pat360.obverio.ui.aigc

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** LazyRow item content: a clickable category tab, white when selected, dimmed otherwise. */
private class CategoryTabItemContent(
    private val items: List<Any>,
    private val selectedCategoryId: String?,
    private val onCategorySelected: (String) -> Unit,
) {
    @Composable
    operator fun invoke(item: LazyItemScope, index: Int) {
        // The cast throws ClassCastException if the entry at that index is not an AigcCategory.
        val category = items[index] as AigcCategory
        // A null selectedCategoryId matches no tab, so every tab is then drawn dimmed.
        val selected = category.id == selectedCategoryId
        // The clip comes before clickable, so the ripple stays inside the 8dp rounded corners. The
        // padding comes after clickable, so the whole padded area responds to taps.
        val bg = RoundedCornerShape(8.dp)
        Text(
            text = category.name,
            modifier = Modifier
                .clip(bg)
                .clickable(
                    onClick = { onCategorySelected(category.id) },
                )
                .padding(horizontal = 14.dp, vertical = 8.dp),
            color = if (selected) Color.White else Color(0x99FFFFFF),
            fontSize = 18.sp,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
    }
}
