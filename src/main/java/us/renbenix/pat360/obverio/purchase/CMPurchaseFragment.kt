/*
 * Fragment routed at /purchaseV2 that, when its view is bound, sends a hybrid action that loads
 * the purchase URL into the binding's container, found by its view id.
 */
package us.renbenix.pat360.obverio.purchase

import androidx.lifecycle.ViewModel
import com.didi.drouter.annotation.Router
import databinding.PurchaseFragmentBinding
import unnamed.ICMPageHybridDi
import us.renbenix.pat360.apppagezfw.mvvm.FWFragment
import us.renbenix.pat360.obverio.redux.action.CMActionHybrid
import us.renbenix.pat360.obverio.redux.collectBlocking

@Router(path = "/purchaseV2")
class CMPurchaseFragment : FWFragment<ViewModel, PurchaseFragmentBinding>() {

    override fun bindView(vm: ViewModel, vb: PurchaseFragmentBinding) {
        collectBlocking(
            CMActionHybrid(requireContext(), ICMPageHybridDi.purchaseUrl, containerId = vb.container.id)
        )
    }
}
