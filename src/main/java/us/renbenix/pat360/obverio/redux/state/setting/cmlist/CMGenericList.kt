/*
 * Serializes a private item list to JSON with a new Gson on each read of data.
 */
package us.renbenix.pat360.obverio.redux.state.setting.cmlist

import com.google.gson.Gson
import us.renbenix.pat360.obverio.redux.state.setting.SettingValue

class CMGenericList<T> : SettingValue {
    private var items: List<T>? = null
    override val data: String
        get() {
            return Gson().toJson(items)
        }
}
