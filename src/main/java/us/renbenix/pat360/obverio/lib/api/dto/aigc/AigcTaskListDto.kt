/*
 * Wraps a list of task records; Kotlin callers get an empty list by default.
 */
package us.renbenix.pat360.obverio.lib.api.dto.aigc

import androidx.annotation.Keep

@Keep
data class AigcTaskListDto(
    val tasks: List<AigcTaskDto> = emptyList(),
)
