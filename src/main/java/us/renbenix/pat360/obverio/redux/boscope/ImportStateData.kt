/*
 * Immutable counters for one import run; processedCount is summed once at construction from the
 * four outcome counts, so each copy recomputes it.
 */
package us.renbenix.pat360.obverio.redux.boscope

data class ImportStateData(
    val totalCount: Int,
    val successImportedCount: Int,
    val duplicatedCount: Int,
    val filteredCount: Int,
    val otherErrorCount: Int,
    val hasHeif: Boolean = false
) {
    val processedCount: Int = successImportedCount + duplicatedCount + filteredCount + otherErrorCount
}
