/*
 * Imports selected local images by turning each one into a PhotoSyncInfoBo. These are fed as a
 * flow through the sync manager, using the file strategy, into the photo DAO. The action suspends
 * until the whole flow has been collected.
 */
package us.renbenix.pat360.obverio.redux.action.photo

import importer.PhotoImporter
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.collect
import me.nereo.multi_image_selector.bean.SelectorImage
import us.renbenix.pat360.basemodule.CMDataBase
import us.renbenix.pat360.obverio.manager.CMPhotoSyncManager
import us.renbenix.pat360.obverio.manager.photosync.strategy.FileStrategy
import us.renbenix.pat360.obverio.manager.photosync.strategy.PhotoSyncInfoBo
import us.renbenix.pat360.obverio.redux.CMResult
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.action.CMAction

//导入本地图片
class CMActionImportLocalPhoto (val photos: List<SelectorImage>) : CMAction<Boolean>() {
    override suspend fun execute(store: CMStore): CMResult<Boolean> {
        // Clears the importer's cancelled flag first, so a cancel left over from an earlier import
        // does not stop this one.
        PhotoImporter.setCancelled(false)
        val mManager = CMPhotoSyncManager.getInstance()
        val list = mutableListOf<PhotoSyncInfoBo>()
        // map is used only for its side effect: each image adds one entry to list, in order.
        photos.map {
            list.add(PhotoSyncInfoBo.from(it))
        }
        // collect() with no handler suspends until the flow ends. The selection size is passed
        // alongside. True is returned once collection finishes.
        mManager.importBySyncStrategy(list.asFlow(), FileStrategy(), CMDataBase.getInstance().photoDao(), true, photos.size).collect()
        return CMResult.success(true)
    }
}
