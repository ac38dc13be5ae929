/*
 * Wraps a raw setting string; as a data class, equality and hashCode come from data.
 */
package us.renbenix.pat360.obverio.redux.state.setting

data class CMInt(
    override val data: String
) : SettingValue {

}
