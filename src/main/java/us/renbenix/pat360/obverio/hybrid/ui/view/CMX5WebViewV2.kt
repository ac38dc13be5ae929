/*
 * A web view implementing IWebView that connects pages to native code through BridgeTiny. The
 * bridge script is injected at every page start and finish, prompt calls from pages on the host of
 * the last loadUrl go to the bridge, and callHandler forwards native calls to the page. The page
 * client turns tel: links into dial intents, reports page starts and disconnected-network errors
 * to listeners, and loads other links in place. The chrome client forwards progress and titles and
 * launches the file chooser, whose callback waits in uploadFileCallback until onFileChooserResult
 * delivers the result. Before the superclass is built, Android P and later give each process its
 * own data directory suffix.
 */
package us.renbenix.pat360.obverio.hybrid.ui.view

import android.annotation.SuppressLint
import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.util.AttributeSet
import android.widget.Toast
import androidx.core.app.ActivityCompat
import app.logging.AppLogger
import com.tencent.smtt.export.external.interfaces.JsPromptResult
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import us.renbenix.pat360.obverio.jsbridgecore.BridgeHandler
import us.renbenix.pat360.obverio.jsbridgecore.BridgeTiny
import us.renbenix.pat360.obverio.jsbridgecore.IWebView
import us.renbenix.pat360.obverio.jsbridgecore.OnBridgeCallback
import us.renbenix.pat360.obverio.redux.CMStore

