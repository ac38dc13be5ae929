/*
 * Retrofit CallAdapter that returns the whole Response, error statuses included, as a
 * single-emission Flow through toResponseFlow.
 */
package garlaren

import java.lang.reflect.Type
import kotlinx.coroutines.flow.Flow
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Response

class FlowResponseCallAdapter<R>(
    private val responseBodyType: R
) :
    CallAdapter<R, Flow<Response<R>>> {

    override fun responseType() = responseBodyType as Type

    override fun adapt(call: Call<R>): Flow<Response<R>> {
        return call.toResponseFlow()
    }
}
