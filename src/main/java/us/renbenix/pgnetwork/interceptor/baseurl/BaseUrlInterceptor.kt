/*
 * Rewrites each request's scheme, host, port and path prefix to the base URL resolved for the
 * Retrofit interface method that built it. Requests with no Invocation tag or method go through
 * untouched. So do requests whose resolved URL is the shared default object.
 */
package us.renbenix.pgnetwork.interceptor.baseurl

import app.network2.getTrimmedPath
import okhttp3.Interceptor
import okhttp3.Response
import retrofit2.Invocation
import urlstrategy.DefaultUrlStrategy

/**
 * 基于方法设置BaseUrl的拦截器
 *
 */
class BaseUrlInterceptor(private val urlStrategy: BackupUrlsStrategy = DefaultUrlStrategy()) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {

        val srcRequest = chain.request()
        val srcUrl = srcRequest.url
        // 没有Invocation可直接走默认url
        val invocation = srcRequest.tag(Invocation::class.java) ?: return chain.proceed(srcRequest)

        val invokeMethod = invocation.method() ?: return chain.proceed(srcRequest)
        val resolvedUrl = resolve(invokeMethod, urlStrategy)

        // 不需要改变
        if (resolvedUrl === defaultUrl) {
            return chain.proceed(srcRequest)
        }

        val request = srcRequest.newBuilder()
        val tempUrl = srcUrl.newBuilder()
            .scheme(resolvedUrl.scheme)
            .host(resolvedUrl.host)
            .port(resolvedUrl.port)

        val resolvedPath = resolvedUrl.encodedPath
        val finalUrl = tempUrl.encodedPath("$resolvedPath${srcUrl.getTrimmedPath()}").build()

        return chain.proceed(request.url(finalUrl).build())
    }
}
