package us.renbenix.pat360.obverio.hybrid.ui.screen

import android.os.Bundle
import android.os.PersistableBundle
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.didi.drouter.annotation.Router
import databinding.HybridScreenBinding
import us.renbenix.pat360.obverio.hybrid.ui.base.BaseWebHybridActivity
import us.renbenix.pat360.obverio.manager.CMHybridMode
import viewmodel.HybridViewModel

@Router(path = "/hybrid/screen")
class CMScreenHybridActivity : BaseWebHybridActivity<HybridViewModel, HybridScreenBinding>() {
    override fun getWebView() = getBinding().webView

    override fun getBinding() = viewBinding

    /**
     * Inflated on first access and attached straight into the content view, so getWebView() and
     * getBinding() add the layout as a side effect.
     */
    private val viewBinding by lazy { HybridScreenBinding.inflate(layoutInflater, findContentView(), true) }

    override fun bindViewModel(vm: HybridViewModel, vb: HybridScreenBinding) {
        super.bindViewModel(vm, vb)

        lifecycleScope.j {
            vm.hybridUrl().stateFlow().collect {
                // Reads the current value instead of the emitted item; a null URL loads nothing.
                vm.hybridUrl().value()?.let { vb.webView.loadUrl(it) }
                // Silent mode hides the whole content view, but the page is still loaded.
                if (CMHybridMode.SILENT.mode == vm.hybridMode().value()) {
                    val container = findViewById<ViewGroup>(android.R.id.content)
                    container.visibility = View.GONE
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A saved state takes precedence over the launching intent, so recreation keeps the last
        // mode and URL.
        if (savedInstanceState != null) {
            getViewModel().hybridMode().update(savedInstanceState.getString("hybrid_mode"))
            getViewModel().hybridUrl().update(savedInstanceState.getString("hybrid_url"))
        } else {
            getViewModel().hybridMode().update(intent.getStringExtra("hybrid_mode"))
            getViewModel().hybridUrl().update(intent.getStringExtra("hybrid_url"))
        }
    }

    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        // Same keys that onCreate reads back on restore.
        outState.putString("hybrid_mode", getViewModel().hybridMode().value())
        outState.putString("hybrid_url", getViewModel().hybridUrl().value())
        super.onSaveInstanceState(outState, outPersistentState)
    }

    override fun onStart() {
        super.onStart()
        // Tells the page it became visible. The payload is empty and the reply is ignored.
        getBinding().webView.callHandler("onWebViewShow", "") { _: String ->
        }
    }

    override fun onStop() {
        super.onStop()
        getBinding().webView.callHandler("onWebViewHide", "") { _: String ->
        }
    }
}
