/*
 * Upload chain step that fills in a missing destination path and then passes the photo on.
 */
package app.upload.chain

import us.renbenix.pat360.basemodule.app.CMContext
import us.renbenix.pat360.obverio.redux.CMResult

class AutoBuildPathInterceptor : UploadInterceptor {
    override suspend fun intercept(chain: InterceptorChain): CMResult<Unit> {
        val photo = chain.photoWrapper.photo
        // autoBuildPath runs only when dstPath is empty, so a path that is already set is kept.
        if (photo.dstPath.isEmpty()) {
            CMContext.autoBuildPath(photo)
        }
        return chain.proceed()
    }
}
