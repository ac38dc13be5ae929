/*
 * Extends an import result flow so that each result may also update the current scope's photoSync
 * publication state. Every element is passed on unchanged after it is logged.
 */
package app.importer

import app.logging.AppLogger
import app.result.ImportResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach
import us.renbenix.pat360.obverio.aimport.importer.FilteredHifException
import us.renbenix.pat360.obverio.redux.CMStore

/**
 * 为拍摄流程添加监控，
 * 处理Hif格式过滤失败和导入成功状态
 */
fun Flow<ImportResult>.attachCaptureMonitor(): Flow<ImportResult> {
    return this.onEach { processType ->
        AppLogger.info("monitorWhenTakePhoto", "photoProcessType = $processType ")
        // Success publishes with false, and a Failure whose throwable is a FilteredHifException
        // publishes with true. Any other failure is only logged and publishes nothing.
        when (processType) {
            is ImportResult.Failure -> {
                val ex = processType.throwable
                when (ex) {
                    is FilteredHifException -> CMStore.currentScope().photoSync.publishPhoto(processType.name, true)
                }
            }
            is ImportResult.Success -> CMStore.currentScope().photoSync.publishPhoto(processType.name, false)
        }
    }
}
