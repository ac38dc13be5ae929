/*
 * OkHttp interceptor that copies every request, adds AuthHeaderBuilder's headers using the
 * application context from FwApp, and sends the copy on.
 */
package us.renbenix.pat360.obverio.lib.api

import us.renbenix.pat360.basemodule.FwApp

import okhttp3.Interceptor
import okhttp3.Response

class HeaderInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val context = FwApp.sApp
        val headers = AuthHeaderBuilder.buildAuthHeaders(context)
        val original = chain.request()
        val builder = original.newBuilder()
        for (entry in headers.entries) {
            // addHeader appends instead of replacing, so a name already on the request ends up
            // with both values.
            builder.addHeader(entry.key, entry.value)
        }
        val request = builder.build()
        return chain.proceed(request)
    }
}
