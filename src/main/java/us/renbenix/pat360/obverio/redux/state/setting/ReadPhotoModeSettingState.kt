/*
 * Persisted setting for how captured photos are obtained; stored text is a CMReadPhotoMode
 * constant name, and text valueOf rejects falls back to the caller's default builder.
 */
package us.renbenix.pat360.obverio.redux.state.setting

/**
 * 获取拍摄图片方式设置项
 */

class ReadPhotoModeSettingState(key: String,
                                defaultBuilder: () -> CMReadPhotoMode,
                                storeLoader: ((PersistedSettingState<out SettingValue>) -> String?)?,
                                storeSaver: ((PersistedSettingState<out SettingValue>) -> Unit)?) :
		PersistedSettingState<CMReadPhotoMode>(key, defaultBuilder, storeLoader, storeSaver) {

	override fun parse(str: String): CMReadPhotoMode {
		return CMReadPhotoMode.valueOf(str)
	}
}
