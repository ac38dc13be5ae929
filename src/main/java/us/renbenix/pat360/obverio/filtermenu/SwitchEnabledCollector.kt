/*
 * Adapts a Boolean collector to upstream CMResult<CMSwitch> values, forwarding each switch's
 * isEnable and dropping results that carry no switch.
 */
package us.renbenix.pat360.obverio.filtermenu

import kotlinx.coroutines.flow.FlowCollector
import us.renbenix.pat360.obverio.redux.CMResult
import us.renbenix.pat360.obverio.redux.state.setting.CMSwitch

class SwitchEnabledCollector<T>(
    private val collector: FlowCollector<Boolean>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val isEnable = (value as CMResult<CMSwitch>).getOrNull()?.isEnable

        if (isEnable != null) {
            collector.emit(isEnable)
        }
    }
}
