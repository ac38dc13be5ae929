/*
 * Resolves a duplicate import by making the new record reuse the stored photo, and always returns
 * false to the caller.
 */
package app.milevo.steps

import app.photo2.WorkSpaceParams
import us.renbenix.pat360.basemodule.bean.CMPhoto

/**
 * 重复照片处理：将新记录的 photo 指向库中已有的记录，并返回 false
 */
class DuplicatePhotoMerger : DuplicateResolver {

    override suspend fun resolveDuplicate(
        newPhoto: PhotoRecord,
        duplicatePhoto: CMPhoto,
        workSpaceParams: WorkSpaceParams
    ): Boolean {
        newPhoto.photo = duplicatePhoto
        return false
    }
}
