/*
 * Persisted setting for the file transfer mode, stored through the caller's loader and saver.
 */
package us.renbenix.pat360.obverio.redux.state.setting

/**
 * 文件的上传方式
 */

class CMTransferModeState(key: String,
                          loader: (PersistedSettingState<out SettingValue>) -> String?,
                          saver: (PersistedSettingState<out SettingValue>) -> Unit) :
		PersistedSettingState<CMTransferMode>(key, defaultValue, loader, saver) {

	companion object {
		val defaultValue: () -> CMTransferMode = { CMTransferMode.USB }
	}

	/**
	 * Stored text is a constant name; other text makes valueOf throw, so parseOrDefault falls back
	 * to USB.
	 */
	override fun parse(str: String): CMTransferMode {
		return CMTransferMode.valueOf(str)
	}
}
