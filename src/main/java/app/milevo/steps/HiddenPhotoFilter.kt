/*
 * Acts as the filter for unrated photos: it marks the photo HIDE, stores it with insertIgnore,
 * deletes its file from the order's original-image folder, and ends that photo's import by
 * throwing.
 */
package app.milevo.steps

import com.valravia.featureimportphoto.ImportException
import java.io.File
import us.renbenix.pat360.basemodule.CMDataBase
import us.renbenix.pat360.basemodule.app.CMContext
import us.renbenix.pat360.basemodule.bean.CMPhoto

/**
 * 隐藏照片过滤：标记为 HIDE 存库，删除原图目录中的文件后抛异常中断
 */
class HiddenPhotoFilter : PhotoFilter {

    @Throws(ImportException.FilteredPhotoException::class)
    override suspend fun filterPhoto(importablePhoto: PhotoStateHolder) {
        // 无标星加锁，标记hide入库，中断导入
        importablePhoto.photoState = CMPhoto.State.HIDE
        val photos = CMDataBase.getInstance().photoDao()
        photos.insertIgnore(importablePhoto.toCMPhoto())
        val userOrgPath = CMContext.getOrgPath(
            importablePhoto.workSpaceParams.orderId,
            importablePhoto.workSpaceParams.source
        )
        // The delete happens before the throw because the throw ends the method; if the delete
        // fails it returns false, which is ignored.
        File("${userOrgPath}/${importablePhoto.name}").delete()
        throw ImportException.FilteredPhotoException("$importablePhoto" + "无标星加锁，标记hide入库，中断")
    }
}
