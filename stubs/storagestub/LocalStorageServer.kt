package storagestub

import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.security.MessageDigest
import java.util.Base64
import java.util.UUID
import org.json.JSONArray
import org.json.JSONObject

/**
 * Stands for the cloud storage service (Aliyun OSS, path-style object PUT) that the uploaders send
 * files to. Listens on a loopback port (setting `storage.stub.port`, 0 picks a free one) and writes
 * each object it receives to `root/<bucket>/<key>`; a GET of `<bucket>/<key>` reads it back (downloads of the
 * originals). Point an upload auth's endpoint at [endpoint].
 * It stands for Qiniu's storage too: its zone query (`GET /v2/query`) names this server as the upload host, and a
 * form upload (multipart `POST /` with token, key and file) is stored under the bucket that the token's policy scopes;
 * point the setting `qiniu.uc.host` at [endpoint].
 */
class LocalStorageServer(
    val root: File,
    port: Int = System.getProperty("storage.stub.port", "0").toInt(),
) {
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)

    init {
        server.createContext("/") { exchange ->
            val path = exchange.requestURI.path.trimStart('/')
            // A GET hands back a stored object, as a download from the bucket's domain does.
            val stored = File(root, path)
            if (exchange.requestMethod == "GET" && path.isNotEmpty() && stored.isFile &&
                stored.canonicalPath.startsWith(root.canonicalPath + File.separator)) {
                val bytes = stored.readBytes()
                exchange.responseHeaders.add("Content-Type", "application/octet-stream")
                exchange.sendResponseHeaders(200, bytes.size.toLong())
                exchange.responseBody.use { it.write(bytes) }
                return@createContext
            }
            if (path == "v2/query") {
                val host = "${server.address.address.hostAddress}:${server.address.port}"
                val domains = JSONObject().put("main", JSONArray().put(host))
                val up = JSONObject().put("acc", domains).put("src", domains).put("old_acc", domains).put("old_src", domains)
                return@createContext answer(exchange, 200 to JSONObject().put("ttl", 86400).put("up", up))
            }
            val body = exchange.requestBody.readBytes()
            if (exchange.requestMethod == "POST" && path.isEmpty()) {
                return@createContext answer(exchange, formUpload(exchange.requestHeaders.getFirst("Content-Type"), body))
            }
            val status = if (exchange.requestMethod == "PUT" && path.contains('/')) {
                val target = File(root, path)
                target.parentFile?.mkdirs()
                target.writeBytes(body)
                val md5 = MessageDigest.getInstance("MD5").digest(body).joinToString("") { "%02X".format(it) }
                exchange.responseHeaders.add("ETag", "\"$md5\"")
                200
            } else if (exchange.requestMethod == "GET") {
                404 // no such object, as storage answers
            } else {
                405
            }
            exchange.responseHeaders.add("x-oss-request-id", UUID.randomUUID().toString())
            exchange.responseHeaders.add("Content-Type", "application/xml")
            exchange.sendResponseHeaders(status, -1)
            exchange.close()
        }
    }

    // Qiniu's form upload: stored as root/<bucket>/<key> when the token's policy scopes that bucket (and key) and
    // its deadline (seconds) has not passed.
    private fun formUpload(contentType: String?, body: ByteArray): Pair<Int, JSONObject> {
        val boundary = "--" + contentType.orEmpty().substringAfter("boundary=", "").trim('"')
        val fields = String(body, Charsets.ISO_8859_1).split(boundary).filter { "\r\n\r\n" in it }.associate { part ->
            val name = part.substringAfter("name=\"").substringBefore('"')
            name to part.substringAfter("\r\n\r\n").removeSuffix("\r\n")
        }
        val policy = runCatching {
            JSONObject(String(Base64.getUrlDecoder().decode(fields.getValue("token").split(':')[2])))
        }.getOrNull() ?: return 401 to JSONObject().put("error", "bad token")
        val scope = policy.getString("scope").split(':', limit = 2)
        val key = fields["key"] ?: return 400 to JSONObject().put("error", "no key")
        if (scope.size > 1 && scope[1] != key) return 403 to JSONObject().put("error", "key doesn't match scope")
        if (policy.optLong("deadline") * 1000 < System.currentTimeMillis()) return 401 to JSONObject().put("error", "token expired")
        val file = fields["file"] ?: return 400 to JSONObject().put("error", "no file")
        val bytes = file.toByteArray(Charsets.ISO_8859_1)
        val target = File(File(root, scope[0]), key)
        if (!target.canonicalPath.startsWith(root.canonicalPath + File.separator)) return 403 to JSONObject().put("error", "bad key")
        target.parentFile?.mkdirs()
        target.writeBytes(bytes)
        val hash = MessageDigest.getInstance("MD5").digest(bytes).joinToString("") { "%02x".format(it) }
        return 200 to JSONObject().put("hash", hash).put("key", key)
    }

    private fun answer(exchange: com.sun.net.httpserver.HttpExchange, answer: Pair<Int, JSONObject>) {
        val bytes = answer.second.toString().toByteArray()
        exchange.responseHeaders.add("X-Reqid", UUID.randomUUID().toString())
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(answer.first, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    val endpoint: String get() = "http://${server.address.address.hostAddress}:${server.address.port}"

    fun start(): LocalStorageServer = apply { server.start() }

    fun stop() = server.stop(0)
}
