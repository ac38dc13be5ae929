/*
 * Adds shared headers, an ETag and a signature to each outgoing OkHttp request, then stores any
 * ETag that the response returns. intercept copies the configured headers, adds the network type
 * and drops the user headers for the two collect hosts. It then adds an ETag and signs the request
 * using those headers, the query parameters and any JSON body. Stored ETags live in a private
 * SharedPreferences file keyed by the URL's encoded path.
 */
package app.network

import android.content.Context
import app.network2.findSecret
import app.network2.getNetworkType
import app.network2.sign
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okio.Buffer
import retrofit2.Invocation
import us.renbenix.pgnetwork.interceptor.pgheader.PGHeader
import java.io.IOException
import java.lang.reflect.Method

class SignInterceptor(context: Context, private val headerMap: Map<PGHeader, String>) : Interceptor {
    /**
     * This is read once at construction, so a later change of network does not reach the header.
     */
    private val networkTag: String = context.getNetworkType()
    private val prefs = context.getSharedPreferences("network-cache-tag", Context.MODE_PRIVATE)

    @Throws(IOException::class)
    private fun bodyBytes(body: RequestBody): ByteArray {
        val buffer = Buffer()
        body.writeTo(buffer)
        return buffer.readByteArray()
    }

    /**
     * Checks the Retrofit method first and then its declaring type, and the lookups are serialized
     * on the class lock.
     */
    private fun hasCacheAnnotation(invokeMethod: Method): Boolean {
        synchronized(SignInterceptor::class) {
            val annotation = invokeMethod.getAnnotation(Cacheable::class.java)
                    ?: invokeMethod.declaringClass.getAnnotation(Cacheable::class.java)
            return annotation != null
        }
    }

    /**
     * The query string is not part of the key, so /a?x=1 and /a?x=2 share one stored ETag.
     */
    private fun cacheKeyPath(request: Request): String {
        return "${request.url.encodedPath}"
    }

    private fun isCollectHost(chain: Interceptor.Chain): Boolean {
        return chain.request().url.host == "collect-test.analytics.example"
                || chain.request().url.host == "collect.analytics.example"
    }

    private fun hasJsonBody(request: Request): Boolean {
        return request.body?.contentType()?.type == "application"
                && request.body?.contentType()?.subtype == "json"
    }

    /**
     * Each query name maps to one value, the first given, and a missing value becomes empty. The
     * body is read only for application/json.
     */
    @Throws(IOException::class)
    private fun buildSignature(headers: Map<String, String>, request: Request, host: String): String {
        val urlParams = request.url.queryParameterNames.associateWith { k ->
            request.url.queryParameter(k).orEmpty()
        }
        val jsonBody = if (hasJsonBody(request)) {
            request.body?.let { bodyBytes(it) }
        } else null
        val secret = findSecret(host)
        val signature = sign(
                secret, request.url.encodedPath, request.method,
                headers, urlParams, jsonBody
        )
        return signature
    }

    private fun stripUserHeaders(chain: Interceptor.Chain, stringHeader: MutableMap<String, String>) {
        if (isCollectHost(chain)) {
            stringHeader.remove(PGHeader.UserToken.value)
            stringHeader.remove(PGHeader.DataEnv.value)
            stringHeader.remove(PGHeader.Region.value)
        }
    }

    /**
     * A stored tag wins. Otherwise a method marked Cacheable sends an empty ETag, and an unmarked
     * method sends none.
     */
    private fun addETagHeader(stringHeaders: MutableMap<String, String>, request: Request) {
        val etag = prefs.getString(cacheKeyPath(request), null)
        if (etag != null) {
            stringHeaders[PGHeader.ETag.value] = etag
        } else {
            val cacheAnnotation = request.tag(Invocation::class.java)?.method()?.let { hasCacheAnnotation(it) }
                    ?: false
            if (cacheAnnotation) {
                stringHeaders[PGHeader.ETag.value] = ""
            }
        }
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        // A fresh mutable copy on each call keeps headerMap unchanged across requests.
        val stringHeader = headerMap.map { (k, v) -> k.value to v }.toMap().toMutableMap()
        stringHeader[PGHeader.Network.value] = networkTag
        stripUserHeaders(chain, stringHeader)
        val builder = chain.request().newBuilder()
        // This runs before the headers are written and signed, so the ETag is both sent and
        // covered by the signature.
        addETagHeader(stringHeader, chain.request())
        stringHeader.keys.forEach {
            stringHeader[it]?.let { v -> builder.header(it, v) }
        }
        // The signature uses the original request's URL, method and body, with the assembled
        // header map passed separately.
        val signature = buildSignature(stringHeader, chain.request(), chain.request().url.host)
        builder.header(PGHeader.Sign.value, signature)
        val response = chain.proceed(builder.build())
        // The tag is saved asynchronously, and a response without an ETag leaves any earlier
        // stored value in place.
        response.header(PGHeader.ETag.value)?.let { etag ->
            prefs.edit().putString(cacheKeyPath(chain.request()), etag).apply()
        }
        return response
    }
}
