/*
 * Persisted CMPhotoLength setting that defaults to SIZE_4K; here the loader and saver may be null,
 * unlike in CMBrowseModeState.
 */
package us.renbenix.pat360.obverio.redux.state.setting

class CMPhotoLengthState(
    key: String,
    storeLoader: ((PersistedSettingState<out SettingValue>) -> String?)?,
    storeSaver: ((PersistedSettingState<out SettingValue>) -> Unit)?

) : PersistedSettingState<CMPhotoLength>(key, default, storeLoader, storeSaver) {

    companion object {
        val default: () -> CMPhotoLength = {
            CMPhotoLength.SIZE_4K
        }
    }

    /**
     * Maps the stored constant name back to its enum value; unknown names throw
     * IllegalArgumentException.
     */
    override fun parse(str: String): CMPhotoLength {
        return CMPhotoLength.valueOf(str)
    }
}
