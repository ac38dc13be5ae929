/*
 * Hosts a feedback web page in an embedded WebView: the page URL comes from the key_txc_url extra,
 * and the signed-in user's nickname, avatar and uid are sent to it as a form-encoded POST body. A
 * chrome client answers the page's file inputs by storing the web callback in one of two fields
 * and opening a system image picker under request code 1. onActivityResult then hands the picked
 * Uri to whichever callback is set, preferring the multi-file one, and clears it so each request
 * is answered once.
 */
package us.renbenix.pat360.obverio.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import ui.binding3.ActivityTxcBinding
import com.didi.drouter.annotation.Router
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import us.renbenix.pat360.obverio.base.CMBaseActivity
import us.renbenix.pat360.obverio.redux.CMStore
import java.net.URLEncoder

@Router(path = "/tencent/txc")
class CMTXCActivity : CMBaseActivity() {

    /**
     * Inflated on first access and attached under android.R.id.content, so the first use in
     * onCreate decides when the layout is built.
     */
    val binding by lazy { inflateBinding() }

    /**
     * Keeps every link navigation inside this same WebView; returning true stops the system from
     * handling the URL itself.
     */
    class PageLoadingClient : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
            super.shouldOverrideUrlLoading(view, url)
            view.loadUrl(url)
            return true
        }
    }

    /**
     * Pending callbacks from the page's file inputs; after each picker result at most one of them
     * is answered and then set back to null.
     */
    var filePathCallback: ValueCallback<Array<Uri>>? = null
    var singleFileCallback: ValueCallback<Uri>? = null

    /**
     * Builds the Uri array for the multi-file callback: a non-null dataString replaces the first
     * clip item, and a cancelled or empty result leaves null, which is still delivered so the
     * page's chooser completes.
     */
    private fun deliverFileResult(
        requestCode: Int,
        resultCode: Int,
        intent: Intent?
    ) {
        if (requestCode != 1) return
        var results: Array<Uri>? = null
        if (resultCode == RESULT_OK) {
            if (intent != null) {
                val dataString = intent.dataString
                val clipData = intent.clipData
                if (clipData != null && clipData.itemCount > 0) {
                    val item = clipData.getItemAt(0)
                    item.uri?.let { results = arrayOf(it) }
                }
                if (dataString != null) {
                    results = arrayOf(Uri.parse(dataString))
                }
            }
        }

        val callback = filePathCallback
        callback?.onReceiveValue(results)
        this.filePathCallback = null
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTheme(android.R.style.Theme_Light_NoTitleBar)
        val url = intent.getStringExtra("key_txc_url") ?: "https://support.qq.com/product/YOUR_PRODUCT_ID"
        setContentView(binding.root)
        binding.webView.settings.run {
            setJavaScriptEnabled(true)
            setDatabaseEnabled(true)
        }
        val pageClient: WebViewClient = PageLoadingClient()
        binding.webView.webViewClient = pageClient
        binding.webView.setWebChromeClient(object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
            }

            override fun onShowFileChooser(
                webView: WebView?,
                filePathCallback: ValueCallback<Array<Uri>>?,
                fileChooserParams: FileChooserParams?
            ): Boolean {
                // Returning true tells the WebView the app will answer later through the stored
                // callback.
                this@CMTXCActivity.filePathCallback = filePathCallback
                launchFilePicker()
                return true
            }

            override fun openFileChooser(
                uploadMsg: ValueCallback<Uri?>?,
                acceptType: String?,
                capture: String?
            ) {
                this@CMTXCActivity.singleFileCallback = uploadMsg as ValueCallback<Uri>?
                launchFilePicker()
            }
        })
        // Requires a login result to be present; with none, the non-null assertion throws during
        // onCreate.
        val info = CMStore.userState.login.loginResult.getOrNull()!!
        // Each value is URL-encoded so that spaces, & or = cannot split the form fields; for
        // example "a b&c" becomes a+b%26c.
        val postData =
            "nickname=${URLEncoder.encode(info.nickName.toString(), "UTF-8")}" +
                "&avatar=${URLEncoder.encode(info.pic.toString(), "UTF-8")}" +
                "&openid=${URLEncoder.encode(info.uid.toString(), "UTF-8")}"
        binding.webView.postUrl(url, postData.toByteArray())
        binding.topBarText.setOnClickListener(this::closeOnClick)
    }

    private fun launchFilePicker() {
        val i = Intent(Intent.ACTION_GET_CONTENT)
        i.addCategory(Intent.CATEGORY_OPENABLE)
        i.type = "image/*"
        // Request code 1 is the value that onActivityResult and deliverFileResult check for.
        startActivityForResult(Intent.createChooser(i, "Image Chooser"), 1)
    }

    private fun closeOnClick(view: View) {
        finish()
    }

    private fun inflateBinding(): ActivityTxcBinding {
        val outerView = findViewById<View>(android.R.id.content)
        return ActivityTxcBinding.inflate(layoutInflater, outerView as ViewGroup, true)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1) {
            // Result for the single-file callback: only intent.data is used, and it is null when
            // the picker is cancelled.
            val result = if (data == null || resultCode != RESULT_OK) null else data.data
            // The multi-file callback takes priority when both callbacks are set.
            if (this.filePathCallback != null) {
                this.deliverFileResult(requestCode, resultCode, data)
            } else if (this.singleFileCallback != null) {
                this.singleFileCallback!!.onReceiveValue(result)
                this.singleFileCallback = null
            }
        }
    }
}
