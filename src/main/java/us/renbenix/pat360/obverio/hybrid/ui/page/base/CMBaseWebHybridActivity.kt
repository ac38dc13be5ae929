/*
 * Base activity for hybrid web pages that registers bridge handlers and swaps a no-network overlay
 * in and out of the root layout. webView's net-error callback adds the lazily created overlay and
 * hides webView. Its page-start callback removes the overlay and shows webView again. So pressing
 * the overlay's refresh button reloads the page, and the overlay clears itself once loading
 * begins. Activity results are passed on to webView, and release finishes the activity.
 */
package us.renbenix.pat360.obverio.hybrid.ui.page.base

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import app.hybrid.service.HybridWebHost
import androidx.viewbinding.ViewBinding
import us.renbenix.pat360.apppagezfw.mvvm.FWActivity
import us.renbenix.pat360.obverio.hybrid.ui.NoNetWorkView
import us.renbenix.pat360.obverio.hybrid.ui.bridge.libAddAllBridge

abstract class CMBaseWebHybridActivity<VM : CMBaseHybridViewModel, VB : ViewBinding> :
    FWActivity<VM, VB>(), HybridWebHost {
    companion object {


        private fun showNoNetView(binding: ViewBinding, activity: CMBaseWebHybridActivity<*, *>) {
            // The root view must be a ViewGroup. The index check stops repeated errors from adding
            // the same overlay twice, which addView would reject because the overlay already has a
            // parent.
            if ((binding.root as ViewGroup).indexOfChild(activity.noNetWorkView) == -1) {
                (binding.root as ViewGroup).addView(activity.noNetWorkView)
            }
            activity.webView.visibility = View.GONE
        }

        private fun hideNoNetView(binding: ViewBinding, activity: CMBaseWebHybridActivity<*, *>) {
            if ((binding.root as ViewGroup).indexOfChild(activity.noNetWorkView) != -1) {
                (binding.root as ViewGroup).removeView(activity.noNetWorkView)
            }
            activity.webView.visibility = View.VISIBLE

        }

        private fun createNoNetView(activity: CMBaseWebHybridActivity<*, *>): NoNetWorkView {
            return NoNetWorkView(activity).apply {
                binding.refreshButton.setOnClickListener { refresh(activity, it) }
            }
        }


        private fun refresh(activity: CMBaseWebHybridActivity<*, *>, view: View) {
            activity.webView.reload()
        }
    }

    /**
     * Created on first use, so a page that never hits a network error never builds it.
     */
    private val noNetWorkView: NoNetWorkView by lazy {
        createNoNetView(this)
    }

    override fun bindViewModel(vm: VM, vb: VB) {
        libAddAllBridge()
        webView.onNetErrorListener = { showNoNetView(vb, this) }
        webView.onPageStartListener = { hideNoNetView(vb, this) }
    }

    override fun release() {
        finish()
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        webView.onFileChooserResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        super.onDestroy()
        webView.destroy()

    }

}
