/*
 * Enumerates the two browse layouts, each persisting its enum name as data.
 */
package us.renbenix.pat360.obverio.redux.state.setting


/**
 * 浏览模式
 */
enum class CMBrowseModel(val text: String) : SettingValue {

    GRID("九宫格"),
    STAGGERED("瀑布流");

    override val data: String = toString()

}
