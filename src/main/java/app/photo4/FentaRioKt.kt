/*
 * Blends an original bitmap with an AI-processed one at a blend percentage stored per photo, and
 * runs a blocking photo-making request that copies EXIF onto the output when it succeeds.
 */
package app.photo4

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import app.android.DeviceUtils
import app.logging.AppLogger
import app.util.FileTimeUtils
import com.renbenix.pat360.obverio.cmaidls.photo.ICMPhotoMaker
import kotlinx.coroutines.runBlocking
import us.renbenix.pat360.basemodule.CMDataBase

fun blendFentaRio(photoId: Long,
                         orgBm: Bitmap, aiBm: Bitmap, log: String): Bitmap {
    val dao = CMDataBase.getInstance().photoFentaRioDao()
    val item = dao.select(photoId)
    AppLogger.info("CMAIDLServiceKtx","AI调色混合程度：${item}")
    // A missing row or a blend of 100 returns aiBm as is; orgBm is recycled in every path, so
    // callers must not use it afterwards.
    if(item == null|| item.blend==100){
       orgBm.recycle()
       DeviceUtils.runGc()
        return aiBm
    }
    val targetBm = Bitmap.createBitmap(orgBm.width, orgBm.height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(targetBm)
    val paint = Paint()
    // Both rects take aiBm's size, so the region of orgBm drawn into targetBm is aiBm-sized and
    // drawn from the top-left corner without scaling.
    val rectSource = Rect(0, 0, aiBm.width, aiBm.height)
    val rectDest = Rect(0, 0, aiBm.width, aiBm.height)
    canvas.drawBitmap(
        orgBm,
        rectSource, rectDest,
        paint
    )
   orgBm.recycle()
   DeviceUtils.runGc()
    // The blend percent maps to alpha: a blend of 40 gives 255*0.4 = 102, so aiBm is painted at
    // about 40% opacity over orgBm.
    paint.alpha = (255*(item.blend.toFloat()/100f)).toInt()
    canvas.drawBitmap(
        aiBm,
        Rect(0, 0, targetBm.width, targetBm.height), Rect(0, 0, targetBm.width, targetBm.height),
        paint
    )
  aiBm.recycle()
    DeviceUtils.runGc()
    return targetBm
}

// Blocks the calling thread until the photo has been made
fun processPhotoRequest(
    req: MakePhotoRequest): Boolean = runBlocking {
    AppLogger.info("CMAIDLServiceKtx",req.logMessage("准备做图 ${req.fullDebugInfo}"))
    FileTimeUtils.createFile(req.savePath4Exif)

    // The EXIF copy happens only when the effect succeeded; the savePath4Exif file is released
    // after either outcome.
    val result =ICMPhotoMaker.makeEffect(req)
    var isSuccess=result.isSuccess
    if(isSuccess){
        PhotoCompressor.copyWithExifAndSize(req.orgPath, req.savePath, req.savePath4Exif, "")
    }
    FileTimeUtils.releaseFile(req.savePath4Exif)
    isSuccess
}
