/*
 * Persisted on/off setting whose default the caller supplies; the loader and saver default to
 * null. Values are read and written by constant name, and toggle and setEnabled both go through
 * update.
 */
package us.renbenix.pat360.obverio.redux.state.setting

/**
 * 持久化存储的开关类
 */
class CMSwitchState(
    key: String,
    defaultBuilder: () -> CMSwitch,
    storeLoader: ((PersistedSettingState<out SettingValue>) -> String?)? = null,
    storeSaver: ((PersistedSettingState<out SettingValue>) -> Unit)? = null
) : PersistedSettingState<CMSwitch>(key, defaultBuilder, storeLoader, storeSaver) {
    companion object {
        /**
         * Builds an instance with an empty key and no loader or saver, whose default depends on
         * enable.
         */
        fun forComposePreview(enable: Boolean): CMSwitchState {
            return CMSwitchState("", { if(enable) CMSwitch.ENABLE else CMSwitch.DISABLE })
        }
    }

    override fun parse(str: String): CMSwitch {
        return CMSwitch.valueOf(str)
    }

    /**
     * Reads isEnabled, then writes the opposite through update, so two calls restore the starting
     * value.
     */
    fun toggle() {
        setEnabled(!isEnabled)
    }

    fun setEnabled(enable: Boolean) {
        if (enable) {
            update(CMSwitch.ENABLE)
        } else {
            update(CMSwitch.DISABLE)
        }
    }

    /**
     * True only when bo equals ENABLE; any other bo reads as disabled.
     */
    val isEnabled: Boolean
        get() {
            return bo == CMSwitch.ENABLE
        }
}
