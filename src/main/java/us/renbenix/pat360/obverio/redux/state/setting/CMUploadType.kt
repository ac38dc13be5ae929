/*
 * Upload type choices, each saved as its constant name, since data returns the enum's toString.
 */
package us.renbenix.pat360.obverio.redux.state.setting

/**
 * 设置项：上传方式，点选，自动上传
 */

enum class CMUploadType(val type: Int, val text: String, val displayedName: String) : SettingValue {

	MANUAL(2, "点选", "点选"), AUTO(1, "自动", "自动");

	override val data: String get() = toString()
}
