/*
 * Persists settings as strings in a private SharedPreferences file named by key, and exposes read
 * and write as function values that use each setting's key as the entry name.
 */
package settings

import android.content.Context
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.state.setting.PersistedSettingState
import us.renbenix.pat360.obverio.redux.state.setting.SettingValue

class SettingStore(private val key: String) {

    private val orderStore = CMStore.app.getSharedPreferences(key, Context.MODE_PRIVATE)

    val writer: (setting: PersistedSettingState<out SettingValue>) -> Unit = {
        writeValue(it)
    }

    val reader: (setting: PersistedSettingState<out SettingValue>) -> String? = {
        readValue(it)
    }

    /** Removes every value of this store, as when its user logs out. */
    fun clear() {
        orderStore.edit().clear().commit()
    }

    private fun readValue(setting: PersistedSettingState<out SettingValue>): String? {
        // Returns null when the setting was never written or the store has been cleared.
        return orderStore.getString(setting.key, null)
    }

    private fun writeValue(setting: PersistedSettingState<out SettingValue>) {
        val editor = orderStore.edit()
        // Stores the string from setting.bo.data; the read path gets back only this raw string.
        editor.putString(
            setting.key, setting.bo.data
        )
        // commit writes synchronously, so a read right after sees the new value.
        editor.commit()
    }
}
