/*
 * Runs on a web view network error: adds the activity's no-network view to the binding root and
 * hides the web view.
 */
package us.renbenix.pat360.obverio.hybrid.ui.base

import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

class NetErrorAction(
    private val binding: ViewBinding, private val activity: BaseWebHybridActivity<*, *>
) : () -> Unit {

    override fun invoke() {
        // Adding the same view twice would throw, since it already has a parent, so repeated
        // errors skip the add.
        if ((binding.root as ViewGroup).indexOfChild(activity.noNetWorkView) == -1) {
            (binding.root as ViewGroup).addView(activity.noNetWorkView)
        }
        activity.getWebView().setVisibility(View.GONE)
    }

}
