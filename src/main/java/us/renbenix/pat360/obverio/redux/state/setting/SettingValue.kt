/*
 * Setting values, each exposing its value as text through data.
 */
package us.renbenix.pat360.obverio.redux.state.setting

interface SettingValue {

    val data: String
}
