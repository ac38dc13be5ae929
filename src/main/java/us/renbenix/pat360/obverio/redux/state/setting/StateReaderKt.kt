/*
 * Wraps a setting in a StateReader, exposing reads but not updates.
 */
package us.renbenix.pat360.obverio.redux.state.setting

fun <Bo : SettingValue> PersistedSettingState<Bo>.asReader(): StateReader<Bo> = StateReader(this)
