/*
 * Base for settings held in a CMNotNullState and persisted through optional loader and saver
 * callbacks that receive this state. At construction the loader's text seeds the state flow; with
 * no loader or no text, the parent's flow is kept. An update with a non-null value then calls the
 * saver.
 */
package us.renbenix.pat360.obverio.redux.state.setting

import kotlinx.coroutines.flow.MutableStateFlow
import us.renbenix.pat360.obverio.redux.CMResult
import us.renbenix.pat360.obverio.redux.state.CMNotNullState

/**
 * 支持持久化存储的设置项
 */

abstract class PersistedSettingState<Bo : SettingValue>(val key: String,
                                                        defaultBuilder: () -> Bo,
                                                        private val loader: ((PersistedSettingState<out SettingValue>) -> String?)?,
                                                        private val saver: ((PersistedSettingState<out SettingValue>) -> Unit)?) :
		CMNotNullState<Bo>(defaultBuilder) {

	override val stateFlow: MutableStateFlow<CMResult<Bo>> = (loader?.invoke(this)?.let { MutableStateFlow(CMResult<Bo>(parseOrDefault(it))) }
			?: super.stateFlow)

	/**
	 * 从持久化仓库读取数据
	 */

	fun loadFromStore(): Bo {
		val loadResult = loader?.invoke(this)
		return parseOrDefault(loadResult ?: "")
	}

	val currentValue: Bo get() = stateFlow.value.getOrNull()!!

	override fun onUpdated(bo: Bo?, code: Int?, msg: String?) {
		super.onUpdated(bo, code, msg)
		if (bo != null) {
			saver?.invoke(this@PersistedSettingState)
		}
	}

	fun resetToDefault() {
		update(defaultBuilder())
	}

	abstract fun parse(str: String): Bo
	private fun parseOrDefault(str: String): Bo {
		return try {
			parse(str)
		} catch (e: Throwable) {
			// Any Throwable from parse becomes null, which the elvis below replaces with a freshly
			// built default.
			null
		} ?: defaultBuilder()
	}
}
