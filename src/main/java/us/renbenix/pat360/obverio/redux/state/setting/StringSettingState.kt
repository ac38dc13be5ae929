/*
 * Persisted text setting; parse wraps the stored text in CMString without checks, and setValue
 * writes a new CMString through update.
 */
package us.renbenix.pat360.obverio.redux.state.setting

/**
 * 字符串设置项
 */

class StringSettingState(key: String, defaultBuilder: () -> CMString,
                         storeLoader: ((PersistedSettingState<out SettingValue>) -> String?)?,
                         storeSaver: ((PersistedSettingState<out SettingValue>) -> Unit)?) :
		PersistedSettingState<CMString>(key, defaultBuilder, storeLoader, storeSaver) {

	val stringValue: String
		get() = bo.data

	override fun parse(str: String): CMString {
		return CMString(str)
	}

	fun setValue(value: String) {
		update(CMString(value))
	}
}
