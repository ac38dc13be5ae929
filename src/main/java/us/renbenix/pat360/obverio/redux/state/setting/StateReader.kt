/*
 * Read-only view of a setting that returns its current bo.
 */
package us.renbenix.pat360.obverio.redux.state.setting

class StateReader<out Bo : SettingValue>(private val state: PersistedSettingState<Bo>) {

	fun getValue(): Bo {
		return state.bo
	}
}
