/*
 * Photo reading modes. READ_RATING_ALL and READ_RATING_ONLY_NEW share type 3004 and differ only by
 * subType, 0 or 1, so type alone does not identify a mode.
 */
package us.renbenix.pat360.obverio.redux.state.setting

enum class CMReadPhotoMode(
    val type: Int,
    val text: String,
    val subType: Int = 0,
    val subText: String = "",
) : SettingValue {

    READ_PHOTO_AUTO(3002, "自动"),
    READ_PHOTO_MANUAL(3003, "手动"),
    READ_RATING_ALL(3004, "星标", 0, "扫描全部照片"),
    READ_RATING_ONLY_NEW(3004, "星标", 1, "扫描新照片"),

    ;

    override val data: String = this.toString()
}
