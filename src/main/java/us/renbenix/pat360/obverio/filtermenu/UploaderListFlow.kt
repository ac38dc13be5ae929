/*
 * Maps each grouped-photos emission to an uploader list by handing the build to the listener, so
 * one list is emitted for each map.
 */
package us.renbenix.pat360.obverio.filtermenu

import us.renbenix.pat360.basemodule.bean.CMPhotoWithUploaderInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 由按上传者分组的照片构建上传者列表
 */
class UploaderListFlow(private val upstream: Flow<Map<String, List<CMPhotoWithUploaderInfo>>>,
                               private val listener: PhotoStatusFilterMenuViewModel.UploaderListener) : Flow<List<PhotoStatusFilterMenuViewModel.UploaderVo>> {
    override suspend fun collect(collector: FlowCollector<List<PhotoStatusFilterMenuViewModel.UploaderVo>>) {
        upstream.collect(object : FlowCollector<Map<String, List<CMPhotoWithUploaderInfo>>>{
            override suspend fun emit(value: Map<String, List<CMPhotoWithUploaderInfo>>) {
                // The build runs inside emit, so upstream waits on both the listener's build and
                // the downstream collector before producing its next map.
                collector.emit(listener.callBuildUploaderList(value))
            }
        })
    }
}
