/*
 * Card selection modes, each pairing a label with a cardId number; data stores the constant name,
 * not the cardId.
 */
package us.renbenix.pat360.obverio.redux.state.setting

enum class CMSDCardMode(val text: String, val cardId: Int) : SettingValue {
    ALL("读取双卡", 0),
    CARD_1("只读卡1", 65537),
    CARD_2("只读卡2", 131073),

    ;

    override
    val data: String = this.toString()
}
