package app.upload.chain

import us.renbenix.pat360.obverio.redux.CMResult

interface UploadInterceptor {
    /**
     * The interceptors here either return chain.proceed() or return a result without proceeding.
     */
    suspend fun intercept(chain: InterceptorChain): CMResult<Unit>
}
