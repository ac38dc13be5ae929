/*
 * Turns a flow of Retrofit responses wrapping LibBaseResponse into one suspending result. On
 * success it returns the first item's datas. Otherwise it returns null after passing a display
 * text and a log text, which includes the request URL, to the callback f.
 */
package unnamed

import com.squareup.moshi.Moshi
import com.valravia.utilnetwork.LibBaseResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import okhttp3.ResponseBody
import retrofit2.HttpException
import retrofit2.Response

suspend fun <T> Flow<Response<LibBaseResponse<T>>>.libRunNow(
    f: (exception: Throwable?, showText: String, log: String) -> Unit
) = map {
    // For failures reported by the response itself rather than thrown, f receives a null
    // exception.
    if (it.isSuccessful && it.body()?.isSuccess == true) {
        it.body()?.datas
    } else {
        val url = it.raw().request.url.toString()
        val pair = errorPair(it.body()?.message, it.errorBody(), url)
        f(null, pair.component1(), pair.component2())//使用接口返回信息
        null
    }
}.catch { excetion: Throwable ->
    if (excetion is HttpException) {
        val url = "${excetion.response()?.raw()?.request?.url}"
        val pair = errorPair(null, excetion.response()?.errorBody(), url)
        f(excetion, pair.component1(), pair.component2())//使用接口返回信息
    } else {
        f(excetion, excetion.message.toString(), excetion.message.toString())
    }
}.firstOrNull()

private fun errorPair(
    bodyMessage: String?,
    errorBody: ResponseBody?,
    requestUrl: String
): Pair<String, String> = when {
    // The body's own message comes first, then the error body's JSON message, then its raw text if
    // parsing fails, and last a constant unknown-error text.
    !bodyMessage.isNullOrEmpty() -> Pair(
        bodyMessage,
        "请求地址: $requestUrl, 错误信息: $bodyMessage"
    )
    // string() consumes the error body, so it can be read only once.
    errorBody != null -> errorBody.string().let { errorMessage ->
        try {
            val ms = Moshi.Builder().build().adapter(ErrorBody::class.java)
                .fromJson(errorMessage)?.message ?: "未知错误"
            Pair(
                ms,
                "请求地址: $requestUrl, 错误信息: $errorMessage"
            )
        } catch (ex: Exception) {
            Pair(
                errorMessage,
                "请求地址: $requestUrl, 错误信息:$errorMessage"
            )
        }
    }
    else -> Pair(
        "未知错误",
        "请求地址: $requestUrl, 错误信息: 未知错误"
    )
}
