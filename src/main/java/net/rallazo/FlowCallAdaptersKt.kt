/*
 * Picks a Retrofit CallAdapter for a response body type. Each public factory delegates to a
 * private helper that chooses the async or non-async implementation from the flag, and the chosen
 * adapter is returned widened to CallAdapter<*, *>.
 */
package net.rallazo

import asyncflow.AsyncFlowCallAdapter
import asyncflow.ImportablePhotoFile
import garlaren.FlowCallAdapter
import garlaren.FlowResponseCallAdapter
import java.lang.reflect.Type
import kotlinx.coroutines.flow.Flow
import retrofit2.CallAdapter
import retrofit2.Response

fun createBodyAdapter(async: Boolean, responseBodyType: Type): CallAdapter<*, *> {
    return bodyAdapter(async, responseBodyType)
}

fun createResponseAdapter(async: Boolean, responseBodyType: Type): CallAdapter<*, *> {
    return responseAdapter(async, responseBodyType)
}

private fun bodyAdapter(async: Boolean, responseBodyType: Type): CallAdapter<Type, out Flow<*>> {
    return if (async) AsyncFlowCallAdapter(responseBodyType)
    else FlowCallAdapter(responseBodyType)
}

/**
 * Unlike bodyAdapter, these adapters produce a Flow of Retrofit Response wrappers rather than bare
 * bodies.
 */
private fun responseAdapter(async: Boolean, responseBodyType: Type): CallAdapter<Type, Flow<Response<Type>>> {
    return if (async) ImportablePhotoFile(responseBodyType)
    else FlowResponseCallAdapter(responseBodyType)
}
