/*
 * Persists the auto-upload screen data under the key "CMAutoUploadScreen" through the given loader
 * and saver, decoding the stored JSON with Gson.
 */
package us.renbenix.pat360.obverio.redux.boscope

import com.google.gson.Gson
import us.renbenix.pat360.obverio.redux.state.setting.PersistedSettingState
import us.renbenix.pat360.obverio.redux.state.setting.SettingValue

class AutoUploadScreenState(
    loader: (PersistedSettingState<out SettingValue>) -> String?,
    saver: (PersistedSettingState<out SettingValue>) -> Unit
) : PersistedSettingState<CMAutoUploadScreenData>(
    "CMAutoUploadScreen",
    { CMAutoUploadScreenData() },
    loader,
    saver
) {

    override fun parse(str: String): CMAutoUploadScreenData {
        return try {
            // If Gson throws, or returns null so that !! throws, the catch below returns a fresh
            // default object instead.
            Gson().fromJson(str, CMAutoUploadScreenData::class.java)!!
        } catch (e: Exception) {
            CMAutoUploadScreenData()
        }
    }
}
