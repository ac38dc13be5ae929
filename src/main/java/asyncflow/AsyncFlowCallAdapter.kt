package asyncflow

import java.lang.reflect.Type
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.channels.awaitClose
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

/**
 * Emits the body of the call, sent with enqueue on OkHttp's own threads; an error status fails the
 * flow with HttpException, a successful response without a body with NullPointerException.
 */
class AsyncFlowCallAdapter<R>(
    private val responseBodyType: R
) : CallAdapter<R, Flow<R>> {

    override fun responseType() = responseBodyType as Type

    override fun adapt(call: Call<R>): Flow<R> = callbackFlow {
        call.enqueue(object : Callback<R> {
            override fun onResponse(call: Call<R>, response: Response<R>) {
                if (response.isSuccessful) {
                    val body = response.body()
                    if (body == null) close(NullPointerException("response body is null"))
                    else {
                        trySend(body)
                        close()
                    }
                } else {
                    close(HttpException(response))
                }
            }

            override fun onFailure(call: Call<R>, t: Throwable) {
                close(t)
            }
        })
        awaitClose { call.cancel() }
    }
}
