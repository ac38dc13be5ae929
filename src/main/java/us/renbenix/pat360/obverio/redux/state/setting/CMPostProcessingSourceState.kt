/*
 * Persisted post-processing source setting that defaults to AUTO and is parsed from the stored
 * constant name.
 */
package us.renbenix.pat360.obverio.redux.state.setting

class CMPostProcessingSourceState(key: String,
                                  loader: (PersistedSettingState<out SettingValue>) -> String?,
                                  saver: (PersistedSettingState<out SettingValue>) -> Unit

) : PersistedSettingState<CMPostProcessingSource>(key, defaultValue, loader, saver) {

    companion object {
        val defaultValue: () -> CMPostProcessingSource = {
            CMPostProcessingSource.AUTO
        }
    }

    /**
     * A second value kept only in memory: it starts null, is separate from the persisted value,
     * and nothing in this class writes it to the store.
     */
    private var value: CMPostProcessingSource? = null
    fun setValue2(s: CMPostProcessingSource) {
        value = s
    }

    fun getValue2(): CMPostProcessingSource? {
        return value
    }

    /**
     * Throws IllegalArgumentException for any name other than AUTO or MANUAL.
     */
    override fun parse(str: String): CMPostProcessingSource {
        return CMPostProcessingSource.valueOf(str)
    }
}
