/*
 * Wraps a single String as a SettingValue for setting state.
 */
package us.renbenix.pat360.obverio.redux.state.setting

data class CMString(override val data: String) : SettingValue
