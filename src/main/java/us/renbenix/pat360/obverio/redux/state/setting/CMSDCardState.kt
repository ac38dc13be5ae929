/*
 * Persisted SD card mode setting that requires a loader and a saver and falls back to ALL.
 */
package us.renbenix.pat360.obverio.redux.state.setting

class CMSDCardState(
    key: String,
    loader: (PersistedSettingState<out SettingValue>) -> String?,
    saver: (PersistedSettingState<out SettingValue>) -> Unit

) : PersistedSettingState<CMSDCardMode>(key, defaultValue, loader, saver) {

    companion object {
        val defaultValue: () -> CMSDCardMode = {
            CMSDCardMode.ALL
        }
    }

    /**
     * Reverses CMSDCardMode.data; any name other than ALL, CARD_1 or CARD_2 throws.
     */
    override fun parse(str: String): CMSDCardMode {
        return CMSDCardMode.valueOf(str)
    }
}
