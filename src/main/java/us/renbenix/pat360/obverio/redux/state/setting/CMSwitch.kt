/*
 * On/off setting value; data holds the constant name, ENABLE or DISABLE.
 */
package us.renbenix.pat360.obverio.redux.state.setting

enum class CMSwitch(val isEnable: Boolean) : SettingValue {
    ENABLE(true),
    DISABLE(false),

    ;

    override val data: String = this.toString()
}
