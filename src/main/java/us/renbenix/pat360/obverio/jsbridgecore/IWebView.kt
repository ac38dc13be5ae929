package us.renbenix.pat360.obverio.jsbridgecore

/**
 * A web view that carries the JS bridge: the handlers the page may call by name, calls from native
 * code into the page's handlers, and script evaluation.
 */
interface IWebView {
    val localMessageHandlers: MutableMap<String, BridgeHandler>

    fun addHandlerLocal(handlerName: String, bridgeHandler: BridgeHandler)

    fun callHandler(handlerName: String, data: Any, responseCallback: OnBridgeCallback)

    /** [any] is the web view's value callback for the script's result, or null. */
    fun evaluateJavascript(script: String, any: Any?)
}
