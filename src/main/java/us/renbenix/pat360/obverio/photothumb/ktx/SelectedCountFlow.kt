/*
 * Turns a flow of count results into a flow of plain counts by collecting upstream through
 * SelectedCountNotNullCollector, which drops null results.
 */
package us.renbenix.pat360.obverio.photothumb.ktx

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import us.renbenix.pat360.obverio.redux.CMResult

class SelectedCountFlow(private val upstream: Flow<CMResult<Int>>) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        upstream.collect(SelectedCountNotNullCollector(collector))
    }
}
