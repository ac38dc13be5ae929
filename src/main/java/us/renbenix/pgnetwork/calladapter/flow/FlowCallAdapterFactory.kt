package us.renbenix.pgnetwork.calladapter.flow

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import kotlinx.coroutines.flow.Flow
import net.rallazo.createBodyAdapter
import net.rallazo.createResponseAdapter
import retrofit2.CallAdapter
import retrofit2.Response
import retrofit2.Retrofit

/**
 * Lets service methods return Flow<T> (the body) or Flow<Response<T>> (the whole response). With
 * async the call is sent with enqueue, else it runs on the collecting coroutine's thread.
 */
class FlowCallAdapterFactory private constructor(private val async: Boolean) : CallAdapter.Factory() {

    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        if (getRawType(returnType) != Flow::class.java) return null
        check(returnType is ParameterizedType) { "Flow return type must be parameterized as Flow<Foo> or Flow<out Foo>" }
        val flowType = getParameterUpperBound(0, returnType)
        if (getRawType(flowType) != Response::class.java) return createBodyAdapter(async, flowType)
        check(flowType is ParameterizedType) { "Response must be parameterized as Response<Foo> or Response<out Foo>" }
        return createResponseAdapter(async, getParameterUpperBound(0, flowType))
    }

    companion object {
        @JvmStatic
        @JvmOverloads
        fun create(async: Boolean = false) = FlowCallAdapterFactory(async)
    }
}
