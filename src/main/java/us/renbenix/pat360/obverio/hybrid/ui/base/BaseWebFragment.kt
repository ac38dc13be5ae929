/*
 * Base fragment for pages that host a hybrid web view. release pops it off the parent back stack,
 * onDestroy destroys the web view, and onDestroyView clears the view cache.
 */
package us.renbenix.pat360.obverio.hybrid.ui.base

import android.view.View
import androidx.lifecycle.ViewModel
import androidx.viewbinding.ViewBinding
import app.hybrid.service.HybridWebHost
import us.renbenix.pat360.apppagezfw.mvvm.FWFragment

abstract class BaseWebFragment<VM : ViewModel, VB : ViewBinding> : FWFragment<VM, VB>(),
    HybridWebHost {

    private val viewCache = mutableMapOf<Int, View>()

    override fun release() {
        parentFragmentManager.popBackStack()
    }

    override fun onDestroy() {
        super.onDestroy()
        getWebView().destroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    /**
     * Open so subclasses can change how clearing is done.
     */
    open fun clearViewCache() {
        viewCache.clear()
    }
}
