/*
 * Persisted setting holding the order tag options, stored as a JSON list of OrderTagEntity and
 * decoded with Gson.
 */
package us.renbenix.pat360.obverio.redux.state.setting

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import us.renbenix.pat360.obverio.lib.api.entity.OrderTagEntity

/**
 * 工单标签选项设置项
 */

class OrderTagSettingState(key: String,
                           defaultBuilder: () -> CMOrderTagBo,
                           storeLoader: ((PersistedSettingState<out SettingValue>) -> String?)?,
                           storeSaver: ((PersistedSettingState<out SettingValue>) -> Unit)?) :
		PersistedSettingState<CMOrderTagBo>(key, defaultBuilder, storeLoader, storeSaver) {

	override fun parse(str: String): CMOrderTagBo {
		// The TypeToken keeps the List element type for Gson; malformed JSON throws, and
		// parseOrDefault then uses the default builder.
		val list: List<OrderTagEntity> = Gson().fromJson(str, object : TypeToken<List<OrderTagEntity>>() {}.type)
		return CMOrderTagBo(list)
	}
}
