/*
 * Presenter for an in-app browser page. On create it prepares the weiXin helper when that app is
 * available, then configures the page's X5WebView and loads the Activity's url. The progress
 * overlay turns on when setup starts and turns off when the page finishes or progress reaches 100.
 * Page scripts call back into the app through the JSInterface bridge. Its goOpen either shows an
 * alert or passes a page path carrying the user's token to CMUtils.weiXinAlias.
 */
package us.renbenix.pat360.obverio.presenter

import android.content.Context
import android.os.Bundle
import android.webkit.JavascriptInterface
import com.tencent.smtt.sdk.CookieSyncManager
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import us.renbenix.pat360.basemodule.utils.BSLog
import us.renbenix.pat360.basemodule.utils.MonkeyUtils
import us.renbenix.pat360.obverio.CMUtils
import us.renbenix.pat360.obverio.CMWeiXin
import us.renbenix.pat360.obverio.R
import us.renbenix.pat360.obverio.manager.CMUserManager
import us.renbenix.pat360.obverio.ui.CMCaseBrowserActivity
import us.renbenix.pat360.obverio.viewmodel.CMCaseBrowserViewModel
import us.renbenix.pat360.obverio.widget.CMAlertDialog
import us.renbenix.pat360.obverio.widget.X5WebView

class CMCaseBrowserPresenter(viewModel: CMCaseBrowserViewModel, activity: CMCaseBrowserActivity): CMBasePresenter<CMCaseBrowserViewModel,
        CMCaseBrowserActivity>(viewModel, activity) {


    override fun create(savedInstanceState: Bundle?) {
        super.create(savedInstanceState)
        // weiXin is declared below create but is set during construction, before create can run.
        if (weiXin.isWeixinAvilible(activity)) {
            weiXin.create(activity)
        }
        initOrderBrowser(activity.url)
    }


    private val weiXin = CMWeiXin()

    private fun initOrderBrowser(url: String) {
        activity.progressViewModel.showProcess.value = true
        // If the view is missing, setup stops here and the progress overlay stays on.
        val x5WebView = activity.findViewById<X5WebView>(R.id.case_brow_view) ?: return
        // The listener returns true in every case, so each long press counts as consumed and no
        // further long-press handling runs.
        x5WebView.setOnLongClickListener({ v ->
            val hitTestResult = x5WebView.hitTestResult
            if (hitTestResult != null) {
                when (hitTestResult.type) {
                    // image or image inside an anchor
                    5, 8 -> {
                        hitTestResult.extra
                    }
                    else -> {
                    }
                }
            }
            true
        })

        activity.findViewById<X5WebView>(R.id.case_brow_view).setWebViewClient(object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                BSLog.`is`("browser onPageFinished")
                activity.progressViewModel.showProcess.value = false
            }

            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                // Returning false lets this WebView load each link itself instead of handing it to
                // another app.
                return false
            }
        })
        activity.findViewById<X5WebView>(R.id.case_brow_view).setWebChromeClient(object :WebChromeClient() {
            override fun onProgressChanged(view: WebView?, progress: Int) {
                super.onProgressChanged(view, progress)
                BSLog.`is`("browser onProgressChanged $progress")
                // Either this check or onPageFinished may hide the overlay first; setting it to
                // false a second time changes nothing.
                if (progress == 100) {
                    activity.progressViewModel.showProcess.value = false
                }
            }
        })


        activity.findViewById<X5WebView>(R.id.case_brow_view).setDownloadListener { url, userAgent, contentDisposition, mimetype, contentLength ->
            BSLog.`is`("url: $url")
        }

        // x5WebView and each findViewById lookup resolve the same view id, so these settings apply
        // to the view configured above.
        val ws = x5WebView.getSettings()
        ws.setAllowFileAccess(true)//设置可以访问文件
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS)//支持内容重新布局
        ws.setSupportZoom(true)//支持缩放
        ws.setBuiltInZoomControls(true)//设置内置的缩放控件,若为false，则该WebView不可缩放
        ws.setUseWideViewPort(true)//将图片调整到适合屏幕大小
        ws.setSupportMultipleWindows(false)
        ws.setAppCacheEnabled(true)

        //缓存相关 Web Storage, SharedPreferences, Cookie等本地存储机制

        ws.domStorageEnabled = true//是否开启本地DOM存储 鉴于它的安全特性（任何人都能读取到它，尽管它有相应的过期机制），Android WebView
        //默认是禁用该功能的.
        ws.javaScriptEnabled = true
        ws.setGeolocationEnabled(false)
        ws.setAllowFileAccess(true)

        // Registered under the name JSInterface, so page scripts reach goOpen through that object.
        activity.findViewById<X5WebView>(R.id.case_brow_view).addJavascriptInterface(JSInterface(), "JSInterface")
        // The logged span runs from here through the remaining settings and the loadUrl call,
        // which only starts the load.
        val l = System.currentTimeMillis()
        ws.setPluginState(WebSettings.PluginState.ON_DEMAND)
        // getDir creates these private app directories if they are missing.
        ws.setAppCachePath(activity.getDir("appcache", Context.MODE_PRIVATE).path)
        ws.databasePath = activity.getDir("databases", Context.MODE_PRIVATE).path
        ws.setGeolocationDatabasePath(activity.getDir("geolocation", Context.MODE_PRIVATE)
                .path)
        ws.userAgentString = "Mozilla/5.0 (Linux; Android 8.0; Pixel 2 Build/OPD3.170816.012) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/74.0.3729.131 Mobile Safari/537.36/6.0.1-release"
        ws.setAppCacheMaxSize(java.lang.Long.MAX_VALUE)
        ws.allowFileAccess = true
        x5WebView.loadUrl(url)
        BSLog.`is`("browser time-cost cost time: " + (System.currentTimeMillis() - l))
        // createInstance has to come before getInstance, which expects an existing instance.
        CookieSyncManager.createInstance(activity)
        CookieSyncManager.getInstance().sync()
    }



    internal inner class JSInterface {

        @JavascriptInterface
        fun goOpen() {
            // Without weiXin installed, an alert appears and nothing opens; the alert's click
            // callback only calls MonkeyUtils.isFastClick.
            if (!weiXin.isWeixinAvilible(activity)) {
                val alertDialog = CMAlertDialog.newInstance("未安装微信无法跳转，请先安装微信", "确定", "　",
                        object :CMAlertDialog.CMDialogClickListener{
                            override fun clickCMDialogPost(tag: String?) {
                                MonkeyUtils.isFastClick()
                            }

                        })
                alertDialog.show(activity.supportFragmentManager, "main_fragment")
                return
            }
            // The token is appended to the query string unchanged, so the target page receives it
            // as part of the path.
            CMUtils.weiXinAlias(activity, "pages/home/Home?openType=buy&token=" + CMUserManager.getInstance().user.token)
        }
    }

}
