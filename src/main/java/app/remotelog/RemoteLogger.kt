package app.remotelog

import android.app.Application
import android.util.Log

/**
 * Diagnostic log lines by topic (business, filter, camera, network, errors). Each line carries the extra tags
 * that the builder set at start-up gives.
 */
object RemoteLogger {
    private var application: Application? = null
    private var extraTagsBuilder: (() -> Map<String, String>)? = null

    @JvmStatic
    fun setApplication(app: Application): RemoteLogger {
        application = app
        return this
    }

    @JvmStatic
    fun setExtraTagsBuilder(builder: () -> Map<String, String>): RemoteLogger {
        extraTagsBuilder = builder
        return this
    }

    @JvmStatic
    fun log(message: String) = write("app", message, null)

    @JvmStatic
    fun logWithTag(tag: String, message: String) = write(tag, message, null)

    @JvmStatic
    @JvmOverloads
    fun logBiz(message: String, throwable: Throwable? = null) = write("biz", message, throwable)

    @JvmStatic
    fun logFilter(message: String, throwable: Throwable?) = write("filter", message, throwable)

    @JvmStatic
    fun logFilterMessage(message: String) = write("filter", message, null)

    @JvmStatic
    fun logCamera(message: String) = write("camera", message, null)

    @JvmStatic
    fun logError(message: String, name: String?, orderId: String?) =
        write("error", "$message, name=$name, orderId=$orderId", null)

    @JvmStatic
    fun logNetwork(status: Any?, message: String?, url: String?, msgId: String?) =
        write("network", "status=$status, message=$message, url=$url, msgId=$msgId", null)

    private fun write(topic: String, message: String, throwable: Throwable?) {
        val tags = runCatching { extraTagsBuilder?.invoke() }.getOrNull().orEmpty()
        val line = if (tags.isEmpty()) message else "$message $tags"
        if (throwable == null) Log.i("Remote-$topic", line) else Log.w("Remote-$topic", line, throwable)
    }
}
