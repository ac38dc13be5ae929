/*
 * One material entry, carrying its category id and name; cover optional.
 */
package us.renbenix.pat360.obverio.aigc

import androidx.annotation.Keep

@Keep
data class AigcMaterialItem(
    val materialId: String,
    val materialName: String,
    val coverUrl: String?,
    val categoryId: String,
    val categoryName: String,
)
