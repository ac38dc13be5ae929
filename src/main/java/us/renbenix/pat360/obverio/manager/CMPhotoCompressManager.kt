/*
 * Runs a looping background task that hands each photo's destination file to
 * CMAIDLClient.setCameraConfig and records the result as the photo's JPG back filter state.
 * preLoop prepares the order path before looping starts. Each pass first handles the list from
 * listNeedCompressPhotoFirst, then a limited second list. The second list stops early once any
 * preview is still waiting for its filter. doCompress rebuilds each photo's paths before it checks
 * that the file exists.
 */
package us.renbenix.pat360.obverio.manager

import java.io.File

import com.renbenix.pat360.obverio.cmaidls.CMAIDLClient

import us.renbenix.pat360.basemodule.CMDataBase
import us.renbenix.pat360.basemodule.app.CMContext
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.basemodule.dao.CMPhotoDao
import us.renbenix.pat360.obverio.redux.state.setting.CMPhotoLength

class CMPhotoCompressManager(taskName: String) : CMBaseLooperTaskManager<CMPhotoCompressManager.PhotoFilterListener>(taskName) {
    companion object {
        val instance = CMPhotoCompressManager("CM-PhotoCompress")
    }

    override suspend fun loop(): Boolean {
        val photoDao = CMDataBase.instance.photoDao()
        // The first list is processed in full, with no preview check.
        doCompress(photoDao.listNeedCompressPhotoFirst(mOrderId), photoDao, false)
        // The second list is re-checked after every photo and gives way to waiting previews.
        doCompress(photoDao.listNeedCompressPhotoLimit3(mOrderId), photoDao, true)
        // One pass, then the looper sleeps before the next.
        return true
    }

    override fun preLoop() {
        CMContext.initPath(mOrderId)
    }

    /**
     * When needCheck is set, needRescan carries the stop decision from one photo to the next.
     */
    private fun doCompress(previewPhoto: List<CMPhoto>, photoDao: CMPhotoDao, needCheck: Boolean) {
        var needRescan = false
        previewPhoto.asSequence()
            .filter {
                // Paths are built from each photo's own order so dstPath is set before the
                // existence check; photos with no file are skipped and keep their state.
                CMContext.initPath(it.orderId)
                CMContext.autoBuildPath(it)
                return@filter File(it.dstPath).exists()
            }
            .forEach { photo ->
                if (needRescan && needCheck) {
                    // The remaining photos are passed over with no state written.
                    return@forEach
                }
                // Either outcome updates both the stored row and the in-memory photo.
                if (CMAIDLClient.setCameraConfig(photo.dstPath, photo.orderId, CMPhotoLength.SIZE_ORG.size, 98)) {
                    photoDao.updateJpgBackFilterState(photo.photoId, CMPhoto.FilterState.OK)
                    photo.filterStateJpbBack = CMPhoto.FilterState.OK
                } else {
                    photo.filterStateJpbBack = CMPhoto.FilterState.FAILED
                    photoDao.updateJpgBackFilterState(photo.photoId, CMPhoto.FilterState.FAILED)
                }
                if (!needCheck) {
                    return@forEach
                }

                // Queried again after each photo, so a newly waiting preview ends the batch.
                val needCompressPhotos = photoDao.listAllWaitingFilterFirst()
                //还有预览图等待滤镜处理时，跳过剩余照片
                needRescan = needCompressPhotos.any {
                    it.filterStatePreview == CMPhoto.FilterState.WAITING
                }
            }
    }

    /**
     * Listener type that the base manager is parameterized with.
     */
    interface PhotoFilterListener {
        fun onFilterFinished(photo: CMPhoto)
    }
}
