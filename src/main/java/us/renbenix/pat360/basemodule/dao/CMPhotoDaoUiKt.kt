/*
 * Adds listPhotoByIdsSafely, which splits the ids with chunked(), queries each chunk and appends
 * the results in chunk order; JvmName fixes the Java class name.
 */
@file:JvmName("CMPhotoDaoUiKt")

package us.renbenix.pat360.basemodule.dao

import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.obverio.utils.chunked

// 拆分listPhotoByIds分批查询
inline fun CMPhotoDaoUi.listPhotoByIdsSafely(photoIds: Collection<Long>): List<CMPhoto> {
    val photoList = mutableListOf<CMPhoto>()

    photoIds.chunked().forEach {
        photoList += listPhotoByIds(it)
    }

    return photoList
}
