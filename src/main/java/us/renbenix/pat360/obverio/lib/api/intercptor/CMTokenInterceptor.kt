/*
 * Watches each response in the OkHttp chain and reacts to the server's JSON status without
 * changing the response. An uncompressed body is buffered, checked for printable text, copied and
 * parsed into ApiResponse. Status 10054 marks the token expired and calls onTokenTimeout, status
 * 200 hands any redirect to onRedirect, and other statuses go to RemoteLogger. Both callbacks live
 * in the companion, so every instance shares them, and they must be set before responses arrive.
 */
package us.renbenix.pat360.obverio.lib.api.intercptor

import android.app.Application

import com.google.gson.Gson

import app.android.ActivityTracker
import app.android.DeviceUtils

import app.logging.AppLogger

import app.remotelog.RemoteLogger

import java.io.EOFException
import java.nio.charset.Charset
import java.nio.charset.UnsupportedCharsetException
import java.util.Objects

import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

import okio.Buffer

import us.renbenix.pat360.obverio.lib.api.bean.Redirect

/**
 * an interceptor help handling token timeout.
 */
class CMTokenInterceptor constructor(
    private val application: Application,
) : Interceptor {

    /**
     * Told about token expiry on every 10054 reply, whether the app is in the foreground or not.
     */
    private val activityCallbacks = ActivityTracker()
    private val utf8Charset: Charset = Charset.forName("UTF-8")

    companion object {

        // Static: setting onTokenTimeout replaces the single handler that all interceptor
        // instances use.
        private var tokenTimeoutCallback: (() -> Unit)? = null

        var onTokenTimeout: (() -> Unit)?
            get() = tokenTimeoutCallback
            set(value) {
                tokenTimeoutCallback = value
            }

        private var redirectCallback: ((Redirect) -> Unit)? = null

        var onRedirect: ((Redirect) -> Unit)?
            get() = redirectCallback
            set(value) {
                redirectCallback = value
            }

    }

    init {
        // Each interceptor that is built registers its own tracker with the application.
        application.registerActivityLifecycleCallbacks(activityCallbacks)
    }

    private fun isContentEncoded(headers: Headers): Boolean {
        // A missing header or the value identity means the buffered bytes are plain; gzip or any
        // other coding skips inspection.
        val contentEncoding: String? = headers["Content-Encoding"]
        return contentEncoding != null && !contentEncoding.equals(
            "identity",
            ignoreCase = true
        )
    }

    @Throws(EOFException::class)
    fun isPrintableBody(buffer: Buffer?): Boolean {
        return if (buffer == null) {
            false
        } else {
            try {
                val prefix = Buffer()
                val y = if (buffer.size < 64L) buffer.size else 64L
                buffer.copyTo(prefix, 0L, y)
                for (i in 0..15) {
                    if (prefix.exhausted()) {
                        break
                    }
                    val codePoint = prefix.readUtf8CodePoint()
                    if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                        return false
                    }
                }
                true
            } catch (e: EOFException) {
                false
            }
        }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request: Request = chain.request()
        val response = chain.proceed(request)
        val responseBody = response.body
        // contentLength() is -1 when the length is unknown, which still passes the non-zero check
        // below; only a declared length of 0 or a missing body skips parsing.
        val contentLength = if (responseBody != null) responseBody.contentLength() else 0L
        if (!isContentEncoded(response.headers)) {
            val source = responseBody?.source()
            // load the whole body into the source's buffer
            source?.request(Long.MAX_VALUE)
            val buffer = source?.buffer
            var charset = utf8Charset
            val contentType = responseBody?.contentType()
            try {
                if (contentType != null) {
                    // Keeps UTF-8 unless the Content-Type names a supported charset.
                    contentType.charset(utf8Charset)?.let { charset = it }
                }
            } catch (e: UnsupportedCharsetException) {
                // An unsupported charset returns the response untouched and skips all status
                // handling.
                return response
            }
            if (isPrintableBody(buffer) && contentLength != 0L) {
                // Reads from a clone so the buffered bytes stay in place for whoever consumes the
                // body next.
                val bodyString = buffer?.clone()?.readString(charset)
                try {
                    val apiResponse = Gson().fromJson<ApiResponse>(bodyString, ApiResponse::class.java)
                    // 10054: token expired
                    if (apiResponse.getStatus() == 10054) {
                        activityCallbacks.onTokenExpired()
                        // The timeout handler runs only while the app is in the foreground.
                        if (DeviceUtils.isForeground(application)) {
                            AppLogger.info(
                                "CMTokenInterceptor",
                                "开始处理 token 过期: $tokenTimeoutCallback, ${response.request.url}"
                            )
                            tokenTimeoutCallback?.also { it.invoke() }
                        }
                    } else if (apiResponse.getStatus() == 200) {
                        Objects.toString(apiResponse.getRedirect())
                        redirectCallback?.also { callback -> apiResponse.getRedirect()?.also(callback) }
                    } else {
                        RemoteLogger.logNetwork(
                            apiResponse.getStatus(),
                            apiResponse.getMessage(),
                            request.url.toString(),
                            apiResponse.getMsgId()
                        )
                    }
                } catch (e: Exception) {
                    // bodies that don't parse as an API response are ignored
                }
            }
        }
        return response
    }
}
