package us.renbenix.pat360.obverio.redux.state.setting

/**
 * 整形设置项
 */

class IntSettingState(key: String,
                      storeLoader: ((PersistedSettingState<out SettingValue>) -> String?)?,
                      storeSaver: ((PersistedSettingState<out SettingValue>) -> Unit)?) :
		PersistedSettingState<CMInt>(key, { CMInt("0") }, storeLoader, storeSaver) {

	// The count is one higher while block runs and is lowered again when block ends, normally or by an exception.
	inline fun <T> runWithIncrement(block: () -> T): T {
		count++
		try {
			return block()
		} finally {
			count--
		}
	}

	var count: Int
		get() {
			// Throws if the stored text is not a whole number.
			return bo.data.toInt()
		}
		set(value) {
			update(CMInt(value.toString()))
		}

	override fun parse(str: String): CMInt {
		return CMInt(str)
	}
}
