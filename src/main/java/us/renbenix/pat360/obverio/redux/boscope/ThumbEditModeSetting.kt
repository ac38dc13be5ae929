/*
 * Persisted setting for the thumbnail photo edit mode. It passes the key, loader, saver and a
 * builder for the default to PersistedSettingState; the default is PhotographerMode unless another
 * is given. Its own part is parse, which turns a stored string back into a mode through
 * parseEditMode.
 */
package us.renbenix.pat360.obverio.redux.boscope

import us.renbenix.pat360.obverio.redux.bo.CMThumbPhotoEditMode
import us.renbenix.pat360.obverio.redux.bo.parseEditMode
import us.renbenix.pat360.obverio.redux.state.setting.PersistedSettingState
import us.renbenix.pat360.obverio.redux.state.setting.SettingValue

//修图模式
class ThumbEditModeSetting(
    key: String,
    defaultBuilder: CMThumbPhotoEditMode = CMThumbPhotoEditMode.PhotographerMode,
    storeLoader: (PersistedSettingState<out SettingValue>) -> String?,
    storeSaver: (PersistedSettingState<out SettingValue>) -> Unit
) :
    PersistedSettingState<CMThumbPhotoEditMode>(
        key,
        { defaultBuilder },
        storeLoader,
        storeSaver
    ) {

    override fun parse(str: String): CMThumbPhotoEditMode {
        return str.parseEditMode()
    }
}
