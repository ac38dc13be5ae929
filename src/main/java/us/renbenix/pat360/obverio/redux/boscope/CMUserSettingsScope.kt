/*
 * Keeps one user's persisted settings in a SettingStore named from the uid, so each uid reads and
 * writes its own store. Every setting state gets a key, a default factory from the companion, and
 * the store's reader and writer.
 */
package us.renbenix.pat360.obverio.redux.boscope

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import settings.SettingStore
import us.renbenix.pat360.obverio.redux.state.setting.PersistedSettingState
import us.renbenix.pat360.obverio.redux.state.setting.CMSLong
import us.renbenix.pat360.obverio.redux.state.setting.CMSwitch
import us.renbenix.pat360.obverio.redux.state.setting.CMSwitchState
import us.renbenix.pat360.obverio.redux.state.setting.LongSettingState
import us.renbenix.pat360.obverio.redux.state.setting.cmlist.CMList

class CMUserSettingsScope(private val uid: String) {
    private val store = SettingStore("uid_$uid")

    /** The user's settings file, which log-out clears (CMActionClearUserScope). */
    val storage: SettingStore get() = store

    /**
     * This setting is enabled until a value is stored under its key, while ftpDialogDisable below
     * starts disabled.
     */
    val needTipMagnifier = CMSwitchState(
        "need_tip_magnifier",
        ::enabledSwitch,
        store.reader,
        store.writer,
    )

    val ftpDialogDisable = CMSwitchState(
        "ftp_dialog_disable",
        ::disabledSwitch,
        store.reader,
        store.writer,
    )

    /**
     * Gson returns null for empty text or a JSON null, and parse turns that into an empty list;
     * malformed JSON throws from fromJson instead.
     */
    val albumSearchHistory = object : PersistedSettingState<CMList<String>>(
        "albumSearchHistory",
        ::defaultAlbumSearchHistory,
        store.reader,
        store.writer,
    ) {
        // Stored as the JSON array CMList.data writes.
        override fun parse(str: String): CMList<String> =
            CMList(Gson().fromJson<List<String>>(str, object : TypeToken<List<String>>() {}.type) ?: emptyList())
    }

    /**
     * 自动弹窗
     */
    val autoPopupAbnormalPromptTimes = LongSettingState(
        "autoPopupAbnormalPromptTimes",
        ::defaultPromptTimes,
        store.reader,
        store.writer,
    )

    private companion object {

        fun enabledSwitch(): CMSwitch = CMSwitch.ENABLE

        fun disabledSwitch(): CMSwitch = CMSwitch.DISABLE

        fun defaultAlbumSearchHistory(): CMList<String> = CMList(emptyList())

        // The zero default is kept as the text "0" inside CMSLong.
        fun defaultPromptTimes() = CMSLong("0")
    }
}
