/*
 * Base activity for hybrid web pages. bindViewModel registers the script bridges, hides the
 * content in silent mode and attaches NetErrorAction and PageStartAction to the web view. Those
 * actions add or remove the lazily built noNetWorkView. Its retry button reloads the web view. The
 * activity also finishes on release, forwards activity results to the web view and destroys the
 * web view in onDestroy.
 */
package us.renbenix.pat360.obverio.hybrid.ui.base

import android.content.Intent
import android.view.View
import androidx.viewbinding.ViewBinding
import app.hybrid.service.HybridWebHost
import us.renbenix.pat360.apppagezfw.mvvm.FWActivity
import us.renbenix.pat360.obverio.hybrid.ui.NoNetWorkView
import us.renbenix.pat360.obverio.hybrid.ui.bridge.libAddAllBridge
import us.renbenix.pat360.obverio.manager.CMHybridMode
import viewmodel.BaseHybridViewModel

abstract class BaseWebHybridActivity<VM : BaseHybridViewModel, VB : ViewBinding> : FWActivity<VM, VB>(),
    HybridWebHost {

    private val viewCache = mutableMapOf<Int, View>()
    /**
     * Built once, on first access, so both actions add and remove the same instance.
     */
    val noNetWorkView: NoNetWorkView by lazy(NoNetWorkViewFactory())

    override fun bindViewModel(vm: VM, vb: VB) {
        libAddAllBridge()
        // Silent mode hides the whole content root; the listeners below are still attached.
        if (CMHybridMode.SILENT.mode == vm.hybridParams.mode) {
            findViewById<View>(android.R.id.content).setVisibility(View.GONE)
        }
        getWebView().onNetErrorListener = NetErrorAction(vb, this)
        getWebView().onPageStartListener = PageStartAction(vb, this)
    }

    override fun release() {
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is forwarded so that a file chooser opened by the web view receives its
        // selection.
        getWebView().onFileChooserResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        super.onDestroy()
        getWebView().destroy()
    }

    companion object {
        fun onRetryClicked(
            activity: BaseWebHybridActivity<*, *>, view: View
        ) {
            // Only reloads; the error view is removed by PageStartAction, not here.
            activity.getWebView().reload()
        }
    }

    private inner class NoNetWorkViewFactory : () -> NoNetWorkView {
        override fun invoke(): NoNetWorkView {
            return NoNetWorkView(this@BaseWebHybridActivity).apply {
                binding.refreshButton.setOnClickListener { view ->
                    onRetryClicked(this@BaseWebHybridActivity, view)
                }
            }
        }
    }
}
