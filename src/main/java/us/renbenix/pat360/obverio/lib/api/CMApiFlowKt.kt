/*
 * Two suspending extensions await a flow of Retrofit responses wrapping LibBaseResponse through
 * libRunNow and return its nullable result. They differ only in the error callback: one logs the
 * detail message under the tag CMApiKtx, the other shows the short message as a toast.
 */
package us.renbenix.pat360.obverio.lib.api

import app.logging.AppLogger

import com.valravia.utilnetwork.LibBaseResponse

import us.renbenix.pat360.basemodule.FWToast

import kotlinx.coroutines.flow.Flow

import retrofit2.Response

import unnamed.libRunNow

suspend fun <T> Flow<Response<LibBaseResponse<T>>>.awaitLogged(): T? {
    return libRunNow { err, s, detail ->
        logError(err, s, detail)
    }
}

private fun logError(e: Throwable?, simpleErrorMsg: String, detailErrorMsg: String) {
    AppLogger.info("CMApiKtx", detailErrorMsg)
}


suspend fun <T> Flow<Response<LibBaseResponse<T>>>.awaitWithToast(): T? {
    return libRunNow { err, s, detail ->
        showErrorToast(err, s, detail)
    }
}

private fun showErrorToast(e: Throwable?, simpleErrorMsg: String, detailErrorMsg: String) {
    FWToast.show(simpleErrorMsg)
}
