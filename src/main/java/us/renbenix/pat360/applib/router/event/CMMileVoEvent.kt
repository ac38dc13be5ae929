/*
 * Holds the progress of an import run in one shared MutableStateFlow, reached only through
 * companion functions on a lazily created single instance. Readers take a snapshot through value
 * or subscribe through collect. Writers replace the state with modified copies through update, so
 * each change is one new immutable CMImportBo.
 */
package us.renbenix.pat360.applib.router.event

import importstate.CMImportBo
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

class CMMileVoEvent private constructor() {

    /**
     * Being a StateFlow, new collectors receive the latest snapshot first, and a value equal to
     * the current one is not emitted again.
     */
    private val importState = MutableStateFlow(CMImportBo(0, 0, 0, false, 0))

    companion object {
        // The lazy delegate is synchronized by default, so every caller shares the one instance
        // built on first use.
        private val instanceLazy by lazy {
            createInstance()
        }
        private val instance: CMMileVoEvent get() = instanceLazy
        private fun createInstance() = CMMileVoEvent()

        val value: CMImportBo
            get() {
                return instance.importState.value
            }


        fun clearLastTotalCount() {
            // update retries the lambda if another thread changed the state in between, so
            // concurrent writers do not overwrite each other's fields.
            instance.importState.update {
                return@update it.copy(
                    lastImportSuccessCount = 0
                )
            }
        }



        // A StateFlow never completes, so this suspends until the caller's coroutine is cancelled.
        suspend fun collect(collector: FlowCollector<CMImportBo>) {
            instance.importState.collect(collector)
        }

        // Starts a new import run. lastImportSuccessCount is left as it was, so only clearLastTotalCount
        // zeroes it.
        fun resetImportEvent(totalCount: Int): CMMileVoEvent {
            instance.importState.update {
                return@update it.copy(
                    importSuccessCount = 0,
                    importFailedCount = 0,
                    totalCount = totalCount,
                    isImporting = true,
                )
            }
            return instance
        }
    }

}
