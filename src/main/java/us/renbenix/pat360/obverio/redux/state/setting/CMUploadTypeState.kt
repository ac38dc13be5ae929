/*
 * Persisted setting for the upload type; stored text is a constant name read back by valueOf, and
 * text that fails falls back to MANUAL.
 */
package us.renbenix.pat360.obverio.redux.state.setting

/**
 * 上传方式
 */

class CMUploadTypeState(key: String,
                        loader: (PersistedSettingState<out SettingValue>) -> String?,
                        saver: (PersistedSettingState<out SettingValue>) -> Unit) :
		PersistedSettingState<CMUploadType>(key, defaultValue, loader, saver) {

	companion object {
		val defaultValue: () -> CMUploadType = { CMUploadType.MANUAL }
	}

	override fun parse(str: String): CMUploadType {
		return CMUploadType.valueOf(str)
	}
}
