/*
 * Retrofit CallAdapter that exposes a Call's body as a single-emission Flow through toFlow.
 */
package garlaren

import java.lang.reflect.Type
import kotlinx.coroutines.flow.Flow
import retrofit2.Call
import retrofit2.CallAdapter

class FlowCallAdapter<R>(
    private val responseBodyType: R
) :
        CallAdapter<R, Flow<R>> {

    override fun responseType() = responseBodyType as Type

    override fun adapt(call: Call<R>) = call.toFlow()

}
