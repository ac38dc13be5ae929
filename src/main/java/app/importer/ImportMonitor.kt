/*
 * Wraps an import result flow to keep the current scope's photoSync counters in step. It calls
 * startImport once when collection starts, then adjusts one counter per Success or Failure,
 * passing each result on unchanged.
 */
package app.importer

import app.logging.AppLogger
import com.valravia.featureimportphoto.ImportException
import app.result.ImportResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import us.renbenix.pat360.obverio.redux.CMStore

/**
 * [attachImportMonitor] 为导入流添加监控功能，
 * 监听导入进度
 */
fun Flow<ImportResult>.attachImportMonitor(
    importedCount: Int
): Flow<ImportResult> = this.onStart {
    // onStart runs on every collection, so collecting the returned flow twice calls startImport
    // twice with the same count.
    CMStore.currentScope().photoSync.startImport(importedCount)
}.onEach { processType ->
    AppLogger.info("MonitorProcess", "photoProcessType = $processType ")
    when (processType) {
        is ImportResult.Success -> {
            CMStore.currentScope().photoSync.incrementSuccess()
        }
        is ImportResult.Failure -> {
            // A DuplicatedPhotoException goes to duplicated and a FilteredPhotoException goes to
            // filtered. Any other ImportException, and any throwable that is not an
            // ImportException, goes to other error.
            when (val ex = processType.throwable) {
                is ImportException -> {
                    when (ex) {
                        is ImportException.DuplicatedPhotoException -> CMStore.currentScope().photoSync.incrementDuplicated()
                        is ImportException.FilteredPhotoException -> CMStore.currentScope().photoSync.incrementFiltered()
                        else -> CMStore.currentScope().photoSync.incrementOtherError()
                    }
                }
                else -> CMStore.currentScope().photoSync.incrementOtherError()
            }
        }
    }
}
