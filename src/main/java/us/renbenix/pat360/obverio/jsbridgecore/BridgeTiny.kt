package us.renbenix.pat360.obverio.jsbridgecore

import android.view.View
import com.google.gson.Gson
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

/**
 * The JS bridge between a web page and native code.
 *
 * [webViewLoadJs] puts `window.WebViewJavascriptBridge` into the page. The page calls native
 * handlers with `WebViewJavascriptBridge.callHandler(name, data, callback)`, which reaches
 * [onJsPrompt] as a JSON message `{handlerName, data, callbackId}` sent through `prompt()`; the
 * handler's answer goes back to the page's callback. Native code calls the page's handlers (added
 * with `WebViewJavascriptBridge.registerHandler(name, fn)`) through [callHandler]; the page's answer
 * comes back as `{responseId, responseData}` and reaches the [OnBridgeCallback].
 */
class BridgeTiny(private val webView: IWebView) {
    private val responseCallbacks = ConcurrentHashMap<String, OnBridgeCallback>()
    private val uniqueId = AtomicLong()

    /** Puts the bridge into the page; a page that already has it keeps it. */
    fun webViewLoadJs(view: IWebView) {
        view.evaluateJavascript(BRIDGE_JS, null)
    }

    /** Handles one bridge message that the page sent through `prompt()`. */
    fun onJsPrompt(view: IWebView, message: String) {
        BridgeLog.d(TAG, "from page: $message")
        val json = try {
            JSONObject(message)
        } catch (e: Exception) {
            BridgeLog.e(TAG, "not a bridge message: $message")
            return
        }
        val responseId = json.optString(KEY_RESPONSE_ID)
        if (responseId.isNotEmpty()) {
            responseCallbacks.remove(responseId)?.onCallBack(stringOrNull(json, KEY_RESPONSE_DATA))
            return
        }
        val callbackId = json.optString(KEY_CALLBACK_ID)
        val answer = CallBackFunction { data ->
            if (callbackId.isNotEmpty()) {
                val response = JSONObject()
                    .put(KEY_RESPONSE_ID, callbackId)
                    .put(KEY_RESPONSE_DATA, data ?: JSONObject.NULL)
                sendToPage(view, response)
            }
        }
        val handler = view.localMessageHandlers[json.optString(KEY_HANDLER_NAME)]
        if (handler == null) {
            BridgeLog.w(TAG, "no handler for: ${json.optString(KEY_HANDLER_NAME)}")
            answer.onCallBack(null)
            return
        }
        handler.handler((view as View).context, stringOrNull(json, KEY_DATA), answer)
    }

    /** Calls the page's handler [handlerName]; its answer is passed to [responseCallback]. */
    fun callHandler(handlerName: String, data: Any, responseCallback: OnBridgeCallback) {
        val callbackId = "native_cb_${uniqueId.incrementAndGet()}"
        responseCallbacks[callbackId] = responseCallback
        val message = JSONObject()
            .put(KEY_HANDLER_NAME, handlerName)
            .put(KEY_DATA, if (data is String) data else Gson().toJson(data))
            .put(KEY_CALLBACK_ID, callbackId)
        sendToPage(webView, message)
    }

    /** Drops the callbacks still waiting for the page's answer. */
    fun freeMemory() {
        responseCallbacks.clear()
    }

    private fun sendToPage(view: IWebView, message: JSONObject) {
        BridgeLog.d(TAG, "to page: $message")
        view.evaluateJavascript("WebViewJavascriptBridge._handleMessageFromNative($message);", null)
    }

    private fun stringOrNull(json: JSONObject, key: String): String? =
        if (!json.has(key) || json.isNull(key)) null else json.get(key).toString()

    companion object {
        private const val TAG = "BridgeTiny"
        private const val KEY_HANDLER_NAME = "handlerName"
        private const val KEY_DATA = "data"
        private const val KEY_CALLBACK_ID = "callbackId"
        private const val KEY_RESPONSE_ID = "responseId"
        private const val KEY_RESPONSE_DATA = "responseData"

        private val BRIDGE_JS = """
            (function() {
              if (window.WebViewJavascriptBridge) { return; }
              var callbacks = {}, handlers = {}, uid = 0;
              function send(message) { prompt(JSON.stringify(message)); }
              function text(value) { return (value === undefined || typeof value === 'string') ? value : JSON.stringify(value); }
              window.WebViewJavascriptBridge = {
                callHandler: function(handlerName, data, callback) {
                  var message = { handlerName: handlerName, data: text(data) };
                  if (typeof data === 'function') { callback = data; message.data = undefined; }
                  if (callback) { message.callbackId = 'js_cb_' + (++uid); callbacks[message.callbackId] = callback; }
                  send(message);
                },
                registerHandler: function(handlerName, handler) { handlers[handlerName] = handler; },
                _handleMessageFromNative: function(message) {
                  if (message.responseId) {
                    var callback = callbacks[message.responseId];
                    delete callbacks[message.responseId];
                    if (callback) { callback(message.responseData); }
                    return;
                  }
                  var respond = function(data) {
                    send({ responseId: message.callbackId, responseData: text(data) });
                  };
                  var handler = handlers[message.handlerName];
                  if (handler) { handler(message.data, respond); } else { respond(null); }
                }
              };
              document.dispatchEvent(new Event('WebViewJavascriptBridgeReady'));
            })();
        """.trimIndent()
    }
}
