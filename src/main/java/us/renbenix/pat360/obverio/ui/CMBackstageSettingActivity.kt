/*
 * Shows the page at urlString in a com.tencent.smtt WebView, with a title view that closes the
 * activity when tapped. onCreate attaches client callbacks that keep the default behaviour and a
 * download listener that only logs. It then configures the settings, loads the URL and syncs
 * cookies. onDestroy looks up and destroys the same WebView.
 */
package us.renbenix.pat360.obverio.ui

import android.content.Context
import android.os.Bundle
import android.view.View

import com.tencent.smtt.sdk.CookieSyncManager
import com.tencent.smtt.sdk.DownloadListener
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient

import us.renbenix.pat360.basemodule.utils.BSLog
import us.renbenix.pat360.obverio.R

class CMBackstageSettingActivity : CMBaseActivity() {
    /**
     * This is read only once, when onCreate calls loadUrl, so changing it later does not reload
     * the page.
     */
    var urlString: String = "http://help.example/appSettingHelp/"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.activity_backstage_setting)

        findViewById<View>(R.id.set_tittle).setOnClickListener { v -> this.finish() }
        val backstage_setting_web_view = findViewById<WebView>(R.id.backstage_setting_web_view)

        // Both overrides only call super, so URL handling and page-finished behaviour stay the SDK
        // defaults.
        backstage_setting_web_view.setWebViewClient(object : WebViewClient() {
            override fun shouldOverrideUrlLoading(webView: WebView, s: String): Boolean {
                return super.shouldOverrideUrlLoading(webView, s)
            }

            override fun onPageFinished(webView: WebView, s: String) {
                super.onPageFinished(webView, s)
            }
        })
        backstage_setting_web_view.setWebChromeClient(object : WebChromeClient() {
            override fun onProgressChanged(webView: WebView, i: Int) {
                super.onProgressChanged(webView, i)
            }
        })
        // No download is started here: the listener logs the URL and does nothing else with it.
        backstage_setting_web_view.setDownloadListener(
                DownloadListener { url, userAgent, contentDisposition, mimetype, contentLength ->
                    BSLog.`is`("url: $url")
                }
        )

        // The settings are applied before loadUrl, so the first load already has JavaScript and
        // DOM storage on, zoom with built-in controls, a wide viewport, a single window and
        // geolocation off.
        val webSetting = backstage_setting_web_view.getSettings()
        webSetting.setAllowFileAccess(true)
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS)
        webSetting.setSupportZoom(true)
        webSetting.setBuiltInZoomControls(true)
        webSetting.setUseWideViewPort(true)
        webSetting.setSupportMultipleWindows(false)
        webSetting.setAppCacheEnabled(true)
        webSetting.setDomStorageEnabled(true)
        webSetting.setJavaScriptEnabled(true)
        webSetting.setGeolocationEnabled(false)
        webSetting.setAllowFileAccess(true)
        webSetting.setAppCacheMaxSize(java.lang.Long.MAX_VALUE)
        // getDir returns app-private directories and creates them if they are missing, so the
        // cache, database and geolocation paths exist before the page uses them.
        webSetting.setAppCachePath(this.getDir("appcache", Context.MODE_PRIVATE).getPath())
        webSetting.setDatabasePath(this.getDir("databases", Context.MODE_PRIVATE).getPath())
        webSetting.setGeolocationDatabasePath(this.getDir("geolocation", Context.MODE_PRIVATE).getPath())
        webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND)
        webSetting.setUserAgentString("Mozilla/5.0 (Linux; Android 8.0; Pixel 2 Build/OPD3.170816.012) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/74.0.3729.131 Mobile Safari/537.36 yipai/6.0.1-release")

        // loadUrl starts the load and returns, so the logged time covers only starting the
        // request, not fetching or rendering the page.
        val begin = System.currentTimeMillis()
        backstage_setting_web_view.loadUrl(urlString)
        BSLog.`is`("browser time-cost cost time: " + (System.currentTimeMillis() - begin))

        // createInstance has to come before getInstance, which returns the manager created here.
        // sync then pushes the cookies to storage.
        CookieSyncManager.createInstance(this)
        CookieSyncManager.getInstance().sync()

    }


    override fun onDestroy() {
        super.onDestroy()
        // The view is looked up again by id because onCreate kept it only in a local variable.
        findViewById<WebView>(R.id.backstage_setting_web_view).destroy()
    }
}
