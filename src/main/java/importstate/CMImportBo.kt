/*
 * Holds the counts and in-progress flag that describe an import run.
 */
package importstate

data class CMImportBo(
    val importSuccessCount: Int,
    val importFailedCount: Int,
    val totalCount: Int,
    val isImporting: Boolean,
    val lastImportSuccessCount: Int
)
