/*
 * Exports a stored photo by finding its file in the folder for the current order and photo source,
 * handing that file to the gallery helper, then updating the photo's database record by its id.
 */
package app.export.runner

import android.content.Context
import android.graphics.Bitmap
import app.media.saveImageToGallery
import java.io.File
import us.renbenix.domaincoreui.photo.export.exporter.runner.CMIExporter
import us.renbenix.pat360.basemodule.CMDataBase
import us.renbenix.pat360.basemodule.app.CMContext
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.bo.toPhotoSource

/**
 * 导出原图实现
 */
class PhotoExporterImpl : CMIExporter {
    override suspend fun exportPhoto(context: Context, photo: CMPhoto): Bitmap? {
        val scope = CMStore.currentScope().orderId
        val dtoname = CMStore.currentScope().persistence.photoEditModeState.bo.toPhotoSource().dtoName
        // The folder comes from global store state read at call time, so the current scope must
        // already match this photo's order.
        val folderPath = CMContext.getOrgPath(scope, dtoname)
        val file = File("${folderPath}/${photo.name}")
        file.saveImageToGallery(context, "yipai")
        CMDataBase.getInstance().photoDao().updateQuanoVelStatus(photo.photoId)
        // No Bitmap is produced here, so callers always get null.
        return null
    }
}
