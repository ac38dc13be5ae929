/*
 * Runs when a page starts loading and undoes NetErrorAction: it removes the no-network view if it
 * is attached and shows the web view again.
 */
package us.renbenix.pat360.obverio.hybrid.ui.base

import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

class PageStartAction(
    private val binding: ViewBinding,
    private val activity: BaseWebHybridActivity<*, *>
) : () -> Unit {
    override fun invoke() {
        // Makes the call a no-op for the view when no error was shown.
        if ((binding.root as ViewGroup).indexOfChild(activity.noNetWorkView) != -1) {
            (binding.root as ViewGroup).removeView(activity.noNetWorkView)
        }
        activity.getWebView().setVisibility(View.VISIBLE)
    }
}
