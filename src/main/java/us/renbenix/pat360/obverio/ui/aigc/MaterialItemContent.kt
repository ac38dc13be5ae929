/*
 * Renders one material card of a lazy grid. The entry at the index is cast to AigcMaterialItem and
 * marked selected when its materialId equals selectedMaterialId, and a tap passes that id on.
 */
package us.renbenix.pat360.obverio.ui.aigc

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable

import us.renbenix.pat360.obverio.aigc.AigcMaterialItem

/** LazyVerticalGrid item content: a material card, marked when it is the selected one. */
private class MaterialItemContent(
    private val items: List<Any>,
    private val selectedMaterialId: String?,
    private val onMaterialSelected: (String) -> Unit,
) {
    @Composable
    operator fun invoke(item: LazyGridItemScope, index: Int) {
        // The cast throws ClassCastException if the entry is not an AigcMaterialItem.
        val material = items[index] as AigcMaterialItem
        val selected = material.materialId == selectedMaterialId
        showMaterialItemCard(
            item = material,
            selected = selected,
            onClick = { onMaterialSelected(material.materialId) },
        )
    }
}
