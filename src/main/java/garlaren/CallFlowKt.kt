/*
 * Wraps a Retrofit Call in a cold Flow that runs the request synchronously when collected. It
 * emits the body once, or fails with HttpException for an unsuccessful response.
 */
package garlaren

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.suspendCancellableCoroutine
import retrofit2.Call
import retrofit2.HttpException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

fun <R> Call<R>.toFlow(): Flow<R> {
    return flow {
        val body = suspendCancellableCoroutine<R> { continuation ->
            continuation.invokeOnCancellation { cancel() }
            try {
                val response = execute()
                if (response.isSuccessful) {
                    // A successful response with a null body throws NullPointerException here,
                    // which the catch below passes on as the flow's error.
                    continuation.resume(response.body()!!)
                } else {
                    continuation.resumeWithException(HttpException(response))
                }
            } catch (e: Exception) {
                continuation.resumeWithException(e)
            }
        }
        emit(body)
    }.take(1)
}
