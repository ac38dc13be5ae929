/*
 * Snapshot pairing material items with their categories; fetchedAt defaults to the
 * epoch-millisecond time at construction.
 */
package us.renbenix.pat360.obverio.aigc

import androidx.annotation.Keep

import us.renbenix.pat360.obverio.lib.api.dto.aigc.AigcCategoryDetail

@Keep
data class AigcMaterialCatalog(
    val items: List<AigcMaterialItem>,
    val categories: List<AigcCategoryDetail>,
    val fetchedAt: Long = System.currentTimeMillis(),
)
