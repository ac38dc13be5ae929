/*
 * One report section: a type label with its CMReportKV key-value entries.
 */
package us.renbenix.pat360.obverio.lib.api.dto

import androidx.annotation.Keep

@Keep
data class CMReportType(
    val type: String,
    val kvs: List<CMReportKV>
)
