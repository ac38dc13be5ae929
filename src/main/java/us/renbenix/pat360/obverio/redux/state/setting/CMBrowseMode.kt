/*
 * Two browse layouts, each with a Chinese display label; data holds the constant name, which the
 * parse methods feed back to valueOf.
 */
package us.renbenix.pat360.obverio.redux.state.setting

enum class CMBrowseMode(val text: String) : SettingValue {
    GRID("九宫格"),
    STAGGERED("瀑布流")

    ;

    override val data: String = this.toString()
}