class CMX5WebViewV2 @SuppressLint("SetJavaScriptEnabled") constructor(
    context: Context?, attributeSet: AttributeSet?
) : WebView(context.also { initDataDirectorySuffix(it) }, attributeSet), IWebView {

    private companion object {
        /**
         * Finds the current process by matching its pid in the running process list. Returns an
         * empty string when the activity manager, the list or a match is missing.
         */
        private fun getAppProcessName(context: Context?): String {
            val pid = android.os.Process.myPid();
            val activityManager = context?.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager

            if (activityManager != null) {
                val runningAppProcesses = activityManager.runningAppProcesses
                if (runningAppProcesses != null) {
                    for (processInfo in runningAppProcesses.filterNotNull()) {
                        if (processInfo.pid == pid)
                            return processInfo.processName ?: ""
                    }
                }
            }

            return ""
        }

        // Called from the superclass constructor call, as the suffix must be set before the web view initializes.
        private fun initDataDirectorySuffix(context: Context?) {
            // On Android P and later, each process gets a web data directory suffix named after
            // its process name, so processes do not share one directory.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val processName = getAppProcessName(context)
                AppLogger.error("X5WebViewV2", "current progress name: $processName")
                setDataDirectorySuffix(processName)
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initSettings() {
        val wSettings = this.settings
        wSettings.javaScriptEnabled = true
        wSettings.javaScriptCanOpenWindowsAutomatically = true
        wSettings.allowFileAccess = true
        wSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
        wSettings.builtInZoomControls = true
        wSettings.useWideViewPort = true
        wSettings.setSupportZoom(false)
        wSettings.displayZoomControls = false
        wSettings.setSupportMultipleWindows(false)
        wSettings.setAppCacheEnabled(true)
        wSettings.domStorageEnabled = true
        wSettings.setGeolocationEnabled(true)
        wSettings.setAppCacheMaxSize(java.lang.Long.MAX_VALUE)
        wSettings.pluginState = WebSettings.PluginState.ON_DEMAND
        wSettings.cacheMode = WebSettings.LOAD_NO_CACHE
        // Pages can read the app version from the token appended to the default user agent.
        wSettings.userAgentString = wSettings.userAgentString + " yipai/" + CMStore.remoteSource.appVersion
    }

    private val bridge: BridgeTiny = BridgeTiny(this)

    /** Host of the page the app itself loaded; only its pages reach the native handlers. */
    private var appHost: String? = null
    var onPageLoadFinished: (() -> Unit)? = null
        private set
    var onNetErrorListener: (() -> Unit)? = null
    var onPageStartListener: (() -> Unit)? = null
    var onReceiveTitle: ((title: String) -> Unit)? = null
    // Pending file chooser callback. It is set only after the chooser activity has launched, and
    // cleared once onFileChooserResult delivers a value.
    var uploadFileCallback: ValueCallback<Array<Uri>>? = null
    var onProgressChanged: ((progress: Int) -> Unit)? = null

    private val pageClient = object : WebViewClient() {

        override fun onPageFinished(webView: WebView, s: String) {
            super.onPageFinished(webView, s)
            bridge.webViewLoadJs(webView as IWebView)
            onPageLoadFinished?.invoke()
        }

        override fun onPageStarted(webView: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(webView, url, favicon)
            onPageStartListener?.invoke()
            bridge.webViewLoadJs(webView as IWebView)
        }

        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            // tel: links open the dialer only when context is an Activity, but they are consumed
            // either way. Every other URL goes through the superclass loadUrl rather than the
            // override, so appHost keeps the host of the page the app itself loaded.
            return if (url.startsWith("tel:")) {
                val intent = Intent(Intent.ACTION_DIAL, Uri.parse(url))
                if (context is Activity) {
                    context.startActivity(intent)
                }
                true
            } else {
                super@CMX5WebViewV2.loadUrl(url)
                true
            }
        }

        override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
            super.onReceivedError(view, errorCode, description, failingUrl)
            // Only the disconnected error reaches onNetErrorListener. Other load errors leave the
            // page as it is.
            if (description == "net::ERR_INTERNET_DISCONNECTED") {
                onNetErrorListener?.invoke()
            }
        }
    }

    private val chromeClient = object : WebChromeClient() {
        override fun onJsPrompt(
            webView: WebView, s: String, msg: String, defaultValue: String, jsPromptResult: JsPromptResult
        ): Boolean {
            // s is the page URL. Prompts from a page whose host differs from the last loadUrl
            // host, for example after following a link to another site, are not passed to the
            // bridge.
            if (Uri.parse(s).host.equals(appHost, ignoreCase = true)) {
                bridge.onJsPrompt(this@CMX5WebViewV2, msg)
            }
            // Every prompt is confirmed with "do" and marked handled, so the page never sees a
            // prompt dialog.
            jsPromptResult.confirm("do")
            return true
        }

        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
            this@CMX5WebViewV2.onProgressChanged?.invoke(newProgress)
        }

        override fun onReceivedTitle(webView: WebView?, title: String) {
            onReceiveTitle?.invoke(title)
        }

        override fun onShowFileChooser(
            webView: WebView,
            filePathCallback: ValueCallback<Array<Uri>>?,
            fileChooserParams: WebChromeClient.FileChooserParams
        ): Boolean {
            val intent: Intent = fileChooserParams.createIntent()
            try {
                // Request code 10001 must match the one onFileChooserResult checks. If the launch
                // throws, for example when context is not an Activity, a toast is shown and false
                // is returned without keeping the callback.
                ActivityCompat.startActivityForResult(context as Activity, intent, 10001, null)
            } catch (e: Exception) {
                Toast.makeText(context, "手机系统不支持选择文件", Toast.LENGTH_LONG).show()
                return false
            }

            uploadFileCallback = filePathCallback
            return true
        }
    }


    // Runs after the property initializers above it, so pageClient and chromeClient already exist
    // when they are assigned.
    init {
        webViewClient = pageClient
        webChromeClient = chromeClient
        initSettings()
        view.isClickable = true
    }

    override val localMessageHandlers: MutableMap<String, BridgeHandler> = HashMap<String, BridgeHandler>()

    // Adding a handler under an existing name replaces the earlier handler.
    override fun addHandlerLocal(handlerName: String, bridgeHandler: BridgeHandler) {
        localMessageHandlers[handlerName] = bridgeHandler
    }

    override fun loadUrl(url: String) {
        // Records the host before loading, for the prompt check in chromeClient to compare
        // against.
        appHost = Uri.parse(url).host
        super.loadUrl(url)
    }

    override fun callHandler(handlerName: String, data: Any, responseCallback: OnBridgeCallback) {
        bridge.callHandler(handlerName, data, responseCallback)
    }

    override fun destroy() {
        super.destroy()
        bridge.freeMemory()
    }

    override fun evaluateJavascript(script: String, any: Any?) {
        if (any == null) {
            super.evaluateJavascript(script, null)
        } else {
            // Any non-null value must be a ValueCallback<String>, or the cast fails.
            super.evaluateJavascript(script, any as ValueCallback<String>)
        }
    }

    fun setOnPageLoadFinish(listener: () -> Unit) {
        onPageLoadFinished = listener
    }

    fun onFileChooserResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        // On success, only request code 10001 is delivered. Any non-OK result, whatever its
        // request code, sends null and clears the callback, so a cancelled chooser does not leave
        // the page waiting.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                10001 -> {
                    uploadFileCallback?.onReceiveValue(
                        WebChromeClient.FileChooserParams.parseResult(resultCode, intent)
                    )
                    uploadFileCallback = null
                }
            }
        } else {
            uploadFileCallback?.onReceiveValue(null)
            uploadFileCallback = null
        }
    }
}
