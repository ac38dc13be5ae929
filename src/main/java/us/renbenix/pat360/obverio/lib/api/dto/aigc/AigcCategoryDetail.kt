package us.renbenix.pat360.obverio.lib.api.dto.aigc

import androidx.annotation.Keep

/**
 * A material category: its id and the name its tab shows.
 */
@Keep
data class AigcCategoryDetail(
    val id: String,
    val name: String,
)
