/*
 * Unwraps each upstream result to its post-processing source and passes it downstream; results
 * whose getOrNull() is null are skipped, so downstream only sees non-null values.
 */
package us.renbenix.pat360.obverio.photothumb.ktx

import kotlinx.coroutines.flow.FlowCollector
import us.renbenix.pat360.obverio.redux.CMResult
import us.renbenix.pat360.obverio.redux.state.setting.CMPostProcessingSource

class PostProcessingSourceCollector<T>(private val downstream: FlowCollector<CMPostProcessingSource>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        (value as CMResult<CMPostProcessingSource>).getOrNull()?.let {
            downstream.emit(it)
        }
    }
}
