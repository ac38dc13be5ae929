/*
 * Flow collector that runs its stored callback for every emitted value, without inspecting the
 * result.
 */
package us.renbenix.pat360.obverio.usercenter.loginregister

import kotlinx.coroutines.flow.FlowCollector
import us.renbenix.pat360.obverio.redux.CMResult

class SendSuccessCollector(private val onSendSuccess: () -> Unit) : FlowCollector<CMResult<Unit>> {

  override suspend fun emit(value: CMResult<Unit>) {
    onSendSuccess()
  }
}
