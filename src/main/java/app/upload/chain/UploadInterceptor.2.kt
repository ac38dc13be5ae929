package app.upload.chain

import us.renbenix.pat360.obverio.redux.CMResult

/**
 * Each step either calls chain.proceed() to continue the upload or returns its own result to stop
 * it.
 */
interface UploadInterceptor {
    suspend fun intercept(chain: InterceptorChain): CMResult<Unit>
}
