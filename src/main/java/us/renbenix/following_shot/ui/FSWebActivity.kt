/*
 * Shows the web page named by the "url" extra in a WebView and exposes this activity to the page's
 * JavaScript as the object FSWebActivity. Page scripts can call back() to close the screen and
 * qrCodeSave() to save a bundled QR image to the album, while the hardware back key steps through
 * web history before leaving.
 */
package us.renbenix.following_shot.ui

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.KeyEvent
import android.webkit.JavascriptInterface
import android.webkit.WebView

import com.tencent.bugly.crashreport.CrashReport

import java.io.IOException

import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

import us.renbenix.following_shot.FSFilter
import us.renbenix.following_shot.R

class FSWebActivity : FSViewActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fsweb)
        findViewById<WebView>(R.id.web_web_view).loadUrl(intent.getStringExtra("url"))
        val settings = findViewById<WebView>(R.id.web_web_view).getSettings()
        // 设置与Js交互的权限
        settings.javaScriptEnabled = true
        settings.useWideViewPort = true
        settings.loadWithOverviewMode = true
        settings.setSupportZoom(true)
        settings.builtInZoomControls = true
        settings.displayZoomControls = false
        settings.loadsImagesAutomatically = true
        settings.defaultTextEncodingName = "utf-8"
        // Only methods marked @JavascriptInterface, back and qrCodeSave, are callable from the
        // page through this object.
        findViewById<WebView>(R.id.web_web_view).addJavascriptInterface(
                this, "FSWebActivity")
    }

    @JavascriptInterface
    fun back() {
        finish()
    }

    @JavascriptInterface
    fun qrCodeSave() {
        var bitmap: Bitmap? = null
        try {
            // use closes the asset stream after decoding; a missing asset raises IOException and
            // lands in the catch below.
            bitmap = resources.assets.open("newh5box/oldhelp/img/qrCode.jpeg").use {
                BitmapFactory.decodeStream(it)
            }
            // Saving runs on the IO scheduler and the toast on the main thread; if decoding
            // returned null, bitmap!! throws inside map and the error handler reports it to Bugly.
            Observable.just(bitmap)
                    .observeOn(Schedulers.io())
                    .map { t -> FSFilter.localPhotoToAlbum(bitmap!!, "一拍即传", this@FSWebActivity) }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ t ->
                        showToastShort("保存照片成功:" + t)
                    }, { e ->
                        e.printStackTrace()
                        CrashReport.postCatchedException(e)
                    })

        } catch (e: IOException) {
            e.printStackTrace()
            CrashReport.postCatchedException(e)
        }

    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Back goes to the previous web page while history allows, consuming the key; otherwise
        // the default handling applies.
        if (keyCode == KeyEvent.KEYCODE_BACK && findViewById<WebView>(R.id.web_web_view).canGoBack()) {
            findViewById<WebView>(R.id.web_web_view).goBack()
            return true
        }

        return super.onKeyDown(keyCode, event)
    }
}
