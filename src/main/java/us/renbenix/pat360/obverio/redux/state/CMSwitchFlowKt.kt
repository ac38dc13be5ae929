/*
 * Extension shorthand that wraps a CMSwitchState in a CMSwitchFlow.
 */
package us.renbenix.pat360.obverio.redux.state

import us.renbenix.pat360.obverio.redux.state.setting.CMSwitchState

fun CMSwitchState.asSwitchFlow() = CMSwitchFlow(this)
