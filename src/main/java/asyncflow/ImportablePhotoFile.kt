package asyncflow

import java.lang.reflect.Type
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Response

/**
 * The async adapter for Flow<Response<T>>: emits the whole Response, sent with enqueue, so error
 * statuses arrive as values; only I/O failures fail the flow.
 */
class ImportablePhotoFile<R>(
    private val responseBodyType: R
) : CallAdapter<R, Flow<Response<R>>> {

    override fun responseType() = responseBodyType as Type

    override fun adapt(call: Call<R>): Flow<Response<R>> = callbackFlow {
        call.enqueue(object : Callback<R> {
            override fun onResponse(call: Call<R>, response: Response<R>) {
                trySend(response)
                close()
            }

            override fun onFailure(call: Call<R>, t: Throwable) {
                close(t)
            }
        })
        awaitClose { call.cancel() }
    }
}
