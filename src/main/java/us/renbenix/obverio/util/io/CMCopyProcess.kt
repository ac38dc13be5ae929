/*
 * Immutable snapshot of a copy job's percentage, finished paths and latest file.
 */
package us.renbenix.obverio.util.io

data class CMCopyProcess(
    val process: Int = 0,
    val completedFile: List<String> = listOf(),
    val newFile: String? = null
)
