/*
 * Refreshes the photo's AI-fix flag from the local database before upload. In AUTO mode it reads
 * the forceNoAiFix column; in MANUAL mode it reads forceNoAiFixBack. It then builds the
 * destination path if it is still empty and continues the chain. It changes the shared CMPhoto in
 * place, so later interceptors see the refreshed flag and path.
 */
package app.upload.chain

import androidx.sqlite.db.SimpleSQLiteQuery

import us.renbenix.pat360.basemodule.CMDataBase
import us.renbenix.pat360.basemodule.app.CMContext
import us.renbenix.pat360.basemodule.bean.CMPhotoQueryExtensions
import us.renbenix.pat360.obverio.redux.CMResult
import us.renbenix.pat360.obverio.redux.state.setting.CMPostProcessingSource

class ForceNoAiFixInterceptor(private val pps: CMPostProcessingSource) : UploadInterceptor {
    override suspend fun intercept(chain: InterceptorChain): CMResult<Unit> {
        // The mode comes from the constructor argument, not from chain.photoWrapper.pps, so the
        // two can differ.
        val isAuto = when (pps) {
            CMPostProcessingSource.AUTO -> true
            CMPostProcessingSource.MANUAL -> false
        }
        val photo = chain.photoWrapper.photo
        if (isAuto) {
            val result = CMPhotoQueryExtensions
                .query("force_no_ai_fix")
                .andPhotoId(photo.photoId.toString())
                .build()
            val dao = CMDataBase.getInstance().photoDao()
            val query = SimpleSQLiteQuery(result.sql, result.args)
            // If no row matches the photo id, firstOrNull yields null and the flag is set to false
            // rather than keeping its old value.
            photo.forceNoAiFix = dao.getPhotoList(query).firstOrNull()?.forceNoAiFix ?: false
        } else {
            val result = CMPhotoQueryExtensions
                .query("force_no_ai_fix_back")
                .andPhotoId(photo.photoId.toString())
                .build()
            val dao = CMDataBase.getInstance().photoDao()
            val query = SimpleSQLiteQuery(result.sql, result.args)
            // Same fallback as the AUTO branch: a missing row clears forceNoAiFixBack to false.
            photo.forceNoAiFixBack = dao.getPhotoList(query).firstOrNull()?.forceNoAiFixBack ?: false
        }
        // This is the same check PhotoWrapper.prepare performs, done here so the path exists
        // before later steps read it.
        if (photo.dstPath.isEmpty()) {
            CMContext.autoBuildPath(photo)
        }
        return chain.proceed()
    }
}
