package deviceinfo

import android.app.Application
import android.provider.Settings
import com.squareup.moshi.Moshi
import java.security.MessageDigest
import java.util.concurrent.TimeUnit
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import provider.ProviderOptions
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url
import us.renbenix.pgnetwork.interceptor.baseurl.BaseUrl
import us.renbenix.pgnetwork.interceptor.pgheader.PGHeader

/** A request of the collector's network layer reaches its server with the common headers, signed with its host's secret. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CollectorSignTest {
    // The collector's services have fixed hosts; this one takes the test server's address per call.
    @BaseUrl(defaultUrl = "http://localhost/")
    interface Probe {
        @POST fun send(@Url url: String, @Query("b") b: String, @Body body: RequestBody): Call<ResponseBody>
    }

    @Test fun aRequestReachesTheServerSignedWithItsHostsSecret() = MockWebServer().use { server ->
        server.enqueue(MockResponse().setBody("{}"))
        val url = server.url("/v1/api/upload")
        // A device always has its id; the emulated one starts without.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "5f3a9c0d21e4b7a8")
        DeviceInfoProvider.init(RuntimeEnvironment.getApplication(), "ypjc", "brand", mapOf(url.host to "s3cret"),
            Moshi.Builder().build(), "6.0.1", ProviderOptions(false))
        val json = """{"a":1}""".toByteArray()
        DeviceInfoProvider.create(Probe::class.java).send(url.toString(), "2", json.toRequestBody("application/json".toMediaType())).execute()

        val got = server.takeRequest(60, TimeUnit.SECONDS)!!
        assertEquals("ypjc", got.getHeader("PG-AppID"))
        // Signed: path, method, the sorted PG headers and query as k=v, the body's MD5; HMAC-SHA256 in hex.
        val pairs = PGHeader.values().filter { it != PGHeader.Sign }.mapNotNull { h -> got.getHeader(h.value)?.let { h.value to it } } + ("b" to "2")
        val md5 = MessageDigest.getInstance("MD5").digest(json).joinToString("") { "%02x".format(it) }
        val content = "/v1/api/uploadPOST" + pairs.toMap().toSortedMap().map { "${it.key}=${it.value}" }.joinToString("") + md5
        val mac = Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec("s3cret".toByteArray(), "HmacSHA256")) }
        assertEquals(mac.doFinal(content.toByteArray()).joinToString("") { "%02x".format(it) }, got.getHeader("PG-Sign"))
    }
}
