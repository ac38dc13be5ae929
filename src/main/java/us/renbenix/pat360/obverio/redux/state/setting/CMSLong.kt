/*
 * Numeric setting string parsed when the object is built; non-numeric text, or a value outside Int
 * range, throws NumberFormatException.
 */
package us.renbenix.pat360.obverio.redux.state.setting

data class CMSLong(
    override val data: String
) : SettingValue {
    val longValue = data.toLong()
    val intValue = data.toInt()
}
