package us.renbenix.pat360.obverio.ui.aigc

import us.renbenix.pat360.obverio.aigc.AigcMaterialItem

/** Click callback that reports the id of the tapped material. */
private class MaterialSelectCallback(
    private val onSelect: (String) -> Unit,
    private val item: AigcMaterialItem,
) : () -> Unit {
    fun selectMaterial() {
        onSelect(item.materialId)
    }

    /**
     * Reports the id of the material captured at construction, whatever is selected now.
     */
    override fun invoke() {
        selectMaterial()
    }
}
