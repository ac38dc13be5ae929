/*
 * Wires AI face detection into the photo pipe and decides upload and filter states for new photos.
 * When the pipe runs, aiDetection sets face flags and faceRate on the photo, those values are
 * saved, and blinked-face positions are stored as JSON. checkAutoUpload separately marks which
 * uploads should wait.
 */
package us.renbenix.pat360.obverio.manager

import android.graphics.Bitmap

import app.logging.AppLogger

import aiprocess.AiPhotoProcessor

import com.google.gson.Gson

import face.blink.FaceBlinkInfo

import pipe.PipeHolder

import us.renbenix.pat360.basemodule.CMDataBase
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.basemodule.bean.CMPhotoFace
import us.renbenix.pat360.basemodule.bean.bo.CMBlinkVo
import us.renbenix.pat360.basemodule.bean.isExpired
import us.renbenix.pat360.obverio.domain.dynamiconfig.CMDynamicConfig
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.state.setting.CMPostProcessingSource
import us.renbenix.pat360.obverio.redux.state.setting.CMUploadType

private const val TAG = "CMCoreManager"

object CMCoreManager {

  /**
   * Manager初始化
   */
  fun init() {
    // When the default-on config is disabled, no pipe is installed at all.
    if (!CMDynamicConfig.isDefaultOnEnabled()) {
      AppLogger.warn(TAG, "ai face is disable")
      return
    }

    // 设置管道
    PipeHolder.setPipe { photo, orgBitmap ->
      if (orgBitmap == null){
        return@setPipe
      }
      // The switch is read for each photo, so toggling it takes effect without reinstalling the
      // pipe.
      if (!CMStore.remoteSource.aiFaceSwitch.isEnabled) {
        return@setPipe
      }

      val tagList: List<CMBlinkVo>? = aiDetection(orgBitmap, photo)

      // 更新tag
      CMDataBase.getInstance().photoDaoBackstage()
          .updateTags(photo.photoId, photo.tags, photo.faceRate)

      // 闭眼照，保留闭眼照片人脸位置
      tagList?.also {
        if (it.isNotEmpty()) {
          CMDataBase.getInstance().photoFaceDao().insert(
              CMPhotoFace(
                  photoId = photo.photoId,
                  facePoint = Gson().toJson(it)
              )
          )
        }
      }

    }
  }

  fun checkAutoUploadWithBlink(photo: CMPhoto, detectFace: Boolean) {

  }

  /**
   * 检查是否要进行上传
   */
  fun checkAutoUpload(photo: CMPhoto) {
    val ability = CMStore.remoteSource.aiFaceSwitch
    // Upload states are marked only when the AI face switch is off.
    if (ability.isEnabled) return

    // 订单过期，不上传
    if (CMDataBase.getInstance().orderDao().select(photo.orderId).isExpired()) return

    with(CMStore.currentScope().persistence) {
      // 非自动上传，直接返回
      if (this.uploadTypeState.bo != CMUploadType.AUTO) {
        return
      }

      // 手动后期，直接进行上传
      if (this.postProcessingState.bo == CMPostProcessingSource.MANUAL) {
        photo.uploadStateJpgBack = CMPhoto.UploadState.WAITING
        return
      }

      // 需要做滤镜处理
      photo.filterStateJpgLive = CMPhoto.FilterState.WAITING
      // 准备上传滤镜后的图
      photo.uploadStateJpgLive = CMPhoto.UploadState.WAITING

    }
  }

  /**
   * AI检测
   *
   * @param photo 相对应的照片
   */
  fun aiDetection(orgBitmap: Bitmap, photo: CMPhoto): List<CMBlinkVo>? {
    val (haveFace, haveBlink, tags) = AiPhotoProcessor.instance.detectFaces(orgBitmap)
    photo.setAIFace(haveFace)
    photo.setCloseEye(haveBlink)
    // The highest numeric tag wins: tags "0.8", "x" and "0.5" give 0.8. Unparseable tags count as
    // 0, and null or empty tags give 0.
    photo.faceRate = tags?.map { it.getTag().toFloatOrNull() ?: 0f }?.maxOrNull() ?: 0f

    // Returns null when detection gave no tags; otherwise returns the blink data of blinked faces
    // only, which may be empty.
    return tags?.filter(FaceBlinkInfo::isBlinked)?.map(FaceBlinkInfo::blinkVo)
  }
}
