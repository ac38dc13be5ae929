/*
 * Keeps a photo's toning link in step with a chosen preset. A null preset removes the link. An
 * existing link gets the new key and, optionally, a new blend. Otherwise a new row is inserted
 * with the preset's id and key. The existence check and the write are separate DAO calls.
 */
@file:JvmName("CMPhotoFentaRioDaoKt")

package us.renbenix.pat360.basemodule.dao

import us.renbenix.pat360.basemodule.bean.CMAIToning
import us.renbenix.pat360.basemodule.bean.CMPhotoFentaRio
import us.renbenix.pat360.basemodule.bean.constant.CMPhotoFentaRioConstants

/**
 * 无调色时删除记录；已有记录则更新，否则插入新记录
 */
fun CMPhotoFentaRioDao.updateOrInsert(photoId: Long, fentaRio: CMAIToning?, blend: Int? = null) {
    // Clearing the preset deletes the row whatever blend is passed.
    if (fentaRio == null) {
        delete(photoId)
        return
    }
    // Existing rows get only the new key; fentaRioId keeps its inserted value.
    if (select(photoId) != null) {
        // A null blend keeps the stored value. For example, a row at 50 updated with no blend
        // stays at 50.
        if (blend != null)
            updateKey(photoId, fentaRio.fentaRioKey, blend)
        else
            updateKey(photoId, fentaRio.fentaRioKey)
        return
    }
    // A new row with no blend given starts at 100. For example, updateOrInsert(7, preset) inserts
    // blend 100.
    val blendPercent = blend ?: CMPhotoFentaRioConstants.BLEND_HIGH
    insert(
        CMPhotoFentaRio(
            photoId = photoId,
            fentaRioId = fentaRio.fentaRioId,
            key = fentaRio.fentaRioKey,
            blend = blendPercent,
        ),
    )
}
