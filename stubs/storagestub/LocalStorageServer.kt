package storagestub

import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.security.MessageDigest
import java.util.UUID

/**
 * Stands for the cloud storage service (Aliyun OSS, path-style object PUT) that the uploaders send
 * files to. Listens on a loopback port (setting `storage.stub.port`, 0 picks a free one) and writes
 * each object it receives to `root/<bucket>/<key>`; a GET of `<bucket>/<key>` reads it back (downloads of the
 * originals). Point an upload auth's endpoint at [endpoint].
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
            val body = exchange.requestBody.readBytes()
            val status = if (exchange.requestMethod == "PUT" && path.contains('/')) {
                val target = File(root, path)
                target.parentFile?.mkdirs()
                target.writeBytes(body)
                val md5 = MessageDigest.getInstance("MD5").digest(body).joinToString("") { "%02X".format(it) }
                exchange.responseHeaders.add("ETag", "\"$md5\"")
                200
            } else {
                405
            }
            exchange.responseHeaders.add("x-oss-request-id", UUID.randomUUID().toString())
            exchange.responseHeaders.add("Content-Type", "application/xml")
            exchange.sendResponseHeaders(status, -1)
            exchange.close()
        }
    }

    val endpoint: String get() = "http://${server.address.address.hostAddress}:${server.address.port}"

    fun start(): LocalStorageServer = apply { server.start() }

    fun stop() = server.stop(0)
}
