/*
 * Presents a CMResult<CMSwitch> flow as a cold Boolean flow: each collect runs the upstream once
 * through SwitchEnabledCollector, which skips results without a value.
 */
package us.renbenix.pat360.obverio.filtermenu

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import us.renbenix.pat360.obverio.redux.CMResult
import us.renbenix.pat360.obverio.redux.state.setting.CMSwitch

class SwitchEnabledFlow(
    private val upstream: Flow<CMResult<CMSwitch>>,
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(SwitchEnabledCollector(collector))
    }
}
