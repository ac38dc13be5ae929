/*
 * Gson tree node: path name, modified time, size text, children.
 */
package us.renbenix.obverio.util.io

import androidx.annotation.Keep

@Keep
internal data class FileBo(
    val name: String,
    val lmm: Long,
    val size: String = "0",
    val child: List<FileBo>? = null
)
