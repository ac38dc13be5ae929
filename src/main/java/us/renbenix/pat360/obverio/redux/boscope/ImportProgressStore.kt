/*
 * Holds the progress of one photo import, plus the latest photo and photo name, as StateFlows.
 * Background coroutines on the given scope clear stale values. startImport sets zero counts for a
 * new total and restarts the import-state cleanup. The increment and markHasHeif methods copy the
 * current state with one field changed and do nothing when no import is active. Each cleanup loop
 * checks every 60 seconds and clears a value that equals, by ==, the one seen at the previous
 * check. photoNameState is never cleared here.
 */
package us.renbenix.pat360.obverio.redux.boscope

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class ImportProgressStore(private val scope: CoroutineScope) {
    private val timeoutMillis: Long = 60_000L

    private val importStateFlow: MutableStateFlow<ImportStateData?> = MutableStateFlow(null)
    val importState: StateFlow<ImportStateData?> = importStateFlow.asStateFlow()

    private val photoFlow: MutableStateFlow<ImportFtpPhotoStateData?> = MutableStateFlow(null)
    val currentPhoto: StateFlow<ImportFtpPhotoStateData?> = photoFlow.asStateFlow()

    private val photoNameFlow: MutableStateFlow<String?> = MutableStateFlow(null)
    val photoNameState: StateFlow<String?> = photoNameFlow.asStateFlow()

    /**
     * Kept so startImport can restart the import-state timer; the photo cleanup job is not tracked
     * and runs as long as the scope does.
     */
    private var importStateCleanupJob: Job? = null

    init {
        launchImportStateCleanup()
        launchPhotoCleanup()
    }

    // Clears the photo once it has stayed unchanged for a whole timeout period
    private fun launchPhotoCleanup() {
        scope.launch {
            var lastPhoto: ImportFtpPhotoStateData? = photoFlow.value
            // Example: photo A is published at 10 s. The check at 60 s sees A for the first time
            // and records it. The check at 120 s sees A again and clears it, so an unchanged photo
            // lasts between one and two periods.
            delay(timeoutMillis)
            while (true) {
                val snapshot = photoFlow.value
                if (snapshot != null) {
                    if (snapshot == lastPhoto) {
                        photoFlow.value = null
                    }
                    // After a clear, the old value stays recorded, so republishing an equal photo
                    // gets it cleared at the very next check.
                    lastPhoto = snapshot
                }
                delay(timeoutMillis)
            }
        }
    }

    // Clears the import state once it has stayed unchanged for a whole timeout period
    private fun launchImportStateCleanup() {
        // Cancelling and relaunching starts the check with the new state recorded, so an import
        // whose counts do not change within 60 seconds of startImport is cleared at the first
        // check.
        importStateCleanupJob?.cancel()
        importStateCleanupJob = scope.launch {
            var lastState: ImportStateData? = importStateFlow.value
            delay(timeoutMillis)
            while (true) {
                val snapshot = importStateFlow.value
                if (snapshot != null) {
                    if (snapshot == lastState) {
                        importStateFlow.value = null
                    }
                    lastState = snapshot
                }
                delay(timeoutMillis)
            }
        }
    }

    fun incrementSuccess() {
        // Does nothing when no import state exists, for example after the timeout cleared it.
        importStateFlow.value?.let { importStateFlow.value = it.copy(successImportedCount = it.successImportedCount + 1) }
    }

    fun incrementDuplicated() {
        importStateFlow.value?.let { importStateFlow.value = it.copy(duplicatedCount = it.duplicatedCount + 1) }
    }

    fun incrementFiltered() {
        importStateFlow.value?.let { importStateFlow.value = it.copy(filteredCount = it.filteredCount + 1) }
    }

    fun incrementOtherError() {
        importStateFlow.value?.let { importStateFlow.value = it.copy(otherErrorCount = it.otherErrorCount + 1) }
    }

    fun isAllProcessed(): Boolean {
        // No import state counts as finished. Example: total 5 with 3 successes, 1 duplicate and 1
        // filtered sums to 5, giving true; a sum above the total also gives true.
        val data = importStateFlow.value ?: return true
        return data.run { successImportedCount + duplicatedCount + filteredCount + otherErrorCount >= totalCount }
    }

    fun markHasHeif() {
        importStateFlow.value?.let { importStateFlow.value = it.copy(hasHeif = true) }
    }

    fun publishPhoto(photoName: String, isFiltered: Boolean) {
        photoFlow.value = ImportFtpPhotoStateData(photoName, isFiltered)
    }

    fun publishPhotoName(name: String) {
        photoNameFlow.value = name
    }

    fun startImport(totalCount: Int) {
        // All four outcome counts start at 0, and hasHeif takes its default of false.
        importStateFlow.value = ImportStateData(totalCount, 0, 0, 0, 0)
        launchImportStateCleanup()
    }
}
