package app.milevo.steps

import app.photo2.WorkSpaceParams
import us.renbenix.pat360.basemodule.bean.CMPhoto

/**
 * Decides what happens to a photo being imported when the workspace already holds a record of it.
 */
interface DuplicateResolver {
    suspend fun resolveDuplicate(
        newPhoto: PhotoRecord,
        duplicatePhoto: CMPhoto,
        workSpaceParams: WorkSpaceParams
    ): Boolean
}
