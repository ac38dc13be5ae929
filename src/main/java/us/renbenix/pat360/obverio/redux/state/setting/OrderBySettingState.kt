/*
 * Persisted setting for sort order; stored text is a CMOrderBy constant name, and text valueOf
 * rejects falls back to CAPTURE_TIME.
 */
package us.renbenix.pat360.obverio.redux.state.setting

/**
 * 排序方式设置项
 */

class OrderBySettingState(key: String,
                          loader: (PersistedSettingState<out SettingValue>) -> String?,
                          saver: (PersistedSettingState<out SettingValue>) -> Unit) :
		PersistedSettingState<CMOrderBy>(key, { CMOrderBy.CAPTURE_TIME }, loader, saver) {

	override fun parse(str: String): CMOrderBy {
		return CMOrderBy.valueOf(str)
	}
}
