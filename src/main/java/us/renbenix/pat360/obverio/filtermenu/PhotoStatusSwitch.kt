/*
 * Emits the photo status pairs built from a photo count flow and the given mode result. It prefers
 * the passed state's flow and falls back to the model's own photo count state when that state is
 * null.
 */
package us.renbenix.pat360.obverio.filtermenu

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import us.renbenix.pat360.obverio.redux.CMResult
import us.renbenix.pat360.obverio.redux.bo.CMThumbPhotoEditMode
import us.renbenix.pat360.obverio.redux.state.workspace.CMStatePhotoCountsByScreenCondition
import photocount.PhotoCount

suspend fun FlowCollector<Pair<CMResult<PhotoCount>, CMResult<CMThumbPhotoEditMode>>>.emitPhotoStatusFor(
    modeResult: CMResult<CMThumbPhotoEditMode>,
    photoCountState: CMStatePhotoCountsByScreenCondition?,
    model: PhotoStatusFilterMenuViewModel,
) {
    val src = photoCountState?.flow ?: model.photoCountState.flow

    emitAll(PhotoStatusMap(src, modeResult))
}
