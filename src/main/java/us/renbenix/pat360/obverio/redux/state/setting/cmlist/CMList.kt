package us.renbenix.pat360.obverio.redux.state.setting.cmlist

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import us.renbenix.pat360.obverio.redux.state.setting.SettingValue

class CMList<T>(val list: List<T>) : SettingValue {
    // Made on first read: Gson 2.11 refuses a token of a type variable, which failed every new list.
    val itemType: Type by lazy { object : TypeToken<T>() {}.type }
    override val data: String
        get() {
            // A new Gson is built and the list is serialized again on every read.
            return Gson().toJson(list)
        }
}
