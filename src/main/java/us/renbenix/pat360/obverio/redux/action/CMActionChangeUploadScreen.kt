/*
 * Changes any subset of the four auto-upload screening flags held in the store's remote source and
 * keeps the current values for the rest. No server call is made.
 */
package us.renbenix.pat360.obverio.redux.action

import us.renbenix.pat360.obverio.redux.CMResult
import us.renbenix.pat360.obverio.redux.CMStore

class CMActionChangeUploadScreen(
        private val notUploadExpression: Boolean? = null,
        private val notUploadExposure: Boolean? = null,
        private val notUploadColorTemp: Boolean? = null,
        private val notUploadBlurry: Boolean? = null
) : CMAction<Unit>() {

    override suspend fun execute(store: CMStore): CMResult<Unit> {
        // A null argument means leave the flag unchanged: passing only notUploadBlurry = true
        // copies the other three flags from the current data.
        val data = store.remoteSource.autoUploadScreen.bo
        val screen = data.copy(
                notUploadExpression = notUploadExpression ?: data.notUploadExpression,
                notUploadExposure = notUploadExposure ?: data.notUploadExposure,
                notUploadColorTemp = notUploadColorTemp ?: data.notUploadColorTemp,
                notUploadBlurry = notUploadBlurry ?: data.notUploadBlurry
        )
        // Writes the merged copy back, and the action returns success in every case.
        store.remoteSource.autoUploadScreen.update(screen)
        return CMResult.success(Unit)
    }
}
