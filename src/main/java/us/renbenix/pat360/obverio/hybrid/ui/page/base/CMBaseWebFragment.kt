/*
 * Base fragment for hybrid web pages. Binding the view registers the bridge handlers through
 * libAddAllBridge. Release pops the parent fragment manager's back stack instead of finishing the
 * activity, and destroying the fragment also destroys webView.
 */
package us.renbenix.pat360.obverio.hybrid.ui.page.base

import android.view.View
import androidx.lifecycle.AndroidViewModel
import app.hybrid.service.HybridWebHost
import androidx.viewbinding.ViewBinding
import us.renbenix.pat360.apppagezfw.mvvm.FWFragment
import us.renbenix.pat360.obverio.R
import us.renbenix.pat360.obverio.hybrid.ui.bridge.libAddAllBridge

abstract class CMBaseWebFragment<VM : AndroidViewModel, VB : ViewBinding> : FWFragment<VM, VB>(), HybridWebHost {

    override fun bindView(vm: VM, vb: VB) {
        libAddAllBridge()
    }

    override fun release() {
        parentFragmentManager.popBackStack()
    }

    /**
     * Shows or hides the page's title bar, when its layout has one.
     */
    fun showTitleBar(show: Boolean) {
        view?.findViewById<View>(R.id.title_bar)?.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after super.onDestroy, so the web view is torn down only once the fragment's own
        // teardown has finished.
        webView.destroy()
    }

}
