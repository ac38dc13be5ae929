/*
 * Forwards each emitted uploader list to the listener, and only afterwards asks it to resolve the
 * checked uploader.
 */
package us.renbenix.pat360.obverio.filtermenu

import kotlinx.coroutines.flow.FlowCollector

private class UploaderListCollector(private val listener: PhotoStatusFilterMenuViewModel.UploaderListener) : FlowCollector<List<PhotoStatusFilterMenuViewModel.UploaderVo>> {
    override suspend fun emit(value: List<PhotoStatusFilterMenuViewModel.UploaderVo>) {
        listener.forwardUploaderList(value)
        listener.callResolveCheckedUploader()
    }
}
