/*
 * Boolean map keyed by String and stored as a JSON object; data serializes the map's current
 * contents on each read using this instance's Gson.
 */
package us.renbenix.pat360.obverio.redux.state.setting

import com.google.gson.Gson

class CMShowBatchTipAlbums(val map: MutableMap<String, Boolean> = mutableMapOf()) : SettingValue {

    private val gson = Gson()

    override val data: String
        get() {
            return gson.toJson(map)
        }
}
