/*
 * Logs each request's host under the CMApi tag, then passes the request on unchanged.
 * getDefaultBuilder adds it last.
 */
package us.renbenix.pat360.obverio.lib.api

import app.logging.AppLogger

import okhttp3.Interceptor
import okhttp3.Response

class HostLogInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        AppLogger.info("CMApi", "Host: ${request.url.host}")
        return chain.proceed(request)
    }

}
