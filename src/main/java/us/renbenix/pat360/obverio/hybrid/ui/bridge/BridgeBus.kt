/*
 * Base class for JavaScript bridge handlers. handler parses the page's JSON into the subclass's
 * first type argument, runs handlerImp and handlerRaw, and sends the JSON of the result back
 * through the callback. Any throwable along the way is logged, reported and turned into a status 0
 * response that carries the error message.
 */
package us.renbenix.pat360.obverio.hybrid.ui.bridge

import android.content.Context
import app.logging.AppLogger
import com.google.gson.Gson
import java.lang.reflect.ParameterizedType
import us.renbenix.pat360.obverio.jsbridgecore.BridgeHandler
import us.renbenix.pat360.obverio.jsbridgecore.CallBackFunction
import us.renbenix.pat360.obverio.redux.CMResult
import reporting.ErrorReporter

/**
 * 通用h5沟通数据
 * @param REQ h5传递来的数据类型
 * @param RESP 原生返回给h5的数据类型
 */
abstract class BridgeBus<REQ,RESP> : BridgeHandler() {

    /**
     * 处理h5请求，返回的结果回调给h5
     */
    open val handlerImp: ((context: Context, req: REQ, callback: CallBackFunction) -> CMJSResponse<RESP>?)? = null

     /**
      * 同handlerImp，额外传入原始json数据，结果优先回调给h5
      */
     open val handlerRaw: ((context: Context, req: REQ, callback: CallBackFunction, dataJson: String?) -> CMJSResponse<RESP>?)? = null


    /**
     * 是否自动回调h5
     */
    open val autoProcess: Boolean = true


    override fun handler(context: Context, data: String?, callback: CallBackFunction) {
        val runResult: CMResult<Unit> = try {
            // REQ is read from the direct superclass's type arguments. A subclass must therefore
            // extend BridgeBus itself with a concrete class as REQ; otherwise the casts throw and
            // the failure response is sent.
            val type = this@BridgeBus.javaClass.genericSuperclass as ParameterizedType
            // A call without data (the page passed only a callback) is read as an empty object.
            val req: REQ = Gson().fromJson(data ?: "{}", type.actualTypeArguments[0] as Class<REQ>)
            val result =  handlerImp?.invoke(context, req, callback)
            // When both handlers are set, both run and the raw handler's result wins. When neither
            // is set, the JSON sent is null.
            val resultRaw = handlerRaw?.invoke(context, req, callback, data)
            // When autoProcess is false, nothing is sent on success and the handler must answer
            // through the callback itself. Failures are still answered below.
            if (autoProcess) {
                callback.onCallBack(
                    Gson().toJson(
                        resultRaw
                            ?: result
                    )
                )
            }
            CMResult.success(Unit)
        } catch (e: Throwable) {
            AppLogger.error("CMResult", "cmRunCatching: ", e)
            ErrorReporter.report(e)
            CMResult.failure(e)
        }
        runResult.exceptionOrNull()?.let { error ->
            callback.onCallBack(Gson().toJson(CMJSResponse<Any>(status = 0, message = error.message.orEmpty())))
        }
    }
}
