/*
 * Report category name paired with its ordered key/value entries.
 */
package com.valravia.featureerrorreport.data

import androidx.annotation.Keep

@Keep
data class ReportType(
    val type: String,
    val kvs: List<ReportKV>
)
