/*
 * Builds request signatures: findSecret looks up the host's key, and sign takes an HMAC-SHA256
 * over the path, method, sorted key-value pairs and a body MD5, then renders it as lowercase hex.
 * The two are independent calls, so the caller passes the looked-up secret into sign.
 */
package app.network2

import deviceinfo.DeviceInfoProvider
import java.security.MessageDigest
import java.util.Locale
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import logger.AppLogger
import okio.ByteString

private fun toHex(bytes: ByteArray): String {
    val sb = StringBuilder(bytes.size * 2)
    for (b in bytes) {
        // toHexString sign-extends negative bytes, e.g. -128 gives ffffff80, so only the last two
        // characters are kept; 10 gives a and is padded to 0a.
        var hex = Integer.toHexString(b.toInt())
        val len = hex.length
        if (len == 1) {
            hex = "0" + hex
        }
        if (len > 2) {
            hex = hex.substring(len - 2, len)
        }
        sb.append(hex.lowercase(Locale.getDefault()))
    }
    return sb.toString()
}

fun findSecret(host: String): String {
    try {
        val map = DeviceInfoProvider.secretKeyMap
        val entry = map.filter { host == it.key }
        return entry.values.first()
    } catch (e: NoSuchElementException) {
        // first() on an empty filtered map lands here; it is logged and rethrown as
        // IllegalArgumentException.
        AppLogger.error("can not find secret of request: $host")
        throw IllegalArgumentException("No secret find for request: $host")
    }
}

fun sign(
    secretKey: String,
    urlPath: String,
    method: String,
    headers: Map<String, String>,
    queryParams: Map<String, String>,
    jsonBodyData: ByteArray?
): String {
    // Query params override headers on duplicate keys, and pairs are joined without separators,
    // e.g. path v1/x, GET and {b=2, a=1} give v1/xGETa=1b=2 before any body hash.
    val sorted = (headers + queryParams).toSortedMap()
    val kvString = sorted.map { (k, v) -> "$k=$v" }.joinToString("")
    val bodySign = jsonBodyData?.let { it.md5Hex() } ?: ""
    val content = "$urlPath$method$kvString$bodySign"

    val hashBytes = hmacSha256(content, secretKey)
    val sing = toHex(hashBytes)
    AppLogger.debug("makeSign for $method $urlPath to $sing")
    return sing
}

private fun hmacSha256(message: String, secretKey: String): ByteArray {
    val keySpec = SecretKeySpec(secretKey.toByteArray(Charsets.UTF_8), "HmacSHA256")
    val mac = Mac.getInstance("HmacSHA256").apply {
        init(keySpec)
    }
    val byteString = mac.doFinal(message.toByteArray(Charsets.UTF_8))
    return byteString
}

fun ByteArray.md5Hex(): String {
    val md5Bytes = MessageDigest.getInstance("MD5").digest(this)
    return ByteString.of(*md5Bytes).hex()
}
