/*
 * Wraps an X5 web view that loads the app's pages, runs a JavaScript bridge through prompt
 * dialogs, and reports page events through optional callbacks. loadUrl records the host of each
 * page the app opens, and the chrome client passes prompt messages to BridgeTiny only when the
 * prompting page's host matches it. Both page start and page finish call BridgeTiny.webViewLoadJs.
 * For file inputs, the chrome client launches a chooser and keeps its callback. That callback is
 * answered only when the host activity forwards onActivityResult to this view.
 */
package us.renbenix.pat360.obverio

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.util.AttributeSet
import android.widget.Toast

import androidx.core.app.ActivityCompat

import com.tencent.smtt.export.external.interfaces.JsPromptResult
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient

import us.renbenix.pat360.basemodule.FWToast
import us.renbenix.pat360.obverio.jsbridgecore.BridgeHandler
import us.renbenix.pat360.obverio.jsbridgecore.BridgeTiny
import us.renbenix.pat360.obverio.jsbridgecore.IWebView
import us.renbenix.pat360.obverio.jsbridgecore.OnBridgeCallback
import us.renbenix.pat360.obverio.redux.CMStore

class X5WebViewV2 @SuppressLint("SetJavaScriptEnabled")
constructor(context: Context?, attrs: AttributeSet?) : WebView(context, attrs), IWebView {
    /**
     * Handlers registered by name through addHandlerLocal; registering a name again replaces the
     * earlier handler.
     */
    override val localMessageHandlers: MutableMap<String, BridgeHandler> = HashMap()

    /**
     * Set from outside only through setOnPageLoadFinish; invoked after each page finishes, before
     * the bridge script call.
     */
    var onPageLoadFinished: (() -> Unit)? = null
        private set
    /**
     * Pending file-chooser callback: stored once a chooser launches, and cleared to null after
     * onActivityResult answers it.
     */
    var uploadFileCallback: ValueCallback<Array<Uri>>? = null
    var onProgressChanged: ((Int) -> Unit)? = null
    var onNetErrorListener: (() -> Unit)? = null
    var onPageStartListener: (() -> Unit)? = null

    private val bridgeTiny = BridgeTiny(this)

    /** Host of the page the app itself loaded; only its pages reach the native handlers. */
    private var appHost: String? = null

    private val webViewClient: WebViewClient = object : WebViewClient() {
        override fun onPageFinished(webView: WebView, url: String) {
            super.onPageFinished(webView, url)
            onPageLoadFinished?.invoke()
            bridgeTiny.webViewLoadJs(webView as IWebView)
        }

        override fun onPageStarted(webView: WebView?, s: String?, bitmap: Bitmap?) {
            super.onPageStarted(webView, s, bitmap)
            onPageStartListener?.invoke()
            // Runs at both start and finish of a load, so webViewLoadJs is called twice per page.
            bridgeTiny.webViewLoadJs(webView as IWebView)
        }

        override fun onReceivedError(webView: WebView?, i: Int, s: String?, s1: String?) {
            super.onReceivedError(webView, i, s, s1)
            // Only a lost connection, matched by this exact error description, reaches
            // onNetErrorListener; all other errors go only to the base handler.
            if (s == "net::ERR_INTERNET_DISCONNECTED") {
                onNetErrorListener?.invoke()
            }
        }

        override fun shouldOverrideUrlLoading(webView: WebView, url: String): Boolean {
            // Calls the base loadUrl rather than this class's override, so appHost keeps the host
            // of the last page opened through loadUrl. Links to other hosts therefore lose bridge
            // access.
            super@X5WebViewV2.loadUrl(url)
            return true
        }
    }

    private val webChromeClient: WebChromeClient = object : WebChromeClient() {
        override fun onJsPrompt(webView: WebView, url: String, message: String, defaultValue: String, jsPromptResult: JsPromptResult): Boolean {
            // Hosts are compared case-insensitively; a prompt from any other host is still
            // confirmed but is not forwarded to the bridge.
            if (Uri.parse(url).host.equals(appHost, ignoreCase = true)) {
                bridgeTiny.onJsPrompt(this@X5WebViewV2, message)
            }
            // Always confirms with a fixed value and returns true, so no prompt dialog is shown to
            // the user.
            jsPromptResult.confirm("do")
            return true
        }

        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
            this@X5WebViewV2.onProgressChanged?.invoke(newProgress)
        }

        override fun onShowFileChooser(webView: WebView, filePathCallback: ValueCallback<Array<Uri>>?, fileChooserParams: WebChromeClient.FileChooserParams): Boolean {
            val intent = fileChooserParams.createIntent()
            try {
                // Needs a context that is an Activity; a failed cast or a missing chooser app both
                // land in the catch.
                ActivityCompat.startActivityForResult(context as Activity, intent, FILE_CHOOSER_RESULT_CODE, null)
            } catch (e: Exception) {
                Toast.makeText(context, "手机系统不支持选择文件", Toast.LENGTH_LONG).show()
                return false
            }
            uploadFileCallback = filePathCallback
            return true
        }
    }

    init {
        setWebViewClient(webViewClient)
        setWebChromeClient(webChromeClient)
        initSettings()
        this.view.isClickable = true
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun initSettings() {
        val webSetting = this.settings
        webSetting.javaScriptEnabled = true
        webSetting.javaScriptCanOpenWindowsAutomatically = true
        webSetting.allowFileAccess = true
        webSetting.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
        webSetting.setBuiltInZoomControls(true)
        webSetting.useWideViewPort = true
        webSetting.setSupportZoom(false)
        webSetting.displayZoomControls = false
        webSetting.setSupportMultipleWindows(false)
        webSetting.setAppCacheEnabled(true)
        webSetting.domStorageEnabled = true
        webSetting.setGeolocationEnabled(true)
        webSetting.setAppCacheMaxSize(Long.MAX_VALUE)
        webSetting.pluginState = WebSettings.PluginState.ON_DEMAND
        webSetting.cacheMode = WebSettings.LOAD_NO_CACHE
        // Appends " yipai/" and CMStore.remoteSource.versionName to the existing user agent
        // string.
        webSetting.userAgentString = webSetting.userAgentString + " yipai/" + CMStore.remoteSource.versionName
    }

    /**
     * Registers a local handler under the given name.
     *
     * @param handlerName handlerName
     * @param bridgeHandler bridgeHandler
     */
    override fun addHandlerLocal(handlerName: String, bridgeHandler: BridgeHandler) {
        localMessageHandlers[handlerName] = bridgeHandler
    }

    override fun loadUrl(url: String) {
        // Records the host before loading, because the prompt check compares against it; a URL
        // without a host leaves appHost null.
        appHost = Uri.parse(url).host
        super.loadUrl(url)
    }

    override fun destroy() {
        super.destroy()
        bridgeTiny.freeMemory()
    }

    override fun callHandler(handlerName: String, data: Any, responseCallback: OnBridgeCallback) {
        bridgeTiny.callHandler(handlerName, data, responseCallback)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        // Any non-OK result, whatever the request code, answers the pending callback with null so
        // the page's file input is released, then shows a "no photo selected" toast.
        if (resultCode != Activity.RESULT_OK) {
            if (uploadFileCallback != null) {
                uploadFileCallback!!.onReceiveValue(null)
            }
            uploadFileCallback = null
            FWToast.show("未选择照片")
            return
        }
        when (requestCode) {
            FILE_CHOOSER_RESULT_CODE -> {
                if (uploadFileCallback != null) {
                    // parseResult turns the returned intent into the Uri array the page receives.
                    uploadFileCallback!!.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent))
                }
                uploadFileCallback = null
            }
        }
    }

    fun setOnPageLoadFinish(listener: () -> Unit) {
        this.onPageLoadFinished = listener
    }

    override fun evaluateJavascript(script: String, any: Any?) {
        // A non-null second argument must be a ValueCallback<String>; any other type fails the
        // cast.
        if (any == null) {
            super.evaluateJavascript(script, null)
        } else {
            super.evaluateJavascript(script, any as ValueCallback<String>)
        }
    }

    companion object {
        private const val FILE_CHOOSER_RESULT_CODE = 10001 // 表单的结果回调
    }
}
