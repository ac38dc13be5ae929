/*
 * Turns a Call into a cold Flow that emits the full Response once. Unlike toFlow, unsuccessful
 * HTTP statuses are emitted rather than thrown.
 */
package garlaren

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.suspendCancellableCoroutine
import retrofit2.Call
import retrofit2.Response
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

fun <T> Call<T>.toResponseFlow(): Flow<Response<T>> {
    return flow<Response<T>> {
        val result = suspendCancellableCoroutine<Response<T>> { continuation ->
            continuation.invokeOnCancellation {
                cancel()
            }
            try {
                // Only exceptions from execute, such as I/O failures, end the flow with an error.
                continuation.resume(execute())
            } catch (e: Exception) {
                continuation.resumeWithException(e)
            }
        }
        emit(result)
    }.take(1)
}
