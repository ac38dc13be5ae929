/*
 * Shows a hybrid web page as a routed activity with a title bar and a progress bar. bindViewModel
 * takes the URL and container type from intent extras, wires the close button and the progress and
 * page-finished callbacks, and then loads the URL. onCreate colours the status bar and hooks up
 * title updates. onStart and onStop tell the page through JS handlers when it becomes visible or
 * hidden. The binding is inflated lazily on first access and attached straight to the activity's
 * content view.
 */
package us.renbenix.pat360.obverio.hybrid.ui.page

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import app.viewmodel.SavedStateViewModel
import com.didi.drouter.annotation.Router
import ui.binding4.ActivityPageHybridBinding
import us.renbenix.cm.wdiget.v7.view.SecondLevelTitleBar
import us.renbenix.pat360.obverio.hybrid.ui.page.base.CMBaseWebHybridActivity
import us.renbenix.pat360.obverio.hybrid.ui.view.CMX5WebViewV2
import us.renbenix.pat360.obverio.manager.CMHybridContainer

@Router(path = "/hybrid/screen/page")
class CMPageHybridActivity :
    CMBaseWebHybridActivity<SavedStateViewModel, ActivityPageHybridBinding>() {

    private val viewBindingLazy = lazy { inflateBinding(this) }

    private fun inflateBinding(host: CMPageHybridActivity): ActivityPageHybridBinding {
        // attachToRoot is true, so inflating also adds the layout to contentView, and the lazy
        // wrapper makes that happen only once.
        return ActivityPageHybridBinding.inflate(host.layoutInflater, host.contentView, true)
    }

    override fun bindViewModel(vm: SavedStateViewModel, vb: ActivityPageHybridBinding) {
        super.bindViewModel(vm, vb)
        // A missing extra stores null under "URL"; the load at the end runs only if vm.url then
        // holds a non-empty string.
        vm.savedStateHandle.set("URL", intent.getStringExtra("hybrid_url"))
        vb.titleBar.visibility =
            if (intent.getStringExtra("hybrid_container") == CMHybridContainer.PAGE.container) View.VISIBLE else View.GONE
        vb.titleBar.setCloseClickListener(object : SecondLevelTitleBar.OnCloseClickListener {
            override fun onCloseClick(v: View) {
                // The close button walks back through web history first and calls release only
                // once there is nothing left to go back to.
                if (vb.webView.canGoBack()) {
                    vb.webView.goBack()
                } else {
                    release()
                }
            }
        })
        vb.webView.onProgressChanged = {
            updateProgress(vb, it.toInt())
        }
        vb.webView.setOnPageLoadFinish {
            onPageFinished(vb)
        }
        if (vm.url.value.isNotEmpty())
            vb.webView.loadUrl(vm.url.value)
    }

    /**
     * The bar shows for every progress report and hides at exactly 100. For example, 40 leaves it
     * visible at 40, while 100 sets the value and then hides it.
     */
    private fun updateProgress(binding: ActivityPageHybridBinding, progress: Int) {
        binding.progressBar.visibility = View.VISIBLE
        binding.progressBar.setProgress(progress)
        if (progress == 100) {
            binding.progressBar.visibility = View.GONE
        }
    }

    private fun onPageFinished(binding: ActivityPageHybridBinding){
        binding.titleBar.setTitleText(binding.webView.title)
        binding.progressBar.visibility = View.GONE
    }

    override val binding: ActivityPageHybridBinding get() = viewBindingLazy.value

    override fun getWebView(): CMX5WebViewV2 {
        return binding.webView
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The window draws the status bar colour only when this flag is set.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.WHITE
        binding.webView.setOnPageLoadFinish { hideProgressBar(this) }
        binding.webView.onReceiveTitle = { updateTitle(this, it) }
    }

    override fun onStart() {
        super.onStart()
        // Sent with an empty payload each time the activity starts, paired with the hide event
        // sent in onStop.
        binding.webView.callHandler("onWebViewShow", "", this::onShowAck)
    }

    override fun onStop() {
        super.onStop()
        binding.webView.callHandler("onWebViewHide", "", this::onHideAck)
    }

    private fun onShowAck(ack: String) {}

    private fun onHideAck(ack: String) {

    }

    private fun hideProgressBar(activity: CMPageHybridActivity) {
        activity.binding.progressBar.visibility = View.GONE
    }

    private fun updateTitle(activity: CMPageHybridActivity, title: String) {
        activity.binding.titleBar.setTitleText(title)
    }
}
