/*
 * Converts crop, rotation, mirror, scale and perspective settings between the CMAdjust database
 * row and the PictureInfo used for display, and shortens effect names for labels. queryPhotoCrop
 * reads the stored CMAdjust for a photo id and returns it through toPictureInfo, while toCMAdjust
 * goes the other way.
 */
package us.renbenix.pat360.obverio.helper

import android.graphics.RectF
import us.renbenix.mix.effects.model.entity.CompositeEffect
import us.renbenix.pat360.basemodule.CMDataBase
import us.renbenix.pat360.basemodule.bean.CMAdjust
import app.picture.PictureInfo

object CMPhotoPageHelper {

    /**
     * 获取参数的简名，如果名称中存在 | 号，则截取|号前面的
     */
    fun getSimpleName(effect: CompositeEffect?): String {
        // A null effect, or a null or empty name, gives the label 原图.
        return if (effect?.name.isNullOrEmpty()) {
            "原图"
        } else {
            // Keeps the text before the first |, so 'Warm|v2' gives 'Warm', and a name without |
            // comes back whole.
            effect?.name?.split("|")?.takeIf { it.isNotEmpty() }
                ?.get(0) ?: effect?.name.toString()
        }
    }

    /**
     * 直接查询数据库获取 CMS 持久化好的裁剪布局
     */
    fun queryPhotoCrop(photoId: Long): PictureInfo? {
        // 如果查询不到则是默认的，默认则是不裁剪的
        return if (photoId == -1L) {
            // An id of -1 yields null, which means no crop.
            null
        } else {
            // 默认的图片信息，且存在 sequence(CMS 的图片 id) 进行区分照片的信息
            CMDataBase.getInstance().adjustDao().select(photoId)
        }?.let {
            // A missing row from select also ends as null.
            toPictureInfo(it)
        }
    }

    /**
     * photoId is not assigned here; only toPictureInfo carries the id, as sequence.
     */
    fun toCMAdjust(info: PictureInfo): CMAdjust {
        return CMAdjust().also {
            it.cropLeft = info.cutRect.left
            it.cropTop = info.cutRect.top
            it.cropRight = info.cutRect.right
            it.cropBottom = info.cutRect.bottom
            it.cutRotation = info.cutRotation

            it.cutLongEdge = info.cutLongEdge
            it.whAspectRatio = info.whAspectRatio

            it.picScale = info.picScale
            it.mirrorH = info.isMirrorH
            it.cropSize = info.cropSize

            it.rotateOrientation = info.rotateOrientation

            // 透视矫正信息
            it.distortionLeft = info.distortionLeft
            it.distortionUp = info.distortionUp
            it.distortionTraction = info.distortionTraction
        }
    }

    fun toPictureInfo(adjust: CMAdjust): PictureInfo {
        return PictureInfo().also {
            it.sequence = adjust.photoId
            // RectF takes left, top, right, bottom, the same order in which toCMAdjust reads
            // cutRect.
            it.cutRect = RectF(
                adjust.cropLeft,
                adjust.cropTop,
                adjust.cropRight,
                adjust.cropBottom
            )
            it.cutRotation = adjust.cutRotation
            it.cutLongEdge = adjust.cutLongEdge
            it.whAspectRatio = adjust.whAspectRatio
            it.isMirrorH = adjust.mirrorH
            it.cropSize = adjust.cropSize
            it.picScale = adjust.picScale

            it.rotateOrientation = adjust.rotateOrientation

            // 透视矫正信息
            it.distortionLeft = adjust.distortionLeft
            it.distortionUp = adjust.distortionUp
            it.distortionTraction = adjust.distortionTraction
        }
    }
}
