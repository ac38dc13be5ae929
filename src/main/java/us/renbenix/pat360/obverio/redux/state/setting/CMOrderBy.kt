/*
 * Two photo sort orders, each pairing a label with two field-name strings, one for time and one
 * for time group.
 */
package us.renbenix.pat360.obverio.redux.state.setting

enum class CMOrderBy(val text: String, val cnTime: String, val cnTimeGroup: String) : SettingValue {
    IMPORT_TIME("导入时间", "importTime", "importTimeGroup"),
    CAPTURE_TIME("拍摄时间", "tokenTime", "tokenTimeGroup"),
    ;

    /**
     * Gives the label of the other order, e.g. IMPORT_TIME returns CAPTURE_TIME's text; the when
     * covers both constants.
     */
    val textReversed: String
        get() {
            return when (this) {
                IMPORT_TIME -> CAPTURE_TIME.text
                CAPTURE_TIME -> IMPORT_TIME.text
            }
        }

    override val data: String = this.toString()
}
