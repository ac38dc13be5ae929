/*
 * One suspendable step of the upload chain, returning a CMResult of Unit.
 */
package app.upload.chain

import us.renbenix.pat360.obverio.redux.CMResult

interface UploadInterceptor {
    suspend fun intercept(chain: InterceptorChain): CMResult<Unit>
}
