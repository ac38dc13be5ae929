/*
 * Runs the setting-based photo handle fetch through PhotoMapFlow, which builds the import groups
 * and completes the deferred; collect() here only drives that work.
 */
package us.renbenix.pat360.obverio.cameraimport

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import us.renbenix.pat360.basemodule.FWToast
import us.renbenix.pat360.obverio.redux.action.camera.CMActionFetchPhotoHandlerBySetting
import us.renbenix.pat360.obverio.redux.resultFlow

//获取照片地址
suspend fun CMCameraRepWrapper<*>.getPhotosWithHandler(deferred: CompletableDeferred<List<RemoteImportGroup>>) {
    PhotoMapFlow(CMActionFetchPhotoHandlerBySetting(true, true).resultFlow().catch {
        // On failure, completing with an empty list keeps callers awaiting the deferred from
        // hanging.
        deferred.complete(listOf())
        FWToast.show("延迟加载载照片失败")
    }, wrapper = this, deferred).collect()


}
