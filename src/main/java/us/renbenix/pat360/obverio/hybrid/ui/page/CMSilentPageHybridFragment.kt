/*
 * Loads a hybrid page in a fragment that stays hidden until the page asks to be shown. bindView
 * loads the URL, hides the root view, and then registers a local "showHybridPage" bridge handler
 * that makes the view visible. release removes the fragment from its parent's fragment manager.
 */
package us.renbenix.pat360.obverio.hybrid.ui.page

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.hybrid.service.HybridWebHost
import app.viewmodel.SavedStateViewModel
import com.didi.drouter.annotation.Router
import kotlinx.coroutines.launch
import ui.binding4.FragmentSilentPageBinding
import us.renbenix.pat360.obverio.jsbridgecore.BridgeHandler
import us.renbenix.pat360.obverio.jsbridgecore.CallBackFunction
import us.renbenix.pat360.obverio.hybrid.ui.page.base.CMBaseWebFragment
import us.renbenix.pat360.obverio.hybrid.ui.view.CMX5WebViewV2

@Router(path = "/hybrid/CMSilentPageHybridFragment")
class CMSilentPageHybridFragment :
    CMBaseWebFragment<SavedStateViewModel, FragmentSilentPageBinding>(), HybridWebHost {

    private val viewBindingLazy = lazy { inflateBinding(this) }

    private fun inflateBinding(host: CMSilentPageHybridFragment): FragmentSilentPageBinding {
        return FragmentSilentPageBinding.inflate(host.layoutInflater, host.container, false)
    }

    override fun bindView(vm: SavedStateViewModel, vb: FragmentSilentPageBinding) {
        super.bindView(vm, vb)
        val web = vb.webView
        val args = requireArguments()
        // Reads the "url" key, not "hybrid_url", and the template turns whatever value is stored
        // into text.
        web.loadUrl("${args.get("url")}")
        vb.root.visibility = View.GONE
        web.addHandlerLocal("showHybridPage", object : BridgeHandler() {
            override fun handler(context: Context?, data: String?, function: CallBackFunction?) {
                // lifecycleScope runs on the main dispatcher, so the visibility change happens on
                // the UI thread, and nothing runs once the fragment's lifecycle is destroyed.
                lifecycleScope.launch {
                    vb.root.visibility = View.VISIBLE
                }
            }
        })

    }

    override val binding: FragmentSilentPageBinding get() = viewBindingLazy.value

    override fun release() {
        // commit schedules the removal rather than running it at once.
        parentFragmentManager.beginTransaction().apply {
            remove(this@CMSilentPageHybridFragment)
            commit()
        }
    }

    override fun getWebView(): CMX5WebViewV2 = binding.webView

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        showTitleBar(false)
        super.onViewCreated(view, savedInstanceState)
    }
}
