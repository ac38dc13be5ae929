/*
 * Runs CMActionMakeBaseMap for the photo and, if that yields a Bitmap, saves it at quality 98 to
 * the fixed CMContext.JPG_AI_TONING_PRE_FOR_MIX path, after calling removeExitingAiWhiteFile on
 * that path, then returns the path.
 */
package us.renbenix.pat360.obverio.redux.action.photo.ai.toning

import aiprocess.saveBitmap
import android.graphics.Bitmap
import us.renbenix.pat360.basemodule.app.CMContext
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.obverio.redux.CMResult
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.action.CMAction
import util.removeExitingAiWhiteFile

class CMActionMakeBaseMapForMix(private val photo: CMPhoto) : CMAction<String>() {
  override suspend fun execute(store: CMStore): CMResult<String> {
    val action = CMActionMakeBaseMap(photo)
    // Defaults to the photo's preview path, so a missing bitmap or failed save still returns
    // success, just with that path.
    var result: CMResult<String> = CMResult.success(photo.previewOrgPathCompat)
    (action.execute(store).getOrNull() as Bitmap?)?.let { baseMap ->
      val baseMapPath = CMContext.JPG_AI_TONING_PRE_FOR_MIX.also {
        removeExitingAiWhiteFile(it)
      }
      if (baseMap.saveBitmap(baseMapPath, quality = 98)) {
        result = CMResult.success(baseMapPath)
      }
    }
    return result
  }
}
