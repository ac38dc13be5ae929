/*
 * Fragment form of the hybrid page, which reads the URL and container type from its arguments
 * instead of intent extras and otherwise follows the same flow. bindView stores the URL and shows
 * the title bar only for the page container. It also makes the close button go back in web history
 * before releasing, and drives the progress bar from load progress. onCreate adds title updates,
 * while onStart and onStop send show and hide events to the page. The binding is inflated lazily
 * with attachToRoot set to false.
 */
package us.renbenix.pat360.obverio.hybrid.ui.page

import android.os.Bundle
import android.view.View
import app.viewmodel.SavedStateViewModel
import com.didi.drouter.annotation.Router
import ui.binding4.FragmentPageHybridBinding
import us.renbenix.cm.wdiget.v7.view.SecondLevelTitleBar
import us.renbenix.pat360.obverio.hybrid.ui.page.base.CMBaseWebFragment
import us.renbenix.pat360.obverio.hybrid.ui.view.CMX5WebViewV2
import us.renbenix.pat360.obverio.manager.CMHybridContainer

@Router(path = "/hybrid/CMPageHybridFragment")
class CMPageHybridFragment : CMBaseWebFragment<SavedStateViewModel, FragmentPageHybridBinding>() {

    private val viewBindingLazy = lazy { inflateBinding(this) }

    private fun inflateBinding(host: CMPageHybridFragment): FragmentPageHybridBinding {
        return FragmentPageHybridBinding.inflate(host.layoutInflater, host.container, false)
    }

    override fun bindView(vm: SavedStateViewModel, vb: FragmentPageHybridBinding) {
        super.bindView(vm, vb)
        // Throws IllegalStateException if the fragment was created without arguments.
        val args = requireArguments()

        // A missing "hybrid_url" stores null; the URL is loaded below only when vm.url holds a
        // non-empty string.
        vm.savedStateHandle.set("URL", args.getString("hybrid_url"))
        vb.titleBar.visibility =
            if (args.getString("hybrid_container") == CMHybridContainer.PAGE.container) View.VISIBLE else View.GONE
        vb.titleBar.setCloseClickListener(object : SecondLevelTitleBar.OnCloseClickListener {
            override fun onCloseClick(v: View) {
                // Goes back one step in web history while that is possible; release is reached
                // only once history is exhausted.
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
     * Progress arrives truncated by toInt. Any value below 100, such as 99, keeps the bar visible,
     * and 100 hides it.
     */
    private fun updateProgress(binding: FragmentPageHybridBinding, progress: Int) {
        binding.progressBar.visibility = View.VISIBLE
        binding.progressBar.setProgress(progress)
        if (progress == 100) {
            binding.progressBar.visibility = View.GONE
        }
    }

    private fun onPageFinished(binding: FragmentPageHybridBinding){
        binding.titleBar.setTitleText(binding.webView.title)
        binding.progressBar.visibility = View.GONE
    }

    override val binding: FragmentPageHybridBinding get() = viewBindingLazy.value

    override fun getWebView(): CMX5WebViewV2 {
        return binding.webView
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.webView.setOnPageLoadFinish{ hideProgressBar(this) }
        binding.webView.onReceiveTitle = { updateTitle(this, it) }
    }

    override fun onStart() {
        super.onStart()
        // Sent with an empty payload each time the fragment starts, paired with the hide event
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

    private fun hideProgressBar(fragment: CMPageHybridFragment) {
        fragment.binding.progressBar.visibility = View.GONE
    }

    private fun updateTitle(fragment: CMPageHybridFragment, title: String) {
        fragment.binding.titleBar.setTitleText(title)
    }
}
