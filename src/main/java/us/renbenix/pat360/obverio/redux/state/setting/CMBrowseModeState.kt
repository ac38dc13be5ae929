/*
 * Persisted browse-mode setting that falls back to GRID and restores a stored value from its
 * constant name.
 */
package us.renbenix.pat360.obverio.redux.state.setting

class CMBrowseModeState(
    key: String,
    loader: (PersistedSettingState<out SettingValue>) -> String?,
    saver: (PersistedSettingState<out SettingValue>) -> Unit

) : PersistedSettingState<CMBrowseMode>(key, defaultValue, loader, saver) {

    companion object {
        val defaultValue: () -> CMBrowseMode = {
            CMBrowseMode.GRID
        }
    }

    /**
     * Expects the exact name that data wrote, e.g. "STAGGERED"; any other text makes valueOf throw
     * IllegalArgumentException.
     */
    override fun parse(str: String): CMBrowseMode {
        return CMBrowseMode.valueOf(str)
    }

}
