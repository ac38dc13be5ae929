/*
 * Lets a FragmentActivity start the IP monitor and feed each value of its valid flow to a
 * DialogCollector, both tied to its lifecycle scope; other implementers do nothing.
 */
package us.renbenix.pat360.obverio.redux.state.ip

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import us.renbenix.pat360.obverio.redux.state.IpAddressMonitor

interface DialogHost {
    fun bindObserver() {
        if (this !is FragmentActivity) return
        IpAddressMonitor.start(lifecycleScope)

        lifecycleScope.launch {
            IpAddressMonitor.getValid().collect(DialogCollector(this@DialogHost))
        }
    }
}
