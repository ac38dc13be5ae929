/*
 * Shows a web page whose address comes from the launching intent's "url" extra, and closes at once
 * if that extra is missing. The WebView runs JavaScript, fits wide pages to the screen, and allows
 * pinch zoom without on-screen buttons. A plain WebViewClient keeps navigation inside the WebView.
 * The activity is exposed to page scripts as FSWebActivity, so pages can call back to close the
 * screen or qrCodeSave to copy a bundled QR image into the photo album. The back key moves through
 * page history first and leaves the activity only when there is no history.
 */
package us.renbenix.pat360.obverio.ui

import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.KeyEvent
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import com.growingio.android.sdk.autoburry.VdsAgent
import com.tencent.bugly.crashreport.CrashReport
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import us.renbenix.pat360.obverio.CMFilter
import us.renbenix.pat360.obverio.R

class CMWebActivity : CMBaseActivity() {

    companion object {
        /**
         * Callers must set this extra key; its value is the address that gets loaded.
         */
        const val KEY_URL = "url"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fsweb)

       if ( null == intent ){
           finish()
           return
       }

        val extras = intent.extras ?: run {
            finish()
            return
        }

        if (!extras.containsKey(KEY_URL)) {
            finish()
            return
        }

        val url = intent.getStringExtra(KEY_URL)
        findViewById<WebView>(R.id.web_web_view).loadUrl(url)
        // Reports the same load to the GrowingIO tracking agent.
        VdsAgent.loadUrl(findViewById<WebView>(R.id.web_web_view), url)

        val webSettings = findViewById<WebView>(R.id.web_web_view).settings
        webSettings.setJavaScriptEnabled(true)

        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true) //设置是否放大缩小
        webSettings.setBuiltInZoomControls(true)
        webSettings.setDisplayZoomControls(false) //隐藏缩放按钮
        webSettings.setLoadsImagesAutomatically(true) // 设置加载图片
        webSettings.setDefaultTextEncodingName("utf-8") //设置编码格式
        findViewById<WebView>(R.id.web_web_view).setWebViewClient(WebViewClient());

        // Methods marked @JavascriptInterface can be called from page scripts as
        // FSWebActivity.back() and FSWebActivity.qrCodeSave(). These calls arrive on a WebView
        // background thread, not the main thread.
        findViewById<WebView>(R.id.web_web_view).addJavascriptInterface(this, "FSWebActivity");
    }

    @JavascriptInterface
    public fun back() {
        finish()
    }

    @JavascriptInterface
    public fun qrCodeSave() {
        try {
            // The asset is decoded on the calling thread. Only the album write moves to the io
            // scheduler, and the result message comes back on the main thread.
            val bitmap = assets.open("newh5box/oldhelp/img/qrCode.jpeg").use { BitmapFactory.decodeStream(it) }
            Observable.just(bitmap)
                    .observeOn(Schedulers.io())
                    .map {bitmapObserve->
                        val path = CMFilter.localPhotoToAlbum(bitmapObserve, "一拍即传", this@CMWebActivity)
                        return@map path
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // Here, it is the path returned by localPhotoToAlbum.
                        showMsg("保存照片成功:${it}")
                    }, { e ->
                        e.printStackTrace()
                        CrashReport.postCatchedException(e)
                    })

        } catch (e: IOException) {
            e.printStackTrace()
            CrashReport.postCatchedException(e);
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && findViewById<WebView>(R.id.web_web_view).canGoBack()) {
            findViewById<WebView>(R.id.web_web_view).goBack();
            return true
        } else {
            return super.onKeyDown(keyCode, event)
        }
    }
}
