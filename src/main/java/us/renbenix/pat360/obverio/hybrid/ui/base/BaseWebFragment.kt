package us.renbenix.pat360.obverio.hybrid.ui.base

import android.view.View
import androidx.lifecycle.a_2
import androidx.viewbinding.ViewBinding
import us.renbenix.pat360.apppagezfw.mvvm.FWFragment
import webview.WebViewHost

abstract class BaseWebFragment<VM : a_2, VB : ViewBinding> : FWFragment<VM, VB>(),
    WebViewHost {

    private val viewCache = mutableMapOf<Int, View>()

    override fun closePage() {
        parentFragmentManager.c1()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The web view is destroyed only with the fragment itself, not on each view teardown.
        getWebView().destroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    /**
     * Open so subclasses can clear their own caches too. It runs on every onDestroyView.
     */
    open fun clearViewCache() {
        viewCache.clear()
    }
}
