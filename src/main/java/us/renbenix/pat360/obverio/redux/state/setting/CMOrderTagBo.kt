/*
 * Holds a list of OrderTagEntity; data builds a new Gson on each read and returns the list's
 * current contents as JSON.
 */
package us.renbenix.pat360.obverio.redux.state.setting

import com.google.gson.Gson

import us.renbenix.pat360.obverio.lib.api.entity.OrderTagEntity

class CMOrderTagBo(val tagList: List<OrderTagEntity> = mutableListOf()) : SettingValue {

    override val data: String
        get() {
            return Gson().toJson(tagList)
        }
}
