package us.renbenix.pat360.obverio.hybrid.ui.screen

import android.os.Bundle
import android.os.PersistableBundle
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.didi.drouter.annotation.Router
import databinding.HybridScreenBinding
import kotlinx.coroutines.launch
import us.renbenix.pat360.obverio.hybrid.ui.base.BaseWebHybridActivity
import us.renbenix.pat360.obverio.manager.CMHybridMode
import viewmodel.HybridViewModel

@Router(path = "/hybrid/screen")
class CMScreenHybridActivity : BaseWebHybridActivity<HybridViewModel, HybridScreenBinding>() {
    override fun getWebView() = binding.webView

    override val binding get() = viewBinding

    /**
     * Inflated on first access and attached straight into the content view, so getWebView() and
     * binding add the layout as a side effect.
     */
    private val viewBinding by lazy { HybridScreenBinding.inflate(layoutInflater, contentView, true) }

    override fun bindViewModel(vm: HybridViewModel, vb: HybridScreenBinding) {
        super.bindViewModel(vm, vb)

        lifecycleScope.launch {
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
            viewModel.hybridMode().update(savedInstanceState.getString("hybrid_mode"))
            viewModel.hybridUrl().update(savedInstanceState.getString("hybrid_url"))
        } else {
            viewModel.hybridMode().update(intent.getStringExtra("hybrid_mode"))
            viewModel.hybridUrl().update(intent.getStringExtra("hybrid_url"))
        }
    }

    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        // Same keys that onCreate reads back on restore.
        outState.putString("hybrid_mode", viewModel.hybridMode().value())
        outState.putString("hybrid_url", viewModel.hybridUrl().value())
        super.onSaveInstanceState(outState, outPersistentState)
    }

    override fun onStart() {
        super.onStart()
        // Tells the page it became visible. The payload is empty and the reply is ignored.
        binding.webView.callHandler("onWebViewShow", "") { _: String ->
        }
    }

    override fun onStop() {
        super.onStop()
        binding.webView.callHandler("onWebViewHide", "") { _: String ->
        }
    }
}
