/*
 * Runs a list of upload interceptors in order. Each interceptor either calls proceed to hand
 * control to the next one or returns to end the run early.
 */
package app.upload.chain

import us.renbenix.pat360.obverio.redux.CMResult

class InterceptorChain(val photoWrapper: PhotoWrapper) {

    private val interceptors = ArrayList<UploadInterceptor>()
    /**
     * Starts at -1 so the first proceed runs the interceptor at index 0. It is never reset, so
     * each chain runs only once.
     */
    private var index = -1

    fun addInterceptor(interceptor: UploadInterceptor): InterceptorChain {
        interceptors += interceptor
        return this
    }

    // Runs the next interceptor; succeeds once every interceptor has run.
    suspend fun proceed(): CMResult<Unit> {
        index++
        return if (index >= 0 && index < interceptors.size) {
            val interceptor = interceptors[index]
            interceptor.intercept(this)
        } else {
            // Also reached at once when no interceptor was added.
            CMResult(Unit)
        }
    }
}
