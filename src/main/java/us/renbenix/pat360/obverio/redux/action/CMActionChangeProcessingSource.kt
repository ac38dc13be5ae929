/*
 * Switches the post-processing source in two steps: it saves the new setting first, then shows the
 * photo for that source.
 */
package us.renbenix.pat360.obverio.redux.action

import us.renbenix.pat360.obverio.redux.CMResult
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.action.photo.CMActionShowPhoto
import us.renbenix.pat360.obverio.redux.action.setting.CMActionChangeSetting
import us.renbenix.pat360.obverio.redux.collectBlocking
import us.renbenix.pat360.obverio.redux.state.setting.CMPostProcessingSource

class CMActionChangeProcessingSource(
        private val source: CMPostProcessingSource
) : CMAction<Unit>() {

    override suspend fun execute(store: CMStore): CMResult<Unit> {
        // collectBlocking on each sub-action makes the photo step start only after the setting
        // change ends. The results of both sub-actions are discarded, and a Unit result is
        // returned either way.
        CMActionChangeSetting(source).collectBlocking()
        CMActionShowPhoto(processingSource = source).collectBlocking()
        return CMResult(Unit)
    }
}
