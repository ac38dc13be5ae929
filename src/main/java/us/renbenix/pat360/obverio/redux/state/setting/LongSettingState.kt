/*
 * Persisted numeric setting kept as a CMSLong built from decimal text. Every write builds a new
 * value from an Int. waitUntilValue lets a coroutine set a value and suspend until the state
 * reports it.
 */
package us.renbenix.pat360.obverio.redux.state.setting

import app.logging.AppLogger
import coroutine.DelayHelper

class LongSettingState(key: String,
                       defaultBuilder: () -> CMSLong,
                       storeLoader: ((PersistedSettingState<out SettingValue>) -> String?)?,
                       storeSaver: ((PersistedSettingState<out SettingValue>) -> Unit)?) :
		PersistedSettingState<CMSLong>(key, defaultBuilder, storeLoader, storeSaver) {

	val intValue: Int
		get() = bo.intValue

	fun increment() {
		setValue(intValue + 1)
	}

	val longValue: Long
		get() = bo.longValue

	override fun parse(str: String): CMSLong {
		return CMSLong(str)
	}

	fun setValue(value: Int) {
		update(CMSLong(value.toString()))
	}

	/**
	 * 设置数值后挂起，直到当前值与之同步
	 */
	suspend fun waitUntilValue(value: Int) {
		setValue(value)
		// Loops, logging and delaying each round, until intValue reads back the value just set.
		while (intValue != value) {
			AppLogger.info("CMLongState", "int -> waiting bo sync : $bo -> ${bo}")
			DelayHelper.delay(3)
		}
	}
}
