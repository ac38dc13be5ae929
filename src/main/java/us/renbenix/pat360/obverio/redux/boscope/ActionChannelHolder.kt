/*
 * Wraps one ConsumableState of CMDialogBo as a shared dialog channel.
 */
package us.renbenix.pat360.obverio.redux.boscope

import us.renbenix.pat360.obverio.redux.state.CMDialogBo
import us.renbenix.pat360.obverio.redux.state.ConsumableState

class ActionChannelHolder {

    val channel = ConsumableState<CMDialogBo>()

}
