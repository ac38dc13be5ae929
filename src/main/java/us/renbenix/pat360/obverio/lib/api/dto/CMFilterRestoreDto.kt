/*
 * One page of results: page number and size, totals, and a nullable list of Result rows.
 */
package us.renbenix.pat360.obverio.lib.api.dto

import androidx.annotation.Keep

@Keep
data class CMFilterRestoreDto(
    val pageNo: Int,
    val pageSize: Int,
    val result: List<Result>?,
    val totalCount: Int,
    val totalPage: Int
)
