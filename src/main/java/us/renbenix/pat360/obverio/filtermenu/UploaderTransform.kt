/*
 * Picks the grouped-uploader flow to forward for each edit-mode result: none on error, none in
 * photographer mode after dispatching an uploader change with no uploader, and otherwise the
 * listener's uploader query.
 */
package us.renbenix.pat360.obverio.filtermenu

import us.renbenix.pat360.basemodule.bean.CMPhotoWithUploaderInfo
import us.renbenix.pat360.obverio.redux.CMResult
import us.renbenix.pat360.obverio.redux.bo.CMThumbPhotoEditMode
import us.renbenix.pat360.obverio.redux.boscope.screen.CMActionChangeScreenCondition
import us.renbenix.pat360.obverio.redux.boscope.screen.ScreenConditionAction
import us.renbenix.pat360.obverio.redux.collectBlocking
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

class UploaderTransform(private val listener: PhotoStatusFilterMenuViewModel.UploaderListener) {
    suspend operator fun invoke(collector: FlowCollector<Map<String, List<CMPhotoWithUploaderInfo>>>, value: CMResult<CMThumbPhotoEditMode>) {
        val editMode = value.getOrNull()
        val upstream = when {
            editMode == null -> flowOf<Map<String, List<CMPhotoWithUploaderInfo>>>()// 这时候是Result.Error，忽略
            editMode == CMThumbPhotoEditMode.PhotographerMode -> {// 拍摄者模式，直接修改上传者条件
                // This is issued before the empty flow is chosen, with a null uploader and
                // needUpdatePhotos = false.
                collectBlocking(CMActionChangeScreenCondition(ScreenConditionAction.UploaderChange(null, needUpdatePhotos = false)))
                flowOf<Map<String, List<CMPhotoWithUploaderInfo>>>()
            }
            else -> {// 其他模式，查询照片的上传者信息
                listener.queryPhotoWithUploader
            }
        }
        // emitAll suspends until the chosen flow ends: empty branches emit nothing and return at
        // once, while the query branch forwards every map it emits.
        collector.emitAll(upstream)
    }
}
