package us.renbenix.pat360.obverio.redux.state.setting.cmlist

import com.google.gson.Gson
import java.lang.reflect.Type
import us.renbenix.pat360.obverio.redux.state.setting.SettingValue

class CMList<T>(val list: List<T>) : SettingValue {
    // T is erased, so the item type is the type variable T itself, as a TypeToken<T> gave it before
    // Gson 2.11 refused to capture one.
    val itemType: Type by lazy { CMList::class.java.typeParameters[0] }
    override val data: String
        get() {
            // A new Gson is built and the list is serialized again on every read.
            return Gson().toJson(list)
        }
}
