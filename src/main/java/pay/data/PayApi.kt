package pay.data

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import com.valravia.utilnetwork.LibBaseResponse
import java.io.IOException
import okhttp3.FormBody
import okhttp3.Request
import pay.LibPayCreateResponse
import us.renbenix.pat360.obverio.lib.api.CMApi

/**
 * The payment library's gotoPay call: posts a pay id and a pay way (101 Alipay, 201 WeChat) to the
 * app's API host through CMApi's client (its headers carry the user's token) and reads the order
 * the server creates for it. Null when the call fails or the server answers no success.
 */
internal object PayApi {
    private val client by lazy { CMApi.getDefaultBuilder().build() }

    fun <SDK> gotoPay(payId: String, payWay: String, sdkType: Class<SDK>): LibPayCreateResponse<SDK>? {
        // The host CMApi's service uses: the one set (cm.api.host or changeHost), else its release host.
        val host = CMApi.getHost() ?: CMApi.getHOST_RELEASE()
        val body = FormBody.Builder()
            .add("payId", payId)
            .add("payChannel", "app")
            .add("payWay", payWay)
            .build()
        val request = Request.Builder().url(host.trimEnd('/') + "/applet/v2/pay/gotoPay").post(body).build()
        // The TypeToken names SDK, so the sdk payload is read into its class and not into a map.
        val type = TypeToken.getParameterized(
            LibBaseResponse::class.java,
            TypeToken.getParameterized(LibPayCreateResponse::class.java, sdkType).type
        ).type
        return try {
            client.newCall(request).execute().use { response ->
                if (!response.isSuccessful) return null
                val parsed: LibBaseResponse<LibPayCreateResponse<SDK>>? =
                    Gson().fromJson(response.body?.string(), type)
                if (parsed?.isSuccess == true) parsed.datas else null
            }
        } catch (e: IOException) {
            null
        } catch (e: JsonParseException) {
            null
        }
    }
}
