/*
 * Maps a Retrofit method to its base HttpUrl, taken from the BaseUrl annotation on the method or
 * else on its declaring interface, and caches the result per method. Methods with neither
 * annotation get the shared defaultUrl object, which the interceptor tests by identity.
 */
package us.renbenix.pgnetwork.interceptor.baseurl

import java.lang.reflect.Method
import java.util.concurrent.ConcurrentHashMap
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl

/**
 * 默认url（由[BaseUrlPlaceholder]声明）
 */
val defaultUrl: HttpUrl = BaseUrlPlaceholder.instance

/**
 * 缓存方法对应的Api地址
 */
private val urlCache: MutableMap<Method, HttpUrl> = ConcurrentHashMap()

/**
 * 获得方法对应的url，也就是实际需要请求的url
 */
fun resolve(invokeMethod: Method, strategy: BackupUrlsStrategy): HttpUrl {
    return resolveUrl(invokeMethod, strategy)
}

private fun resolveUrl(invokeMethod: Method, urlStrategy: BackupUrlsStrategy): HttpUrl {

    // 相同方法仅访问一次
    urlCache[invokeMethod]?.let { url ->
        return url
    }

    // The lock-free read above serves cached hits. This second check under the lock stops two
    // threads from resolving one method, and calling the strategy, twice.
    synchronized(BaseUrlInterceptor::class) {
        urlCache[invokeMethod]?.let { url ->
            return url
        }

        val basePath = invokeMethod.getAnnotation(BaseUrl::class.java) // 此方法生效
            ?: invokeMethod.declaringClass.getAnnotation(BaseUrl::class.java) // 接口类生效
        val finalUrl = basePath?.let { baseUrl ->
            val defaultUrl = baseUrl.defaultUrl
            // For example, with two backup URLs an index of 1 picks backupUrls[1], while -1 or 2
            // falls back to defaultUrl.
            when (val index = urlStrategy.select(defaultUrl)) {
                in 0 until baseUrl.backupUrls.size -> baseUrl.backupUrls[index]
                else -> defaultUrl
            }
        }
        val finalUrlStr = finalUrl ?: run {
            urlCache[invokeMethod] = defaultUrl
            return defaultUrl
        }

        // A failure here is not cached, so the exception is thrown again on every call for that
        // method.
        if (!finalUrlStr.endsWith("/")) {
            throw IllegalStateException("base url must be ended with /. please fix the api interface #${invokeMethod.declaringClass.name}.${invokeMethod.name}#'s base url:$finalUrlStr")
        }
        val resolvedUrl = finalUrlStr.toHttpUrl()
        urlCache[invokeMethod] = resolvedUrl

        return resolvedUrl
    }
}
